package com.purplebrain.adbuddiz.sdk;

/**
 * Stand-in for AdBuddiz's log level (the ad SDK cannot be had here).
 */
public enum j_2 {
    Info
}
