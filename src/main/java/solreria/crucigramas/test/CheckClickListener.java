package solreria.crucigramas.test;

import android.content.DialogInterface;

class CheckClickListener implements DialogInterface.OnClickListener {

	/**
	 * The activity that shows the rating prompt when this button is clicked.
	 */
	final CrosswordActivity activity;

	CheckClickListener(CrosswordActivity crosswordActivity) {
		activity = crosswordActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Check on the completion dialog leads to the rating prompt.
		activity.askForRating();
	}
}
