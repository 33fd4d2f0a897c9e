/*
 * Writes the unsolved game to Prefs so that CrosswordSetupThread can resume it later. The solved
 * grid is stored Base64-encoded, which pairs with the decode done there.
 */
package solreria.crucigramas.test;

import android.util.Base64;

import solreria.crucigramas.test.prefs.Prefs;

class SavePuzzleThread extends Thread {
    final CrosswordActivity activity;

    SavePuzzleThread(CrosswordActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.board.solved) {
            Prefs.setStarted(activity, activity.startTime);
            Prefs.setUserCrossword(activity, activity.board.getUserCrossword());
            Prefs.setSolvedCrossword(activity, Base64.encodeToString(activity.board.getSolvedCrossword().getBytes(), Base64.DEFAULT));
            Prefs.setVerticalIds(activity, activity.board.getVerticalIds());
            Prefs.setHorizontalIds(activity, activity.board.getHorizontalIds());
            Prefs.setWordsToFind(activity, activity.board.getWordsToFind());
            Prefs.setCrosswordRows(activity, CrosswordActivity.gridRows);
            Prefs.setCrosswordColumns(activity, CrosswordActivity.gridCols);
        } else {
            Prefs.setCrosswordRows(activity, 0);
            Prefs.setCrosswordColumns(activity, 0);
        }
    }
}
