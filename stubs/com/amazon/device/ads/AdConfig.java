package com.amazon.device.ads;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Amazon ad SDK's configuration (the SDK cannot be had here): config values kept
 * in memory by ConfigKey. Its background task, a fetch from the SDK's server in the SDK, only
 * counts its runs.
 */
class AdConfig {

    private static final AdConfig instance = new AdConfig();

    final Map<ConfigKey, Object> values = new HashMap<ConfigKey, Object>();
    int backgroundTaskRuns;

    static AdConfig getInstance() {
        return instance;
    }

    boolean getBoolean(ConfigKey key) {
        return Boolean.TRUE.equals(values.get(key));
    }

    void runBackgroundTask() {
        backgroundTaskRuns++;
    }
}
