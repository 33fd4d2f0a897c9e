package solreria.crucigramas.test;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import solreria.crucigramas.google.R;
import solreria.crucigramas.test.prefs.Prefs;

/**
 * The host's part, as a phone plays it: starts the manifest's launcher activity, starts the
 * activities the game asks for, and lets time pass on the main looper.
 */
final class GameHost {

    private static final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();

    private GameHost() {
    }

    /** A new process: the game's statics start empty. */
    static void newProcess() {
        // Clears each static the game keeps across activities, so one test's state cannot reach
        // the next.
        Prefs.prefs = null;
        AdManager.instance = null;
        DictionaryCache.dbHelper = null;
        DictionaryCache.database = null;
        DictionaryCache.words = null;
        CrosswordActivity.wordIndex = 0;
        // The controllers of the previous process's activities are dropped as well.
        controllers.clear();
    }

    static Activity launch() {
        Context app = RuntimeEnvironment.getApplication();
        // The launcher intent comes from the manifest, so whatever activity it names is the one
        // started.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            // setup() takes the activity through create, start and resume, and makes it visible.
            Activity activity = controller.setup().get();
            controllers.put(activity, controller);
            return activity;
        } catch (ClassNotFoundException e) {
            // An intent that names a class not on the classpath fails the test.
            throw new AssertionError(e);
        }
    }

    /** Starts the activity that the given one asked for last; a finishing one is then stopped. */
    static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null)
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        ActivityController<? extends Activity> previous = controllers.get(from);
        // The old activity pauses before the next one starts and stops after it, the same order
        // the platform uses when switching activities.
        previous.pause();
        Activity started = start(next);
        // Only a finishing activity is destroyed. Any other stays stopped and can be resumed.
        if (from.isFinishing())
            previous.stop().destroy();
        else
            previous.stop();
        return started;
    }

    /** Leaves an activity as the home key does. */
    static void home(Activity activity) {
        controllers.get(activity).pause().stop();
    }

    /** Turns the device, as the given qualifiers say ("+land", "+port"). */
    static void turn(Activity activity, String qualifiers) {
        // The qualifiers change first, so the recreated activity loads the resources for the new
        // orientation.
        RuntimeEnvironment.setQualifiers(qualifiers);
        controllers.get(activity).configurationChange();
    }

    static void run(long millis) {
        // Advances the looper's clock and runs everything due within that span, delayed posts
        // included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the main looper run while the game's own threads work, until the condition holds. */
    static void until(String what, java.util.function.BooleanSupplier condition) {
        // Allows two minutes of wall time, since the game's own threads run in real time, not
        // looper time.
        long end = System.nanoTime() + 120_000_000_000L;
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end)
                throw new AssertionError("timed out waiting for " + what);
            // Runs what is already due without moving the clock, so posts from background threads
            // get handled.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Launches the game and waits until the menu is up and the dictionary loaded. */
    static MainMenuActivity menu() {
        MainMenuActivity menu = (MainMenuActivity) launch();
        // Two seconds of looper time, so the delayed start-up posts have run.
        run(2000);
        // The dictionary counts as loaded once its database exists and has been closed again.
        until("the dictionary", () -> DictionaryCache.database != null && !DictionaryCache.database.isOpen());
        return menu;
    }

    /** The button that shows the given text. */
    static View button(Activity activity, int textId) {
        String label = activity.getString(textId);
        // Only touchable views are searched, matched by exact text. The first match wins.
        for (View button : activity.getWindow().getDecorView().getTouchables())
            if (button instanceof TextView && label.contentEquals(((TextView) button).getText()))
                return button;
        throw new AssertionError("no button " + label);
    }

    static void press(Activity activity, int textId) {
        button(activity, textId).performClick();
    }

    /** The preferences the game keeps, as the menu's Prefs reads them. */
    static SharedPreferences savedPrefs() {
        // The preferences file is named after the menu class and opened in private mode.
        return RuntimeEnvironment.getApplication().getSharedPreferences(MainMenuActivity.class.getName(), Context.MODE_PRIVATE);
    }

    /** With the grid size saved, starts the game, presses "generate" and waits for the board. */
    static CrosswordActivity newGame(int width, int height) {
        Context app = RuntimeEnvironment.getApplication();
        // The grid width and height are saved under the game's own keys before launch, so the menu
        // reads them.
        savedPrefs().edit().putInt(app.getString(R.string.pref_dcw), width)
                .putInt(app.getString(R.string.pref_dch), height).commit();
        MainMenuActivity menu = menu();
        press(menu, R.string.generate);
        return shown((CrosswordActivity) follow(menu));
    }

    static CrosswordActivity shown(CrosswordActivity game) {
        // The board must be attached and the generating dialog closed.
        until("the board", () -> game.board != null && game.board.getParent() != null
                && !CrosswordActivity.generatingDialog.isShowing());
        return game;
    }

    /** A finger's tap on a cell of the board. */
    static void tap(CrosswordView board, int cell) {
        // Aims at the centre of the cell. For example, cell 8 with 7 columns is column 1, row 1.
        float x = board.offsetX + (cell % board.columns) * (board.cellSize + board.cellGap) + board.cellSize / 2f;
        float y = board.offsetY + (cell / board.columns) * (board.cellSize + board.cellGap) + board.cellSize / 2f;
        board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A press and release of a hardware key. */
    static void key(Activity activity, int code) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        // Empty texts are skipped, and a view that is not visible hides its whole subtree.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), out);
    }
}
