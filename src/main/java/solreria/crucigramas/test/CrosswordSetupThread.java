/*
 * Prepares the crossword screen: it copies the custom key codes from Prefs, sizes the header,
 * board and keyboard areas from screen percentages, and builds the info column (header row plus
 * auto-fitting clue text), the board scroll view and the keyboard container into the activity's
 * fields. A saved game is resumed only when continueGame is set and every saved piece is present
 * with non-zero rows and columns. Otherwise a new board is made. LoadSavedPuzzleRunnable and
 * NewPuzzleRunnable build the board through runOnUiThread, which queues them when called off the
 * UI thread, so activity.board may still be unassigned when run() returns. run() ends by starting
 * ProgressDialogThread and scheduling the banner.
 */
package solreria.crucigramas.test;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import solreria.crucigramas.google.R;
import solreria.crucigramas.test.prefs.Prefs;

class CrosswordSetupThread extends Thread {
    final CrosswordActivity activity;

    CrosswordSetupThread(CrosswordActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.specialKeyCode = Prefs.getSpecialKey(activity);
        activity.nextKeyCode = Prefs.getNextWordKey(activity);
        activity.prevKeyCode = Prefs.getPastWordKey(activity);

        // Dividing by 100f before multiplying keeps the fraction until the int cast truncates. For
        // example, screenHeight 1999 and topPercent 20 give 19.99 * 20 = 399.8, so 399. The board
        // gets the remainder, so the three heights sum to screenHeight.
        activity.headerHeight = (int) ((activity.screenHeight / 100f) * activity.topPercent);
        activity.keyboardHeight = (int) ((activity.screenHeight / 100f) * activity.bottomPercent);
        activity.boardHeight = activity.screenHeight - activity.headerHeight - activity.keyboardHeight;

        activity.runOnUiThread(new ShowInterstitialRunnable(this));
        
        // Info layout
        activity.infoLayout = new LinearLayout(activity);
        activity.infoLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, activity.headerHeight));
        activity.infoLayout.setOrientation(LinearLayout.VERTICAL);
        
        // Header row
        activity.headerLayout = new LinearLayout(activity.getBaseContext());
        activity.headerLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        activity.infoLayout.addView(activity.headerLayout);
        
        // Clue text
        activity.clueText = new AutofitTextView(activity);
        activity.clueText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        activity.clueText.setBackgroundColor(activity.highlightColor);
        activity.clueText.setTextColor(activity.textColor);
        activity.clueText.setGravity(Gravity.CENTER);
        activity.clueText.setTypeface(activity.typeface);
        activity.clueText.setPadding(10, 5, 10, 5);
        activity.clueText.setTextSize(activity.getResources().getDimension(R.dimen.cust_text_xlarge) * 2);
        activity.infoLayout.addView(activity.clueText);
        
        // Board scroll view
        activity.scrollView = new ScrollView(activity);
        activity.scrollView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, activity.boardHeight));
        activity.scrollView.setFillViewport(true);

        // Puzzle
        if (activity.continueGame) {
            activity.startTime = Prefs.getStarted(activity);
            String userCw = Prefs.getUserCrossword(activity);
            String solvedCw = Prefs.getSolvedCrossword(activity);
            String verticalIds = Prefs.getVerticalIds(activity);
            String horizontalIds = Prefs.getHorizontalIds(activity);
            String wordsToFind = Prefs.getWordsToFind(activity);
            CrosswordActivity.gridRows = Prefs.getCrosswordRows(activity);
            CrosswordActivity.gridCols = Prefs.getCrosswordColumns(activity);

            // Any missing piece, or a stored size of 0 (what SavePuzzleThread writes after a
            // solved game), abandons the resume. The start time resets, and a board is built right
            // here with whatever gridRows and gridCols now hold, not on the UI thread.
            if (activity.startTime == null || userCw == null || solvedCw == null || verticalIds == null || horizontalIds == null || CrosswordActivity.gridRows == 0 || CrosswordActivity.gridCols == 0 || wordsToFind == null) {
                activity.startTime = String.valueOf(System.currentTimeMillis());
                activity.board = new CrosswordView(activity.getApplicationContext(), CrosswordActivity.gridRows, CrosswordActivity.gridCols);
            } else {
                // SavePuzzleThread stores the solved grid Base64-encoded from getBytes(), so it is
                // decoded back with the same default charset. The user grid is passed on as
                // stored.
                solvedCw = new String(Base64.decode(solvedCw, Base64.DEFAULT));
                activity.runOnUiThread(new LoadSavedPuzzleRunnable(this, userCw, solvedCw, verticalIds, horizontalIds, wordsToFind));
            }
        } else {
            activity.startTime = String.valueOf(System.currentTimeMillis());
            activity.runOnUiThread(new NewPuzzleRunnable(this));
        }
        
        // Keyboard

        activity.keyboardLayout = new LinearLayout(activity.getBaseContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, activity.keyboardHeight);
        activity.keyboardLayout.setLayoutParams(layoutParams);
        activity.keyboardLayout.setOrientation(LinearLayout.VERTICAL);
        activity.keyboardLayout.setWeightSum(3f);

        // With bottomPercent 0 the keyboard container has height 0 and no keys are built into it.
        if (activity.bottomPercent > 0) {
            activity.buildKeyboard();
        }

        new ProgressDialogThread(activity).start();

        // A Handler on the main looper runs ShowBannerRunnable on the UI thread 10000 ms after
        // this point.
        new Handler(Looper.getMainLooper()).postDelayed(new ShowBannerRunnable(this), 10000);
    }

}
