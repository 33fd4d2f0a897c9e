/*
 * Runs one crossword game screen. onCreate reads the grid size and a continue flag from the
 * launching intent, builds a fullscreen layout, shows a progress dialog that cannot be cancelled,
 * and starts a setup thread. Hardware keys reach dispatchKeyEvent and on-screen buttons from
 * buildKeyboard reach handleInput; both write letters into the board. A completed word's id is
 * removed from CrosswordGenerator.placedWordIds, and the win dialog appears once that list is
 * empty and the grid equals the solution. Layout sizes live in static fields that are recomputed
 * on configuration changes, and lifecycle hooks pause or resume ads, restart auto-save and save
 * the puzzle on stop.
 */
package solreria.crucigramas.test;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import solreria.crucigramas.google.R;
import solreria.crucigramas.test.prefs.Prefs;

public class CrosswordActivity extends Activity {
	
	/**
	 * Holds only the 26 plain letters, one per key code from KEYCODE_A to KEYCODE_Z; Ñ has no slot
	 * here and comes from specialKeyCode instead.
	 */
	public static final String[] alphabet = {"A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"};
	
	
	/**
	 * Static so other classes can read and write them while the activity runs; onCreate resets
	 * generationProgress and wordIndex to 0 for each new game.
	 */
	public static int generationProgress;
	public static ProgressDialog generatingDialog;
	public static int gridRows;
	public static int gridCols;
	/**
	 * These three are only compared against hardware key codes in dispatchKeyEvent; this class
	 * never assigns them.
	 */
	public static int specialKeyCode;
	public static int nextKeyCode;
	public static int prevKeyCode;
	/**
	 * Position in board.starters for next/previous word navigation; it wraps at both ends.
	 */
	public static int wordIndex;
	/**
	 * Pixel sizes; onConfigurationChanged keeps headerHeight + boardHeight + keyboardHeight equal
	 * to screenHeight.
	 */
	public static int screenHeight;
	public static int screenWidth;
	public static int headerHeight;
	public static int boardHeight;
	public static int keyboardHeight;
	public static boolean zoomMode;
	public static AutofitTextView clueText;
	
	
	Typeface typeface;
	private LinearLayout rootLayout;
	LinearLayout headerLayout;
	LinearLayout infoLayout;
	CrosswordView board;
	ScrollView scrollView;
	LinearLayout keyboardLayout;
	String startTime;
	/**
	 * Percentages of screen height for the header and keyboard; onCreate replaces bottomPercent
	 * from Prefs, and a value of 0 skips building the keyboard.
	 */
	int topPercent = 20;
	int bottomPercent = 25;
	int highlightColor = Color.red(0xFF58D3F7);
	int textColor = Color.BLACK;
	boolean continueGame = false;
	/**
	 * Both flags are set by showPauseMenu and cleared by ClosePauseMenu; pauseVisible drives the
	 * back and menu key toggles, while menuOpen is read in onConfigurationChanged to reopen the
	 * menu after relayout.
	 */
	private boolean pauseVisible = false;
	public LinearLayout menuLayout;
	private boolean menuOpen = false;
	

	/**
	 * Created in onCreate; stopRefresh removes refreshTask from it, while startRefresh runs the
	 * task directly on the calling thread.
	 */
	Handler handler = null;
	Runnable refreshTask = new AutoSaveRunnable(this);
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) 
	{
		// Only key-up events are acted on; key-down events go to super, which is how onKeyDown
		// still sees KEYCODE_MENU.
		if(event.getAction() == KeyEvent.ACTION_UP)
		{
		    int keyCode = event.getKeyCode();
		    String letter = "";
		    // Backspace is consumed whether or not a cell is selected.
		    if (keyCode == KeyEvent.KEYCODE_DEL) //backspace 
		    {
		    	board.removeLetter();
		    	return true;
		    }
		    // Back is never passed on: it closes the pause menu if shown, otherwise it leaves for
		    // the main menu.
		    if (keyCode == KeyEvent.KEYCODE_BACK)
		    {
		    	if (pauseVisible)
		    	{
		    		ClosePauseMenu(null);
		    	}
		    	else
		    	{
		    		MainMenu(null);
		    	}
		    	return true;
		    }
		    // Navigation codes are tested before the letter range, so a configured code inside A–Z
		    // moves between words instead of typing.
		    if(keyCode == nextKeyCode)
		    {
		    	nextWord();
		    	return true;
		    }
		    if(keyCode == prevKeyCode)
		    {
		    	previousWord();
		    	return true;
		    }
		    // Anything outside KEYCODE_A to KEYCODE_Z (other than the configured special key) is
		    // passed on, as is every letter while no cell is selected.
		    if(((keyCode < KeyEvent.KEYCODE_A || keyCode > KeyEvent.KEYCODE_Z) && keyCode != specialKeyCode) || board.selectedIndex == -1) return super.dispatchKeyEvent(event);
		    
		    if (keyCode == specialKeyCode)
		    {
		    	letter = "Ñ";
		    }
		    else
		    {
		    	// Subtracting KEYCODE_A maps it to index 0, so KEYCODE_A to KEYCODE_Z cover exactly
		    	// the 26 entries of alphabet.
		    	letter = alphabet[keyCode - KeyEvent.KEYCODE_A];
		    }
		    // false marks this as a hardware letter, so handleInput upper-cases it and never
		    // treats it as a menu or backspace glyph.
		    handleInput(letter, false);
		    return true;
		}
    	return super.dispatchKeyEvent(event);
	}
	
	/**
	 * Rebuilds the on-screen keyboard from a key string: three rows read from index*10 to
	 * index*10+9, so the string must reach each row's last read index. A space ends a row early,
	 * and "←" is double width (screenWidth/5) and also ends its row; other keys take
	 * screenWidth/10, so ten keys fill the width. removeAllViews first keeps repeated calls from
	 * stacking rows. Rows use keyboardHeight/3, so keyboardHeight must be set before this runs.
	 */
	final void buildKeyboard()
    {	
		keyboardLayout.removeAllViews();
		String allKeys;
		if(Prefs.getKeyboardType(CrosswordActivity.this) == 1)
		{
			allKeys = getString(R.string.keyb_abc);
		}
		else
		{
			allKeys = getString(R.string.keyb_qwerty);
		}
		for (int index = 0; index < 3; index++)
		{
			LinearLayout innerLayout = new LinearLayout(this);
			innerLayout.setOrientation(LinearLayout.HORIZONTAL);
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, keyboardHeight / 3);
			params.weight = 1;
			innerLayout.setLayoutParams(params);
			innerLayout.setGravity(Gravity.CENTER);
		
			for(int i = index * 10; i < ((index + 1) * 10); i++) {
				String text = "" + allKeys.charAt(i);
				if(text.equals(" ")) break;
				Button myButton = new Button(this);
				LayoutParams layoutParams;
				boolean lastInRow = false;
				if(text.equals("←"))
				{
					layoutParams = new LayoutParams(screenWidth / 5, LayoutParams.MATCH_PARENT);
					lastInRow = true;
				}
				else
					layoutParams = new LayoutParams(screenWidth / 10, LayoutParams.MATCH_PARENT);
				layoutParams.setMargins(0, 0, 0, 0);
				myButton.setLayoutParams(layoutParams);
				myButton.setPadding(0, 0, 0, 0);
				myButton.setText(text);
				myButton.setOnClickListener(createKeyListener(myButton));
				innerLayout.addView(myButton);
				if(lastInRow) break;
			}
			
			keyboardLayout.addView(innerLayout);
		}
    }

	/**
	 * When onScreenKey is true the text comes from an on-screen key and may be the menu glyph or the
	 * backspace arrow; otherwise it is a hardware letter and is upper-cased first.
	 */
	void handleInput(String text, boolean onScreenKey) {
		char letter = 0;
		boolean handled = false;
		if (onScreenKey)
		{
			letter = text.charAt(0);

		    // The menu glyph only opens the pause menu and never reaches the board, even when the
		    // puzzle is solved.
		    if (letter == '≡')
		    {
		    	showPauseMenu();
		    	handled = true;
		    }
		    
		    if (letter == '←' && !board.solved)
		    {
		    	board.removeLetter();
		    	handled = true;
		    }
		}
		else
			letter = text.toUpperCase().charAt(0);
	    // A letter is written only when no glyph handled the key, the puzzle is unsolved and a
	    // cell is selected.
	    if(!handled && !board.solved && board.selectedIndex != -1)
	    {
	    	// Saved before inputLetter so both word checks use the cell that got the letter,
	    	// whatever selectedIndex becomes afterwards.
	    	int index = board.selectedIndex;
	    	board.inputLetter(letter);
	    	// isWordCorrect is true only while the clue id is still in placedWordIds, so each word
	    	// is counted once; the id is removed through indexOf because remove(int) removes by
	    	// position.
	    	if(isWordCorrect(index, 'H'))
	    	{
	    		DictionaryCache.incrementTimesFound(board.getClueId(index, 'H'));
	    		CrosswordGenerator.placedWordIds.remove(CrosswordGenerator.placedWordIds.indexOf(board.getClueId(index, 'H')));
	    	}
	    	if(isWordCorrect(index, 'V'))
	    	{
	    		DictionaryCache.incrementTimesFound(board.getClueId(index, 'V'));
	    		CrosswordGenerator.placedWordIds.remove(CrosswordGenerator.placedWordIds.indexOf(board.getClueId(index, 'V')));
	    	}
	    	// Both tests are needed: the id list empties only as words are found, and the full
	    	// grid comparison confirms every cell.
	    	if(CrosswordGenerator.placedWordIds.size() == 0 && board.getUserCrossword().equals(board.getSolvedCrossword()))
	    	{
	    		long millis = System.currentTimeMillis();
	    		// startTime holds epoch milliseconds as a string. Example: 3725 s gives hours 1,
	    		// minutes (3725-3600)/60 = 2 and secs 5, shown as "01:02.05".
	    		long elapsed = (millis - Long.parseLong(startTime)) / 1000;
	    		long hours = elapsed / 3600;
	    		long minutes = (elapsed - hours * 3600) / 60;
	    		long secs = elapsed % 60;
	    		NumberFormat f = new DecimalFormat("00");
	    		String time = f.format(hours) + ":" + f.format(minutes) + "." + f.format(secs);
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(
						CrosswordActivity.this);
				alertDialog.setTitle(R.string.Congratulations);
				alertDialog.setMessage(getString(R.string.Crossword_completed_in) + time);
				alertDialog.setPositiveButton(R.string.Check, new CheckClickListener(this));
				alertDialog.setNegativeButton(getString(R.string.Exit), new RatingClickListener(this));
				// Cannot be dismissed, so the player must pick Check or Exit.
				alertDialog.setCancelable(false);
				AlertDialog dialog = alertDialog.show();
				TextView tv = (TextView)dialog.findViewById(android.R.id.message);
				tv.setGravity(Gravity.CENTER);
				// Setting solved blocks any later input here, so the completed counter rises once
				// per puzzle.
				board.solved = true;
				Prefs.setCompletedCrosswords(this, Prefs.getCompletedCrosswords(this) + 1);
	    	}
	    }
	}
	
   @SuppressWarnings("deprecation")
   @SuppressLint("NewApi")
   private void updateScreenSize()
   {
       // Before HONEYCOMB_MR2 the deprecated width and height getters are used; later versions
       // fill a Point through getSize.
       if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2)
       {
           screenHeight = getWindowManager().getDefaultDisplay().getHeight();
           screenWidth = getWindowManager().getDefaultDisplay().getWidth();          
       }
       else
       {
           Point size = new Point();
           getWindowManager().getDefaultDisplay().getSize(size);
           screenHeight = size.y;
           screenWidth = size.x;
       }
   }
   
	/**
	 * Needs a non-empty starters list. With 5 starters, index 4 advances to 5 and wraps to 0;
	 * previousWord wraps from -1 to 4.
	 */
	private void nextWord()
    {
    	wordIndex++;
    	if(wordIndex >= board.starters.size())
    	{
    		wordIndex = 0;
    	}
    	board.selectCell(board.starters.get(wordIndex).first, board.starters.get(wordIndex).second);
    }

    private void previousWord()
    {
    	wordIndex--;
    	if(wordIndex < 0)
    	{
    		wordIndex = board.starters.size() - 1;
    	}
    	board.selectCell(board.starters.get(wordIndex).first, board.starters.get(wordIndex).second);
    }
    
	final void showBanner()
	{
		AdManager.instance.startBanner(headerLayout, 50, 300, null, false);
	}

	/**
	 * Skipped once the user has rated; otherwise it prompts only when more than 7,200,000 ms (two
	 * hours) have passed since the stored prompt time.
	 */
	final void askForRating()
	{
		if(Prefs.getRated(this)){
			return;
		}
		long nowTime = new Date().getTime();
		long prevTime = Prefs.getRatingPromptTime(this);
		if(prevTime + 7200000 < nowTime)
		{
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(
					CrosswordActivity.this);
			alertDialog.setTitle(R.string.ask_rating_title);
			alertDialog.setMessage(R.string.ask_rating_digest);
			alertDialog.setPositiveButton(getString(R.string.Yes), new StoreClickListener(this));
			alertDialog.setNegativeButton(R.string.Later, new LaterClickListener(this));
			alertDialog.setNeutralButton(getString(R.string.No), new DismissClickListener(this));
			alertDialog.show();
		}
	}
    /**
     * The button argument is ignored; each key gets its own new listener bound to this activity.
     */
    OnClickListener createKeyListener(Button button)
    {
		return new CellButtonClickListener(this);
    }

	/**
	 * Forces the in-game language from Prefs onto the default Locale and the application
	 * resources, so strings follow the game setting rather than the system; it runs on resume and
	 * on every configuration change.
	 */
	private void applyLocale() {
        Locale locale = new Locale(Prefs.getIngameLanguage(this));
        Locale.setDefault(locale);
        Configuration configuration = new Configuration();
        configuration.locale = Locale.getDefault();
        getApplicationContext().getResources().updateConfiguration(configuration, null);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
        applyLocale();
        // The pause menu is closed first so ClosePauseMenu puts the game views back before they
        // are resized, and it is reopened at the end.
        boolean menuStatus = menuOpen;
		if(menuStatus) ClosePauseMenu(null);
		super.onConfigurationChanged(newConfig);
		if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
		{
		    AdManager.instance.cancelPendingCallbacks();
		    AdManager.instance.hideBanner();
		    updateScreenSize();
		    menuLayout.setLayoutParams(MainMenuActivity.matchWrapParams);
		    LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		    headerLayout.setLayoutParams(params);
			// Example: screenHeight 1000 with 20% and 25% gives a header of 200, a keyboard of 250
			// and a board of 550.
			headerHeight = (int) (screenHeight / 100f * topPercent);
			params = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
			infoLayout.setLayoutParams(params);

			keyboardHeight = (int) (screenHeight / 100f * bottomPercent);
			params = new LayoutParams(LayoutParams.MATCH_PARENT, keyboardHeight);
			keyboardLayout.setLayoutParams(params);
			if(bottomPercent > 0) buildKeyboard();
			
		    boardHeight = screenHeight - headerHeight - keyboardHeight;
		
			// Each axis subtracts one gap per cell and the smaller result wins so the grid fits
			// both ways. Example: 10 rows in 550 with gap 2 gives 53; 8 columns in 480 gives 58;
			// cellSize is 53.
			int cellHeight = (boardHeight - gridRows * board.cellGap) / gridRows;
			int cellWidth = (screenWidth - gridCols * board.cellGap) / gridCols;
			board.cellSize = cellHeight >= cellWidth ? cellWidth : cellHeight;
			board.textPaint.setTextSize(0.8f * board.cellSize);
			// The fitted size becomes the zoom floor that SwitchZoomMode returns to.
			board.minCellSize = board.cellSize;
			
			// Example: 8 columns at 53 with gap 2 gives 8*53 + 8*2 + 2 = 442 wide, so offsetX =
			// (480-442)/2 = 19 centres it.
			board.contentWidth = board.columns * board.cellSize + board.columns * board.cellGap + board.cellGap;
			board.contentHeight = board.rows * board.cellSize + board.rows * board.cellGap + board.cellGap;
			
			board.offsetX = (screenWidth - board.contentWidth) / 2.0f;
			board.offsetY = (boardHeight - board.contentHeight) / 2.0f;
			
			scrollView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, boardHeight));
	        
	        showBanner();
	        if (menuStatus)
	        {
	        	showPauseMenu();
	        }
		}
	}	

	/**
	 * Returns false if the cell has no clue in that direction or the clue was already found.
	 * Otherwise it gathers every cell sharing the clue id and compares each user letter to
	 * solvedGrid, which is indexed column first: with gridCols 8, cell 19 is solvedGrid[3][2].
	 */
	public boolean isWordCorrect(int inputIndex, char orientation)
	{
		int clueIndex = board.getClueId(inputIndex, orientation);
		if (clueIndex != -1 && CrosswordGenerator.placedWordIds.indexOf(clueIndex) != -1)
		{
			List<Integer> correspondingCells = new ArrayList<Integer>();
			for(int index = 0; index < CrosswordGenerator.cellCount; index++)
			{
				if(board.getClueId(index, orientation) == clueIndex) correspondingCells.add(index);
			}
			int correct = 0;
			for(int index = 0; index < correspondingCells.size(); index++)
			{
				if(board.getUserLetterAt(correspondingCells.get(index)) != board.solvedGrid[(correspondingCells.get(index) % gridCols)][correspondingCells.get(index)/gridCols]) break;
				correct++;
			}
			return (correct == correspondingCells.size());
		}
		return false;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If Prefs is not loaded, the activity hands off to the main menu and finishes instead of
		// building a game.
		if (Prefs.prefs == null)
		{
			startActivity(new Intent(this, MainMenuActivity.class));
			finish();
		}
		else
		{        	
			// The shared AdManager is created once with ids from string resources; later
			// activities only repoint it to themselves.
			if(AdManager.instance == null)
			{
				AdManager.instance = new AdManager(this);
				AdManager.interstitialAdUnitId = getString(R.string.aai);
				AdManager.bannerAdUnitId = getString(R.string.gbi);
				AdManager.amazonAppKey = getString(R.string.gii);
				AdManager.adBuddizPublisherId = getString(R.string.amai);
				AdManager.instance.setTestMode(MainMenuActivity.adTestMode);
				AdManager.instance.initInterstitials(this);	
			}
			else
			{
				AdManager.instance.onActivityChanged(this);
			}
        	
			// Values outside 0–5 leave typeface null.
			switch (Prefs.getDefinitionTypeface(this))
			{
			case 0:
				typeface = Typeface.SANS_SERIF;
				break;
			case 1:
				typeface = Typeface.SERIF;
				break;
			case 2:
				typeface = Typeface.MONOSPACE;
				break;
			case 3:
				typeface = Typeface.createFromAsset(getAssets(), "fonts/foo.ttf");
				break;
			case 4:
				typeface = Typeface.createFromAsset(getAssets(), "fonts/desyrel.ttf");
				break;
			case 5:
				typeface = Typeface.createFromAsset(getAssets(), "fonts/mywriting.ttf");
				break;
			}
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		    // The launch intent must carry extras with height and width.
		    Bundle b = getIntent().getExtras();
		    continueGame = b.getBoolean("continue", false);
		    generationProgress = 0;
		    wordIndex = 0;
		    zoomMode = Prefs.getZoom(this);
			bottomPercent = Prefs.getKeyboardHeight(this);
		    gridRows = b.getInt("height");
		    gridCols = b.getInt("width");
	    	rootLayout = new LinearLayout(this);
	    	rootLayout.setId(R.id.main_menu_layout);
	    	rootLayout.setOrientation(LinearLayout.VERTICAL);
	    	rootLayout.setBackgroundResource(R.color.cross_back_color);
	    	setContentView(rootLayout, MainMenuActivity.matchParams);
			MainMenuActivity.enterFullscreen(this);
			updateScreenSize();
			generatingDialog = new ProgressDialog(this);
			generatingDialog.setMessage(getString(R.string.Generating_crossword));
			generatingDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			generatingDialog.setCancelable(false);
			generatingDialog.setMax(100);
			generatingDialog.setProgress(0);
			generatingDialog.show();
			// menuLayout is rootLayout's single child and holds either the game views or the pause
			// menu.
			menuLayout = new LinearLayout(this);
			menuLayout.setId(R.id.main_menu_layout);
			menuLayout.setOrientation(LinearLayout.VERTICAL);
			menuLayout.setBackgroundResource(R.color.cross_back_color);
			rootLayout.addView(menuLayout);
			// Created before the setup thread starts, so the handler belongs to the UI thread.
			handler = new Handler();
			// Puzzle generation runs off the UI thread while the progress dialog, kept on screen
			// and not cancelable, shows how far it has got; the setup thread starts the dialog's
			// thread once the views it adds exist.
			new CrosswordSetupThread(this).start();
		}
	}

	@Override
	public void onDestroy()	{

		super.onDestroy();
		// Destroys the shared ad manager along with this activity.
		if(AdManager.instance != null)
			AdManager.instance.destroy();
		
	}

	void startRefresh()
	{
		refreshTask.run();
	}
	
	void stopRefresh()
	{
		handler.removeCallbacks(refreshTask);
	}
	
	/**
	 * The menu key toggles the pause menu and is consumed in both cases.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
	    if (keyCode == KeyEvent.KEYCODE_MENU) {
	    	if (pauseVisible)
	    	{
	    		ClosePauseMenu(null);
	    	}
	    	else
	    	{
	    		showPauseMenu();
	    	}
	        return true;
	    }

	    return super.onKeyDown(keyCode, msg);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		applyLocale();
		AdManager.instance.resume();
		// Removing pending callbacks before running the task again keeps auto-save from being
		// scheduled twice.
		stopRefresh();
		startRefresh();
	}

	@Override
	public void onStop() {
		super.onStop();
		AdManager.instance.pause();
	    // The puzzle is saved only when no interstitial is showing; the save runs on its own
	    // thread.
	    if(!AdManager.instance.isInterstitialShown()){
	    	savePuzzle();
	    }
		stopRefresh();
	}
	
	public void savePuzzle()
	{
		new SavePuzzleThread(this).start();
	}

	
	/**
	 * Swaps the game views for the inflated pause layout, then labels the help and zoom buttons
	 * from the current state; both buttons are looked up only after inflating.
	 */
	public void showPauseMenu()
	{
		menuOpen = true;
		menuLayout.removeAllViews();
		getLayoutInflater().inflate(R.layout.pause_menu_layout, menuLayout);
		menuLayout.setLayoutParams(MainMenuActivity.matchParams);
		
		Button enableHelp = (Button)findViewById(R.id.enableHelpButton);
		if (CrosswordView.showChecks)
		{
			enableHelp.setText(getString(R.string.Disable_help));
		}
		else
		{
			enableHelp.setText(getString(R.string.Enable_help));
		}
		
		Button enableZoom = (Button)findViewById(R.id.zoomButton);
		if (zoomMode)
		{
			enableZoom.setText(getString(R.string.Disable_zoom));
		}
		else
		{
			enableZoom.setText(getString(R.string.Enable_zoom));
		}
		
		pauseVisible = true;
		AdManager.instance.pause();
	}
	
	/**
	 * Restores the game views in top-to-bottom order: info bar, scrolling board, keyboard. Like
	 * the other public handlers below it takes a View, which it does not use.
	 */
	public void ClosePauseMenu(View v)
	{
		menuOpen = false;
		menuLayout.removeAllViews();
		menuLayout.setLayoutParams(MainMenuActivity.matchWrapParams);
		menuLayout.addView(infoLayout);
		menuLayout.addView(scrollView);
		menuLayout.addView(keyboardLayout);
		pauseVisible = false;
		AdManager.instance.resume();
	}
	
	public void MainMenu(View v)
	{
		Intent intent = new Intent(this, MainMenuActivity.class);
		// The "rr" extra is added only when the request_rating view triggered the call.
		if (v != null && v.getId() == R.id.request_rating)
		{
			intent.putExtra("rr", true);
		}
		startActivity(intent);
		finish();
	}
	
	public void QuitGame(View v)
	{
		finish();
	}
	
	public void SolveCrossword(View v)
	{
		board.SolveCrossword();
		ClosePauseMenu(v);
	}
	
	/**
	 * The help toggle changes only the static flag and is not saved to Prefs, unlike zoom.
	 */
	public void SwitchHelpMode(View v)
	{
		CrosswordView.showChecks = !CrosswordView.showChecks;
		ClosePauseMenu(v);		
	}
	
	public void SwitchZoomMode(View v)
	{
		zoomMode = !zoomMode;
		Prefs.setZoom(this, zoomMode);
		if(!zoomMode)
		{
			// Shrinks back to the fitted size by a negative delta. Example: cellSize 80 and
			// minCellSize 53 give adjustZoom(-27).
			board.adjustZoom(board.minCellSize - board.cellSize);
		}
		ClosePauseMenu(v);
	}
}
