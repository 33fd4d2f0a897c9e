package solreria.crucigramas.test;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {

	final CrosswordActivity activity;

	ExitClickListener(CrosswordActivity crosswordActivity) {
		activity = crosswordActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Any button on the exit dialog leads to the rating prompt.
		activity.askForRating();
	}
}
