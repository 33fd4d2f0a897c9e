package solreria.crucigramas.test;

import com.google.android.gms.ads.AdListener;

/**
 * Listener class to track the AdMob banner state. Moves to the next banner provider
 * when loading fails
 */
class AdMobStateListener extends AdListener {
    AdManager controller;

    AdMobStateListener(AdManager controller) {
        super();
        this.controller = controller;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        controller.bannerOpened = false;
    }

    /**
     * A failed banner load moves on to the next banner provider.
     */
    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        controller.advanceBannerProvider();
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        controller.onBannerLoaded();
    }
}
