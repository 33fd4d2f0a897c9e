/*
 * Static accessors keep settings, counters and the in-progress crossword in one SharedPreferences
 * object. Every public method first calls ensurePreferences, which opens the private preferences
 * of the first Activity passed in and caches them in the static prefs field, so later calls from
 * any activity share that file. Getters return a fixed default when a key is absent. Setters write
 * with apply(), which updates the in-memory values at once and saves to disk in the background.
 * Each getter and setter pair must use the same key: some keys are literals and some are read from
 * string resources.
 */
package solreria.crucigramas.test.prefs;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;

import java.util.Date;

import solreria.crucigramas.google.R;

public class Prefs {
    /**
     * Set by ensurePreferences on first use; public, so code elsewhere can read or reassign it.
     */
    public static SharedPreferences prefs;
    /**
     * Stores the current time as epoch milliseconds under afrt; getRatingPromptTime reads it back
     * and returns 0 when it was never recorded.
     */
    public static void recordRatingPromptTime(Activity activity) {
        ensurePreferences(activity);
        prefs.edit().putLong("afrt", new Date().getTime()).apply();
    }

    public static int getKeyboardType(Activity activity) {
        ensurePreferences(activity);
        return prefs.getInt("keyb_type", 0);
    }

    /**
     * Activity.getPreferences names the file after that activity's class, and the null check means
     * only the first caller's file is opened; an activity that calls later still gets that same
     * file.
     */
    private static void ensurePreferences(Activity activity) {
        if (prefs == null) prefs = activity.getPreferences(Context.MODE_PRIVATE);
    }

    public static int getGridWidth(Activity activity) {
        ensurePreferences(activity);
        // Grid width and height use resource keys pref_dcw and pref_dch with default 15, separate
        // from the pref_ch and pref_cw keys that hold a saved game's rows and columns.
        return prefs.getInt(activity.getString(R.string.pref_dcw), 15);
    }

    public static void setGridWidth(Activity activity, int value) {
        ensurePreferences(activity);
        prefs.edit().putInt(activity.getString(R.string.pref_dcw), value).apply();
    }

    public static void setLastUpdated(Activity activity, long value) {
        ensurePreferences(activity);
        prefs.edit().putLong("pref_lud", value).apply();
    }

    public static void setIngameLanguage(Activity activity, String value) {
        ensurePreferences(activity);
        prefs.edit().putString("ingame_language", value).apply();
    }

    public static void setPrioritizeNonFound(Activity activity, boolean value) {
        ensurePreferences(activity);
        prefs.edit().putBoolean("prioritize_non_found", value).apply();
    }

    public static int getGridHeight(Activity activity) {
        ensurePreferences(activity);
        return prefs.getInt(activity.getString(R.string.pref_dch), 15);
    }

    public static void setGridHeight(Activity activity, int value) {
        ensurePreferences(activity);
        prefs.edit().putInt(activity.getString(R.string.pref_dch), value).apply();
    }

    public static void setInterstitialPriorities(Activity activity, String value) {
        ensurePreferences(activity);
        prefs.edit().putString("pref_iap", value).apply();
    }

    public static void setZoom(Activity activity, boolean value) {
        ensurePreferences(activity);
        prefs.edit().putBoolean("zoom", value).apply();
    }

    /**
     * Returns null, not a language, when none has been stored.
     */
    public static String getIngameLanguage(Activity activity) {
        ensurePreferences(activity);
        return prefs.getString("ingame_language", null);
    }

    public static void setKeyboardHeight(Activity activity, int value) {
        ensurePreferences(activity);
        prefs.edit().putInt("keyboard_height", value).apply();
    }

    public static void setBannerPriorities(Activity activity, String value) {
        ensurePreferences(activity);
        prefs.edit().putString("pref_bap", value).apply();
    }

    public static void setRated(Activity activity, boolean value) {
        ensurePreferences(activity);
        prefs.edit().putBoolean("rated", value).apply();
    }

    /**
     * Returns 0 when setLastUpdated has never run.
     */
    public static long getLastUpdated(Activity activity) {
        ensurePreferences(activity);
        return prefs.getLong("pref_lud", 0);
    }

    public static void setCrosswordTypeface(Activity activity, int value) {
        ensurePreferences(activity);
        prefs.edit().putInt("crossword_typeface", value).apply();
    }

    /**
     * The start time is kept as a String; CrosswordSetupThread stores System.currentTimeMillis()
     * in this form, and getStarted returns null when absent, which makes a resume start a new
     * game.
     */
    public static void setStarted(Activity activity, String value) {
        ensurePreferences(activity);
        prefs.edit().putString("started", value).apply();
    }

    /**
     * Priorities are stored as plain text; this default is the string "[0, 1, 3]", and
     * getBannerPriorities falls back to "[0, 1]".
     */
    public static String getInterstitialPriorities(Activity activity) {
        ensurePreferences(activity);
        return prefs.getString("pref_iap", "[0, 1, 3]");
    }

    public static void setDefinitionTypeface(Activity activity, int value) {
        ensurePreferences(activity);
        prefs.edit().putInt("definition_typeface", value).apply();
    }

    /**
     * Holds the player's grid exactly as the board returns it, unencoded, unlike solved_crossword.
     */
    public static void setUserCrossword(Activity activity, String value) {
        ensurePreferences(activity);
        prefs.edit().putString("user_crossword", value).apply();
    }

    public static String getBannerPriorities(Activity activity) {
        ensurePreferences(activity);
        return prefs.getString("pref_bap", "[0, 1]");
    }

    /**
     * The key is the literal "custom_ñ", which getSpecialKey must match character for character;
     * its default there is KEYCODE_SEMICOLON.
     */
    public static void setSpecialKey(Activity activity, int value) {
        ensurePreferences(activity);
        prefs.edit().putInt("custom_ñ", value).apply();
    }

    public static void setSolvedCrossword(Activity activity, String value) {
        ensurePreferences(activity);
        prefs.edit().putString("solved_crossword", value).apply();
    }

    public static void setNextWordKey(Activity activity, int value) {
        ensurePreferences(activity);
        prefs.edit().putInt("next_word_key", value).apply();
    }

    public static void setVerticalIds(Activity activity, String value) {
        ensurePreferences(activity);
        prefs.edit().putString("vertical_ids", value).apply();
    }

    /**
     * Defaults to true until set otherwise.
     */
    public static boolean getPrioritizeNonFound(Activity activity) {
        ensurePreferences(activity);
        return prefs.getBoolean("prioritize_non_found", true);
    }

    public static void setPastWordKey(Activity activity, int value) {
        ensurePreferences(activity);
        prefs.edit().putInt("past_word_key", value).apply();
    }

    public static void setHorizontalIds(Activity activity, String value) {
        ensurePreferences(activity);
        prefs.edit().putString("horizontal_ids", value).apply();
    }

    public static boolean getZoom(Activity activity) {
        ensurePreferences(activity);
        return prefs.getBoolean("zoom", false);
    }

    /**
     * Defaults to 25 when never set.
     */
    public static int getKeyboardHeight(Activity activity) {
        ensurePreferences(activity);
        return prefs.getInt("keyboard_height", 25);
    }

    public static void setGeneratedCrosswords(Activity activity, int value) {
        ensurePreferences(activity);
        prefs.edit().putInt("generated_crosswords", value).apply();
    }

    public static void setWordsToFind(Activity activity, String value) {
        ensurePreferences(activity);
        prefs.edit().putString("words_to_find", value).apply();
    }

    /**
     * Defaults to 5 here, while getDefinitionTypeface defaults to 2.
     */
    public static int getCrosswordTypeface(Activity activity) {
        ensurePreferences(activity);
        return prefs.getInt("crossword_typeface", 5);
    }

    public static void setCompletedCrosswords(Activity activity, int value) {
        ensurePreferences(activity);
        prefs.edit().putInt("completed_crosswords", value).apply();
    }

    public static int getDefinitionTypeface(Activity activity) {
        ensurePreferences(activity);
        return prefs.getInt("definition_typeface", 2);
    }

    /**
     * Rows go under resource key pref_ch and columns under pref_cw; SavePuzzleThread writes 0 to
     * both after a solved game.
     */
    public static void setCrosswordRows(Activity activity, int value) {
        ensurePreferences(activity);
        prefs.edit().putInt(activity.getString(R.string.pref_ch), value).apply();
    }

    public static int getSpecialKey(Activity activity) {
        ensurePreferences(activity);
        return prefs.getInt("custom_ñ", KeyEvent.KEYCODE_SEMICOLON);
    }

    public static void setCrosswordColumns(Activity activity, int value) {
        ensurePreferences(activity);
        prefs.edit().putInt(activity.getString(R.string.pref_cw), value).apply();
    }

    /**
     * The next and previous word keys default to KEYCODE_PERIOD and KEYCODE_COMMA;
     * CrosswordSetupThread copies these and the special key into the activity.
     */
    public static int getNextWordKey(Activity activity) {
        ensurePreferences(activity);
        return prefs.getInt("next_word_key", KeyEvent.KEYCODE_PERIOD);
    }

    public static void setKeyboardType(Activity activity, int value) {
        ensurePreferences(activity);
        prefs.edit().putInt("keyb_type", value).apply();
    }

    public static int getPastWordKey(Activity activity) {
        ensurePreferences(activity);
        return prefs.getInt("past_word_key", KeyEvent.KEYCODE_COMMA);
    }

    /**
     * Both counters start at 0; this class only reads and writes them and never increments them
     * itself.
     */
    public static int getGeneratedCrosswords(Activity activity) {
        ensurePreferences(activity);
        return prefs.getInt("generated_crosswords", 0);
    }

    public static int getCompletedCrosswords(Activity activity) {
        ensurePreferences(activity);
        return prefs.getInt("completed_crosswords", 0);
    }

    public static String getStarted(Activity activity) {
        ensurePreferences(activity);
        return prefs.getString("started", null);
    }

    /**
     * 0 is the absent-value default, and CrosswordSetupThread treats a 0 row or column count as no
     * saved game.
     */
    public static int getCrosswordRows(Activity activity) {
        ensurePreferences(activity);
        return prefs.getInt(activity.getString(R.string.pref_ch), 0);
    }

    public static int getCrosswordColumns(Activity activity) {
        ensurePreferences(activity);
        return prefs.getInt(activity.getString(R.string.pref_cw), 0);
    }

    /**
     * The saved-game strings return null when absent, and any null makes CrosswordSetupThread
     * start a new game.
     */
    public static String getUserCrossword(Activity activity) {
        ensurePreferences(activity);
        return prefs.getString("user_crossword", null);
    }

    public static String getSolvedCrossword(Activity activity) {
        ensurePreferences(activity);
        return prefs.getString("solved_crossword", null);
    }

    public static String getVerticalIds(Activity activity) {
        ensurePreferences(activity);
        return prefs.getString("vertical_ids", null);
    }

    public static String getHorizontalIds(Activity activity) {
        ensurePreferences(activity);
        return prefs.getString("horizontal_ids", null);
    }

    public static String getWordsToFind(Activity activity) {
        ensurePreferences(activity);
        return prefs.getString("words_to_find", null);
    }

    /**
     * Returns false until setRated(true) is called.
     */
    public static boolean getRated(Activity activity) {
        ensurePreferences(activity);
        return prefs.getBoolean("rated", false);
    }

    public static long getRatingPromptTime(Activity activity) {
        ensurePreferences(activity);
        return prefs.getLong("afrt", 0);
    }

}
