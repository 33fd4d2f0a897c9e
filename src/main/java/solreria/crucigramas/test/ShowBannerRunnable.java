/*
 * Asks the activity to show its banner; CrosswordSetupThread posts it to run on the UI thread ten
 * seconds after setup.
 */
package solreria.crucigramas.test;

class ShowBannerRunnable implements Runnable {
    final CrosswordSetupThread owner;

    ShowBannerRunnable(CrosswordSetupThread owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.showBanner();
    }
}
