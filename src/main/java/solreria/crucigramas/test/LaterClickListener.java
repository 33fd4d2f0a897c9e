/*
 * Dialog button handler that stores the rating-prompt time through Prefs.recordRatingPromptTime
 * and leaves the rated flag as it is.
 */
package solreria.crucigramas.test;

import android.content.DialogInterface;

import solreria.crucigramas.test.prefs.Prefs;

class LaterClickListener implements DialogInterface.OnClickListener {

	final CrosswordActivity activity;

	LaterClickListener(CrosswordActivity crosswordActivity) {
		activity = crosswordActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Prefs.recordRatingPromptTime(activity);
	}
}
