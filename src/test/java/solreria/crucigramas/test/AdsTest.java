/*
 * Drives the game's ad rotation through GameHost, with virtual time on the main looper and
 * per-network failure switches flipped between steps. Each test starts from a new process with
 * every network loading. The switches are cleared again afterwards because they are static and
 * would carry into the next test. A banner is found as the first child of a container's ad_space
 * child, and interstitial state is read from AdManager's fields. Stored provider lists and their
 * update time are seeded in the saved preferences before the menu launches.
 */
package solreria.crucigramas.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.amazon.device.ads.bf;
import com.amazon.device.ads.cn;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.purplebrain.adbuddiz.sdk.a_2;

import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import solreria.crucigramas.test.prefs.Prefs;

/** The game's ad rotation, with the ad networks' stand-ins from stubs/. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Before
    public void newProcess() {
        // The statics are reset so that AdManager.instance is rebuilt by the next launch rather
        // than reused from an earlier test.
        GameHost.newProcess();
        loadsFail(false, false, false);
    }

    @After
    public void networksBack() {
        loadsFail(false, false, false);
    }

    @Test
    public void aBannerJoinsTheHeaderAMinuteAfterTheInterstitialHidesAndReloads() {
        // The timings trace the cycle the test name describes: no banner 11 s after the game
        // opens, an AdView by 311 s, none 50 s later, and an AdView back after another 250 s.
        CrosswordActivity game = GameHost.newGame(5, 5);
        GameHost.run(11_000);
        assertNull(banner(game.headerLayout));

        GameHost.run(300_000);
        assertTrue(banner(game.headerLayout) instanceof AdView);
        GameHost.run(50_000);
        assertNull(banner(game.headerLayout));
        GameHost.run(250_000);
        assertTrue(banner(game.headerLayout) instanceof AdView);
    }

    @Test
    public void aBannerReloadedWhileShownIsLiveAndTheContentKeepsItsHeight() {
        MainMenuActivity menu = GameHost.menu();
        LinearLayout page = new LinearLayout(menu);
        page.setOrientation(LinearLayout.VERTICAL);
        LinearLayout header = new LinearLayout(menu);
        View content = new View(menu);
        page.addView(header);
        page.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400));
        menu.setContentView(page);
        // With the first network failing, the banner comes from another network. The content view
        // passed to startBanner is given less height, so its 400 px shrinks within the first
        // second.
        loadsFail(true, false, false);
        AdManager.instance.startBanner(header, 0, 300, content, false);
        GameHost.run(1_000);
        int shrunk = content.getHeight();
        assertTrue(shrunk < 400);

        // After a 300 s reload the content height must equal the first shrunk height rather than
        // shrink again, and the banner, a bf, must answer true to e().
        GameHost.run(300_000);
        assertEquals(shrunk, content.getHeight());
        assertTrue(((bf) banner(header)).e());
    }

    @Test
    public void theFirstReadyInterstitialInListOrderShowsAndItsCloseIsNoted() {
        // The first network fails during the launch-time load and is switched back on before
        // loadNextInterstitial runs, so the next load meets every network working.
        loadsFail(true, false, false);
        MainMenuActivity menu = GameHost.menu();
        AdManager ads = AdManager.instance;
        loadsFail(false, false, false);
        ads.loadNextInterstitial();
        GameHost.run(10);
        // a_2.b(menu) stays true across the show, which the assertions use to tell that another
        // network's ad was the one shown.
        assertTrue(a_2.b(menu));

        ads.showInterstitial();
        assertTrue(ads.isInterstitialShown());
        assertTrue(a_2.b(menu));
        // 10 ms of looper time is enough for the close to be noted, and isInterstitialShown
        // returns to false.
        GameHost.run(10);
        assertFalse(ads.isInterstitialShown());
    }

    @Test
    public void priorityListsComeFromTheServerOnceADayOrElseFromTheStoredLists() {
        long now = new Date().getTime();
        // pref_lud set 90,000,000 ms (25 h) back makes the stored lists more than a day old, so
        // the stored [1, 0] lists are not kept and the loader ends at the defaults [0, 3, 1] and
        // [0, 1].
        GameHost.savedPrefs().edit().putLong("pref_lud", now - 90_000_000L)
                .putString("pref_iap", "[1, 0]").putString("pref_bap", "[1, 0]").commit();
        defaultListsTaken();
        assertEquals(List.of(0, 3, 1), AdManager.instance.interstitialProviders);
        assertEquals(List.of(0, 1), AdManager.instance.bannerProviders);

        GameHost.newProcess();
        // One hour back is within a day, so the stored [1, 0] lists are used. until waits because
        // the loader does not finish on the main looper alone.
        GameHost.savedPrefs().edit().putLong("pref_lud", now - 3_600_000L).commit();
        GameHost.menu();
        GameHost.until("the stored lists", () -> List.of(1, 0).equals(AdManager.instance.interstitialProviders));
        assertEquals(List.of(1, 0), AdManager.instance.bannerProviders);
    }

    // ---- the rotation's branches

    @Test
    public void aStoredListWithoutAdMobOrAmazonFallsBackToTheDefaults() {
        // A current pref_lud rules out the day rule, so the fallback here comes from the stored
        // contents: the interstitial list [3, 1] is replaced by the default [0, 3, 1].
        GameHost.savedPrefs().edit().putLong("pref_lud", new Date().getTime())
                .putString("pref_iap", "[3, 1]").putString("pref_bap", "[1, 0]").commit();
        defaultListsTaken();
        assertEquals(List.of(0, 3, 1), AdManager.instance.interstitialProviders);

        GameHost.newProcess();
        // Neither [0, 1] for interstitials nor [0, 3] for banners is kept, and both lists come
        // back as defaults.
        GameHost.savedPrefs().edit().putLong("pref_lud", new Date().getTime())
                .putString("pref_iap", "[0, 1]").putString("pref_bap", "[0, 3]").commit();
        defaultListsTaken();
        assertEquals(List.of(0, 1), AdManager.instance.bannerProviders);
        assertEquals(List.of(0, 3, 1), AdManager.instance.interstitialProviders);
    }

    @Test
    public void aFailedInterstitialMovesOnToAReadyOne() {
        // With the first network failing at launch, the rotation still sits at index 0 with an
        // interstitial pending, and a_2.b(menu) holds until showInterstitial puts an ad up.
        loadsFail(true, false, false);
        MainMenuActivity menu = GameHost.menu();
        AdManager ads = AdManager.instance;
        assertEquals(0, ads.interstitialProviderIndex);
        assertTrue(ads.interstitialPending);
        assertTrue(a_2.b(menu));

        ads.showInterstitial();
        assertTrue(ads.isInterstitialShown());
        assertFalse(a_2.b(menu));
    }

    @Test
    public void aFullPassOfFailedInterstitialsStartsAgainAMinuteLater() {
        // With two networks failing, after 5 s the index is back at 0 and nothing is pending. With
        // one network back, a 60 s run is enough for a new pass to leave an interstitial pending.
        loadsFail(true, true, false);
        GameHost.menu();
        AdManager ads = AdManager.instance;
        GameHost.run(5_000);
        assertEquals(0, ads.interstitialProviderIndex);
        assertFalse(ads.interstitialPending);

        loadsFail(false, true, false);
        GameHost.run(60_000);
        assertTrue(ads.interstitialPending);
    }

    @Test
    public void aFailedBannerMovesOnAndAFullPassRetriesFiveMinutesLater() {
        MainMenuActivity menu = GameHost.menu();
        LinearLayout header = new LinearLayout(menu);
        loadsFail(true, false, false);
        // With no content view passed, no height is adjusted. With the first network failing, the
        // header shows a bf after 1 s.
        AdManager.instance.startBanner(header, 50, 300, null, false);
        GameHost.run(1_000);
        assertTrue(banner(header) instanceof bf);

        // With the first and third networks failing, the 300 s refresh leaves the space empty.
        // Another 300 s with every network working brings an AdView.
        loadsFail(true, false, true);
        GameHost.run(300_000);
        assertNull(banner(header));
        loadsFail(false, false, false);
        GameHost.run(300_000);
        assertTrue(banner(header) instanceof AdView);
    }

    @Test
    public void noBannerLoadsWithinAMinuteOfAShownInterstitial() {
        GameHost.menu();
        LinearLayout header = new LinearLayout(AdManager.instance.activity);
        // An interstitial shown just before startBanner keeps the header empty after 1 s, and the
        // banner only appears within the next 300 s.
        AdManager.instance.showInterstitial();
        AdManager.instance.startBanner(header, 50, 300, null, false);
        GameHost.run(1_000);
        assertNull(banner(header));
        GameHost.run(300_000);
        assertTrue(banner(header) instanceof AdView);
    }

    // ---- helpers

    /** Starts the game and waits until the priority loader has fallen back to the default lists. */
    private static void defaultListsTaken() {
        MainMenuActivity menu = GameHost.menu();
        // A last-updated time of 0 is taken as the sign that the default lists were used.
        GameHost.until("the default lists", () -> Prefs.getLastUpdated(menu) == 0);
    }

    private static void loadsFail(boolean adMob, boolean adBuddiz, boolean amazon) {
        AdRequest.failLoads = adMob;
        a_2.failLoads = adBuddiz;
        cn.failLoads = amazon;
    }

    /** The banner shown in the container's ad space, or null. */
    private static View banner(ViewGroup container) {
        // The ad space must be the container's first child and carry the ad_space tag. Any other
        // first child counts as no banner.
        if (container.getChildCount() == 0 || !"ad_space".equals(container.getChildAt(0).getTag()))
            return null;
        ViewGroup space = (ViewGroup) container.getChildAt(0);
        return space.getChildCount() == 0 ? null : space.getChildAt(0);
    }
}
