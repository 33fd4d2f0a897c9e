/*
 * Draws a crossword on a View, keeps the player's letters beside the solution and the word id of
 * each cell, and turns taps, drags and pinches into selection, panning and zoom. A game is either
 * restored from saved strings, which the setters parse cell by cell, or started empty, with a
 * CrosswordLoader thread filling the grids and calling collectStarters. Layout state (cellSize,
 * offsetX/Y, contentWidth/Height) is shared by onDraw, onTouchEvent, adjustZoom and ZoomListener,
 * and is sized against the static screen width and board height of CrosswordActivity. The char '0'
 * marks a block cell in both letter grids.
 */
package solreria.crucigramas.test;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import solreria.crucigramas.test.prefs.Prefs;

public class CrosswordView extends View
{
    Activity activity;
	public int columns, rows;

	// Grids are indexed [column][row]; a cell position is column+row*columns
	int[][] horizontalIds, verticalIds;
	/**
	 * Letters typed by the player: ' ' is an empty cell and '0' a block cell that matches
	 * solvedGrid.
	 */
	char[][] userGrid;
    public char[][] solvedGrid;
    /**
     * One pair per word: the flat position of the first cell found for it in scan order, and
     * horizontalMarker or verticalMarker; rebuilt by collectStarters.
     */
    public List<Pair<Integer, Character>> starters;

    /**
     * Flat position of the selected cell, or -1 when nothing is selected; input, removal and
     * onDraw all check for -1 first.
     */
    public int selectedIndex=-1;
    /**
     * isVertical is the direction that typing moves along and that onDraw highlights; solved is
     * set only by SolveCrossword.
     */
    public boolean solved=false, isVertical=false;

	/**
	 * Raw screen coordinates of the previous touch, used to work out drag deltas.
	 */
	private float lastTouchX=0, lastTouchY=0;
	/**
	 * Pixel position of the grid's top-left corner in the view; it goes negative when a zoomed
	 * grid is larger than the board.
	 */
	public float offsetX=0, offsetY=0;

    private boolean isZooming=false;
    private ScaleGestureDetector scaleDetector;
    /**
     * Net zoom-in minus zoom-out steps since startZoom, changed by ZoomListener; each step grows
     * the content by one pixel per column, so adjustZoom shifts by half of zoomSteps*columns to
     * keep the centre.
     */
    float zoomSteps=0;

    /**
     * Offsets captured when a pinch starts; adjustZoom derives new offsets from these rather than
     * from the current ones.
     */
    private float startOffsetX=0, startOffsetY=0;

    public Paint cellPaint, selectedPaint, textPaint, blockPaint, highlightPaint;
    /**
     * minCellSize is the fit-to-board size from initView and is the floor for zooming out.
     */
    public int cellGap, cellSize, minCellSize;
    /**
     * Grid size in pixels: one gap after each cell plus one leading gap.
     */
    public float contentWidth, contentHeight;

    private Typeface typeface;

    /**
     * Static, so every instance shares it; initView resets it to false.
     */
    public static boolean showChecks=false;

	/**
	 * Restores a saved game: each string holds one char, or one comma-separated int, per cell in
	 * flat order.
	 */
	public CrosswordView(Activity act, String userWords, String solvedWords, String vIds, String hIds, int nRows, int nCols)
	{
		super(act);

        activity=act;
        columns=nCols;
        rows=nRows;

        // Must run before the setters because it allocates the arrays they fill.
        initView(act, nRows, nCols);

        setSolvedCrossword(solvedWords);
		setUserCrossword(userWords);
		setHorizontalIds(hIds);
		setVerticalIds(vIds);

        // Reports generation progress as 100 on this path, where no loader thread is started.
        CrosswordActivity.generationProgress=100;
        // Must come after the id setters because it reads horizontalIds and verticalIds.
        collectStarters();
	}

	/**
	 * Starts a new game: the grids are allocated empty and a CrosswordLoader fills them on another
	 * thread, so they may be incomplete until it finishes.
	 */
	public CrosswordView(Context context, int nRows, int nCols)
	{
		super(context);

        columns=nCols;
        rows=nRows;

        initView(context, nRows, nCols);

        Thread cwordLoader=new Thread(new CrosswordLoader(this));
        cwordLoader.start();
	}

    /**
     * Freezes the current offsets and resets zoomSteps so adjustZoom measures the pinch from this
     * point.
     */
    private void startZoom()
    {
        zoomSteps=0;
        startOffsetX=offsetX;
        startOffsetY=offsetY;
        isZooming=true;
    }

    private void endZoom()
    {
        isZooming=false;
    }

    // Collects the first cell of every word, together with its direction
    final void collectStarters()
    {
        // Cells are scanned row by row, checking the horizontal id before the vertical id at each
        // cell, so a word's first cell in reading order becomes its starter. tempIds holds the ids
        // already seen, for both directions together, so each id adds only one pair; -1 means no
        // word.
        int c, wordId, cellCount;
        List tempIds;

        tempIds= new ArrayList();
        starters= new ArrayList<Pair<Integer, Character>>();

        cellCount=rows*columns;

        for (c=0; c<cellCount; c++)
        {
            // c%columns is the column and c/columns the row: with 5 columns, c=7 is column 2, row
            // 1.
            wordId=horizontalIds[c%columns][c/columns];
            if (wordId!=-1)
                if (!isStarterRegistered(tempIds, wordId))
                {
                    tempIds.add(wordId);
                    starters.add(new Pair(c, horizontalMarker));
                }

            wordId=verticalIds[c%columns][c/columns];
            if (wordId!=-1)
                if (!isStarterRegistered(tempIds, wordId))
                {
                    tempIds.add(wordId);
                    starters.add(new Pair(c, verticalMarker));
                }
        }
    }

    /**
     * Shows the answer: userGrid is pointed at the solved array, the selection is cleared, and
     * adjustZoom(-1) with cellSize already at minCellSize clamps back to the fit size and
     * recentres.
     */
    public void SolveCrossword()
    {
        userGrid=solvedGrid;
        selectedIndex=-1;
        cellSize=minCellSize;
        adjustZoom(-1);
        solved=true;
    }

    public char getUserLetter(int c, int r)
    {
        return userGrid[c][r];
    }

    /**
     * Returns the id of the word running in the given direction at a flat position, or -1 for any
     * other clueType; CrosswordActivity.gridCols is used as the row width here.
     */
    public int getClueId(int position, char clueType)
    {
        return clueType==horizontalMarker ? horizontalIds[position% CrosswordActivity.gridCols][position/CrosswordActivity.gridCols] : (clueType==verticalMarker ? verticalIds[position%CrosswordActivity.gridCols][position/CrosswordActivity.gridCols] : -1);
    }

    /**
     * Clears the selected cell, then steps the selection one cell back in the current direction,
     * unless that would leave the row or column or land on a block, so repeated deletes walk back
     * along the word.
     */
    public void removeLetter()
    {
        if (selectedIndex!=-1)
        {
            userGrid[selectedIndex%columns][selectedIndex/columns]=' ';
            if (!isVertical)
            {
                // A nonzero column means index-1 is still in the same row.
                if (selectedIndex%columns!=0)
                    if (getUserLetterAt(selectedIndex-1)!='0')
                        selectedIndex--;
            }
            else
            {
                // A negative index would lie above the first row.
                if (selectedIndex-columns>=0)
                    if (getUserLetterAt(selectedIndex - columns)!='0')
                        selectedIndex-=columns;
            }
            invalidate();
        }
    }

	/**
	 * Writes the letter into the selected cell and steps forward like removeLetter; at a block or
	 * an edge the selection stays, so the next letter overwrites this cell.
	 */
	public void inputLetter(char letter)
	{
		if (selectedIndex!=-1)
        {
            userGrid[selectedIndex%columns][selectedIndex/columns]=letter;
            if (!isVertical)
            {
                // (index+1)%columns==0 marks the last column: with 5 columns, index 9 ends row 1.
                if ((selectedIndex+1)%columns!=0)
                    if (getUserLetterAt(selectedIndex + 1)!='0')
                        selectedIndex++;
            }
            else
            {
                // Keeps the cell one row down inside the grid of columns*rows cells.
                if (selectedIndex+columns<columns*rows)
                    if (getUserLetterAt(selectedIndex + columns)!='0')
                        selectedIndex+=columns;
            }
            invalidate();
        }
	}

    /**
     * Changes cellSize by increment pixels without going below minCellSize, then recomputes the
     * text size, the content size and the offsets, and always drops the selection and its clue.
     */
    public void adjustZoom(int increment)
    {
        cellSize+=increment;
        if (cellSize<minCellSize)
            cellSize=minCellSize;
        textPaint.setTextSize(cellSize*0.8f);
        // With 10 columns of 30 px and a gap of 1, contentWidth is 300+10+1=311.
        contentWidth=(cellSize*columns)+(columns*cellGap)+cellGap;
        contentHeight=(cellSize*rows)+(rows*cellGap)+cellGap;
		offsetX=startOffsetX-((zoomSteps*columns)/2f);
        offsetY=startOffsetY-((zoomSteps*rows)/2f);
        // A positive offset would leave empty space before the grid's start edge; the centring
        // below may still set one.
        if (offsetX>0)
            offsetX=0;
        if (offsetY>0)
            offsetY=0;
        // An axis smaller than the board is centred; an axis larger than the board is pushed one
        // pixel at a time until its far edge reaches the board's far edge, so no empty band shows
        // after the grid.
        if (contentWidth<CrosswordActivity.screenWidth && contentHeight<CrosswordActivity.boardHeight)
        {
            offsetX=(CrosswordActivity.screenWidth-contentWidth)/2f;
            offsetY=(CrosswordActivity.boardHeight-contentHeight)/2f;
        }
        else
        if (contentWidth<CrosswordActivity.screenWidth)
        {
            offsetX=(CrosswordActivity.screenWidth-contentWidth)/2f;
            while (contentHeight+offsetY<CrosswordActivity.boardHeight)
                offsetY++;
            offsetY+=increment/2;
        }
        else
        if (contentHeight<CrosswordActivity.boardHeight)
        {
            offsetY=(CrosswordActivity.boardHeight-contentHeight)/2f;
            while (contentWidth+offsetX<CrosswordActivity.screenWidth)
                offsetX++;
        }
        else
        {
            while (contentWidth+offsetX<CrosswordActivity.screenWidth)
                offsetX++;
            while (contentHeight+offsetY<CrosswordActivity.boardHeight)
                offsetY++;
        }

        selectedIndex=-1;
        CrosswordActivity.clueText.setText("");

        invalidate();
    }

    public void initView(Context context, int nRows, int nCols)
    {
        // Typeface choices 0 to 5 follow the same order as the font adapters; any other value
        // leaves typeface null.
        switch (Prefs.getCrosswordTypeface(activity))
        {
            case 0: typeface=Typeface.SANS_SERIF; break;
            case 1: typeface=Typeface.SERIF; break;
            case 2: typeface=Typeface.MONOSPACE; break;
            case 3: typeface=Typeface.createFromAsset(context.getAssets(), "fonts/foo.ttf"); break;
            case 4: typeface=Typeface.createFromAsset(context.getAssets(), "fonts/desyrel.ttf"); break;
            case 5: typeface=Typeface.createFromAsset(context.getAssets(), "fonts/mywriting.ttf"); break;
        }
        CrosswordView.showChecks=false;

        cellGap=1; cellSize=50;
        cellPaint=new Paint();
        cellPaint.setColor(Color.WHITE);
        cellPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        selectedPaint=new Paint();
        selectedPaint.setColor(0xFFFFB26F);
        selectedPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        highlightPaint=new Paint();
        highlightPaint.setColor(0xFFF5F6CE);
        highlightPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        blockPaint= new Paint();
        blockPaint.setColor(Color.BLACK);
        blockPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        textPaint=new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.BLACK);
        textPaint.setTypeface(typeface);
        textPaint.setTextAlign(Paint.Align.CENTER);

        // Largest square cell that fits each way after one gap per row or column: boardHeight 600
        // with 10 rows gives (600-10)/10=59, and the smaller of the two sizes is used.
        int ch=(CrosswordActivity.boardHeight-(cellGap* nRows))/ nRows;
        int cw=(CrosswordActivity.screenWidth-(cellGap*nCols))/nCols;

        cellSize=ch<cw ? ch : cw;

        textPaint.setTextSize(cellSize*0.8f);

        // The fit size becomes the zoom-out floor.
        minCellSize=cellSize;

        contentWidth=(cellSize*columns)+(columns*cellGap)+cellGap;
        contentHeight=(cellSize*rows)+(rows*cellGap)+cellGap;

        scaleDetector=new ScaleGestureDetector(context, new ZoomListener(this));

        offsetX=(CrosswordActivity.screenWidth-contentWidth)/2f;
        offsetY=(CrosswordActivity.boardHeight-contentHeight)/2f;

        userGrid=new char[columns][rows];
        solvedGrid=new char[columns][rows];
        horizontalIds=new int[columns][rows];
        verticalIds=new int[columns][rows];

        // Only userGrid is pre-filled; the other grids keep their default values until the setters
        // or the loader fill them.
        for (int c=0; c<nCols*nRows; c++)
            userGrid[c%nCols][c/nCols]=' ';
    }

    public char getUserLetterAt(int position)
    {
        return getUserLetter(position%columns, position/columns);
    }

    /**
     * Selects a cell and direction without a touch, shows the first clue of the word there and
     * redraws; any clueType other than verticalMarker counts as horizontal.
     */
    public void selectCell(int index, char clueType)
    {
        int clueId;

        selectedIndex=index;
        isVertical=clueType==verticalMarker;

        clueId=isVertical ? verticalIds[index%columns][index/columns] : horizontalIds[index%columns][index/columns];
        // getClues is indexed by word id; entry 0 is the clue shown.
        CrosswordActivity.clueText.setText(DictionaryCache.getClues(clueId)[0]);
        invalidate();
    }

    /**
     * Returns bothMarker when a cell belongs to a horizontal and a vertical word, horizontalMarker
     * or verticalMarker when it belongs to one, and 'E' when it belongs to neither; onTouchEvent
     * uses this to choose the direction.
     */
    public char getCellType(int cellNumber)
    {
        char result='E';
        boolean hasHorizontalWord=false, hasVerticalWord=false;

        hasVerticalWord=(verticalIds[cellNumber%columns][cellNumber/columns]!=-1);
        hasHorizontalWord=(horizontalIds[cellNumber%columns][cellNumber/columns]!=-1);

        result=hasHorizontalWord && hasVerticalWord ? bothMarker : (hasHorizontalWord ? horizontalMarker : (hasVerticalWord ? verticalMarker : 'E'));

        return result;
    }

    /**
     * Writes ids in flat order, comma-separated with no trailing comma, the format
     * setHorizontalIds reads back: 2 columns by 1 row with ids 3 and -1 give "3,-1".
     */
    public String getHorizontalIds()
    {
        String result="";

        for (int r=0; r<(columns*rows); r++)
        {
            result+=String.valueOf(horizontalIds[r%columns][r/columns]);
            if (r< (columns * rows) -1)
                result+=",";
        }
        return result;
    }

    /**
     * One char per cell in flat order, the format setSolvedCrossword reads.
     */
    public String getSolvedCrossword()
    {
        String result;

        result="";
        for (int r=0; r<(columns*rows); r++)
            result+=solvedGrid[r%columns][r/columns];

        return result;
    }

    public String getUserCrossword()
    {
        String result;

        result="";
        for (int r=0; r<(columns*rows); r++)
            result+=userGrid[r%columns][r/columns];

        return result;
    }

    /**
     * Same format as getHorizontalIds, read back by setVerticalIds.
     */
    public String getVerticalIds()
    {
        String result="";

        for (int r=0; r<(columns*rows); r++)
        {
            result+=String.valueOf(verticalIds[r%columns][r/columns]);
            if (r< (columns * rows) -1)
                result+=",";
        }
        return result;
    }

    /**
     * Joins the generator's static placedWordIds with commas; setWordsToFind rebuilds that list
     * from the result.
     */
    public String getWordsToFind()
    {
        String result="";

        for (int r=0; r<CrosswordGenerator.placedWordIds.size(); r++)
        {
            result+=CrosswordGenerator.placedWordIds.get(r);
            if (r< CrosswordGenerator.placedWordIds.size() -1)
                result+=",";
        }
        return result;
    }

	/**
	 * Paints each cell at its grid position plus the offset: blocks in black, the selected cell,
	 * the other cells of the selected word highlighted, and the rest in a fill that reflects
	 * correctness when checks are on.
	 */
	@Override
	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

        int posX, posY;

		for (int r=0; r<rows; r++)
			for (int c=0; c<columns; c++)
			{
				// With c=3, cellSize 30, a gap of 1 and offsetX 10, the cell starts at
				// 90+3+10=103.
				posX=(c*cellSize)+(c*cellGap)+(int)offsetX;
				posY=(r*cellSize)+(r*cellGap)+(int)offsetY;

                boolean isSelected=false;

                // With checks on, a filled cell that matches the solution gets the correct tint, a
                // filled wrong cell the wrong tint, and blank cells stay white.
                if (CrosswordView.showChecks)
                    if (userGrid[c][r]!='0')
                        if (userGrid[c][r]==solvedGrid[c][r])
                            cellPaint.setColor(0xFF95FF95);
                        else
                            if (userGrid[c][r]!=' ')
                                cellPaint.setColor(0xFFFFB29F);
                            else
                                cellPaint.setColor(Color.WHITE);
                    else
                        cellPaint.setColor(Color.WHITE);
                else
                    cellPaint.setColor(Color.WHITE);

                if (solvedGrid[c][r]=='0')
                {
                    canvas.drawRect(posX, posY, posX+cellSize, posY+cellSize, blockPaint);
                }
                else
                if ((c+ (columns*r))==selectedIndex)
                {
                    canvas.drawRect(posX, posY, posX+cellSize, posY+cellSize, selectedPaint);
                    isSelected=true;
                }
                else
                    if (selectedIndex!=-1 && ((isVertical && verticalIds[c][r]==verticalIds[selectedIndex%columns][selectedIndex/columns]) || (!isVertical && horizontalIds[c][r]==horizontalIds[selectedIndex%columns][selectedIndex/columns])))
                    {
                        // Reached when the cell shares the selected cell's word id in the current
                        // direction, so the whole word is highlighted.
                        isSelected=true;
                        canvas.drawRect(posX, posY, posX+cellSize, posY+cellSize, highlightPaint);
                    }
                    else
                        canvas.drawRect(posX, posY, posX+cellSize, posY+cellSize, cellPaint);

                // With checks on, only the cells of the selected word get a correctness colour;
                // all other letters are black.
                if (CrosswordView.showChecks && isSelected)
                    if (userGrid[c][r]==solvedGrid[c][r])
                        textPaint.setColor(0xFF04B404);
                    else
                        textPaint.setColor(Color.RED);
                else
                    textPaint.setColor(Color.BLACK);

                // x is the cell's middle, because the text is centre-aligned, and the baseline
                // sits at 80% of the cell height, in step with the 0.8 text size.
                canvas.drawText(""+userGrid[c][r], (cellSize /2)+posX, posY+cellSize*.8f, textPaint);
            }
	}

	/**
	 * In zoom mode a multi-finger gesture goes to the scale detector; otherwise a press selects a
	 * cell and a move pans. It always returns true, so the view keeps receiving the rest of the
	 * gesture.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent e)
	{
		int x, y;

        // startZoom runs once per pinch, on the first multi-pointer event.
        if (CrosswordActivity.zoomMode && e.getPointerCount()>1)
        {
            if (!isZooming)
                startZoom();

            scaleDetector.onTouchEvent(e);
        }
        else
        {
            switch (e.getAction())
            {
                case MotionEvent.ACTION_DOWN:
					lastTouchX=e.getRawX(); lastTouchY=e.getRawY();

                    // Removing the pan offset gives pixels relative to the grid.
                    x=(int)(e.getX()-offsetX);
                    y=(int)(e.getY()-offsetY);

                    if (x>=0 && x<(cellSize*columns)+(cellGap*columns) && y>=0 && y<(cellSize*rows)+(cellGap*rows))
                    {
                        // Each cell plus its gap is one step: with cellSize 30, a gap of 1 and 5
                        // columns, x=70 and y=40 give column 2, row 1, position 7.
                        int position=(x/(cellSize+cellGap))+((y/(cellSize+cellGap))*columns);
                        // A tap on a cell that lies in two words toggles the direction, so tapping
                        // a crossing again switches words; a cell in one word forces that word's
                        // direction.
                        if (getCellType(position)==bothMarker)
                            isVertical=!isVertical;
                        else
                            if (getCellType(position)==verticalMarker)
                                isVertical=true;
                            else
                                if (getCellType(position)==horizontalMarker)
                                    isVertical=false;

                        // A tap on a block cell clears the selection.
                        if (getUserLetterAt(position)!='0')
                        {
                            selectedIndex=(x/(cellSize+cellGap))+((y/(cellSize+cellGap))*columns);
                        }
                        else
                            selectedIndex=-1;

                        // Shows the first clue of the word under the tap in the chosen direction,
                        // or clears the clue text.
                        if (selectedIndex!=-1)
                        {
                            if (isVertical)
                                CrosswordActivity.clueText.setText(DictionaryCache.getClues(verticalIds[position%columns][position/columns])[0]);
                            else
                                CrosswordActivity.clueText.setText(DictionaryCache.getClues(horizontalIds[position%columns][position/columns])[0]);
                        }
                        else
                            CrosswordActivity.clueText.setText("");


                        invalidate();
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Panning works only in zoom mode. The first move after a pinch ends the zoom
                    // and resets the last touch point instead of panning, so the jump between
                    // fingers is not applied as a drag.
                    if (CrosswordActivity.zoomMode)
                        if (!isZooming)
                        {
                            final float curX=e.getRawX();
                            final float curY=e.getRawY();
                            // Raw coordinates are screen-based, so moving the drawing does not
                            // change them.
                            final float dtX=curX-lastTouchX;
                            final float dtY=curY-lastTouchY;
                            lastTouchX=curX; lastTouchY=curY;

                            float newOffsetX=offsetX+dtX;
                            float newOffsetY=offsetY+dtY;

                            // Only an axis larger than the board is clamped, to between
                            // screenWidth-contentWidth and 0: a width of 400 with content 600
                            // allows -200 to 0. A smaller axis keeps its centred offset.
                            if (contentWidth>CrosswordActivity.screenWidth)
                                if (newOffsetX>0)
                                    offsetX=0;
                                else
                                    if (newOffsetX<CrosswordActivity.screenWidth-contentWidth)
                                        offsetX=CrosswordActivity.screenWidth-contentWidth;
                                    else
                                        offsetX=newOffsetX;

                            if (contentHeight>CrosswordActivity.boardHeight)
                                if (newOffsetY>0)
                                    offsetY=0;
                                else
                                    if (newOffsetY<CrosswordActivity.boardHeight-contentHeight)
                                        offsetY=CrosswordActivity.boardHeight-contentHeight;
                                    else
                                        offsetY=newOffsetY;

                            // A real drag in both directions drops the current selection
                            if ((dtX>2 || dtX<-2) && (dtY>2 || dtY<-2))
                            {
                                selectedIndex=-1;
                                CrosswordActivity.clueText.setText("");
                            }

                            invalidate();
                        }
                        else
                        {
                            endZoom();
                            lastTouchX=e.getRawX(); lastTouchY=e.getRawY();
                        }

                    break;
            }
        }
        return true;
	}

	/**
	 * Expects at least columns*rows comma-separated ints in flat order, as getHorizontalIds
	 * writes; fewer entries or a non-number entry throws.
	 */
	public void setHorizontalIds(String ids)
	{
		String[] idList;
		
		idList=ids.split(",");
		
		for (int r=0; r<(columns*rows); r++)
			horizontalIds[r%columns][r/columns]=Integer.parseInt(idList[r]);
	}

	/**
	 * Needs at least columns*rows chars; char r goes to column r%columns, row r/columns.
	 */
	public void setSolvedCrossword(String words)
	{
		for (int r=0; r<(columns*rows); r++)
			solvedGrid[r%columns][r/columns]=words.charAt(r);
	}

	public void setUserCrossword(String words)
	{
		for (int r=0; r<(columns*rows); r++)
			userGrid[r%columns][r/columns]=words.charAt(r);

        // Also records the cell count in CrosswordGenerator.
        CrosswordGenerator.cellCount=columns*rows;
	}

	public void setVerticalIds(String ids)
	{
		String[] idList;
		
		idList=ids.split(",");
		
		for (int r=0; r<(columns*rows); r++)
			verticalIds[r%columns][r/columns]=Integer.parseInt(idList[r]);
	}

    /**
     * Replaces the generator's placedWordIds; any entry that fails to parse as an int is skipped.
     */
    public void setWordsToFind(String wordIds)
    {
        String[] idList;

        idList=wordIds.split(",");

        CrosswordGenerator.placedWordIds=new ArrayList();
        for (String id : idList)
        {
            try
            {
                CrosswordGenerator.placedWordIds.add(Integer.parseInt(id));
            }
            catch (Exception e) {}
        }
    }

    /**
     * Linear search; the list holds ids already found in collectStarters.
     */
    private boolean isStarterRegistered(List wordIds, int wordId)
    {
        boolean result;

        result=false;

        for (int r=0; r<wordIds.size(); r++)
            if ((int)wordIds.get(r)==wordId)
            {
                result=true;
                break;
            }
        return result;
    }

    /**
     * Direction codes stored in starters and returned by getCellType; they are static and not
     * final.
     */
    public static char verticalMarker= 'V';
    public static char horizontalMarker='H';
    public static char bothMarker='B';
}
