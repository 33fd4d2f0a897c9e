package com.purplebrain.adbuddiz.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for AdBuddiz's static entry point (the ad SDK cannot be had here): a(Activity) loads
 * an interstitial and reports it to the delegate on the main looper, b(Activity) says whether one
 * is ready, and c(Activity) shows it, reporting it shown and then closed at once. While failLoads
 * is set, which only a test does, every load fails.
 */
public class a_2 {

    public static boolean failLoads = false;

    static String publisherKey;
    static boolean testMode;
    static j_2 logLevel;
    private static h_2 delegate;
    private static boolean ready;

    public static void a() {
        testMode = true;
    }

    public static void a(j_2 level) {
        logLevel = level;
    }

    public static void a(String key) {
        publisherKey = key;
    }

    public static void a(h_2 listener) {
        delegate = listener;
    }

    public static void a(Activity activity) {
        final boolean fail = failLoads;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ready = !fail;
                if (delegate == null)
                    return;
                if (fail)
                    delegate.a(i_2.NO_MORE_AVAILABLE_ADS);
                else
                    delegate.a();
            }
        });
    }

    public static boolean b(Activity activity) {
        return ready;
    }

    public static void c(Activity activity) {
        if (!ready)
            return;
        ready = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (delegate != null) {
                    delegate.b();
                    delegate.d();
                }
            }
        });
    }
}
