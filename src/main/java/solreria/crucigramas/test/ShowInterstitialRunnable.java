/*
 * Shows an interstitial through the shared AdManager instance; CrosswordSetupThread runs it on the
 * UI thread at the start of setup.
 */
package solreria.crucigramas.test;

class ShowInterstitialRunnable implements Runnable {
    final CrosswordSetupThread parent;

    ShowInterstitialRunnable(CrosswordSetupThread parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        AdManager.instance.showInterstitial();
    }
}
