/*
 * Runs the crossword game's start screen. A loading layout is shown first. A delayed callback then
 * brings in one of three screens built by showMenu: the main menu with grid-size steppers, a
 * settings screen of spinners and key fields, or word statistics. The grid size lives in gridWidth
 * and gridHeight, is saved to Prefs on every change, and is passed as extras to CrosswordActivity.
 * currentMenu records the shown screen and steers the back key and continue-button updates.
 * onCreate stores a supported language before onStart's applyLocale reads it.
 */
package solreria.crucigramas.test;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyCharacterMap;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import solreria.crucigramas.google.R;
import solreria.crucigramas.test.prefs.Prefs;

public class MainMenuActivity extends Activity {

    /**
     * Loaded from Prefs in onCreate and changed in steps of two by the stepper methods, which save
     * each new value and send it to CrosswordActivity.
     */
    private int gridWidth;
    private int gridHeight;
    private Button continueButton;
    private AutofitTextView widthView;
    private AutofitTextView heightView;
    /**
     * 0 main menu, 1 settings, 2 stats. It is set at the end of showMenu and read by onBackPressed
     * and updateContinueButton.
     */
    int currentMenu;

    /**
     * Static and shared by every instance of this activity; onCreate resets the margins of both to
     * zero each time an instance is created.
     */
    public static final LayoutParams matchWrapParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    public static final LayoutParams matchParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

    /**
     * Created in onCreate; cancelScheduledTask removes scheduledTask from it, so it must be
     * non-null by the time onStop runs.
     */
    Handler uiHandler = null;
    /**
     * Run once per onStart through runScheduledTask and removed from uiHandler in onStop.
     */
    Runnable scheduledTask = new ContinueButtonPoller(this);

    /**
     * Static so any activity can use it. The window fullscreen flag is set on every API level, and
     * the system-UI step applies only from Jelly Bean on.
     */
    public static void enterFullscreen(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // if enough API version, hide the status bar and the action bar too
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_FULLSCREEN);
            ActionBar actionBar = activity.getActionBar();
            if (actionBar != null)
                actionBar.hide();
        }
    }

    /**
     * continueButton is only bound while showMenu(0) builds the main menu, so it is styled only
     * when currentMenu is 0. Otherwise the same flag goes to a MainMenuUpdateRunnable posted 100
     * ms later. True gives the red, clickable, focusable style; false gives the grey one that
     * ignores clicks and focus.
     */
    void updateContinueButton(boolean isRunning) {
        if (currentMenu == 0) {
            if (!isRunning) {
                continueButton.setBackgroundResource(R.drawable.grey_clear_button);
                continueButton.setClickable(false);
                continueButton.setFocusable(false);
            } else {
                continueButton.setBackgroundResource(R.drawable.red_clear_button);
                continueButton.setClickable(true);
                continueButton.setFocusable(true);
            }
        } else {
            new Handler().postDelayed(new MainMenuUpdateRunnable(this, isRunning), 100);
        }
    }

    /**
     * Each call runs DictionaryLoader on its own new thread, off the UI thread.
     */
    final void startBackgroundWork() {
        new Thread(new DictionaryLoader(this)).start();
    }

    /**
     * Replaces the whole content view, dropping any menu views, and loads the font asset anew on
     * every call.
     */
    private void showLoadingLayout() {
        setContentView(R.layout.loading);
        AutofitTextView logo = (AutofitTextView) findViewById(R.id.intro_logo);
        Typeface face = Typeface.createFromAsset(getAssets(), "fonts/foo.ttf");
        logo.setTypeface(face);
        logo.setTextSize(1000);
        logo.setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * Returns at once once the user is marked as rated. Otherwise the stored prompt time plus
     * 7,200,000 ms must be before now. For example, after a prompt at time t, a call at t+1h shows
     * nothing and one at t+2h+1ms shows the three-button dialog.
     */
    private void askForRating() {
        if (Prefs.getRated(this)) {
            return;
        }
        long date = new Date().getTime();

        // ask at most once every two hours
        if (Prefs.getRatingPromptTime(this) + 7200000L < date) {
            AlertDialog.Builder builder;
            builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.ask_rating_title);
            builder.setMessage(R.string.ask_rating_digest);
            builder.setPositiveButton(getString(R.string.Yes), new OpenAppPageClickListener(this));
            builder.setNegativeButton(R.string.Later, new MenuCancelClickListener(this));
            builder.setNeutralButton(getString(R.string.No), new MenuDismissClickListener(this));
            builder.show();
        }

    }

    /**
     * Six display names, refilled in onCreate. Both font spinners in settings use this list, so
     * the stored typeface values serve directly as list positions.
     */
    public static List fontNames;

    /**
     * Instead of reflowing the open menu, shows the loading layout, reapplies the stored locale
     * and posts MainMenuStartRunnable one second later.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        showLoadingLayout();
        applyLocale();
        new Handler().postDelayed(new MainMenuStartRunnable(this), 1000);
    }

    /**
     * Read only when the shared AdManager is first built in onCreate.
     */
    public static boolean adTestMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        enterFullscreen(this);
        showLoadingLayout();
        if (getIntent() != null && getIntent().getBooleanExtra("rr", false))//rr: rate request
            askForRating();

        // AdManager.instance is static, so this setup runs only for the first instance created in
        // the process. The ids are assigned before test mode and interstitials are set up.
        if (AdManager.instance == null) {
            AdManager.instance = new AdManager(this);
            AdManager.amazonAppKey = getString(R.string.aai);
            AdManager.bannerAdUnitId = getString(R.string.gbi);
            AdManager.interstitialAdUnitId = getString(R.string.gii);
            AdManager.adBuddizPublisherId = getString(R.string.amai);
            AdManager.instance.setTestMode(adTestMode);
            AdManager.instance.initInterstitials(this);
        }

        matchParams.setMargins(0, 0, 0, 0);
        matchWrapParams.setMargins(0, 0, 0, 0);

        // Rebuilt on each onCreate, replacing the list an earlier instance made.
        fontNames = new ArrayList();
        fontNames.add("Sans");
        fontNames.add("Serif");
        fontNames.add("Monospace");
        fontNames.add("Foo");
        fontNames.add("Desyrel");
        fontNames.add("Mywriting");

        gridWidth = Prefs.getGridWidth(this);
        gridHeight = Prefs.getGridHeight(this);
        uiHandler = new Handler();
        // The menu is brought in by MainMenuLoader two seconds after creation; until then the
        // loading layout stays.
        new Handler().postDelayed(new MainMenuLoader(this), 2000);
        // Falls back to the device language, then to default_language unless the value equals the
        // en or es string; for example, a device language of fr becomes default_language. The
        // result is always written back, so applyLocale and the settings spinner read a set value.
        String loadedLanguage = Prefs.getIngameLanguage(this);
        if (loadedLanguage == null)
            loadedLanguage = Locale.getDefault().getLanguage();
        if (!loadedLanguage.equals(getString(R.string.en))
                && !loadedLanguage.equals(getString(R.string.es))) {
            loadedLanguage = getString(R.string.default_language);
        }
        Prefs.setIngameLanguage(this, loadedLanguage);
    }

    /**
     * Changes the process default locale and pushes it into the application resources, so later
     * getString calls resolve in the stored game language.
     */
    final void applyLocale() {
        Locale current = new Locale(Prefs.getIngameLanguage(this));
        Locale.setDefault(current);

        Configuration config = new Configuration();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            config.setLocale(Locale.getDefault());
        else
            config.locale = Locale.getDefault();
        getApplicationContext().getResources().updateConfiguration(config, null);
    }

    /**
     * Reapplies the locale each time the activity becomes visible, then runs the scheduled task
     * once directly.
     */
    @Override
    protected void onStart() {
        super.onStart();
        applyLocale();
        runScheduledTask();
    }

    void runScheduledTask() {
        scheduledTask.run();
    }

    /**
     * Removes pending posts of scheduledTask so it no longer runs while the activity is hidden.
     */
    @Override
    protected void onStop() {
        super.onStop();
        cancelScheduledTask();
    }

    void cancelScheduledTask() {
        uiHandler.removeCallbacks(scheduledTask);
    }

    /**
     * Sends the same extras as generateCrossword plus continue=true. Finishing this activity
     * removes the menu from the back stack.
     */
    public void continueCrossoword(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.button_down));
        Intent intent = new Intent(this, CrosswordActivity.class);
        Bundle b = new Bundle();
        b.putInt("height", gridHeight);
        b.putInt("width", gridWidth);
        b.putBoolean("continue", true);
        intent.putExtras(b);
        startActivity(intent);
        this.finish();
    }

    /**
     * Steps down by two; a value already at or below 3 is set to 3. For example, 7 → 5 → 3 → 3.
     * The new value is shown and saved at once.
     */
    public void decreaseHeight(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.decrease_button_down));
        if (gridHeight > 3)
            gridHeight -= 2;
        else
            gridHeight = 3;

        heightView.setText(String.valueOf(gridHeight));
        Prefs.setGridHeight(this, gridHeight);

    }

    /**
     * Same stepping as decreaseHeight, applied to the width: 9 → 7 → 5 → 3 → 3.
     */
    public void decreaseWidth(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.decrease_button_down));
        if (gridWidth > 3)
            gridWidth -= 2;
        else
            gridWidth = 3;
        widthView.setText(String.valueOf(gridWidth));
        Prefs.setGridWidth(this, gridWidth);

    }

    /**
     * Sends only the size extras, with no continue flag, and finishes the menu activity.
     */
    public void generateCrossword(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.button_down));
        Intent intent = new Intent(this, CrosswordActivity.class);
        Bundle b = new Bundle();
        b.putInt("height", gridHeight);
        b.putInt("width", gridWidth);
        intent.putExtras(b);
        startActivity(intent);
        this.finish();
    }

    /**
     * Steps up by two; a value already at or above 35 is set to 35. For example, 31 → 33 → 35 →
     * 35.
     */
    public void increaseHeight(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.increase_button_down));
        if (gridHeight < 35)
            gridHeight += 2;
        else
            gridHeight = 35;
        heightView.setText(String.valueOf(gridHeight));
        Prefs.setGridHeight(this, gridHeight);

    }

    /**
     * Same stepping as increaseHeight, applied to the width and saved to Prefs.
     */
    public void increaseWidth(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.increase_button_down));
        if (gridWidth < 35)
            gridWidth += 2;
        else
            gridWidth = 35;
        widthView.setText(String.valueOf(gridWidth));
        Prefs.setGridWidth(this, gridWidth);

    }

    /**
     * Swaps this activity's content to the settings menu in place, with no new activity.
     */
    public void openSettingsMenu(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.button_down));
        showMenu(1);
    }

    public void openStatsMenu(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.button_down));
        showMenu(2);
    }

    /**
     * From settings or stats, back rebuilds the main menu; from the main menu it falls through to
     * the default handling.
     */
    @Override
    public void onBackPressed() {
        if (currentMenu == 1 || currentMenu == 2)
            showMenu(0);
        else
            super.onBackPressed();
    }

    /**
     * Every case inflates a fresh layout, so the views and listeners bound for an earlier menu are
     * discarded and bound again. A menuId outside 0–2 changes no layout but still updates
     * currentMenu.
     */
    public void showMenu(int menuId) {
        switch (menuId) {
            case 0:
                // Landscape uses the wide main-menu layout; every other orientation uses the
                // regular one.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                    setContentView(R.layout.main_menu_wide);
                else
                    setContentView(R.layout.main_menu);
                Typeface face = Typeface.createFromAsset(getAssets(), "fonts/foo.ttf");
                continueButton = (Button) findViewById(R.id.continue_button);
                widthView = (AutofitTextView) findViewById(R.id.width_text);
                heightView = (AutofitTextView) findViewById(R.id.height_text);

                widthView.setTypeface(face);
                heightView.setTypeface(face);
                widthView.setText(String.valueOf(gridWidth));
                heightView.setText(String.valueOf(gridHeight));
                widthView.setMaxLines(1);
                heightView.setMaxLines(1);
                widthView.setTextSize(500);
                heightView.setTextSize(500);
                AutofitTextView sizeButton = (AutofitTextView) findViewById(R.id.inc_h);
                sizeButton.setOnClickListener(new IncreaseHeightClickListener(this));
                sizeButton.setTypeface(face);
                sizeButton.setMaxLines(1);
                sizeButton.setTextSize(500);

                sizeButton = (AutofitTextView) findViewById(R.id.inc_w);
                sizeButton.setOnClickListener(new IncreaseWidthClickListener(this));
                sizeButton.setTypeface(face);
                sizeButton.setMaxLines(1);
                sizeButton.setTextSize(500);

                sizeButton = (AutofitTextView) findViewById(R.id.dec_h);
                sizeButton.setOnClickListener(new DecreaseHeightClickListener(this));
                sizeButton.setTypeface(face);
                sizeButton.setMaxLines(1);
                sizeButton.setTextSize(500);

                sizeButton = (AutofitTextView) findViewById(R.id.dec_w);
                sizeButton.setOnClickListener(new DecreaseWidthClickListener(this));
                sizeButton.setTypeface(face);
                sizeButton.setMaxLines(1);
                sizeButton.setTextSize(500);

                // A non-zero stored row count enables the continue button; zero disables it.
                // Because currentMenu still holds the previous id here, coming back from settings
                // or stats goes through the delayed path.
                if (Prefs.getCrosswordRows(this) != 0)
                    updateContinueButton(true);
                else
                    updateContinueButton(false);

                break;

            case 1:
                setContentView(R.layout.settings_menu_layout);
                Spinner spinner = (Spinner) findViewById(R.id.language_spinner);
                LayoutParams params = (LayoutParams) spinner.getLayoutParams();
                ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                        this, R.array.languages, android.R.layout.simple_spinner_item);
                adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
                spinner.setAdapter(adapter);
                spinner.setOnItemSelectedListener(new LanguageSelectedListener(this));

                // The en string selects position 1 and any other language position 0, so this
                // relies on the order of the languages array.
                String currentLanguage = Prefs.getIngameLanguage(this);
                spinner.setSelection(currentLanguage
                        .equals(getString(R.string.en))
                        ? 1
                        : 0);
                // The weight is changed on the params object read from the spinner, then set back
                // so the layout picks it up.
                params.weight = 20;
                spinner.setLayoutParams(params);

                spinner = (Spinner) findViewById(R.id.spinner_priority);
                adapter = ArrayAdapter.createFromResource(
                        this, R.array.yes_no, android.R.layout.simple_spinner_item);
                adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
                spinner.setAdapter(adapter);
                spinner.setOnItemSelectedListener(new BooleanOptionSelectedListener(this));
                // A true stored flag selects position 0, false position 1.
                spinner.setSelection(Prefs.getPrioritizeNonFound(this) ? 0 : 1);

                spinner = (Spinner) findViewById(R.id.keyboard_height);
                adapter = ArrayAdapter.createFromResource(
                        this, R.array.keyboard_heights, android.R.layout.simple_spinner_item);
                adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
                spinner.setAdapter(adapter);
                spinner.setOnItemSelectedListener(new KeyboardHeightSelectedListener(this));
                // Stored heights 0, 20, 25, 30 and 35 map to positions 0–4. Any other value
                // selects position 1, the same as 20.
                int currentHeight = Prefs.getKeyboardHeight(this);
                spinner.setSelection(currentHeight == 0 ? 0
                        : currentHeight == 20 ? 1
                        : currentHeight == 25 ? 2
                        : currentHeight == 30 ? 3
                        : currentHeight == 35 ? 4
                        : 1);

                // The crossword-font spinner uses the upper-case adapter and the definition-font
                // spinner the plain one. Both are backed by fontNames.
                ArrayAdapter fontAdapter = new UpperCaseFontAdapter(
                        this,
                        this,
                        android.R.layout.simple_spinner_item,
                        fontNames);

                fontAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);

                spinner = (Spinner) findViewById(R.id.crossword_font);
                spinner.setAdapter(fontAdapter);
                spinner.setOnItemSelectedListener(new OnFontSelectedListener(this));
                spinner.setSelection(Prefs.getCrosswordTypeface(this));

                fontAdapter = new FontAdapter(
                        this,
                        this,
                        android.R.layout.simple_spinner_item,
                        fontNames);

                fontAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);

                spinner = (Spinner) findViewById(R.id.definition_font);
                spinner.setAdapter(fontAdapter);
                spinner.setOnItemSelectedListener(new OnDefinitionFontSelectedListener(this));
                spinner.setSelection(Prefs.getDefinitionTypeface(this));

                spinner = (Spinner) findViewById(R.id.keyboard_type);
                adapter = ArrayAdapter.createFromResource(
                        this, R.array.keyb_types, android.R.layout.simple_spinner_item);
                adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
                spinner.setAdapter(adapter);
                spinner.setOnItemSelectedListener(new OnModeSelectedListener(this));
                // Only stored types 0 and 1 are shown as they are; anything else selects position
                // 0.
                int currentMode = Prefs.getKeyboardType(this);
                spinner.setSelection((currentMode <= 1 && currentMode >= 0)
                        ? currentMode
                        : 0);

                // Virtual keyboard map from Honeycomb on, alphabetic map before. kMap.getNumber
                // turns each stored key code into the number character shown in the key fields.
                KeyCharacterMap kMap;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                    kMap = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD);
                else
                    kMap = KeyCharacterMap.load(KeyCharacterMap.ALPHA);
                // The Ñ key row is hidden when the keyboard letters string has no Ñ. Otherwise its
                // field is set up like the next-word and past-word fields.
                if (!getString(R.string.keyb_abc).contains("Ñ"))
                    ((LinearLayout) findViewById(R.id.setting_enye)).setVisibility(View.GONE);
                else {
                    EditText editText = (EditText) findViewById(R.id.custom_ñ);
                    editText.setText(String.valueOf(kMap.getNumber(Prefs.getSpecialKey(this))));
                    // TYPE_NULL stops text editing in the field, so presses reach the key listener
                    // as raw key events.
                    editText.setRawInputType(InputType.TYPE_NULL);
                    editText.setOnKeyListener(new SpecialKeyListener(this, kMap));
                }
                EditText editText;

                editText = (EditText) findViewById(R.id.next_word_key);
                editText.setText(String.valueOf(kMap.getNumber(Prefs.getNextWordKey(this))));
                editText.setRawInputType(InputType.TYPE_NULL);
                editText.setOnKeyListener(new NextWordKeyListener(this, kMap));

                editText = ((EditText) findViewById(R.id.past_word_key));
                editText.setText(String.valueOf(kMap.getNumber(Prefs.getPastWordKey(this))));
                editText.setRawInputType(InputType.TYPE_NULL);
                editText.setOnKeyListener(new PastWordKeyListener(this, kMap));

                break;

            case 2:
                setContentView(R.layout.stats_layout);

                // Counts entries by position: each word whose timesFound entry at the same index
                // is zero is still to find, and the rest are found. For example, timesFound [0, 2,
                // 0] gives notFound 2 and found 1. timesFound needs at least as many entries as
                // words.
                int notFound = 0, found = 0, size = DictionaryCache.words.size();

                for (int i = 0; i < size; i++)
                    if (((Integer) DictionaryCache.timesFound.get(i)).intValue() == 0)
                        notFound += 1;
                    else
                        found += 1;

                int generated = Prefs.getGeneratedCrosswords(this);
                int completed = Prefs.getCompletedCrosswords(this);

                ((TextView) findViewById(R.id.words_found)).setText(String.valueOf(found));
                ((TextView) findViewById(R.id.words_to_find)).setText(String.valueOf(notFound));
                ((TextView) findViewById(R.id.generated_cw)).setText(String.valueOf(generated));
                ((TextView) findViewById(R.id.completed_cw)).setText(String.valueOf(completed));

        }

        // Set only after the layout is built, so code inside the switch still sees the previous
        // menu id.
        currentMenu = menuId;
    }
}
