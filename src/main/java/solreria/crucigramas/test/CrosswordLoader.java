/*
 * Runs on a background thread to fill a CrosswordView's grids through CrosswordGenerator, copy
 * block cells ('0') into the user grid, then gather each word's starting cell.
 */
package solreria.crucigramas.test;

class CrosswordLoader implements Runnable
{
	final CrosswordView crossword;

	CrosswordLoader(CrosswordView gridView)
	{
		crossword=gridView;
	}
	
	public void run()
	{
		CrosswordGenerator.generateGrid(crossword.rows, crossword.columns, crossword.solvedGrid, crossword.verticalIds, crossword.horizontalIds, crossword.activity);

		for (int r=0; r<crossword.rows; r++)
			for (int c=0; c<crossword.columns; c++)
				if (crossword.solvedGrid[c][r]=='0')
					crossword.userGrid[c][r]='0';

		crossword.collectStarters();
	}
}
