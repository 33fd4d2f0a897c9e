/*
 * Routes this fx subclass's banner callbacks to AdManager. The overrides of d() and of a() with a
 * ba argument both call advanceBannerProvider(). The a() override with a cl argument calls
 * onBannerLoaded(), and c() clears bannerOpened.
 */
package solreria.crucigramas.test;

import com.amazon.device.ads.ad;
import com.amazon.device.ads.ba;
import com.amazon.device.ads.cl;
import com.amazon.device.ads.fx;

/**
 * Listener class to track the Amazon banner state. Moves to the next banner provider
 * when loading fails
 */
class AmazonStateListener extends fx {
    AdManager controller;

    AmazonStateListener(AdManager controller) {
        super();
        this.controller = controller;
    }

    @Override
    public void d(ad ad) {
        super.d(ad);
        // d() takes the same route as the error callback, so either one moves the banner to the
        // next provider.
        controller.advanceBannerProvider();
    }

    @Override
    public void c(ad ad) {
        super.c(ad);
        // Only the flag is reset here, and no new banner load is requested.
        controller.bannerOpened = false;
    }

    @Override
    public void a(ad ad, ba adError) {
        super.a(ad, adError);
        controller.advanceBannerProvider();
    }

    @Override
    public void a(ad ad, cl adProperties) {
        super.a(ad, adProperties);
        controller.onBannerLoaded();
    }
}
