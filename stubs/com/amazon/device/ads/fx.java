package com.amazon.device.ads;

/**
 * Stand-in for the Amazon ad SDK's ad listener (the SDK cannot be had here): a(ad, ba) loading
 * failed, a(ad, cl) loaded, c(ad) closed, d(ad) expired; each does nothing by default.
 */
public class fx {

    public void a(ad ad, ba adError) {
    }

    public void a(ad ad, cl adProperties) {
    }

    public void c(ad ad) {
    }

    public void d(ad ad) {
    }
}
