package solreria.crucigramas.test;

/**
 * Hub for calling the hide banner method
 */
class AdHideRunnable implements Runnable {
    /**
     * The AdManager whose banner run() hides; it is set once, by the constructor.
     */
    AdManager controller;

    AdHideRunnable(AdManager controller) {
        super();
        this.controller = controller;
    }

    /**
     * Runs the banner hide on the thread this was posted to.
     */
    @Override
    public void run() {
        controller.hideBanner();
    }
}
