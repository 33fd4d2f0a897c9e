package com.amazon.device.ads;

import android.app.Activity;

/**
 * Stand-in for the Amazon ad SDK's interstitial (the SDK cannot be had here). The game sets its
 * timeout and listener but never asks it to load, so it is never loading (c), ready (b) or
 * showable (g), and i() has nothing to show.
 */
public class hh implements ad {

    private final Activity activity;
    private fx listener;
    private int timeout;

    public hh(Activity activity) {
        this.activity = activity;
    }

    public void a(int millis) {
        timeout = millis;
    }

    public void a(fx listener) {
        this.listener = listener;
    }

    public boolean b() {
        return false;
    }

    public boolean c() {
        return false;
    }

    public boolean g() {
        return false;
    }

    public void i() {
    }
}
