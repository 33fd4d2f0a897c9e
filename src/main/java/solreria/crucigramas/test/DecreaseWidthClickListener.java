/*
 * Forwards a click from the view it is set on to the activity's decreaseWidth(), passing along
 * that view.
 */
package solreria.crucigramas.test;

import android.view.View;

/**
 * Please refer to {@link MainMenuActivity#decreaseWidth(android.view.View)}
 */
class DecreaseWidthClickListener implements View.OnClickListener {
    MainMenuActivity activity;

    DecreaseWidthClickListener(MainMenuActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.decreaseWidth(view);
    }
}
