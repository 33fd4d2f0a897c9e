package solreria.crucigramas.test;

import android.content.DialogInterface;
import android.view.View;

import solreria.crucigramas.google.R;

class RatingClickListener implements DialogInterface.OnClickListener {

	final CrosswordActivity activity;
		
	RatingClickListener(CrosswordActivity crosswordActivity) {
		activity = crosswordActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Hands MainMenu a throwaway View carrying the request_rating id, so MainMenu handles it
		// as it would a view with that id.
		View fakeView = new View(activity);
		fakeView.setId(R.id.request_rating);
		activity.MainMenu(fakeView);
	}
}
