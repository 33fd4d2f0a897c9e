package com.amazon.device.ads;

/**
 * Stand-in for the Amazon ad SDK's logger factory (the SDK cannot be had here).
 */
class LoggerFactory {

    Logger createLogger(String tag) {
        return new Logger(tag);
    }
}
