/*
 * Exercises several ad SDK helpers under Robolectric. Each test builds the helper directly on the
 * shared Application and feeds it platform state through Robolectric shadows. Connectivity and
 * location are set on the shadowed system services before the helper reads them, so shadow setup
 * has to come before each construction or refresh call. The remaining tests check plain object
 * construction and ConfigKey's key table.
 */
package com.amazon.device.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The ad SDK files of the first commit, used as the rest of that SDK uses them. */
@RunWith(RobolectricTestRunner.class)
public class SdkFilesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void activityHelperUnwrapsContextsDownToTheActivity() {
        // An activity must be found through two nested wrappers, while a chain that ends at the
        // Application, or a null context, gives null.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        assertSame(activity, ActivityHelper.getActivity(new ContextWrapper(new ContextWrapper(activity))));
        assertNull(ActivityHelper.getActivity(new ContextWrapper(app)));
        assertNull(ActivityHelper.getActivity(null));
    }

    @Test
    public void networkStateNamesWifiTheMobileSubtypeOrUnknown() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadow's active network is what NetworkState reads. A wifi network, here with
        // subtype 0, is expected to be reported as the text "Wifi".
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkState state = new NetworkState(new AppContext(app));
        assertEquals("Wifi", state.getConnectionType());
        assertTrue(state.isWifi());

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        // refresh makes the same state object read the new network. For a mobile network the
        // connection type is the subtype number as text, here the LTE constant.
        state.refresh();
        assertEquals(String.valueOf(TelephonyManager.NETWORK_TYPE_LTE), state.getConnectionType());
        assertFalse(state.isWifi());

        // With no active network at all, the type is the text of NETWORK_TYPE_UNKNOWN rather than
        // null.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        state.refresh();
        assertEquals(String.valueOf(TelephonyManager.NETWORK_TYPE_UNKNOWN), state.getConnectionType());
    }

    @Test
    public void geoLocationIsSentOnlyWhenConfigAndRequestAllowIt() {
        AdConfig config = new AdConfig();
        GeoLocation geo = new GeoLocation(config, app);
        // sendGeo is on, but no location is known yet, so getData gives null.
        config.values.put(ConfigKey.sendGeo, true);
        assertNull(geo.getData(new AdRequest(true)));

        // With this fix as the last known GPS location, the data is latitude and longitude joined
        // by a comma with no space, so 40.4 and -3.7 give "40.4,-3.7".
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(40.4);
        location.setLongitude(-3.7);
        location.setTime(1000);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        assertEquals("40.4,-3.7", geo.getData(new AdRequest(true)));
        // Both flags must allow it: a request built with false gets null even with config on and a
        // location known, and config off gives null to a request built with true.
        assertNull(geo.getData(new AdRequest(false)));
        config.values.put(ConfigKey.sendGeo, false);
        assertNull(geo.getData(new AdRequest(true)));
    }

    @Test
    public void fileFactoryHandsOutANewWriterOrStoreForTheFile() {
        // Each createWriter call gives a distinct writer whose file is the directory plus the
        // name. createStore without a directory keeps the bare name as a relative File.
        FileFactoryInterface files = new FileFactory();
        File dir = new File("cache");
        FileWriter writer = files.createWriter(dir, "ads.log");
        assertEquals(new File(dir, "ads.log"), writer.file);
        assertNotSame(writer, files.createWriter(dir, "ads.log"));
        assertEquals(new File(dir, "prefs"), files.createStore(dir, "prefs").file);
        assertEquals(new File("prefs"), files.createStore("prefs").file);
    }

    @Test
    public void callbackRunnerRunsTheConfigTaskAndConfigKeysKeepTheirMeaning() {
        AdConfig config = new AdConfig();
        // One run call runs the config's background task once, as counted by backgroundTaskRuns.
        new CallbackRunner(config).run();
        assertEquals(1, config.backgroundTaskRuns);

        List<String> optional = new ArrayList<String>();
        // Every key string starts with "config-" plus its field name. The optional keys are
        // collected in allKeys order, so the expected list also fixes their order within the 15
        // keys.
        for (ConfigKey key : ConfigKey.allKeys) {
            assertTrue(key.getKey().startsWith("config-" + key.getFieldName()));
            if (key.isOptional())
                optional.add(key.getFieldName());
        }
        assertEquals(List.of("madsHostname", "debugProperties", "viewableInterval", "baseURL"), optional);
        assertEquals(Boolean.class, ConfigKey.sendGeo.getValueType());
        assertEquals(15, ConfigKey.allKeys.length);
    }
}
