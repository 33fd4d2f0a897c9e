/*
 * Reports the current connection type as a string. It is "Wifi" for a Wi-Fi network, the active
 * network's numeric subtype for other networks, or the telephony unknown-type code when no active
 * network can be read. The value is computed in the constructor and again only when refresh is
 * called, so getConnectionType and isWifi return the cached value until then.
 */
package com.amazon.device.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 *  To use this class, you just create a new NetworkState Object and check isWifi().
 *
 *  Be sure to add the "android.permission.ACCESS_NETWORK_STATE" permission to your AndroidManifest.xml.
 */
class NetworkState {
    private static final String TAG = NetworkState.class.getSimpleName();
    private ConnectivityManager connectivityManager;
    private String connectionType;
    private final Logger logger;

    public NetworkState(AppContext appContext) {
        logger = new LoggerFactory().createLogger(TAG);
        this.setConnectivityManager((ConnectivityManager) appContext.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE));
    }

    private void setConnectivityManager(final ConnectivityManager connectivityManager) {
        this.connectivityManager = connectivityManager;
        refresh();
    }

    private void updateConnectionType(){
        NetworkInfo activeNetwork = null;

        try {
            if (connectivityManager != null) {
                activeNetwork = connectivityManager.getActiveNetworkInfo();
            }
        } catch (SecurityException e) {
            logger.warn("Unable to get active network information: %s", e);
        }

        if(activeNetwork != null) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                connectionType = "Wifi";
            } else {
                // Non-Wi-Fi networks are reported by their subtype number as a decimal string, not
                // by a name.
                connectionType = Integer.toString(activeNetwork.getSubtype());
            }
        }
        else{
            connectionType = Integer.toString(TelephonyManager.NETWORK_TYPE_UNKNOWN);
        }
    }

    public void refresh() {
        updateConnectionType();
    }

    public String getConnectionType() {
        return connectionType;
    }

    public boolean isWifi() {
        return "Wifi".equals(getConnectionType());
    }
}
