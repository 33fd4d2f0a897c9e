/*
 * Supplies a metric value, registered under the names geoloc and debug.geoloc, that is the device
 * location as a "latitude,longitude" string or null. The no-argument constructor takes the shared
 * AdConfig and application context, while the second constructor lets callers pass their own.
 */
package com.amazon.device.ads;

import android.content.Context;
import android.location.Location;

class GeoLocation extends BaseMetric {
    private final AdConfig config;
    private final Context context;

    GeoLocation() {
        this(AdConfig.getInstance(), AppContext.getInstance().getApplicationContext());
    }

    GeoLocation(final AdConfig config, final Context context) {
        super("geoloc", "debug.geoloc");
        this.config = config;
        this.context = context;
    }

    @Override
    protected Object getData(final AdRequest request) {
        return getLocationString(request);
    }

    /** Returns "latitude,longitude" when geo sending is enabled and a location is known, else null. */
    protected String getLocationString(final AdRequest request) {
        String geoLoc = null;

        // Both the config flag sendGeo and the request's targeting option must be on, or no
        // location lookup is made.
        if (config.getBoolean(ConfigKey.sendGeo) && request.getRequestOptions().getTargetingOptions().isGeoLocationEnabled()) {
            Location location = new LocationProvider(context).getLocation();

            if (location != null) {
                // For example, latitude 47.6 and longitude -122.3 give "47.6,-122.3".
                geoLoc = location.getLatitude() + "," + location.getLongitude();
            }
        }

        return geoLoc;
    }
}
