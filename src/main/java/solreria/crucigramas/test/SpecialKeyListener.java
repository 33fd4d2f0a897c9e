package solreria.crucigramas.test;

import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import solreria.crucigramas.test.prefs.Prefs;

/**
 * Listener for the key selection in the main menu. Shows the number of the pressed key
 * and stores it as the key for Ñ
 */
class SpecialKeyListener implements View.OnKeyListener {

    /**
     * Activity passed to Prefs when the chosen key is stored.
     */
    MainMenuActivity activity;
    /**
     * Gives the character shown in the field for the pressed key.
     */
    KeyCharacterMap keyMap;

    SpecialKeyListener(MainMenuActivity activity, KeyCharacterMap keyMap) {
        super();
        this.activity = activity;
        this.keyMap = keyMap;
    }

    /**
     * Only key-down events are handled, so each press is stored once and never again on release.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // The cast fails unless this listener is set on an EditText.
            EditText view = (EditText) v;

            // Skips the keys from UNKNOWN to ENDCALL, STAR to CLEAR, and MENU, so they cannot be
            // chosen as the key for Ñ.
            if ((keyCode < KeyEvent.KEYCODE_UNKNOWN || keyCode > KeyEvent.KEYCODE_ENDCALL) &&
                    (keyCode < KeyEvent.KEYCODE_STAR || keyCode > KeyEvent.KEYCODE_CLEAR) && keyCode != KeyEvent.KEYCODE_MENU) {
                // The field shows the character the key map gives for the key's number. The stored
                // value is the raw key code.
                view.setText(String.valueOf(keyMap.getNumber(keyCode)));
                Prefs.setSpecialKey(activity, keyCode);
                // Taken keys are not typed into the field, which shows only their number.
                return true;
            }
        }

        // Returning false lets the EditText still handle the keys it skips normally.
        return false;
    }
}
