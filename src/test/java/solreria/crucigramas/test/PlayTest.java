/*
 * Drives a 7x7 crossword made by GameHost through the same taps, hardware keys and on-screen
 * buttons a player would use, then checks board state, clue text, drawn pixel colours, dialogs and
 * saved preferences. Each test gets a fresh process and game from newGame, and the helpers turn
 * cell indexes (row * 7 + column) into taps, key presses and pixel reads. The last two tests swap
 * in a hand-built 3x3 CrosswordView instead, so they set static grid sizes first. Several statics
 * are shared across games in one process, among them wordIndex, gridCols, clueText, screen sizes
 * and showChecks.
 */
package solreria.crucigramas.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import solreria.crucigramas.google.R;
import solreria.crucigramas.test.prefs.Prefs;

/** Playing a generated crossword, as a person does from the main menu on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayTest {

    /**
     * Tests that start a second game or install a crafted grid reassign these fields, and every
     * helper reads them at call time, so later steps act on the current board.
     */
    private CrosswordActivity game;
    private CrosswordView board;

    @Before
    public void newGame() {
        GameHost.newProcess();
        // The helpers hard-code this size: 49 cells, and a cell's column is index % 7.
        game = GameHost.newGame(7, 7);
        board = game.board;
    }

    @Test
    public void tapSelectsACellHighlightsItsWordAndShowsItsClue() {
        // '0' marks a block in the solved string; the tapped cell must hold a clue in both
        // directions, as the second tap checks.
        int crossing = cell('B'), block = board.getSolvedCrossword().indexOf('0');

        tap(crossing);
        // The first tap may choose either direction, so the rest of the test is written relative
        // to what it picked.
        boolean vertical = board.isVertical;
        assertEquals(crossing, board.selectedIndex);
        assertEquals(DictionaryCache.getClues(board.getClueId(crossing, vertical ? 'V' : 'H'))[0], clue());
        int other = otherCellOfWord(crossing, vertical);
        // The word's other cells and the selected cell are drawn in two different colours, sampled
        // just inside each cell's corner.
        assertEquals(0xFFF5F6CE, pixel(other));
        assertEquals(0xFFFFB26F, pixel(crossing));

        tap(crossing);
        assertEquals(!vertical, board.isVertical);
        assertEquals(DictionaryCache.getClues(board.getClueId(crossing, vertical ? 'H' : 'V'))[0], clue());

        // Tapping a block clears the selection (-1) and empties the clue line.
        tap(block);
        assertEquals(-1, board.selectedIndex);
        assertEquals("", clue());
    }

    @Test
    public void keysFillCellsMoveOnAndBackspaceClears() {
        // Keeps the last across word whose start sits in columns 0-3 and still reaches start + 3,
        // so four cells in one row are free to type; a start in column 3 uses cells 3 to 6.
        int start = -1;
        for (Pair<Integer, Character> word : board.starters)
            if (word.second == 'H' && word.first % 7 < 4 && board.getClueId(word.first + 3, 'H') == board.getClueId(word.first, 'H'))
                start = word.first;
        select(start, false);
        pressKey(String.valueOf(solution(start)));
        assertEquals(solution(start), board.getUserLetterAt(start));
        assertEquals(start + 1, board.selectedIndex);

        type(solution(start + 1));
        assertEquals(solution(start + 1), board.getUserLetterAt(start + 1));
        assertEquals(start + 2, board.selectedIndex);

        // The special key types Ñ whatever the solution letter is.
        key(Prefs.getSpecialKey(game));
        assertEquals('Ñ', board.getUserLetterAt(start + 2));

        // With start + 3 still empty, ← leaves it blank and steps back; DEL then clears the Ñ at
        // start + 2 and steps back once more.
        pressKey("←");
        assertEquals(' ', board.getUserLetterAt(start + 3));
        assertEquals(start + 2, board.selectedIndex);
        key(KeyEvent.KEYCODE_DEL);
        assertEquals(' ', board.getUserLetterAt(start + 2));
        assertEquals(start + 1, board.selectedIndex);

        // With nothing selected, neither a hardware key nor an on-screen key changes the grid.
        tap(board.getSolvedCrossword().indexOf('0'));
        String before = board.getUserCrossword();
        key(KeyEvent.KEYCODE_B);
        pressKey("B");
        assertEquals(before, board.getUserCrossword());
    }

    @Test
    public void nextAndPreviousWordKeysWalkTheWordStartsAndWrapRound() {
        List<Pair<Integer, Character>> starters = board.starters;
        assertTrue(starters.size() > 1);
        // Counting from 1 to size makes the last press wrap to the first start: with 5 starts the
        // presses select 1, 2, 3, 4, 0.
        for (int i = 1; i <= starters.size(); i++) {
            key(CrosswordActivity.nextKeyCode);
            Pair<Integer, Character> expected = starters.get(i % starters.size());
            assertEquals((int) expected.first, board.selectedIndex);
            assertEquals(expected.second == 'V', board.isVertical);
        }
        // From the first start, previous wraps to the last one.
        key(CrosswordActivity.prevKeyCode);
        assertEquals((int) starters.get(starters.size() - 1).first, board.selectedIndex);

        // A 3x3 game after this one, in the same process, walks its own words from the first,
        // whatever this one's walk left: here an index past the 6 word starts a 3x3 grid has at most.
        CrosswordActivity.wordIndex = 7;
        // Back leads to the main menu, where the game size is shrunk and a new game generated.
        key(KeyEvent.KEYCODE_BACK);
        MainMenuActivity menu = (MainMenuActivity) GameHost.follow(game);
        GameHost.run(2000);
        // Two presses of each decrease button bring the size down to the 3 columns asserted below.
        for (int i = 0; i < 2; i++) {
            menu.findViewById(R.id.dec_w).performClick();
            menu.findViewById(R.id.dec_h).performClick();
        }
        GameHost.press(menu, R.string.generate);
        game = GameHost.shown((CrosswordActivity) GameHost.follow(menu));
        board = game.board;
        assertEquals(3, board.columns);
        // Previous from a fresh game wraps to the last start and next returns to the first, so the
        // stale wordIndex of 7 was ignored.
        key(CrosswordActivity.prevKeyCode);
        assertEquals((int) board.starters.get(board.starters.size() - 1).first, board.selectedIndex);
        key(CrosswordActivity.nextKeyCode);
        assertEquals((int) board.starters.get(0).first, board.selectedIndex);
    }

    @Test
    public void aCompletedWordIsFoundOnceInMemoryAndInTheDatabase() {
        int start = starter('H');
        int id = board.getClueId(start, 'H');
        // Typing the last letter of the word completes it.
        typeWord(start, false);

        assertEquals(1, DictionaryCache.getTimesFound(id));
        // A found word is taken out of placedWordIds.
        assertFalse(CrosswordGenerator.placedWordIds.contains(id));
        // The database row is written later, so the check is polled instead of made once.
        GameHost.until("the database row", () -> timesFoundInDatabase(id) == 1);

        // Overwriting a letter of a word already found does not count it a second time.
        select(start, false);
        type(solution(start));
        assertEquals(1, DictionaryCache.getTimesFound(id));
    }

    @Test
    public void completingTheGridShowsTheTimeCountsItAndCheckAsksForARating() {
        // 3725 seconds is 1 h 2 min 5 s, which the message shows as 01:02.05.
        AlertDialog done = complete(3725);

        assertEquals(game.getString(R.string.Crossword_completed_in) + "01:02.05", message(done));
        assertEquals(1, Prefs.getCompletedCrosswords(game));
        assertTrue(board.solved);

        // The positive button keeps the game open and shows a second dialog asking for a rating;
        // run lets the posted work happen.
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        GameHost.run(10);
        AlertDialog rating = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotEquals(done, rating);
        assertEquals(game.getString(R.string.ask_rating_digest), message(rating));
        assertFalse(game.isFinishing());
    }

    @Test
    public void completionExitLeadsToTheMainMenuThatAsksForARating() {
        AlertDialog done = complete(0);

        // The negative button finishes the game, and the main menu it returns to is the one that
        // shows the rating dialog.
        done.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        GameHost.run(10);
        assertTrue(game.isFinishing());
        MainMenuActivity menu = (MainMenuActivity) GameHost.follow(game);
        AlertDialog rating = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(game.getString(R.string.ask_rating_digest), message(rating));
        assertTrue(rating.isShowing());
        assertNotNull(menu);
    }

    @Test
    public void pauseMenuOpensWithItsKeysAndLeadsBackToPlayOrOut() {
        // The pause menu is detected by its help button; closing it puts the board back in the
        // scroll view at position 1 of menuLayout.
        pressKey("≡");
        assertNotNull(game.findViewById(R.id.enableHelpButton));
        key(KeyEvent.KEYCODE_BACK);
        assertNull(game.findViewById(R.id.enableHelpButton));
        assertEquals(board, game.scrollView.getChildAt(0));
        assertEquals(game.scrollView, game.menuLayout.getChildAt(1));

        key(KeyEvent.KEYCODE_MENU);
        assertNotNull(game.findViewById(R.id.enableHelpButton));
        GameHost.press(game, R.string.resume);
        // Resume restores the three-part play layout.
        assertEquals(3, game.menuLayout.getChildCount());

        key(KeyEvent.KEYCODE_MENU);
        GameHost.press(game, R.string.main_menu);
        assertTrue(game.isFinishing());
        // Main menu starts MainMenuActivity, whereas Exit below starts nothing.
        assertEquals(MainMenuActivity.class.getName(),
                shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void quitLeavesTheGame() {
        key(KeyEvent.KEYCODE_MENU);
        GameHost.press(game, R.string.Exit);
        assertTrue(game.isFinishing());
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void solveFillsTheSolutionAndHelpColoursRightAndWrongLetters() {
        int start = starter('H');
        select(start, false);
        type(solution(start));
        // Z unless the solution is Z, then Y, so this letter is always wrong.
        key(solution(start + 1) == 'Z' ? KeyEvent.KEYCODE_Y : KeyEvent.KEYCODE_Z);
        // Deselecting keeps selection colours from covering the check colours sampled below.
        tap(board.getSolvedCrossword().indexOf('0'));

        pressKey("≡");
        GameHost.press(game, R.string.Enable_help);
        assertTrue(CrosswordView.showChecks);
        // A right letter and a wrong letter get distinct colours once help is on.
        assertEquals(0xFF95FF95, pixel(start));
        assertEquals(0xFFFFB29F, pixel(start + 1));

        pressKey("≡");
        // While help is on, the same menu button reads Disable help.
        assertEquals(game.getString(R.string.Disable_help), ((Button) game.findViewById(R.id.enableHelpButton)).getText());
        GameHost.press(game, R.string.solve);
        assertEquals(board.getSolvedCrossword(), board.getUserCrossword());
        assertTrue(board.solved);
        // Solving also closes the pause menu.
        assertEquals(3, game.menuLayout.getChildCount());
    }

    @Test
    public void zoomLetsAPinchResizeAndADragPanTheBoard() {
        int fitted = board.cellSize;
        pressKey("≡");
        GameHost.press(game, R.string.Enable_zoom);
        assertTrue(Prefs.getZoom(game));

        float x = board.getWidth() / 2f, y = board.getHeight() / 2f;
        touch(MotionEvent.ACTION_DOWN, x, y);
        // Step 0 puts a second pointer (index 1) down, and each later move spreads the fingers, so
        // the half distance grows from 20 to 320 px.
        for (int step = 0; step <= 20; step++)
            pinch(step == 0 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT)
                    : MotionEvent.ACTION_MOVE, x, y, 20 + step * 15);
        assertTrue(board.cellSize > fitted);

        touch(MotionEvent.ACTION_DOWN, x, y);
        // Offsets are read after a first 1 px move, so the comparison measures only the 31 px drag
        // up and left.
        touch(MotionEvent.ACTION_MOVE, x + 1, y + 1);
        float offsetX = board.offsetX, offsetY = board.offsetY;
        touch(MotionEvent.ACTION_MOVE, x - 30, y - 30);
        assertTrue(board.offsetX < offsetX || board.offsetY < offsetY);

        pressKey("≡");
        GameHost.press(game, R.string.Disable_zoom);
        // Turning zoom off restores the fitted cell size.
        assertEquals(fitted, board.cellSize);
        assertFalse(Prefs.getZoom(game));
    }

    @Test
    public void turningTheScreenLaysTheGameOutAgainWithThePauseMenuStillOpen() {
        pressKey("≡");
        // The screen turns to landscape while the pause menu is open.
        GameHost.turn(game, "+land");

        assertTrue(CrosswordActivity.screenWidth > CrosswordActivity.screenHeight);
        assertNotNull(game.findViewById(R.id.enableHelpButton));
        GameHost.press(game, R.string.resume);
        // The keyboard takes bottomPercent of the screen height, with 1 px allowed for rounding.
        assertEquals(CrosswordActivity.screenHeight * game.bottomPercent / 100, game.keyboardLayout.getLayoutParams().height, 1);
        assertEquals(CrosswordActivity.boardHeight, game.scrollView.getLayoutParams().height);
        // The cell size is the smaller fit of rows and columns; with a board height of 700, (700 -
        // 7) / 7 gives 99.
        int fits = Math.min((CrosswordActivity.boardHeight - 7) / 7, (CrosswordActivity.screenWidth - 7) / 7);
        assertEquals(fits, board.cellSize);
        assertEquals(3, game.keyboardLayout.getChildCount());
    }

    // ---- the rules the jobs rest on

    @Test
    public void inputAndRemovalStopAtEdgesAndBlocks() {
        // Grid SOL / A0O / REY with a blank user grid; cell 4 is the block.
        CrosswordView grid = craft("SOLA0OREY", "    0    ");
        // {down, selected cell, letter typed or 0 for backspace, cell selected after}
        int[][] steps = {{0, 2, 'L', 2}, {1, 8, 'Y', 8}, {0, 3, 'A', 3}, {0, 5, 0, 5}, {0, 3, 0, 3}, {1, 2, 0, 2}, {1, 8, 0, 5}};
        for (int[] step : steps) {
            grid.isVertical = step[0] == 1;
            grid.selectedIndex = step[1];
            if (step[2] == 0)
                grid.removeLetter();
            else
                grid.inputLetter((char) step[2]);
            assertEquals(java.util.Arrays.toString(step), step[3], grid.selectedIndex);
        }
        // Each letter typed was cleared by a later backspace, so the grid ends blank.
        assertEquals("    0    ", grid.getUserCrossword());
    }

    @Test
    public void wordChecksAndStartersFollowTheWordIds() {
        // The user grid lacks the Y at cell 8, so REY is incomplete.
        CrosswordView grid = craft("SOLA0OREY", "SOLA0ORE ");
        game.board = grid;
        // cellCount is static and must match the crafted 3x3 grid.
        CrosswordGenerator.cellCount = 9;
        // Only ids in this list count: SOL and SAR are right, REY lacks its Y and a block belongs
        // to no word.
        grid.setWordsToFind("0,1,2,3");
        assertTrue(game.isWordCorrect(0, 'H'));
        assertTrue(game.isWordCorrect(0, 'V'));
        assertFalse(game.isWordCorrect(8, 'H'));
        assertFalse(game.isWordCorrect(4, 'H'));
        grid.setWordsToFind("1,2,3");
        // SOL is still filled in right but no longer counts once id 0 is dropped.
        assertFalse(game.isWordCorrect(0, 'H'));

        // Starts are ordered by cell, across before down at the same cell.
        assertEquals(List.of(Pair.create(0, 'H'), Pair.create(0, 'V'), Pair.create(2, 'V'), Pair.create(6, 'H')), grid.starters);
    }

    // ---- helpers

    /** SOL and REY across (ids 0 and 2), SAR and LOY down (ids 1 and 3), a block in the middle. */
    private CrosswordView craft(String solved, String user) {
        // gridCols is static and read while the view is built, so it is set first; the two id
        // lists give, cell by cell in row order, the down and across word ids, -1 for none.
        CrosswordActivity.gridCols = 3;
        return new CrosswordView(game, user, solved, "1,-1,3,1,-1,3,1,-1,3", "0,0,0,-1,-1,-1,2,2,2", 3, 3);
    }

    private AlertDialog complete(long secondsAgo) {
        // Moving the start time back fakes an elapsed time for the completion message.
        game.startTime = String.valueOf(System.currentTimeMillis() - secondsAgo * 1000);
        for (Pair<Integer, Character> word : board.starters)
            typeWord(word.first, word.second == 'V');
        // Running the looper lets the completion dialog appear.
        GameHost.run(10);
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private void typeWord(int start, boolean vertical) {
        select(start, vertical);
        int cell = start;
        int id = board.getClueId(start, vertical ? 'V' : 'H');
        // Across words stop at the row's end, because the next index wraps to the following row: a
        // start at 5 types 5 and 6, then 7 % 7 == 0 ends it; down words stop past cell 48.
        while (cell < 49 && board.getClueId(cell, vertical ? 'V' : 'H') == id) {
            type(solution(cell));
            cell += vertical ? 7 : 1;
            if (!vertical && cell % 7 == 0)
                break;
        }
    }

    private int timesFoundInDatabase(int id) {
        try (Cursor row = DictionaryCache.dbHelper.getReadableDatabase().rawQuery(
                "SELECT times_found FROM dictionary WHERE rowid = ?", new String[] {String.valueOf(id + 1)})) {
            return row.moveToNext() ? row.getInt(0) : -1;
        }
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private char solution(int cell) {
        return board.getSolvedCrossword().charAt(cell);
    }

    /**
     * The first cell of the given type in row order.
     */
    private int cell(char type) {
        for (int i = 0; i < 49; i++)
            if (board.getCellType(i) == type)
                return i;
        throw new AssertionError("no cell of type " + type);
    }

    private int starter(char direction) {
        for (Pair<Integer, Character> word : board.starters)
            if (word.second == direction)
                return word.first;
        throw new AssertionError("no word " + direction);
    }

    private int otherCellOfWord(int cell, boolean vertical) {
        int id = board.getClueId(cell, vertical ? 'V' : 'H');
        for (int i = 0; i < 49; i++)
            if (i != cell && board.getClueId(i, vertical ? 'V' : 'H') == id)
                return i;
        throw new AssertionError("a word of one letter");
    }

    private String clue() {
        return CrosswordActivity.clueText.getText().toString();
    }

    private void select(int cell, boolean vertical) {
        tap(cell);
        // A second tap on the same cell flips the direction when the first tap chose the wrong
        // one.
        if (board.isVertical != vertical)
            tap(cell);
        assertEquals(vertical, board.isVertical);
    }

    private void tap(int cell) {
        GameHost.tap(board, cell);
    }

    private void touch(int action, float x, float y) {
        board.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * Two pointers stand level on either side of (x, y), each half away.
     */
    private void pinch(int action, float x, float y, float half) {
        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        properties[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = x - half;
        coords[0].y = y;
        coords[1].x = x + half;
        coords[1].y = y;
        board.dispatchTouchEvent(MotionEvent.obtain(0, 10, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private void type(char letter) {
        // Ñ is outside A-Z, so it goes through the special key; other letters map to KEYCODE_A
        // plus their offset.
        key(letter == 'Ñ' ? Prefs.getSpecialKey(game) : KeyEvent.KEYCODE_A + letter - 'A');
    }

    private void key(int code) {
        GameHost.key(game, code);
    }

    /**
     * Searches every keyboard row for a button with this label and clicks the first one found.
     */
    private void pressKey(String label) {
        for (int row = 0; row < game.keyboardLayout.getChildCount(); row++) {
            LinearLayout keys = (LinearLayout) game.keyboardLayout.getChildAt(row);
            for (int k = 0; k < keys.getChildCount(); k++)
                if (label.contentEquals(((Button) keys.getChildAt(k)).getText())) {
                    keys.getChildAt(k).performClick();
                    return;
                }
        }
        throw new AssertionError("no key " + label);
    }

    private int pixel(int cell) {
        Bitmap bitmap = Bitmap.createBitmap(board.getWidth(), board.getHeight(), Bitmap.Config.ARGB_8888);
        board.draw(new Canvas(bitmap));
        // Samples 2 px inside a cell's top-left corner: offset plus column or row times cell size
        // plus gap.
        int x = (int) board.offsetX + (cell % 7) * (board.cellSize + board.cellGap) + 2;
        int y = (int) board.offsetY + (cell / 7) * (board.cellSize + board.cellGap) + 2;
        return bitmap.getPixel(x, y);
    }
}
