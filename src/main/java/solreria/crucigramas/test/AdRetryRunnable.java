package solreria.crucigramas.test;

/**
 * Moves to the next interstitial provider when the current interstitial is not ready
 */
class AdRetryRunnable implements Runnable {
    AdManager controller;

    AdRetryRunnable(AdManager controller) {
        super();
        this.controller = controller;
    }

    @Override
    public void run() {
        // If the Amazon interstitial is not ready yet, the next provider in the list is tried.
        if (!controller.amazonInterstitial.b()) {
            controller.interstitialProviderIndex++;
            controller.loadNextInterstitial();
        }
    }
}
