package com.amazon.device.ads;

/**
 * Stand-in for the Amazon ad SDK's registration (the SDK cannot be had here): keeps the app key
 * and the logging and test flags. While failLoads is set, which only a test does, every Amazon
 * load fails.
 */
public class cn {

    public static boolean failLoads = false;

    static String appKey;
    static boolean logging;
    static boolean testMode;

    public static void a(String key) {
        appKey = key;
    }

    public static void a(boolean enabled) {
        logging = enabled;
    }

    public static void b(boolean enabled) {
        testMode = enabled;
    }
}
