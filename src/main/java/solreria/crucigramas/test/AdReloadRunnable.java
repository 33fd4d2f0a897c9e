package solreria.crucigramas.test;

/**
 * Hub for calling the load banner method
 */
class AdReloadRunnable implements Runnable {
    AdManager controller;

    AdReloadRunnable(AdManager controller) {
        super();
        this.controller = controller;
    }

    /**
     * Runs the banner load on the thread this was posted to.
     */
    @Override
    public void run() {
        controller.loadBanner();
    }
}
