package solreria.crucigramas.test;

/**
 * Shows the interstitial ad; must run on the UI thread.
 */
class SetupUiRunnable implements Runnable {
    final CrosswordSetupThread parent;

    SetupUiRunnable(CrosswordSetupThread parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        AdManager.instance.showInterstitial();
    }
}
