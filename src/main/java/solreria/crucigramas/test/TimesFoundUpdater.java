/*
 * Background task that writes one word's in-memory find count to the dictionary table. It finds
 * the word's index in DictionaryCache, uses index+1 as the rowid, queries to check that the row
 * exists, then updates times_found with the cached value. Any exception is printed, and the result
 * is always 0.
 */
package solreria.crucigramas.test;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.AsyncTask;

class TimesFoundUpdater extends AsyncTask <String, Void, Integer>
{
    protected Integer updateTimesFound(String... word)
    {
        try
        {
            DictionaryCache.database=DictionaryCache.dbHelper.getWritableDatabase();
            String whereClause="rowid='"+(DictionaryCache.findWordIndex(word[0])+1)+"'";
            Cursor crsWords;
            crsWords=DictionaryCache.database.query("dictionary", new String[] {"times_found"}, whereClause, null, null, null, null);

            boolean rowFound=crsWords.moveToNext();
            crsWords.close();
            if (rowFound)
            {
                ContentValues values=new ContentValues();
                values.put("times_found", (Integer)DictionaryCache.timesFound.get(DictionaryCache.findWordIndex(word[0])));
                DictionaryCache.database.update("dictionary", values, whereClause, null);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    protected Integer doInBackground(String... word)
    {
        return updateTimesFound(word);
    }
}
