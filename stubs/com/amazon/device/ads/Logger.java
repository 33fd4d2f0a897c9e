package com.amazon.device.ads;

import android.util.Log;

/**
 * Stand-in for the Amazon ad SDK's logger (the SDK cannot be had here): writes to the Android log.
 */
class Logger {

    private final String tag;

    Logger(String tag) {
        this.tag = tag;
    }

    void warn(String format, Object... args) {
        Log.w(tag, String.format(format, args));
    }
}
