package solreria.crucigramas.test;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import solreria.crucigramas.google.R;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    @Before
    public void newProcess() {
        GameHost.newProcess();
    }

    @Test
    public void launcherShowsTheMenuWithTheSavedSizeAfterTheLoadingScreen() {
        Context app = RuntimeEnvironment.getApplication();
        GameHost.savedPrefs().edit()
                .putInt(app.getString(R.string.pref_dcw), 9).putInt(app.getString(R.string.pref_dch), 21).commit();

        MainMenuActivity menu = (MainMenuActivity) GameHost.launch();
        assertEquals(null, menu.findViewById(R.id.width_text));
        assertEquals(app.getString(R.string.app_name), ((AutofitTextView) menu.findViewById(R.id.intro_logo)).getText().toString());

        GameHost.run(2000);
        assertEquals("9", ((AutofitTextView) menu.findViewById(R.id.width_text)).getText().toString());
        assertEquals("21", ((AutofitTextView) menu.findViewById(R.id.height_text)).getText().toString());
    }
}
