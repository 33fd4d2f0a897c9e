/*
 * Builds a crossword on a grid held in static arrays indexed [column][row], where a cell's flat
 * index is row*gridCols+column. generateGrid resets that shared state and calls fillCrossword,
 * which groups and shuffles the dictionary, places a first horizontal word at cell 0, then walks
 * every cell trying to start words through placeWord, findFittingWords and insertWord. Letters,
 * per-direction word ids and the placed-word lists are static and used by every method, so one
 * generation must finish before another starts. Afterwards the cells still blank become '0'
 * separators and the grid is copied into the caller's arrays.
 */
package solreria.crucigramas.test;

import android.app.Activity;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import solreria.crucigramas.test.prefs.Prefs;

public class CrosswordGenerator {
    /**
     * Cell contents: ' ' for an untouched cell, '0' for a separator that ends any run of free
     * cells, otherwise a placed letter.
     */
    static char[][] letters;
    /**
     * Dictionary index of the vertical word through each cell, or -1; separator cells are set back
     * to -1.
     */
    static int[][] verticalIndex;
    /**
     * Dictionary index of the horizontal word through each cell, or -1, with the same rules as
     * verticalIndex.
     */
    static int[][] horizontalIndex;
    static List placedWords;
    /**
     * Filled only when words are not prioritized by times found; insertWord removes each placed
     * word from it whenever it is non-null.
     */
    static List remainingWords;
    /**
     * Number of cells, rows times columns; every flat index must stay below it before getLetter is
     * called.
     */
    static int cellCount;
    static List placedWordIds;
    public static boolean prioritizeNonFound;
    /**
     * Progress counters; doneSteps grows by one per visited cell and totalSteps is cellCount.
     */
    static float totalSteps = 0, doneSteps=0;
    /**
     * Word inserted by the latest placeWord call, or empty when none was; fillCrossword uses it to
     * drop a word placed from a filtered copy out of its real group.
     */
    static String lastWord="";

    private static Activity activity;

    public static char HORIZONTAL='H';
    public static char VERTICAL='V';

    /**
     * Classifies a cell by the word ids it holds: 'B' when both directions are set (a crossing),
     * 'H' or 'V' for one, 'N' for none, and 'E' past the grid. On a 5-column grid, index 7 reads
     * column 2, row 1.
     */
    public static char cellType(int index){
        if (index >= CrosswordActivity.gridRows*CrosswordActivity.gridCols)
            return 'E';
        if (horizontalIndex[index% CrosswordActivity.gridCols][index/ CrosswordActivity.gridCols]!=-1
                && verticalIndex[index% CrosswordActivity.gridCols][index/ CrosswordActivity.gridCols]!=-1)
            return 'B';
        if (horizontalIndex[index% CrosswordActivity.gridCols][index/ CrosswordActivity.gridCols]!=-1)
                    return 'H';
        if (verticalIndex[index% CrosswordActivity.gridCols][index/ CrosswordActivity.gridCols]!=-1)
                    return 'V';
        return 'N';
    }


    /**
     * Tries to start a word at index in the given direction using strict mode, so the word must
     * match at least one existing letter it crosses. Returns -1 when the cell already carries a
     * word in that direction or the cell before it holds a letter, since no word can start there;
     * otherwise the placed length, or 0 when no word fitted. Callers stop trying further groups on
     * -1 or on 3 and above.
     */
    public static int placeWord(int index, char direction, List words) {
        int placed=-1;
        String wordPlaced = "";

        lastWord="";
        if (cellType(index)!='B' && cellType(index)!=direction)

            if ((direction != HORIZONTAL || (index % CrosswordActivity.gridCols) - 1 < 0
                    || getLetter(index - 1) == ' '
                    ||getLetter(index - 1) == '0')
                    && (direction != VERTICAL || index - CrosswordActivity.gridCols < 0
                    || getLetter(index - CrosswordActivity.gridCols) == ' '
                    || getLetter(index - CrosswordActivity.gridCols) == '0')) {
                char dir = (direction == HORIZONTAL) ? 'H' : 'V';
                if (cellType(index) != 'B'
                        &&cellType(index) != dir) {
                    List fittingWords = findFittingWords(index, direction, words, true);
                    if (fittingWords.size() > 0) {
                        wordPlaced = (String) fittingWords.get(0);
                        insertWord(index, wordPlaced, direction);
                        // The word is removed from the list passed in, so a caller passing a
                        // filtered copy must also remove it from the source list.
                        words.remove(words.indexOf(wordPlaced));
                        lastWord= wordPlaced;
                    }
                }
                placed=wordPlaced.length();
            }
        return placed;
    }

    /**
     * Returns a value from min to max inclusive; min 0 and max 4 give nextInt(5)+0, so 0 to 4. A
     * new generator seeded with the current millisecond is built on each call.
     */
    public static int randomInt(int min, int max) {
        Random r = new Random(System.currentTimeMillis());
        return r.nextInt((max + 1 - min)) + min;
    }

    /**
     * Buckets dictionary words as Pairs keyed by their times-found count, skipping words longer
     * than both the row and the column count since they fit neither direction. A bucket is located
     * by a linear scan over the keys, and a count whose words are all too long gets no bucket.
     */
    private static List groupByTimesFound(){
        int found;
        List<Pair> arr=new ArrayList<>();
        for (int i = 0; i<DictionaryCache.words.size(); i++){
            int timesFound = DictionaryCache.getTimesFound(i);
            found=-1;
            for (int j = 0; j<arr.size(); j++){
                if((Integer)arr.get(j).first==timesFound) {
                    found = j;
                    break;
                }
            }
            int length = ((String) DictionaryCache.words.get(i)).length();
            if(found!=-1) {
                if (length <= CrosswordActivity.gridRows || length <= CrosswordActivity.gridCols) {
                    ((List) arr.get(found).second).add(DictionaryCache.words.get(i));
                }
            } else {
                if (length <= CrosswordActivity.gridRows || length <= CrosswordActivity.gridCols) {
                    arr.add(new Pair<Integer, List<String>>(timesFound, new ArrayList<String>()));
                    ((List) arr.get(arr.size()-1).second).add(DictionaryCache.words.get(i));
                }
            }
        }
        // Ascending by count, so the least-found words are tried first.
        Collections.sort(arr, new PairKeyComparator());
        return arr;
    }

    /**
     * Shared between calls and loop passes; both branches reset it for each word, so it tells
     * whether an earlier crossing of the same word matched.
     */
    private static boolean found=false;

    /**
     * Measures the free run from index in the given direction, recording letters of crossing words
     * as (offset, letter) pairs, then returns the first word in words that fits; every path that
     * adds a word returns at once, so the result holds at most one word. It stays empty when the
     * cell before index holds a letter or the run is shorter than 3. Strict mode needs a matched
     * crossing; non-strict also takes a word with no crossing in reach.
     */
    public static List findFittingWords(int index, char direction, List words, boolean strict ) {
        List r = new ArrayList<String>();
        int wordLength = 0;
        List<Pair> cross = new ArrayList<Pair>();
        if (direction == HORIZONTAL) {
            if (((index % CrosswordActivity.gridCols) - 1 < 0
                    || getLetter(index - 1) == ' '
                    || getLetter(index - 1) == '0')) {
                // The run ends at a '0', or at a blank or vertical cell whose upper or lower
                // neighbour holds a letter from a word that is neither vertical nor crossing,
                // since that would lay two horizontal words side by side.
                for (int i = 0; i < CrosswordActivity.gridCols - (index % CrosswordActivity.gridCols); i++) {
                    if (index + i< cellCount) {
                        if (getLetter(index + i)!=' '
                                && cellType(index + i) != VERTICAL){
                            if (getLetter(index + i)=='0')
                               break;
                            if (cellType(index + i) == VERTICAL) {
                                if (wordLength>0) {
                                    wordLength--;
                                }
                                break;
                            }
                        } else {
                            if (((index + i - CrosswordActivity.gridCols >= 0
                                    && (getLetter(index + i - CrosswordActivity.gridCols) != ' '
                                    && getLetter(index + i - CrosswordActivity.gridCols) != '0'
                                    && cellType(index + i - CrosswordActivity.gridCols) != VERTICAL
                                    && cellType(index + i - CrosswordActivity.gridCols ) != 'B')))
                                    || (index + i + CrosswordActivity.gridCols < cellCount
                                    && (getLetter(index + i + CrosswordActivity.gridCols) != ' '
                                    && getLetter(index + i + CrosswordActivity.gridCols) != '0'
                                    && cellType(index + i + CrosswordActivity.gridCols) != VERTICAL
                                    && cellType(index + i + CrosswordActivity.gridCols) != 'B'))) {
                                break;
                            }
                            // A counted cell that holds a letter belongs to a vertical word, so
                            // its letter becomes a constraint at offset i from the start.
                            wordLength++;
                            if (getLetter(index + i)!=' ') {
                                cross.add(new Pair(i, getLetter(index + i)));
                            }
                        }
                    }
                }

                // With crossings (1,'A') and (4,'R'), "CAT" matches 'A', then the crossing at 4
                // lies past its end and it stops two cells short, so it is taken; "CASA" ends
                // right before the 'R' and would touch it, so it is rejected.
                if (wordLength >= 3) {
                    for (int j = 0; j < words.size(); j++) {
                        found=false;
                        if (((String) words.get(j)).length() <= wordLength) {
                            if (cross.size() > 0) {
                                for (int i = 0; i < cross.size(); i++) {
                                    // A crossing beyond the word's last letter: the word is taken
                                    // unless it ends on the cell just before that crossing, and in
                                    // strict mode only if an earlier crossing matched, which found
                                    // records.
                                    if (((String) words.get(j)).length() - 1 < (Integer) cross.get(i).first) {
                                        if (((String) words.get(j)).length() - 1 != ((Integer) cross.get(i).first)-1) {
                                            if (!strict) {
                                                r.add(words.get(j));
                                                return r;
                                            }
                                            else if (found) {
                                                r.add(words.get(j));
                                                return r;
                                            }
                                        }
                                        break;
                                    }
                                    // A mismatched letter rejects the word; a match on the last
                                    // crossing accepts it.
                                    if (((String) words.get(j)).charAt((Integer) cross.get(i).first) != (Character)cross.get(i).second) {
                                        found = false;
                                        break;
                                    }
                                    else if (i == cross.size()-1) {
                                        found = true;
                                        r.add(words.get(j));
                                        return r;
                                    }
                                    found=true;
                                }
                                // No crossing accepted the word, so the next word is tried.
                                continue;
                            }
                            // No crossing in the run: non-strict mode takes this word, while
                            // strict mode returns the empty list at once without trying later
                            // words.
                            if (!strict) {
                                r.add(words.get(j));
                            }
                            return r;
                        }
                    }
                }
            }
        }


        else {
            // Same measurement downward, but any letter whose cell is not horizontal-only ends the
            // run, and a vertical one also takes one off the count.
            if ((index - CrosswordActivity.gridCols< 0
                    || getLetter(index - CrosswordActivity.gridCols) == ' '
                    ||getLetter(index - CrosswordActivity.gridCols) == '0')) {
                for (int i = 0; i < CrosswordActivity.gridRows; i++) {
                    if (index + i*CrosswordActivity.gridCols < cellCount) {
                        if (getLetter(index + i*CrosswordActivity.gridCols)!=' '
                                && cellType(index + i*CrosswordActivity.gridCols ) != HORIZONTAL){
                            if (getLetter(index + i*CrosswordActivity.gridCols)=='0')
                                break;
                            if (cellType(index + i*CrosswordActivity.gridCols) == VERTICAL && wordLength>0)
                                wordLength--;
                            break;
                        }
                        // Left and right neighbours are checked like the upper and lower ones in
                        // the horizontal pass; the %gridCols guards skip the left test in column 0
                        // and the right test in the last column, where index±1 would fall in
                        // another row.
                        if (  ((index + i*CrosswordActivity.gridCols - 1 >= 0)
                                            && (index + i*CrosswordActivity.gridCols) % CrosswordActivity.gridCols != 0
                                            && (getLetter( index + i*CrosswordActivity.gridCols - 1 ) != ' '
                                                    && getLetter( index + i*CrosswordActivity.gridCols - 1) != '0'
                                                    && cellType ( index + i*CrosswordActivity.gridCols - 1 ) != HORIZONTAL
                                                    && cellType ( index + i*CrosswordActivity.gridCols - 1 ) != 'B'))
                                        || (index + i*CrosswordActivity.gridCols + 1 < cellCount
                                        && (index + i*CrosswordActivity.gridCols + 1) % CrosswordActivity.gridCols != 0
                                        && (getLetter(index + i*CrosswordActivity.gridCols + 1) != ' '
                                        && getLetter(index + i*CrosswordActivity.gridCols + 1) != '0'
                                        && cellType(index + i*CrosswordActivity.gridCols + 1) != HORIZONTAL
                                        && cellType(index + i*CrosswordActivity.gridCols + 1) != 'B'))) {
                            break;
                        }
                        wordLength++;
                        if (getLetter(index + i*CrosswordActivity.gridCols)!=' ') {
                            cross.add(new Pair(i, getLetter(index + i*CrosswordActivity.gridCols)));
                        }
                    }
                }

                if (wordLength >= 3) {
                    for (int j = 0; j < words.size(); j++) {
                        found=false;
                        if (((String) words.get(j)).length() <= wordLength) {
                            // skip words whose end would touch a letter below
                            if (index + ((String) words.get(j)).length()*CrosswordActivity.gridCols < cellCount
                                    && getLetter(index + ((String) words.get(j)).length()*CrosswordActivity.gridCols) != ' '
                                    && getLetter(index + ((String) words.get(j)).length()*CrosswordActivity.gridCols) != '0') {
                                continue;
                            }
                            // Unlike the horizontal pass, strict mode with no crossings moves on
                            // to the next word here instead of returning.
                            if (cross.size() == 0){
                                if (!strict) {
                                    found =false;
                                    r.add(words.get(j));
                                    return r;
                                }
                            }
                            else {
                                for (int i = 0; i < cross.size(); i++) {
                                    // Same test as the horizontal pass, except that a crossing
                                    // beyond the word's end goes on to the next crossing instead
                                    // of ending the check.
                                    if (((String) words.get(j)).length() - 1 < (Integer) cross.get(i).first) {
                                        if (((String) words.get(j)).length() - 1 != ((Integer) cross.get(i).first)-1) {
                                            if (!strict) {
                                                r.add(words.get(j));
                                                return r;
                                            }
                                            else if (found) {
                                                r.add(words.get(j));
                                                return r;
                                            }
                                        }
                                        continue;
                                    }
                                    // A mismatch rejects the word; a match on the last crossing
                                    // accepts it.
                                    if (((String) words.get(j)).charAt((Integer) cross.get(i).first) != (Character)cross.get(i).second) {
                                        found = false;
                                        break;
                                    }
                                    else if (i == cross.size()-1) {
                                        found = true;
                                        r.add(words.get(j));
                                        return r;
                                    }
                                    found=true;
                                }

                            }

                        }
                    }
                }
            }
        }
        return r;
    }

    /**
     * Returns a new list of the words not longer than maxLength, so removals from it leave the
     * source list untouched.
     */
    public static List filterByLength(int maxLength, List words){
        List r = new ArrayList<String>();
        for (int j=0; j<words.size(); j++)
            if(((String)words.get(j)).length()<=maxLength)
                r.add(words.get(j));
        return r;
    }

    private static void setLetter(int index, char c) { letters[index % CrosswordActivity.gridCols][index/CrosswordActivity.gridCols] = c; }

    /**
     * A direction other than HORIZONTAL or VERTICAL changes nothing.
     */
    public static void setWordIndex(int index, int i, char direction) {
        if (direction == HORIZONTAL) {
            horizontalIndex[index%CrosswordActivity.gridCols][index/CrosswordActivity.gridCols]=i;
        }
        else if (direction == VERTICAL) {
            verticalIndex[index%CrosswordActivity.gridCols][index/CrosswordActivity.gridCols]=i;
        }
    }


    /**
     * The outer arrays have one entry per column, as the [col][row] access needs on any grid.
     */
    public static void generateGrid(int nRows, int nCols, char[][] solvedGrid,
                                    int[][] verticalIds, int[][] horizontalIds, Activity act) {
        // nRows and nCols must equal CrosswordActivity.gridRows and gridCols, because every helper
        // derives row and column from those fields.
        activity=act;
        placedWords= new ArrayList<String>();
        cellCount = nCols*nRows;
        letters= new char[nCols][];
        verticalIndex= new int[nCols][];
        horizontalIndex= new int[nCols][];
        for (int j=0; j<nCols; j++) {
            letters[j]= new char[nRows];
            horizontalIndex[j]=new int[nRows];
            verticalIndex[j]=new int[nRows];
            for (int i=0; i<nRows; i++) {
                letters[j][i]=' ';
                verticalIndex[j][i]=-1;
                horizontalIndex[j][i]=-1;
            }
        }
        placedWordIds=new ArrayList<>();
        // fillCrossword depends on the arrays above being blank and -1 everywhere.
        fillCrossword();

        //mark the remaining empty cells with '0'
        int i=0;
        for( i=0; i<cellCount; i++){
            if (getLetter(i) == ' ') {
                setLetter(i, '0');
            }
        }

        // The caller's arrays must be laid out [col][row] and be at least nCols by nRows.
        for (i=0; i < cellCount; i++) {
            solvedGrid[i%nCols][i/nCols]=letters[i%nCols][i/nCols];
            horizontalIds[i%nCols][i/nCols]=horizontalIndex[i%nCols][i/nCols];
            verticalIds[i%nCols][i/nCols]=verticalIndex[i%nCols][i/nCols];
        }

        // Counts one more generated crossword in the stored preferences.
        int generatedCrosswords=Prefs.getGeneratedCrosswords(activity);
        Prefs.setGeneratedCrosswords(activity, generatedCrosswords +1);
    }


    /**
     * Writes the letters and the word's dictionary id into each cell without checking fit, which
     * findFittingWords does beforehand, then sets '0' separators before and after the word where
     * those cells are in the same row or column. Returns false only for an unknown direction.
     */
    public static boolean insertWord(int index, String word, char direction) {
        boolean inserted = false;
        if (direction == HORIZONTAL) {
            for (int i = 0; i < word.length(); i++) {
                setLetter((index + i), word.charAt(i));
                setWordIndex(index+i, DictionaryCache.findWordIndex(word), HORIZONTAL);
            }
            //we place a 0 at the beginning and end of the word to separate it from other words
            if (index % CrosswordActivity.gridCols != 0) {
                setLetter((index - 1), '0');
                setWordIndex((index - 1), -1, HORIZONTAL);
            }
            // The sum is a multiple of gridCols only when the word ends in the last column; with 5
            // columns a 3-letter word at index 2 ends at 4, and 5%5 is 0, so no trailing separator
            // is written.
            if ((index + word.length()) % CrosswordActivity.gridCols != 0) {
                setLetter((index + word.length()), '0');
                setWordIndex((index + word.length()), -1, HORIZONTAL);
            }
            inserted= true;
        }
        else if (direction == VERTICAL){
            for (int i=0; i < word.length(); i++) {
                setLetter(index+i*CrosswordActivity.gridCols, word.charAt(i));
                setWordIndex(index+i*CrosswordActivity.gridCols, DictionaryCache.findWordIndex(word), VERTICAL);
            }
            if (index/CrosswordActivity.gridCols != 0) {
                setLetter(index-CrosswordActivity.gridCols, '0');
                setWordIndex((index-CrosswordActivity.gridCols), -1, VERTICAL);
            }
            // With 5 rows and 5 columns and index 2, a 3-letter word ends at 12 and 13/5 is 2,
            // below 4, so cell 17 gets '0'; a 5-letter word ends at 22 in the last row, 23/5 is 4,
            // and no separator is written.
            if (((index+(word.length()-1)*CrosswordActivity.gridCols+1)/CrosswordActivity.gridCols)
                        < (CrosswordActivity.gridRows-1) ||
                    index+word.length()*CrosswordActivity.gridCols==cellCount-1)  {
                setLetter(index+(word.length()-1)*CrosswordActivity.gridCols+CrosswordActivity.gridCols, '0');
                setWordIndex((index+(word.length()-1)*CrosswordActivity.gridCols+CrosswordActivity.gridCols), -1, VERTICAL);
            }
            inserted= true;
        }
        if (inserted)  {
            // remainingWords is null when no run has filled it yet.
            if (remainingWords!=null) remainingWords.remove(word);
            // placedWordIds keeps the dictionary index of each placed word, in the same order as
            // placedWords.
            placedWords.add(word); placedWordIds.add(DictionaryCache.findWordIndex(word));
            inserted=true;
        } else {
            return false;
        }
        return inserted;
    }

    private static char getLetter(int index){return letters[index%CrosswordActivity.gridCols][index/CrosswordActivity.gridCols];}

    /**
     * Builds the word groups, splits each into longer and shorter words, shuffles them, places a
     * first horizontal word at cell 0, then visits every cell once in flat order trying to start
     * words around it. Groups are always tried in list order, so earlier groups are preferred.
     */
    private static void fillCrossword() {
        doneSteps=0;
        prioritizeNonFound=Prefs.getPrioritizeNonFound(activity);
        totalSteps=cellCount;
        List<Pair> grouped;
        List<Pair> finalGroup = new ArrayList<>();
        // Prioritized words come in buckets of equal times found, least-found first; otherwise the
        // dictionary is cut into chunks of 500 in its own order.
        if (prioritizeNonFound) {
            grouped= groupByTimesFound();
        } else {
            remainingWords= new ArrayList<String>(DictionaryCache.words);
            grouped = new ArrayList<>();
            for (int i=0; i< remainingWords.size(); i+=500){
                // With 1234 words this gives chunks [0,500), [500,1000) and [1000,1234), the last
                // clipped to the list size.
                int tail= i+500>remainingWords.size()?remainingWords.size(): i+500;
                grouped.add(new Pair(i/500, new ArrayList<>(remainingWords.subList(i,tail ))));
            }
        }

        //we divide every group into a set of longer words and a set of short words
        for (int i=0; i<grouped.size(); i++){
            // Group i becomes entries 2i for words longer than 3 letters and 2i+1 for the shorter
            // ones, so a group's longer words are tried before its short ones.
            finalGroup.add(new Pair(i*2, new ArrayList<>()));
            finalGroup.add(new Pair(i*2+1, new ArrayList<>()));
            for (int j=0; j<((List<String>)grouped.get(i).second).size(); j++) {
                if ((((List<String>) grouped.get(i).second).get(j)).length()>3) { //medium to large words
                    ((List) finalGroup.get(finalGroup.size()-2).second).add(((List<String>) grouped.get(i).second).get(j));
                }else { //smallest words, up to 3 letters
                    ((List) finalGroup.get(finalGroup.size()-1).second).add(((List<String>) grouped.get(i).second).get(j));
                }
            }
        }
        grouped.clear();

        for(int j=0; j<finalGroup.size();j++){
            // Shuffling makes the choice random, since findFittingWords always returns the first
            // fitting word of a list.
            Collections.shuffle((List<String>)finalGroup.get(j).second);
        }

        int counter=-1;
        int i=0;
        List fitting=null;
        // Tries groups in order until one gives a non-strict fit at cell 0; since fitting then
        // holds one word, counter becomes 0.
        while (counter<0) {
            fitting = findFittingWords(0, HORIZONTAL, (List<String>)finalGroup.get(i).second, false);
            if (fitting.size()>0)
                counter=randomInt(0, fitting.size()-1);
            i++;
        }

        // i has already moved past the group that fitted, so i-1 names the group the word is
        // removed from.
        insertWord(0, (String)fitting.get(counter), HORIZONTAL);
        ((List<String>) finalGroup.get(i-1).second).remove((((List<String>)finalGroup.get(i-1).second).indexOf(fitting.get(counter))));

        for( i=0; i<cellCount; i++) {
            if ((i%CrosswordActivity.gridCols)%2==0
                    && (i/CrosswordActivity.gridCols)%2==0) { //cell in an even column and an even row
                int index;
                // Also tries the cell two rows down and two columns left of i; with 10 columns,
                // i=22 gives index 40.
                if (i%CrosswordActivity.gridCols!=0
                        && i+2*CrosswordActivity.gridCols-2<cellCount){
                    index=i + 2*CrosswordActivity.gridCols -2;
                    for (int k=0; k<finalGroup.size(); k++) {
                        int result = placeWord(index, HORIZONTAL, (List<String>)finalGroup.get(k).second);
                        // Stop once a word of 3 or more letters is placed, or when -1 shows no
                        // word can start at this cell in this direction.
                        if (result >=3|| -1==result)
                            break;
                    }
                }
                for (int k=0; k<finalGroup.size(); k++) {
                    int result = placeWord(i, VERTICAL, (List<String>)finalGroup.get(k).second);
                    if (result >=3|| -1==result)
                        break;
                }
                for (int k=0; k<finalGroup.size(); k++) {
                    int result = placeWord(i, HORIZONTAL, (List<String>)finalGroup.get(k).second);
                    if (result >=3|| -1==result)
                        break;
                }

                // When a vertical word passes below i, the cell right of i is a separator and the
                // cell two rows down one column right is empty, a word of up to 3 letters is tried
                // on the row below i.
                if (i+1+2*CrosswordActivity.gridCols< cellCount
                        && (i % CrosswordActivity.gridCols) + 1 < CrosswordActivity.gridCols
                        && cellType(i + CrosswordActivity.gridCols) == VERTICAL
                        && getLetter(i + 1) == '0'
                        && cellType(i+1+2 * CrosswordActivity.gridCols) == 'N') {
                    for (int k = 0; k < finalGroup.size(); k++) {
                        List shortWords = filterByLength(3, (List<String>) finalGroup.get(k).second);
                        if (shortWords.size() > 0) {
                            // placeWord removed the word only from the filtered copy, so lastWord
                            // is used to remove it from the group too; on -1 lastWord is empty.
                            int result = placeWord(i + CrosswordActivity.gridCols, HORIZONTAL, shortWords);
                            if (result >= 3 || result == -1) {
                                index = ((List<String>) finalGroup.get(k).second).indexOf(lastWord);
                                if (index != -1) {
                                    ((List<String>) finalGroup.get(k).second).remove(index);
                                }
                                break;
                            }
                        }
                    }
                }
                // When a horizontal word runs through the cell right of i and the cells below i
                // and two to the right of that are separators, a short vertical word is tried from
                // i+1.
                if (i+CrosswordActivity.gridCols+2+2 < cellCount
                        && cellType(i + 1) == HORIZONTAL
                        && getLetter(i + CrosswordActivity.gridCols) == '0'
                        && getLetter(i+CrosswordActivity.gridCols+2) == '0'){
                    for (int k=0; k<finalGroup.size(); k++) {
                        List shortWords = filterByLength(3, (List<String>)finalGroup.get(k).second);
                        if (shortWords.size()>0) {
                            int result =
                                    placeWord(i + 1, VERTICAL, shortWords);
                            if (result >= 3 || result == -1) {
                                index = ((List<String>) finalGroup.get(k).second).indexOf(lastWord);
                                if (index!=-1) {
                                    ((List<String>) finalGroup.get(k).second).remove(index);
                                }
                                break;
                            }
                        }
                    }
                }
            }

            // Every cell, not only the even ones, revisits the cell two rows up and two columns
            // left; with 10 columns off is 22, so reaching i=30 revisits 8.
            int off = 2* CrosswordActivity.gridCols+2;
            if (i >  off && cellType(i - off) != 'B' && getLetter(i-off)!='0'  ) {
                if (cellType(i - off) != VERTICAL) {
                    for (int k=0; k<finalGroup.size(); k++) {
                        int result = placeWord(i-off, VERTICAL, (List<String>)finalGroup.get(k).second);
                        if (result >=3|| -1==result)
                            break;
                    }
                }
                if (cellType(i - off) != HORIZONTAL) {
                    for (int k=0; k<finalGroup.size(); k++) {
                        int result = placeWord(i-off, HORIZONTAL, (List<String>)finalGroup.get(k).second);
                        if (result >=3|| -1==result)
                            break;
                    }

                }
            }

            if (i == cellCount - 1) {
                // try to place horizontal words in the cells left at the end of the grid
                for (int j = i - off; j < cellCount - 2; j++) {
                    // A cell already holding a horizontal word is skipped, since placeWord would
                    // return -1 for it.
                    if (cellType(j) != HORIZONTAL) {
                        for (int k=0; k<finalGroup.size(); k++) {
                            int result = placeWord(j, HORIZONTAL, (List<String>)finalGroup.get(k).second);
                            if (result >=3|| -1==result)
                                break;
                        }
                    }
                }
            }
            doneSteps++;
            // Percentage of visited cells; after 25 of 100 cells it reports 25.
            CrosswordActivity.generationProgress=(int)(100.0F * doneSteps / totalSteps);
        }
    }
}
