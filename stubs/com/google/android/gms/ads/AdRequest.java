package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AdMob's AdRequest (the ad SDK cannot be had here). It also holds the stand-in's
 * failure switch: while failLoads is set, which only a test does, every AdMob load fails.
 */
public class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    public static boolean failLoads = false;

    final List<String> testDevices;

    AdRequest(List<String> testDevices) {
        this.testDevices = testDevices;
    }

    /**
     * Reports a load to its listener on the main looper, as the SDK does once its request ends.
     */
    static void report(final AdListener listener) {
        final boolean fail = failLoads;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null)
                    return;
                if (fail)
                    listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                else
                    listener.onAdLoaded();
            }
        });
    }

    public static class Builder {
        private final List<String> testDevices = new ArrayList<String>();

        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(testDevices);
        }
    }
}
