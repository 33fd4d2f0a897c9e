package com.amazon.device.ads;

/**
 * Stand-in for the Amazon ad SDK's banner sizes, in dp (the SDK cannot be had here).
 */
public class cw {

    public static final cw a = new cw(320, 50);
    public static final cw c = new cw(600, 90);
    public static final cw d = new cw(728, 90);
    public static final cw e = new cw(1024, 50);

    final int width;
    final int height;

    cw(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
