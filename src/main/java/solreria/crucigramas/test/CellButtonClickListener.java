package solreria.crucigramas.test;

import android.view.View;
import android.widget.Button;

/**
 * Sends the text of the pressed key button to the activity as on-screen key input.
 */
class CellButtonClickListener implements View.OnClickListener {
    final CrosswordActivity activity;

    CellButtonClickListener(CrosswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only attach this to Button views, or the cast throws.
        Button button = (Button) v;
        activity.handleInput(button.getText().toString(), true);
    }
}
