/*
 * Bridges Google Mobile Ads interstitial callbacks to AdManager state. A load success marks an
 * interstitial pending and resets the provider index. A failure advances the index and requests
 * the next provider. Closing clears the flags and reloads from the current index.
 */
package solreria.crucigramas.test;

import com.google.android.gms.ads.AdListener;

/**
 * Listener class to alter interstitial state. Moves to the next interstitial provider
 * when loading fails
 */
class AdMobRetryListener extends AdListener {
    AdManager controller;

    AdMobRetryListener(AdManager controller) {
        super();
        this.controller = controller;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        // Clearing pending before calling loadNextInterstitial() keeps the manager from treating
        // the closed ad as still ready.
        controller.interstitialPending = false;
        controller.interstitialShown = false;
        controller.loadNextInterstitial();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        controller.interstitialShown = false;
        controller.interstitialPending = false;
        // This walks the priority list. With providers [AdMob, AdBuddiz, Amazon], a failure at
        // index 0 moves to 1.
        controller.interstitialProviderIndex++;
        controller.loadNextInterstitial();
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        controller.interstitialPending = true;
        // A success restarts the list at index 0 for the next cycle.
        controller.interstitialProviderIndex = 0;
    }
}
