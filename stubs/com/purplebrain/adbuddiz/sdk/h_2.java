package com.purplebrain.adbuddiz.sdk;

/**
 * Stand-in for AdBuddiz's delegate interface (the ad SDK cannot be had here): a() an ad is ready,
 * a(i_2) loading failed, b() shown, c() clicked, d() closed.
 */
public interface h_2 {

    void a();

    void a(i_2 error);

    void b();

    void c();

    void d();
}
