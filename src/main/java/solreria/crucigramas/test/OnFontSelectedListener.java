/*
 * Saves a spinner's selected position as the crossword typeface index that CrosswordView.initView
 * later reads; a cleared selection stores nothing.
 */
package solreria.crucigramas.test;

import android.view.View;
import android.widget.AdapterView;

import solreria.crucigramas.test.prefs.Prefs;

class OnFontSelectedListener implements AdapterView.OnItemSelectedListener
{
	final MainMenuActivity menu;

	OnFontSelectedListener(MainMenuActivity mMenu)
	{
		menu=mMenu;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		Prefs.setCrosswordTypeface(menu, position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{
	}
}
