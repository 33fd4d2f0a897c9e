/*
 * Handles a button in the rating dialog by permanently marking the app as rated in preferences.
 */
package solreria.crucigramas.test;

import android.content.DialogInterface;

import solreria.crucigramas.test.prefs.Prefs;

/**
 * Marks the app as rated
 */
class MenuDismissClickListener implements DialogInterface.OnClickListener {
    MainMenuActivity activity;

    MenuDismissClickListener(MainMenuActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Once set, the rated flag is stored through Prefs just as the open-page listener sets it.
        Prefs.setRated(activity, true);
    }
}
