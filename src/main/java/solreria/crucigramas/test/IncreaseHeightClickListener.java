/*
 * Forwards a click from the view it is set on to the activity's increaseHeight(), passing along
 * that view.
 */
package solreria.crucigramas.test;

import android.view.View;

/**
 * Please refer to {@link MainMenuActivity#increaseHeight(android.view.View)}
 */
class IncreaseHeightClickListener implements View.OnClickListener {
    MainMenuActivity activity;

    IncreaseHeightClickListener(MainMenuActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.increaseHeight(view);
    }
}
