/*
 * Links a spinner to Prefs: every selection stores its position index, with the menu activity as
 * the context, and a cleared selection leaves the stored value unchanged.
 */
package solreria.crucigramas.test;

import android.view.View;
import android.widget.AdapterView;

import solreria.crucigramas.test.prefs.Prefs;

/**
 * Stores the selected position as the definition typeface preference.
 */
class OnDefinitionFontSelectedListener implements AdapterView.OnItemSelectedListener
{
    final MainMenuActivity menu;

    OnDefinitionFontSelectedListener(MainMenuActivity mMenu)
    {
        menu=mMenu;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        Prefs.setDefinitionTypeface(menu, position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent)
    {
    }
}
