/*
 * Dialog button handler that marks the app as rated and opens the app_page address with a VIEW
 * intent, falling back to app_url when that throws.
 */
package solreria.crucigramas.test;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import solreria.crucigramas.test.prefs.Prefs;

class StoreClickListener implements DialogInterface.OnClickListener {

	final CrosswordActivity activity;
	
	StoreClickListener(CrosswordActivity crosswordActivity) {
		this.activity = crosswordActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
    		Intent intento = new Intent("android.intent.action.VIEW", Uri.parse(activity.getString(solreria.crucigramas.google.R.string.app_page))); 
    		Prefs.setRated(activity, true);
    		activity.startActivity(intento);
    		} catch (Exception e) { 
    			// Reached when anything in the try throws, such as startActivity finding no
    			// handler; setRated may already have run and runs again.
    			Intent intento = new Intent("android.intent.action.VIEW",       
                 Uri.parse(activity.getString(solreria.crucigramas.google.R.string.app_url))); 
    				Prefs.setRated(activity, true);
                 activity.startActivity(intento);
    			}
		
	}
}
