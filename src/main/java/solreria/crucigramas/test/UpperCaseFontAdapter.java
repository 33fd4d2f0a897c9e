/*
 * Font spinner adapter that also upper-cases each label. Positions 0 to 5 get the same typefaces
 * as FontAdapter, three system families and three asset fonts, and any other position gets null.
 * Both the closed view and the drop-down rows reuse ArrayAdapter's view, set the typeface, then
 * replace the bound text with its upper-case form, so the list data itself stays as given.
 */
package solreria.crucigramas.test;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

class UpperCaseFontAdapter extends ArrayAdapter
{
	final MainMenuActivity menu;

	UpperCaseFontAdapter(MainMenuActivity mMenu, Context context, int textViewResourceId, List objects)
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
			case 3: tFace=Typeface.createFromAsset(menu.getAssets(), "fonts/foo.ttf"); break;
			case 4: tFace=Typeface.createFromAsset(menu.getAssets(), "fonts/desyrel.ttf"); break;
			case 5: tFace=Typeface.createFromAsset(menu.getAssets(), "fonts/mywriting.ttf"); break;
		}

		((TextView)v).setTypeface(tFace);
		// toUpperCase without arguments follows the device's default locale rules.
		String capitalized=((TextView)v).getText().toString().toUpperCase();
		((TextView)v).setText(capitalized);

        return v;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View v;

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
		String capitalized=((TextView)v).getText().toString().toUpperCase();
		((TextView)v).setText(capitalized);

		return v;
	}
}
