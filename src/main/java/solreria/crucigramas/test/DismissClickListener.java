/*
 * Dialog button handler that marks the app as rated through Prefs.setRated, whichever button index
 * it receives.
 */
package solreria.crucigramas.test;

import android.content.DialogInterface;

import solreria.crucigramas.test.prefs.Prefs;

class DismissClickListener implements DialogInterface.OnClickListener {

	final CrosswordActivity activity;
	
	DismissClickListener(CrosswordActivity crosswordActivity) {
		this.activity = crosswordActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Prefs.setRated(activity, true);
	}
}
