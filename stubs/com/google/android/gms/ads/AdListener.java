package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's AdListener (the ad SDK cannot be had here): the callbacks the game
 * overrides, doing nothing by default.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
