package solreria.crucigramas.test;

/**
 * Shows the banner; posted to the main looper.
 */
class DelayedInitRunnable implements Runnable {
    final CrosswordSetupThread owner;

    DelayedInitRunnable(CrosswordSetupThread owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.showBanner();
    }
}
