/*
 * Writes a yes/no preference from a two-item spinner each time an item is selected.
 */
package solreria.crucigramas.test;

import android.view.View;
import android.widget.AdapterView;

import solreria.crucigramas.test.prefs.Prefs;

/**
 * Handles option selection for a two value option
 */
class BooleanOptionSelectedListener implements AdapterView.OnItemSelectedListener {
    MainMenuActivity activity;

    BooleanOptionSelectedListener(MainMenuActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * The stored value depends only on position. Position 0 stores true for prioritize-non-found,
     * and any other position, such as 1, stores false.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // hardcoded index
        Prefs.setPrioritizeNonFound(activity, position == 0);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
