/*
 * Spinner adapter that shows each font option in its own typeface. Positions 0 to 5 map to three
 * system families and three fonts loaded from assets, in the same order as CrosswordView.initView,
 * and any later position passes null. Both the closed view and the drop-down rows reuse the view
 * that ArrayAdapter builds and change only its typeface, so the item text comes from the list
 * given to the constructor.
 */
package solreria.crucigramas.test;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

class FontAdapter extends ArrayAdapter
{
    final MainMenuActivity menu;

    FontAdapter(MainMenuActivity mMenu, Context context, int textViewResourceId, List objects)
    {
        super(context, textViewResourceId, objects);
        menu=mMenu;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        View v;

        v=super.getDropDownView(position, convertView, parent);

        Typeface tFace=null;

        switch (position)
        {
            case 0: tFace=Typeface.SANS_SERIF; break;
            case 1: tFace=Typeface.SERIF; break;
            case 2: tFace=Typeface.MONOSPACE; break;
            // Asset fonts are loaded again from the activity's assets each time a row is built.
            case 3: tFace=Typeface.createFromAsset(menu.getAssets(), "fonts/foo.ttf"); break;
            case 4: tFace=Typeface.createFromAsset(menu.getAssets(), "fonts/desyrel.ttf"); break;
            case 5: tFace=Typeface.createFromAsset(menu.getAssets(), "fonts/mywriting.ttf"); break;
        }

        ((TextView)v).setTypeface(tFace);

        return v;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View v;

        // The cast below needs the row resource passed to the constructor to be a TextView.
        v=super.getView(position, convertView, parent);

        Typeface tFace=null;

        switch (position)
        {
            case 0: tFace= Typeface.SANS_SERIF; break;
            case 1: tFace=Typeface.SERIF; break;
            case 2: tFace=Typeface.MONOSPACE; break;
            case 3: tFace=Typeface.createFromAsset(menu.getAssets(), "fonts/foo.ttf"); break;
            case 4: tFace=Typeface.createFromAsset(menu.getAssets(), "fonts/desyrel.ttf"); break;
            case 5: tFace=Typeface.createFromAsset(menu.getAssets(), "fonts/mywriting.ttf"); break;
        }
        ((TextView)v).setTypeface(tFace);

        return v;
    }
}
