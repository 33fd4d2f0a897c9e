/*
 * Keeps the dictionary in static lists, where words and timesFound share one index and clues holds
 * one list of strings per id, along with the shared database helper and handle. Find counts change
 * in memory first and a TimesFoundUpdater task then writes them to the database.
 */
package solreria.crucigramas.test;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public class DictionaryCache
{
	public static List words, clues, categories, timesFound;

    public static CrosswordsDbHelper dbHelper=null;
	public static SQLiteDatabase database=null;

	public static int findWordIndex(String word)
	{
		return words.indexOf(word);
	}

    public static String[] getClues(int id)
    {
        String[] result;
        int count;

        count=((List)clues.get(id)).size();
        result=new String[count];

        for (int r=0; r<count; r++)
            result[r]=(String)((List)clues.get(id)).get(r);

        return result;
    }

    /**
     * The in-memory count must be raised first because the task reads it back from timesFound when
     * it writes the row.
     */
    public static void incrementTimesFound(int wordIndex)
    {
        timesFound.set(wordIndex, (Integer)timesFound.get(wordIndex)+1);
        (new TimesFoundUpdater()).execute(new String[] {(String)words.get(wordIndex)});
    }

    public static int getTimesFound(int wordIndex)
    {
        return (Integer)timesFound.get(wordIndex);
    }
}
