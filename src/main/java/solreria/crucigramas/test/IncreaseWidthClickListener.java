/*
 * Forwards a click from the view it is set on to the activity's increaseWidth(), passing along
 * that view.
 */
package solreria.crucigramas.test;

import android.view.View;

/**
 * Please refer to {@link MainMenuActivity#increaseWidth(android.view.View)}
 */
class IncreaseWidthClickListener implements View.OnClickListener {
    MainMenuActivity activity;

    IncreaseWidthClickListener(MainMenuActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.increaseWidth(view);
    }
}
