package solreria.crucigramas.test;

/**
 * Runnable for the Main Menu Activity. Shows the current menu
 */
class MainMenuStartRunnable implements Runnable {
    MainMenuActivity activity;

    MainMenuStartRunnable(MainMenuActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Shows whichever menu is current when this runs, not the one current when it was posted.
     */
    @Override
    public void run() {
        activity.showMenu(activity.currentMenu);
    }
}
