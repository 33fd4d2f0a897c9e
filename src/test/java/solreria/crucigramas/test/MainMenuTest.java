/*
 * Checks the main menu through GameHost as a phone would drive it: the loading screen, the size
 * controls, continuing a saved game, settings, the rating prompt, the TV launcher and rotation.
 * Most steps change a saved preference through the UI, then read it back through Prefs or after
 * newProcess and a relaunch, which proves it was stored. Work the game posts runs only when
 * GameHost.run or until advances the main looper, so each UI action is followed by such a call
 * before its effect is checked. The helpers at the end start the menu with a rating request and
 * confirm that the continue button's look matches its clickability.
 */
package solreria.crucigramas.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import solreria.crucigramas.google.R;
import solreria.crucigramas.test.prefs.Prefs;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void newProcess() {
        GameHost.newProcess();
    }

    @Test
    public void launcherShowsTheMenuWithTheSavedSizeAfterTheLoadingScreen() {
        // For the first 2 s the loading screen is up: there is no width text and the logo shows
        // the app name. After that the menu shows the saved 9 and 21.
        saveSize(9, 21);

        MainMenuActivity menu = (MainMenuActivity) GameHost.launch();
        assertNull(menu.findViewById(R.id.width_text));
        assertEquals(app.getString(R.string.app_name), text(menu, R.id.intro_logo));

        GameHost.run(2000);
        assertEquals("9", text(menu, R.id.width_text));
        assertEquals("21", text(menu, R.id.height_text));
    }

    @Test
    public void sizeControlsStepByTwoBetweenThreeAndThirtyFiveAndAreKept() {
        // From 33 wide and 5 high, two presses each way go 33, 35, 35 and 5, 3, 3, so the limits
        // hold. One step back gives 33 and 5, which a new process must read back.
        saveSize(33, 5);
        MainMenuActivity menu = GameHost.menu();
        for (int i = 0; i < 2; i++) {
            menu.findViewById(R.id.inc_w).performClick();
            menu.findViewById(R.id.dec_h).performClick();
        }
        assertEquals("35", text(menu, R.id.width_text));
        assertEquals("3", text(menu, R.id.height_text));
        menu.findViewById(R.id.dec_w).performClick();
        menu.findViewById(R.id.inc_h).performClick();

        GameHost.newProcess();
        menu = GameHost.menu();
        assertEquals("33", text(menu, R.id.width_text));
        assertEquals("5", text(menu, R.id.height_text));
    }

    @Test
    public void aLeftGameIsContinuedAsItWasAndASolvedOneIsNot() {
        CrosswordActivity game = GameHost.newGame(5, 7);
        String solved = game.board.getSolvedCrossword();
        // Counting the leading '0's, as the length minus the length without them, gives the index
        // of the first letter cell, which the tap selects.
        GameHost.tap(game.board, solved.length() - solved.replaceFirst("^0*", "").length());
        GameHost.key(game, KeyEvent.KEYCODE_Q);
        String user = game.board.getUserCrossword(), toFind = game.board.getWordsToFind();
        String ids = game.board.getHorizontalIds() + game.board.getVerticalIds(), started = game.startTime;
        assertTrue(user.contains("Q"));

        // The menu key opens the in-game menu, whose main_menu button leads back to the main menu.
        GameHost.key(game, KeyEvent.KEYCODE_MENU);
        GameHost.press(game, R.string.main_menu);
        MainMenuActivity menu = (MainMenuActivity) GameHost.follow(game);
        // The save finishes off the main looper, so until waits for 7 stored rows. The 2 s run
        // then passes the loading screen.
        GameHost.until("the save", () -> Prefs.getCrosswordRows(menu) == 7);
        GameHost.run(2000);
        assertTrue(continueIsLive(menu));

        menu.findViewById(R.id.continue_button).performClick();
        CrosswordActivity continued = GameHost.shown((CrosswordActivity) GameHost.follow(menu));
        // The continued game must match every saved part: the user and solved grids, both id
        // strings, the words to find and the start time.
        assertEquals(user, continued.board.getUserCrossword());
        assertEquals(solved, continued.board.getSolvedCrossword());
        assertEquals(ids, continued.board.getHorizontalIds() + continued.board.getVerticalIds());
        assertEquals(toFind, continued.board.getWordsToFind());
        assertEquals(started, continued.startTime);

        GameHost.key(continued, KeyEvent.KEYCODE_MENU);
        // Solving and then leaving by the home key stores 0 rows, so the continue button is no
        // longer live.
        GameHost.press(continued, R.string.solve);
        GameHost.home(continued);
        GameHost.until("the solved game's save", () -> Prefs.getCrosswordRows(continued) == 0);
        assertFalse(continueIsLive(GameHost.menu()));
    }

    @Test
    public void theOneMinuteRefreshSavesTheGame() {
        CrosswordActivity game = GameHost.newGame(5, 5);
        // A new game is not saved at once. The stored rows stay 0 until the one-minute refresh
        // saves 5.
        assertEquals(0, Prefs.getCrosswordRows(game));
        GameHost.run(60_000);
        GameHost.until("the save", () -> Prefs.getCrosswordRows(game) == 5);
    }

    @Test
    public void settingsShowAndStoreEachChoiceAndBackReturnsToTheMenu() {
        MainMenuActivity menu = GameHost.menu();
        GameHost.press(menu, R.string.settings);

        Spinner language = menu.findViewById(R.id.language_spinner);
        // The defaults are language position 1, priority 0, keyboard height 2, crossword font 5
        // and clue font 2. select runs the looper so the listener has stored each choice before it
        // is read.
        assertEquals(1, language.getSelectedItemPosition());
        select(language, 0);
        assertEquals("es", Prefs.getIngameLanguage(menu));
        Spinner priority = menu.findViewById(R.id.spinner_priority);
        assertEquals(0, priority.getSelectedItemPosition());
        // Priority position 1 turns prioritising unfound words off.
        select(priority, 1);
        assertFalse(Prefs.getPrioritizeNonFound(menu));
        Spinner height = menu.findViewById(R.id.keyboard_height);
        assertEquals(2, height.getSelectedItemPosition());
        // Height position 0 stores 0, which the later game shows as a keyboard layout with no
        // children.
        select(height, 0);
        assertEquals(0, Prefs.getKeyboardHeight(menu));
        Spinner crosswordFont = menu.findViewById(R.id.crossword_font);
        assertEquals(5, crosswordFont.getSelectedItemPosition());
        // Crossword font 1 and clue font 0 are the choices seen after the restart as SERIF on the
        // board paint and SANS_SERIF on the clue text.
        select(crosswordFont, 1);
        assertEquals(1, Prefs.getCrosswordTypeface(menu));
        Spinner clueFont = menu.findViewById(R.id.definition_font);
        assertEquals(2, clueFont.getSelectedItemPosition());
        select(clueFont, 0);
        assertEquals(0, Prefs.getDefinitionTypeface(menu));
        select(menu.findViewById(R.id.keyboard_type), 1);
        assertEquals(1, Prefs.getKeyboardType(menu));

        EditText next = menu.findViewById(R.id.next_word_key);
        // The next-word key defaults to ".". A CALL press leaves PERIOD stored, while 9 is both
        // stored and shown.
        assertEquals(".", next.getText().toString());
        next.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CALL));
        assertEquals(KeyEvent.KEYCODE_PERIOD, Prefs.getNextWordKey(menu));
        next.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_9));
        assertEquals(KeyEvent.KEYCODE_9, Prefs.getNextWordKey(menu));
        assertEquals("9", next.getText().toString());
        menu.<EditText>findViewById(R.id.past_word_key).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_8));
        assertEquals(KeyEvent.KEYCODE_8, Prefs.getPastWordKey(menu));
        // A MENU press on the ñ key field leaves SEMICOLON stored as the special key.
        menu.<EditText>findViewById(R.id.custom_ñ).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertEquals(KeyEvent.KEYCODE_SEMICOLON, Prefs.getSpecialKey(menu));

        // Back from settings shows the menu already in Spanish after the "es" choice, and back
        // from stats returns to the size controls.
        GameHost.key(menu, KeyEvent.KEYCODE_BACK);
        assertEquals("Generar", ((TextView) GameHost.button(menu, R.string.generate)).getText().toString());
        GameHost.press(menu, R.string.stats);
        GameHost.key(menu, KeyEvent.KEYCODE_BACK);
        assertNotNull(menu.findViewById(R.id.width_text));

        // After a restart every choice must still apply: the Spanish label, an empty keyboard
        // layout and both typefaces.
        GameHost.newProcess();
        MainMenuActivity restarted = GameHost.menu();
        assertEquals("Generar", ((TextView) GameHost.button(restarted, R.string.generate)).getText().toString());
        GameHost.press(restarted, R.string.generate);
        CrosswordActivity game = GameHost.shown((CrosswordActivity) GameHost.follow(restarted));
        assertEquals(0, game.keyboardLayout.getChildCount());
        assertEquals(android.graphics.Typeface.SERIF, game.board.textPaint.getTypeface());
        assertEquals(android.graphics.Typeface.SANS_SERIF, CrosswordActivity.clueText.getTypeface());
    }

    @Test
    public void theRatingPromptAsksUntilAnsweredAndLaterWaitsTwoHours() {
        // The first request asks, and a negative answer stops the next one. afrt set 7,201,000 ms
        // back, two hours and a second, makes it ask again.
        AlertDialog prompt = rateRequest();
        answer(prompt, DialogInterface.BUTTON_NEGATIVE);
        assertNull(rateRequest());
        GameHost.savedPrefs().edit().putLong("afrt", new Date().getTime() - 7_201_000L).commit();
        prompt = rateRequest();

        answer(prompt, DialogInterface.BUTTON_POSITIVE);
        // The positive answer starts an activity whose data is the app_page string, and after it
        // nothing asks.
        assertEquals(app.getString(R.string.app_page), shadowOf(prompt.getOwnerActivity()).getNextStartedActivity().getDataString());
        assertNull(rateRequest());
        // Clearing rated brings the prompt back, and the neutral answer also stops the next
        // request.
        GameHost.savedPrefs().edit().putBoolean("rated", false).commit();

        answer(rateRequest(), DialogInterface.BUTTON_NEUTRAL);
        assertNull(rateRequest());
    }

    @Test
    public void theTvLauncherOpensTheMainMenuAndCloses() {
        // The leanback launch intent starts an activity that is already finishing and has started
        // the main menu.
        Intent tv = app.getPackageManager().getLeanbackLaunchIntentForPackage(app.getPackageName());
        Activity launcher = GameHost.start(tv);
        assertTrue(launcher.isFinishing());
        Activity menu = GameHost.follow(launcher);
        assertTrue(menu instanceof MainMenuActivity);
    }

    @Test
    public void turningTheMenuShowsTheSameScreenLaidOutForTheNewSide() {
        MainMenuActivity menu = GameHost.menu();
        // In landscape the content's root layout is horizontal. Turning back to portrait while
        // stats are open must keep the stats screen.
        GameHost.turn(menu, "+land");
        GameHost.run(1000);
        ViewGroup content = menu.findViewById(android.R.id.content);
        assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) content.getChildAt(0)).getOrientation());

        GameHost.press(menu, R.string.stats);
        GameHost.turn(menu, "+port");
        GameHost.run(1000);
        assertNotNull(menu.findViewById(R.id.words_found));
    }

    // ---- the rules the menu rests on

    @Test
    public void keyboardHeightAndLanguageMapBothWays() {
        // Spinner positions 0 to 4 map to heights 0, 20, 25, 30 and 35 and back again. A stored 40
        // is not in the table and shows as position 1.
        int[] heights = {0, 20, 25, 30, 35};
        MainMenuActivity menu = GameHost.menu();
        for (int position = 0; position < heights.length; position++) {
            // The listeners are called directly with a null parent and view, so only the position
            // drives them.
            new KeyboardHeightSelectedListener(menu).onItemSelected(null, null, position, position);
            assertEquals(heights[position], Prefs.getKeyboardHeight(menu));
            // showMenu(1) redraws the screen holding the spinners, so the spinner shows the stored
            // value.
            menu.showMenu(1);
            assertEquals(position, menu.<Spinner>findViewById(R.id.keyboard_height).getSelectedItemPosition());
        }
        Prefs.setKeyboardHeight(menu, 40);
        menu.showMenu(1);
        assertEquals(1, menu.<Spinner>findViewById(R.id.keyboard_height).getSelectedItemPosition());

        String[] languages = {"es", "en"};
        for (int position = 0; position < 2; position++) {
            new LanguageSelectedListener(menu).onItemSelected(null, null, position, position);
            assertEquals(languages[position], Prefs.getIngameLanguage(menu));
            menu.showMenu(1);
            assertEquals(position, menu.<Spinner>findViewById(R.id.language_spinner).getSelectedItemPosition());
        }
    }

    @Test
    public void anUnsupportedLanguageFallsBackToSpanish() {
        // "fr" is neither "es" nor "en", so it reads back as "es" and the menu is labelled in
        // Spanish.
        GameHost.savedPrefs().edit().putString("ingame_language", "fr").commit();
        MainMenuActivity menu = GameHost.menu();
        assertEquals("es", Prefs.getIngameLanguage(menu));
        assertEquals("Generar", ((TextView) GameHost.button(menu, R.string.generate)).getText().toString());
    }

    @Test
    public void theContinueButtonFollowsTheSavedGameWhileTheMenuIsOpen() {
        // While the menu stays open, the button follows the stored row count: 5 makes it live
        // within 500 ms and 0 makes it grey again.
        MainMenuActivity menu = GameHost.menu();
        assertFalse(continueIsLive(menu));
        Prefs.setCrosswordRows(menu, 5);
        GameHost.run(500);
        assertTrue(continueIsLive(menu));
        Prefs.setCrosswordRows(menu, 0);
        GameHost.run(500);
        assertFalse(continueIsLive(menu));
    }

    // ---- helpers

    private void saveSize(int width, int height) {
        GameHost.savedPrefs().edit().putInt(app.getString(R.string.pref_dcw), width)
                .putInt(app.getString(R.string.pref_dch), height).commit();
    }

    /** Opens the main menu as the game does with a rating request; null when nothing asks. */
    private AlertDialog rateRequest() {
        // The latest dialog is kept before the launch so an older prompt is not taken for a new
        // one. Null means the launch asked nothing.
        AlertDialog before = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).putExtra("rr", true);
        Activity menu = GameHost.start(intent);
        AlertDialog latest = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        if (latest == null || latest == before)
            return null;
        // The owner is set so the positive answer's started activity can be read from that
        // activity's shadow.
        latest.setOwnerActivity(menu);
        return latest;
    }

    private static void answer(AlertDialog prompt, int button) {
        prompt.getButton(button).performClick();
        // 10 ms lets the work posted by the answer run before the next step.
        GameHost.run(10);
    }

    private static boolean continueIsLive(MainMenuActivity menu) {
        android.view.View button = menu.findViewById(R.id.continue_button);
        // The background must agree with clickability, red_clear_button when live and
        // grey_clear_button otherwise, so a mismatch fails here rather than returning.
        int background = shadowOf(button.getBackground()).getCreatedFromResId();
        assertEquals(button.isClickable() ? R.drawable.red_clear_button : R.drawable.grey_clear_button, background);
        return button.isClickable();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        // 10 ms lets the spinner's selection reach its listener before the stored value is
        // checked.
        GameHost.run(10);
    }
}
