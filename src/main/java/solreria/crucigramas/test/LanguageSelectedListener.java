/*
 * Stores the in-game language chosen in a spinner and has the activity apply it right away.
 */
package solreria.crucigramas.test;

import android.view.View;
import android.widget.AdapterView;

import solreria.crucigramas.google.R;
import solreria.crucigramas.test.prefs.Prefs;

/**
 * Handles language spinner selection and applies the new locale
 */
class LanguageSelectedListener implements AdapterView.OnItemSelectedListener {
    MainMenuActivity activity;

    LanguageSelectedListener(MainMenuActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // hardcoded index
        if (position == 0) {
            // The saved value is the app's localized es or en string resource, not the spinner
            // text.
            Prefs.setIngameLanguage(activity, activity.getString(R.string.es));
        } else if (position == 1) {
            Prefs.setIngameLanguage(activity, activity.getString(R.string.en));
        }

        // applyLocale() runs on every selection. Positions above 1 write nothing, so the
        // previously stored language is the one applied.
        activity.applyLocale();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
