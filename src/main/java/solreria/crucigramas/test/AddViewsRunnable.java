package solreria.crucigramas.test;

/**
 * Adds the crossword views; needs to be run on the UI thread
 */
class AddViewsRunnable implements Runnable {
    final ProgressDialogThread thread;

    AddViewsRunnable(ProgressDialogThread thread) {
        super();
        this.thread = thread;
    }

    /**
     * The order matters: the scroll view is added to the layout before the board goes into it.
     */
    public void run() {
        thread.activity.menuLayout.addView(thread.activity.infoLayout);
        thread.activity.menuLayout.addView(thread.activity.scrollView);
        thread.activity.scrollView.addView(thread.activity.board);
        thread.activity.menuLayout.addView(thread.activity.keyboardLayout);
    }
}
