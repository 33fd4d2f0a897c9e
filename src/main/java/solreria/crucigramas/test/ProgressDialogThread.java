package solreria.crucigramas.test;

/**
 * Updates the progress dialog until it reaches 100, then adds the crossword views
 * on the UI thread and dismisses the dialog
 */
class ProgressDialogThread extends Thread {
    CrosswordActivity activity;

    ProgressDialogThread(CrosswordActivity activity) {
        super();
        this.activity = activity;
    }

    public void run() {
        // Polls every 100 ms; the loop ends only when the progress reaches 100.
        while (CrosswordActivity.generatingDialog.getProgress() < 100) {
            try {
                CrosswordActivity.generatingDialog.setProgress(CrosswordActivity.generationProgress);
                sleep(100);
            } catch (InterruptedException ie) {
                ie.printStackTrace();
            }
        }

        // has to be rendered on the UI thread or an exception is thrown

        activity.runOnUiThread(new AddViewsRunnable(this));
        // The dialog is dismissed right after posting, so the views may be added after it closes.
        CrosswordActivity.generatingDialog.dismiss();
    }
}
