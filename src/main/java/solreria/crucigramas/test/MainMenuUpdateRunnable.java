package solreria.crucigramas.test;

/**
 * Runnable for the Main Menu Activity. Updates the Continue button with the given state
 */
class MainMenuUpdateRunnable implements Runnable {

    MainMenuActivity activity;
    boolean enabled;

    MainMenuUpdateRunnable(MainMenuActivity activity, boolean enabled) {
        super();
        this.activity = activity;
        this.enabled = enabled;
    }

    /**
     * Posted to a handler so the button state changes on the thread that owns the view.
     */
    @Override
    public void run() {
        activity.updateContinueButton(enabled);
    }
}
