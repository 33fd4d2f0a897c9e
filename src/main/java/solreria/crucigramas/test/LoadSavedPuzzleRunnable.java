/*
 * Builds a saved crossword board on the UI thread from the strings CrosswordSetupThread read from
 * Prefs, with the solved grid already Base64-decoded. The size comes from the static
 * CrosswordActivity.gridRows and gridCols, which the setup thread sets before posting this
 * runnable. Words to find are applied after construction, then the background is set black.
 */
package solreria.crucigramas.test;

import android.graphics.Color;

class LoadSavedPuzzleRunnable implements Runnable {
    final CrosswordSetupThread owner;
    final String userCrossword;
    final String solvedCrossword;
    final String verticalIds;
    final String horizontalIds;
    final String wordsToFind;

    LoadSavedPuzzleRunnable(CrosswordSetupThread owner, String userCrossword, String solvedCrossword, String verticalIds, String horizontalIds, String wordsToFind) {
        this.owner = owner;
        this.userCrossword = userCrossword;
        this.solvedCrossword = solvedCrossword;
        this.verticalIds = verticalIds;
        this.horizontalIds = horizontalIds;
        this.wordsToFind = wordsToFind;
    }

    @Override
    public void run() {
        owner.activity.board = new CrosswordView(owner.activity, userCrossword, solvedCrossword, verticalIds, horizontalIds, CrosswordActivity.gridRows, CrosswordActivity.gridCols);
        owner.activity.board.setWordsToFind(wordsToFind);
        owner.activity.board.setBackgroundColor(Color.BLACK);
    }
}
