package solreria.crucigramas.test;

import android.widget.Button;

import solreria.crucigramas.google.R;
import solreria.crucigramas.test.prefs.Prefs;

/**
 * Runnable for the Main Menu Activity. Periodically enables the Continue button when a stored
 * crossword has rows, and disables it otherwise
 */
class ContinueButtonPoller implements Runnable {
    MainMenuActivity activity;

    ContinueButtonPoller(MainMenuActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        // The button is only looked up to check that the continue view is present.
        Button continueButton = (Button) activity.findViewById(R.id.continue_button);

        if (continueButton != null) {
            // A stored crossword with zero rows counts as no saved game.
            if (Prefs.getCrosswordRows(activity) != 0) {
                activity.updateContinueButton(true);
            } else {
                activity.updateContinueButton(false);
            }
        }

        // Reschedules itself every 500 ms, so the button keeps following the stored state until
        // the task is removed.
        activity.uiHandler.postDelayed(activity.scheduledTask, 500);
    }
}
