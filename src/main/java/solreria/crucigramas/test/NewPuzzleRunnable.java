/*
 * Creates a fresh board sized by the static CrosswordActivity.gridRows and gridCols on the UI
 * thread, using the application context, and paints its background black.
 */
package solreria.crucigramas.test;

import android.graphics.Color;

class NewPuzzleRunnable implements Runnable {
    final CrosswordSetupThread owner;

    NewPuzzleRunnable(CrosswordSetupThread owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.board = new CrosswordView(owner.activity.getApplicationContext(), CrosswordActivity.gridRows, CrosswordActivity.gridCols);
        owner.activity.board.setBackgroundColor(Color.BLACK);
    }
}
