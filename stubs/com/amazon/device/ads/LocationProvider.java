package com.amazon.device.ads;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Stand-in for the Amazon ad SDK's location provider (the SDK cannot be had here): the newest last
 * known location among the device's providers, or null when there is none or it may not be read.
 */
class LocationProvider {

    private final Context context;

    LocationProvider(Context context) {
        this.context = context;
    }

    Location getLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        try {
            for (String provider : manager.getAllProviders()) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime()))
                    newest = location;
            }
        } catch (SecurityException e) {
            return null;
        }
        return newest;
    }
}
