package com.purplebrain.adbuddiz.sdk;

/**
 * Stand-in for AdBuddiz's error type (the ad SDK cannot be had here).
 */
public enum i_2 {
    NO_MORE_AVAILABLE_ADS
}
