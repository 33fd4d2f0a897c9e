/*
 * Saves a spinner's selected position through Prefs as the keyboard type, with the menu activity
 * as context; a cleared selection stores nothing.
 */
package solreria.crucigramas.test;

import android.view.View;
import android.widget.AdapterView;

import solreria.crucigramas.test.prefs.Prefs;

class OnModeSelectedListener implements AdapterView.OnItemSelectedListener
{
	final MainMenuActivity menu;

	OnModeSelectedListener(MainMenuActivity mMenu)
	{
		menu=mMenu;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		Prefs.setKeyboardType(menu, position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{
	}
}
