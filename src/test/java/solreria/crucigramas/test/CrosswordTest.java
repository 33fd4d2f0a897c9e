/*
 * Checks crossword generation, the board it produces and the stats screen, both through GameHost
 * and by calling CrosswordGenerator directly. wordFault scans every row and column of a grid and
 * treats '0' as a block. It requires each run of two or more letters to be a placed dictionary
 * word whose cells carry that word's id in the matching id array. generate sets
 * CrosswordActivity's static grid size before generating, and the per-test newProcess resets the
 * statics so the dictionary and counts start over.
 */
package solreria.crucigramas.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import solreria.crucigramas.google.R;
import solreria.crucigramas.test.prefs.Prefs;

@RunWith(RobolectricTestRunner.class)
public class CrosswordTest {

    @Before
    public void newProcess() {
        GameHost.newProcess();
    }

    @Test
    public void generateFromTheMenuShowsTheBoardAndCountsIt() {
        // newGame takes width then height, so a 7 by 13 game has 13 rows and 7 columns.
        CrosswordActivity game = GameHost.newGame(7, 13);

        CrosswordView board = game.board;
        assertEquals(13, board.rows);
        assertEquals(7, board.columns);
        assertNull(wordFault(board.solvedGrid, board.horizontalIds, board.verticalIds, 7, 13));
        // A new user grid is the solved one with every letter blank: replaceAll keeps the '0'
        // blocks and turns every other character into a space.
        assertEquals(board.getSolvedCrossword().replaceAll("[^0]", " "), board.getUserCrossword());
        assertEquals(3, game.menuLayout.getChildCount());
        assertEquals(board, game.scrollView.getChildAt(0));
        assertEquals(1, Prefs.getGeneratedCrosswords(game));
    }

    @Test
    public void statsShowWordsFoundAndToFindAndTheCounts() {
        Context app = RuntimeEnvironment.getApplication();
        // Counts seeded before launch must be shown unchanged on the stats screen.
        GameHost.savedPrefs().edit().putInt("generated_crosswords", 5).putInt("completed_crosswords", 2).commit();
        MainMenuActivity menu = GameHost.menu();
        // Word 7 is found twice and word 0 once, so 2 words count as found and size - 2 remain to
        // find.
        DictionaryCache.incrementTimesFound(0);
        DictionaryCache.incrementTimesFound(7);
        DictionaryCache.incrementTimesFound(7);

        GameHost.press(menu, R.string.stats);

        int size = DictionaryCache.words.size();
        assertTrue(size > 300);
        // texts walks the visible views depth-first, so the expected list also fixes the order of
        // labels and numbers.
        List<String> texts = GameHost.texts(menu.getWindow().getDecorView());
        assertEquals(List.of(app.getString(R.string.words_found), "2", app.getString(R.string.words_to_find),
                String.valueOf(size - 2), app.getString(R.string.generated_cw), "5",
                app.getString(R.string.completed_cw), "2"), texts);
    }

    /** Every size whose progress once stopped at 99, and their turns. */
    @Test
    public void generatedGridsHoldPlacedDictionaryWordsAndReachFullProgress() {
        MainMenuActivity menu = GameHost.menu();
        // Each pair runs both ways: turn 0 uses the first number as columns and turn 1 swaps them,
        // so both 9x11 and 11x9 are generated.
        int[][] sizes = {{9, 11}, {9, 19}, {11, 31}, {21, 27}, {19, 35}, {27, 27}, {3, 3}, {35, 35}};
        for (int[] size : sizes)
            for (int turn = 0; turn < 2; turn++) {
                int cols = size[turn], rows = size[1 - turn];
                char[][] solved = generate(menu, cols, rows);
                assertEquals(cols + "x" + rows, 100, CrosswordActivity.generationProgress);
                assertNull(cols + "x" + rows, wordFault(solved, horizontal, vertical, cols, rows));
            }
    }

    @Test
    public void prioritisingUnfoundWordsStartsWithTheLeastFoundWord() {
        MainMenuActivity menu = GameHost.menu();
        // Every word is set as found twice, except SOL once and ECO never, so ECO is the least
        // found word and is expected across the top row of a 3x3 grid.
        for (int i = 0; i < DictionaryCache.words.size(); i++)
            DictionaryCache.timesFound.set(i, 2);
        DictionaryCache.timesFound.set(DictionaryCache.findWordIndex("SOL"), 1);
        DictionaryCache.timesFound.set(DictionaryCache.findWordIndex("ECO"), 0);

        char[][] solved = generate(menu, 3, 3);

        assertEquals("ECO", "" + solved[0][0] + solved[1][0] + solved[2][0]);
    }

    /**
     * Filled by generate and passed to wordFault by the size test.
     */
    private int[][] horizontal, vertical;

    /** Builds a grid as CrosswordLoader does. */
    private char[][] generate(MainMenuActivity menu, int cols, int rows) {
        CrosswordActivity.gridCols = cols;
        CrosswordActivity.gridRows = rows;
        // The arrays are indexed [column][row]. generateGrid takes rows before columns and the
        // vertical ids before the horizontal ones.
        char[][] solved = new char[cols][rows];
        horizontal = new int[cols][rows];
        vertical = new int[cols][rows];
        CrosswordGenerator.generateGrid(rows, cols, solved, vertical, horizontal, menu);
        return solved;
    }

    /**
     * Null when every cell is a letter or a '0' block, and every across and down run of two
     * letters or more is a placed dictionary word whose id its cells carry.
     */
    static String wordFault(char[][] grid, int[][] horizontal, int[][] vertical, int cols, int rows) {
        // Pass 0 reads each row left to right and pass 1 each column top to bottom.
        for (int across = 0; across < 2; across++) {
            int lines = across == 0 ? rows : cols, length = across == 0 ? cols : rows;
            for (int line = 0; line < lines; line++) {
                String run = "";
                // i runs one past the end, and that cell reads as '0', so a run touching the edge
                // is closed and checked like any other.
                for (int i = 0; i <= length; i++) {
                    int c = across == 0 ? i : line, r = across == 0 ? line : i;
                    char letter = i == length ? '0' : grid[c][r];
                    if (letter == ' ')
                        return "blank cell at " + c + "," + r;
                    if (letter != '0') {
                        run += letter;
                        continue;
                    }
                    int id = DictionaryCache.findWordIndex(run);
                    // Runs of one letter, and the empty run between adjacent blocks, skip both the
                    // word check and the id check.
                    if (run.length() > 1 && (id < 0 || !CrosswordGenerator.placedWordIds.contains(id)))
                        return run + " is not a placed word";
                    // k walks back over the run from i - 1 to i - length, and each cell must carry
                    // the word's id. For example, "SOL" closed at i = 3 checks cells 2, 1 and 0.
                    for (int k = 1; run.length() > 1 && k <= run.length(); k++) {
                        int[][] ids = across == 0 ? horizontal : vertical;
                        if (ids[across == 0 ? i - k : line][across == 0 ? line : i - k] != id)
                            return run + " has cells of another word";
                    }
                    run = "";
                }
            }
        }
        return null;
    }
}
