/*
 * Handles a button in the rating dialog by recording the prompt time in preferences, without
 * marking the app rated.
 */
package solreria.crucigramas.test;

import android.content.DialogInterface;

import solreria.crucigramas.test.prefs.Prefs;

/**
 * Records the time of the rating prompt
 */
class MenuCancelClickListener implements DialogInterface.OnClickListener {
    MainMenuActivity activity;

    MenuCancelClickListener(MainMenuActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Prefs records the prompt time; the shown code does not read it back.
        Prefs.recordRatingPromptTime(activity);
    }
}
