package solreria.crucigramas.test;

/**
 * The runnable to trigger the request to be sent to the current ad provider
 */
class AdRequestRunnable implements Runnable {

    AdManager controller;

    /**
     * The controller must be set before this runs.
     */
    @Override
    public void run() {
        controller.loadNextInterstitial();
    }
}
