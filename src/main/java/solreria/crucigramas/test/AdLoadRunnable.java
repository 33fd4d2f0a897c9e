package solreria.crucigramas.test;

/**
 * Hub for calling the load banner method
 */
class AdLoadRunnable implements Runnable {
    AdManager controller;

    AdLoadRunnable(AdManager controller) {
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
