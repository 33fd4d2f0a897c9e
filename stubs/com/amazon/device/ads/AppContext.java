package com.amazon.device.ads;

import android.content.Context;

/**
 * Stand-in for the Amazon ad SDK's application context holder (the SDK cannot be had here); the
 * latest one made is the shared instance.
 */
class AppContext {

    private static AppContext instance;

    private final Context applicationContext;

    AppContext(Context context) {
        applicationContext = context.getApplicationContext();
        instance = this;
    }

    static AppContext getInstance() {
        return instance;
    }

    Context getApplicationContext() {
        return applicationContext;
    }
}
