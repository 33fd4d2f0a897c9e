package solreria.crucigramas.test;

/**
 * Loads the banner once the ad manager is active, otherwise checks again later
 */
class AdPollRunnable implements Runnable {
    AdManager controller;

    AdPollRunnable(AdManager controller) {
        super();
        this.controller = controller;
    }

    @Override
    public void run() {
        // While the manager is inactive, the check repeats every 10 seconds.
        if (controller.active) {
            controller.loadBanner();
        } else {
            controller.mainHandler.postDelayed(controller.refreshRunnable, 10000L);
        }
    }
}
