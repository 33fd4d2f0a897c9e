/*
 * Turns the keyboard-height spinner position into a stored height value each time an item is
 * selected.
 */
package solreria.crucigramas.test;

import android.view.View;
import android.widget.AdapterView;

import solreria.crucigramas.test.prefs.Prefs;

/**
 * Handles keyboard height selection in an index basis
 */
class KeyboardHeightSelectedListener implements AdapterView.OnItemSelectedListener {
    MainMenuActivity activity;

    KeyboardHeightSelectedListener(MainMenuActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // hardcoded index
        int height;
        // Positions 0 to 4 map to 0, 20, 25, 30 and 35. Any other position falls back to 25, the
        // same value as position 2.
        if (position == 0) {
            height = 0;
        } else if (position == 1) {
            height = 20;
        } else if (position == 2) {
            height = 25;
        } else if (position == 3) {
            height = 30;
        } else if (position == 4) {
            height = 35;
        } else {
            height = 25;
        }
        // The value is written for every selection, including the fallback case.
        Prefs.setKeyboardHeight(activity, height);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
