/*
 * Maps this fx subclass's overridden callbacks onto the same AdManager interstitial state changes
 * the other interstitial listeners make.
 */
package solreria.crucigramas.test;

import com.amazon.device.ads.ad;
import com.amazon.device.ads.ba;
import com.amazon.device.ads.cl;
import com.amazon.device.ads.fx;

/**
 * Listener class to alter interstitial state. Moves to the next interstitial provider
 * when loading fails
 */
class AmazonRetryListener extends fx {
    AdManager controller;

    AmazonRetryListener(AdManager controller) {
        super();
        this.controller = controller;
    }

    @Override
    public void c(ad ad) {
        super.c(ad);
        // Clears both flags and requests a new interstitial without changing the provider index.
        controller.interstitialPending = false;
        controller.interstitialShown = false;
        controller.loadNextInterstitial();
    }

    @Override
    public void a(ad ad, ba adError) {
        super.a(ad, adError);
        controller.interstitialShown = false;
        controller.interstitialPending = false;
        // Advances the provider index before reloading, so the next provider in
        // interstitialProviders is tried.
        controller.interstitialProviderIndex++;
        controller.loadNextInterstitial();
    }

    @Override
    public void a(ad ad, cl adProperties) {
        super.a(ad, adProperties);
        // Marks an interstitial as ready and resets the index so the next cycle starts from the
        // top of the list.
        controller.interstitialPending = true;
        controller.interstitialProviderIndex = 0;
    }
}
