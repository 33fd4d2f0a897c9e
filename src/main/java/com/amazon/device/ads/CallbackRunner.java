package com.amazon.device.ads;

/**
 * Runs the config's background task when executed.
 */
class CallbackRunner implements Runnable {
    final AdConfig controller;

    /**
     * Holds the config so its background task runs on whichever thread executes this.
     */
    CallbackRunner(AdConfig controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.runBackgroundTask();
    }
}
