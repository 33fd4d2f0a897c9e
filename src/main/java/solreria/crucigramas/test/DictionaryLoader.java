/*
 * Reads every row of the dictionary table into DictionaryCache's static parallel lists, then
 * closes the cursor and the database. Each row adds one entry at the same index to words,
 * timesFound, clues and categories. Words and definitions are stored encoded and are decoded here,
 * while categories are read as plain text.
 */
package solreria.crucigramas.test;

import android.database.Cursor;
import android.util.Base64;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Runnable for loading the dictionary from database into memory
 */
class DictionaryLoader implements Runnable {
    MainMenuActivity activity;

    DictionaryLoader(MainMenuActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        // read full dictionary into memory
        DictionaryCache.dbHelper = new CrosswordsDbHelper(activity);
        // Opens the database through the helper and stores both in static fields of
        // DictionaryCache.
        DictionaryCache.database = DictionaryCache.dbHelper.getReadableDatabase();
        // With null for every argument, the query returns all columns of every row in the table's
        // default order.
        Cursor dbResult = DictionaryCache.database.query("dictionary", null, null, null, null, null, null);
        // Fresh lists replace any earlier ones, so a second run rebuilds the cache from scratch
        // instead of appending duplicates.
        DictionaryCache.words = new ArrayList<String>();
        DictionaryCache.timesFound = new ArrayList<Integer>();
        DictionaryCache.clues = new ArrayList<List<String>>();
        DictionaryCache.categories = new ArrayList<List<String>>();

        while (dbResult.moveToNext()) {
            String word = dbResult.getString(dbResult.getColumnIndex("word"));
            // The first two characters are skipped and the rest is Base64-decoded. The bytes
            // become a String in the platform default charset.
            word = new String(Base64.decode(word.substring(2), Base64.DEFAULT));
            DictionaryCache.words.add(word);

            int tf = dbResult.getInt(dbResult.getColumnIndex("times_found"));
            DictionaryCache.timesFound.add(tf);

            List<String> currentClues = new ArrayList<String>();
            String clueStr = dbResult.getString(dbResult.getColumnIndex("definitions"));

            // substitute clue for one specific stored entry
            if (clueStr.equals("JTTWFkcmVwZXJsYQ==") && DictionaryCache.words.get(DictionaryCache.words.size() - 1).equals("TCTkFDQVI=")) {
                // When both the raw definitions and the last decoded word match fixed strings,
                // this fixed encoded definitions string is used instead.
                clueStr = "JTQ2FwYSBpbnRlcm5hIGRlIGxhIGNvbmNoYSBkZSBsb3MgbW9sdXNjb3M=";
            }
            // Definitions follow the same format as words: drop two characters, then Base64-decode
            // the rest.
            clueStr = new String(Base64.decode(clueStr.substring(2), Base64.DEFAULT));

            // A semicolon-separated definition becomes several clues. For example, "a;b" yields
            // ["a", "b"], while text with no semicolon stays as a single clue.
            if (clueStr.contains(";")) {
                Collections.addAll(currentClues, clueStr.split(";"));
            } else {
                currentClues.add(clueStr);
            }
            DictionaryCache.clues.add(currentClues);

            List<String> currentCategories = new ArrayList<String>();
            String categoryStr = dbResult.getString(dbResult.getColumnIndex("categories"));
            // Categories are split on semicolons the same way as clues, but no decoding is
            // applied.
            if (categoryStr.contains(";")) {
                Collections.addAll(currentCategories, categoryStr.split(";"));
            } else {
                currentCategories.add(categoryStr);
            }
            DictionaryCache.categories.add(currentCategories);
        }

        dbResult.close();
        // Once this runs, the lists hold the data and DictionaryCache.database still refers to the
        // closed database.
        DictionaryCache.database.close();
    }
}
