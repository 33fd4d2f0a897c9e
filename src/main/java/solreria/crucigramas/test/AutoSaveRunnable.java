package solreria.crucigramas.test;

/**
 * Starts a save on a background thread and schedules itself again after one minute
 */
class AutoSaveRunnable implements Runnable {
    CrosswordActivity activity;

    /**
     * The activity's handler must already be set before run(); each run starts a new save thread
     * without waiting for the last one.
     */
    AutoSaveRunnable(CrosswordActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        // The save runs on a new thread so the UI thread is not blocked.
        Thread t = new Thread(new RefreshRunnable(this));
        t.start();
        // Reschedules itself every 60 seconds until the task is removed from the handler.
        activity.handler.postDelayed(activity.refreshTask, 60 * 1000);
    }
}
