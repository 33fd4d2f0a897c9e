/*
 * Forwards a click from the view it is set on to the activity's decreaseHeight(), passing along
 * that view.
 */
package solreria.crucigramas.test;

import android.view.View;

/**
 * Please refer to {@link MainMenuActivity#decreaseHeight(android.view.View)}
 */
class DecreaseHeightClickListener implements View.OnClickListener {
    MainMenuActivity activity;

    DecreaseHeightClickListener(MainMenuActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.decreaseHeight(view);
    }
}
