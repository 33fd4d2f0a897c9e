package com.amazon.device.ads;

/**
 * Stand-in for the Amazon ad SDK's ad error (the SDK cannot be had here).
 */
public class ba {

    final String message;

    ba(String message) {
        this.message = message;
    }
}
