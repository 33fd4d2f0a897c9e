package com.amazon.device.ads;

/**
 * Stand-in for the Amazon ad SDK's ad properties (the SDK cannot be had here).
 */
public class cl {
}
