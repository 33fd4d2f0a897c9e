/*
 * Keeps the shared AdManager's interstitial flags and provider index in step with this SDK
 * listener's callbacks. The manager's own fields are written directly, and every path except a()
 * ends by calling loadNextInterstitial() on the manager.
 */
package solreria.crucigramas.test;

import com.purplebrain.adbuddiz.sdk.h_2;
import com.purplebrain.adbuddiz.sdk.i_2;

/**
 * Tracks the AdBuddiz interstitial state and moves to the next provider on failure
 */
class AdBuddizListener implements h_2 {

    /**
     * The manager whose interstitialPending, interstitialShown and interstitialProviderIndex
     * fields these callbacks change.
     */
    final AdManager controller;

    AdBuddizListener(AdManager controller) {
        super();
        this.controller = controller;
    }

    @Override
    public void a() {
        controller.interstitialPending = true;
        // Resetting the index to 0 makes the next request start again from the first provider in
        // the priority list.
        controller.interstitialProviderIndex = 0;
    }

    @Override
    public void a(i_2 error) {
        controller.interstitialShown = false;
        controller.interstitialPending = false;
        // Only the error callback advances the index. For example, index 1 becomes 2, so
        // loadNextInterstitial() asks the following provider.
        controller.interstitialProviderIndex++;
        controller.loadNextInterstitial();
    }

    @Override
    public void b() {
    }

    @Override
    public void c() {
    }

    @Override
    public void d() {
        controller.interstitialPending = false;
        controller.interstitialShown = false;
        // Both flags are cleared, but unlike the error path the index is kept, so the same
        // provider is asked again.
        controller.loadNextInterstitial();
    }
}
