package solreria.crucigramas.test;

/**
 * Refresh runs on a separate thread to avoid blocking the UI
 */
class RefreshRunnable implements Runnable {
    final AutoSaveRunnable parent;

    RefreshRunnable(AutoSaveRunnable parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void run() {
        // No save is started until the board exists.
        if (parent.activity.board != null) {
            parent.activity.savePuzzle();
        }
    }
}
