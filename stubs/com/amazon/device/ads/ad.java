package com.amazon.device.ads;

/**
 * Stand-in for the Amazon ad SDK's ad type (the SDK cannot be had here), handed to listeners.
 */
public interface ad {
}
