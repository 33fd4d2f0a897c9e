/*
 * Handles the rate button in a dialog by opening the app_page resource URI. If that throws, it
 * retries with the app_url resource, marking the app as rated on both paths.
 */
package solreria.crucigramas.test;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import solreria.crucigramas.google.R;
import solreria.crucigramas.test.prefs.Prefs;

/**
 * Opens the app page, falling back to the app URL, and marks the app as rated
 */
class OpenAppPageClickListener implements DialogInterface.OnClickListener {
    MainMenuActivity activity;

    OpenAppPageClickListener(MainMenuActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Any exception thrown while building or starting the first intent, such as no activity
        // handling the URI, sends control to the fallback.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.app_page)));
            // The rated flag is saved before startActivity, so it stays set even when the launch
            // throws.
            Prefs.setRated(activity, true);
            activity.startActivity(intent);
        } catch (Exception ignore) {
            // The fallback has no handler of its own, so an exception from this second launch
            // propagates to the caller.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.app_url)));
            Prefs.setRated(activity, true);
            activity.startActivity(intent);
        }
    }
}
