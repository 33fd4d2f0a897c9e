/*
 * Opens DATABASE_NAME through SQLiteAssetHelper, which supplies the database from the app's
 * assets, at version 4.
 */
package solreria.crucigramas.test;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class CrosswordsDbHelper extends SQLiteAssetHelper
{

    //Nombre de la base de datos    
    private static final String DATABASE_NAME = "crosswords_db.jpg";

    public CrosswordsDbHelper(Context context)
    {
        super(context, DATABASE_NAME, null, 4);
    }

}
