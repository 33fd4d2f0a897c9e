/*
 * Rotates banner and interstitial ads through ordered provider lists, and falls back to the next
 * provider when one cannot serve. Banners start with startBanner, which stores the container and
 * timings and posts refreshRunnable. loadBanner builds the view for bannerProviderIndex,
 * onBannerLoaded and attachBannerView put it above the content and schedule the hide and the
 * refresh, and advanceBannerProvider moves on or waits five minutes. initInterstitials must run
 * before loadNextInterstitial or showInterstitial, because it creates the ad objects and the
 * retryHandler they use. Both flows share mainHandler, adRequest and activity, and lastShownMillis
 * holds banners back for a minute after an interstitial.
 */
package solreria.crucigramas.test;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.amazon.device.ads.cn;
import com.amazon.device.ads.cw;
import com.amazon.device.ads.hh;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.purplebrain.adbuddiz.sdk.j_2;

import java.util.ArrayList;
import java.util.List;

public class AdManager {

    /**
     * These are read when ads are built: the banner unit in loadBanner, the others in startBanner
     * or initInterstitials. So they must be set before those calls.
     */
    public static String bannerAdUnitId;
    public static String interstitialAdUnitId;
    public static String amazonAppKey;
    public static String adBuddizPublisherId;

    private AdView adMobBanner;

    private InterstitialAd adMobInterstitial;

    /**
     * Built once by whichever of startBanner or initInterstitials runs first with AdMob in its
     * list, then reused by every AdMob banner and interstitial load.
     */
    private AdRequest adRequest = null;

    Handler mainHandler;

    private Handler retryHandler;

    public com.amazon.device.ads.bf amazonBannerAd;

    public hh amazonInterstitial = null;

    /**
     * Starts true, is handed to the Amazon setup calls, and is changed only by setTestMode.
     */
    private boolean testMode = true;

    private ViewGroup adContainer;

    public boolean active;

    /**
     * True from attachBannerView until hideBanner; it gates hideBanner and stops
     * savedContentHeight from being overwritten with the shrunk height.
     */
    boolean adAttached;

    /**
     * loadNextInterstitial checks these first: reinitPending reruns initInterstitials, and
     * loadPending, true at start, makes the first call from initInterstitials go straight to an
     * AdMob load.
     */
    public boolean reinitPending = false;

    public boolean loadPending = true;

    boolean interstitialPending;

    boolean interstitialShown;

    boolean bannerOpened;

    private boolean reloadPending;

    /**
     * Both hold seconds from startBanner converted to milliseconds; a refresh interval of zero
     * stops automatic reloading after a banner attaches.
     */
    private int refreshIntervalMillis;

    private int showDelayMillis;

    private View contentView;

    /**
     * Chosen per orientation in loadBanner for Amazon banners and used in attachBannerView: a
     * 1080-pixel-wide portrait screen gives 1080 / 6.4 = 168 pixels.
     */
    private float scaleFactor;

    /**
     * Time of the last interstitial shown; it is zero until then, so the first loadBanner passes
     * its 60-second check.
     */
    private long lastShownMillis;

    Activity activity;

    /**
     * Points to the most recently constructed manager.
     */
    public static AdManager instance;

    /**
     * When true, hideBanner keeps the emptied ad space at bannerHeight instead of its wrap-content
     * size.
     */
    private boolean restoreLayoutOnHide;

    private int savedContentHeight;

    private AdRequestRunnable retryRunnable;

    AdPollRunnable refreshRunnable;

    /**
     * Codes stored in the provider lists and matched in the switches; currentBannerProvider and
     * currentInterstitialProvider return -1 once an index runs past its list.
     */
    public final int adMobProvider = 0, amazonProvider = 1, skipProvider = 2, adBuddizProvider = 3;

    public final int oneDayMillis = 86400000;

    /**
     * Removes only queued refreshRunnable posts; hide, load and reload runnables already queued
     * still run.
     */
    private void cancelRefresh() {
        if (refreshRunnable != null)
            mainHandler.removeCallbacks(refreshRunnable);
    }

    public int bannerProviderIndex = 0;

    public int interstitialProviderIndex = 0;
    public int bannerHeight = 0;

    public final ViewGroup.LayoutParams wrapParams =
            new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    public final ViewGroup.LayoutParams fillParams =
            new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    /**
     * List order is fallback order: banners try AdMob then Amazon, and interstitials try AdMob,
     * AdBuddiz, then Amazon.
     */
    public AdManager(Activity activity) {
        instance = this;
        this.activity = activity;
        bannerProviders = new ArrayList<Integer>();
        bannerProviders.add(adMobProvider);
        bannerProviders.add(amazonProvider);
        
        interstitialProviders = new ArrayList<Integer>();
        interstitialProviders.add(adMobProvider);
        interstitialProviders.add(adBuddizProvider);
        interstitialProviders.add(amazonProvider);
        
        Thread loaderThread = new Thread(new AdPriorityLoader(this));
        loaderThread.start();        
        mainHandler = new Handler(Looper.getMainLooper());
        retryRunnable = new AdRequestRunnable();
        retryRunnable.controller = this;
    }
    
    
    /**
     * Clears every runnable on mainHandler, including banner refresh, hide, load and reload; the
     * interstitial retry on retryHandler is not touched.
     */
    public void cancelPendingCallbacks() {
        if (mainHandler!=null)
            mainHandler.removeCallbacksAndMessages(null);
    }


    List bannerProviders;



	List interstitialProviders;

	
    /**
     * showDelay and refreshInterval are in seconds, so 10 and 30 become 10000 and 30000 ms. It
     * resets to the first banner provider and starts the cycle one second later.
     */
    public void startBanner (ViewGroup adContainer, int showDelay, int refreshInterval, View mainView, boolean restoreLayoutOnHide) {
        if (bannerProviders.indexOf(adMobProvider)!=-1&&adRequest==null)
            adRequest = new AdRequest.Builder().addTestDevice("CB942FE177C5206C2BBCD4E6E084E732").build();

        if (bannerProviders.indexOf(amazonProvider)!=-1) {
            cn.a(amazonAppKey);
            cn.b(testMode);
        }

        active = true;
        if (refreshRunnable ==null)
            refreshRunnable = new AdPollRunnable(this);
        // Drops whatever an earlier banner cycle queued, so its runnables do not run alongside the
        // new cycle.
        mainHandler.removeCallbacksAndMessages(null);
        this.adContainer = adContainer;
        this.showDelayMillis = showDelay * 1000;
        this.refreshIntervalMillis = refreshInterval * 1000;
        this.contentView = mainView;
        this.restoreLayoutOnHide = restoreLayoutOnHide;
        bannerProviderIndex = 0;
        active = true;
        mainHandler.postDelayed(refreshRunnable, 1000);
    }

    /**
     * Stores the flag and passes it to the Amazon calls at once; the AdBuddiz calls are made only
     * when turning test mode on.
     */
    public void setTestMode(boolean test) {
    	testMode = test;

        cn.a(testMode);
        cn.b(testMode);
    	if (test) {
            com.purplebrain.adbuddiz.sdk.a_2.a();
            com.purplebrain.adbuddiz.sdk.a_2.a(j_2.Info);
        }
    }

    /**
     * Takes one step per call: a pending reinit, else a pending AdMob load, else the provider at
     * interstitialProviderIndex. For AdMob, AdBuddiz and Amazon the index is not advanced here.
     */
    public void loadNextInterstitial() {
        if (this.reinitPending) {
            this.reinitPending = false;
            initInterstitials(this.activity);
        }
        else if (this.loadPending ) {
            this.loadPending = false;
            // A load already in progress is left alone rather than restarted.
            if (!adMobInterstitial.isLoading())
            adMobInterstitial.loadAd(adRequest);
        }
        else
    	if (interstitialProviderIndex<interstitialProviders.size()) {
            switch (currentInterstitialProvider()) {
                case amazonProvider:
                    // When c() or b() returns true, the existing Amazon object is kept. Otherwise
                    // a new one with the 20-second timeout and retry listener replaces it, and
                    // AdRetryRunnable is posted after 5 s on the calling thread's looper.
                    if (amazonInterstitial.c()||amazonInterstitial.b())
                        break;

                    amazonInterstitial = new hh(activity);
                    amazonInterstitial.a(20000);

                    amazonInterstitial.a(new AmazonRetryListener(this));
                    new Handler().postDelayed(new AdRetryRunnable(this),5000);
                
                break;
                case adMobProvider:
                	if (!adMobInterstitial.isLoading())
                		adMobInterstitial.loadAd(adRequest);
                	break;
                case adBuddizProvider:
                	com.purplebrain.adbuddiz.sdk.a_2.a(activity);
                    break;
                case skipProvider:
                	// Skip and unknown codes move to the next index and recurse; the recursion
                	// stops once the index reaches the list size and the else branch runs.
                	this.interstitialProviderIndex++;
                	loadNextInterstitial();
                break;
                default:
                	this.interstitialProviderIndex++;
                	loadNextInterstitial();
                	break;
            
            }
    	}
    	else {
    		// Every provider has been tried, so it starts over from the first in 60 s;
    		// retryHandler exists only after initInterstitials.
    		retryHandler.postDelayed(retryRunnable, 60000);
    		interstitialProviderIndex = 0;
    	}
    }

	public void initInterstitials(Activity activity) {
        this.activity = activity;
		interstitialProviderIndex = 0;
		// Each provider is set up only when it is in interstitialProviders; the AdMob object and
		// adRequest are created once and kept across calls.
		if (interstitialProviders.indexOf(adMobProvider)!=-1) {

            if (adRequest==null)
                adRequest = new AdRequest.Builder().addTestDevice("CB942FE177C5206C2BBCD4E6E084E732").build();

            // Create an ad.
            if (adMobInterstitial ==null) {
                adMobInterstitial = new InterstitialAd(this.activity.getApplicationContext());
                adMobInterstitial.setAdUnitId(interstitialAdUnitId);
                adMobInterstitial.setAdListener(new AdMobRetryListener(this));
            }
        }

        // Unlike the AdMob object, the Amazon object is replaced on every call.
        if (interstitialProviders.indexOf(amazonProvider)!=-1) {
            cn.a(amazonAppKey);
            cn.b(this.testMode);

            // Create an interstitialAd object
            this.amazonInterstitial = new hh(this.activity);
            // Set the timeout for the interstitial ad
            amazonInterstitial.a(20000);
            // Set the listener to be notified of events
            amazonInterstitial.a(new AmazonRetryListener(this));
        }

        if (interstitialProviders.indexOf(adBuddizProvider)!=-1) {
            com.purplebrain.adbuddiz.sdk.a_2.a(adBuddizPublisherId);
            com.purplebrain.adbuddiz.sdk.a_2.a(new AdBuddizListener(this));
        }

        // Created before the first load, so the end-of-list retry in loadNextInterstitial has a
        // handler.
        retryHandler = new Handler(Looper.getMainLooper());
		
		loadNextInterstitial();
        
	}
	
	/**
	 * Only refresh posts are cancelled; other queued banner runnables still run, now against the
	 * new activity.
	 */
	public void onActivityChanged(Activity activity) {
		cancelRefresh();
        this.activity = activity;
	}
	
	/**
	 * Walks interstitialProviders from the start, not from interstitialProviderIndex, and shows
	 * the first provider whose check returns true: isLoaded, g() or a_2.b(activity). For example,
	 * if AdMob is not loaded and a_2.b(activity) is true, AdBuddiz is shown and Amazon is never
	 * checked.
	 */
	public void showInterstitial() {
		boolean shown = false;
		for (int i=0;i<this.interstitialProviders.size()&&!shown; i++)
			switch ((Integer) this.interstitialProviders.get(i)) {
		    case adMobProvider:
		    	if (adMobInterstitial.isLoaded()) {
		    		adMobInterstitial.show();
		    		shown = true;
		    	}
		    	break;
		    case amazonProvider:
		    	if (amazonInterstitial.g()) {
		    		amazonInterstitial.i();
		    		shown = true;
		    	} break;
		    case adBuddizProvider:
		    	if (com.purplebrain.adbuddiz.sdk.a_2.b(activity)) {
		    		com.purplebrain.adbuddiz.sdk.a_2.c(activity);
		    		shown = true;
		    	}
		    	break;
		    default: 
		    	// do nothing;
		    	break;
			
		}
		if (shown) {
			// loadBanner reads this and puts banners off for 60 seconds after this moment.
			this.lastShownMillis = System.currentTimeMillis();
			interstitialShown = true;
			interstitialPending = false;
		}
		else {
			// Nothing was shown, so the loading chain restarts from the first provider.
			interstitialProviderIndex = 0;
			loadNextInterstitial();
		}
		return;
	}

    /**
     * Acts only when a banner is attached and the container's first child carries the ad_space
     * tag.
     */
    public void hideBanner() {
        if (adAttached && adContainer.getChildAt(0)!=null&&adContainer.getChildAt(0).getTag()=="ad_space") {
            LinearLayout layout = (LinearLayout)adContainer.getChildAt(0); 
            // The content below gets savedContentHeight back whether or not the empty space is
            // kept.
            if (restoreLayoutOnHide )
                layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight));
            if (contentView!=null)
            contentView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, savedContentHeight));
            // Only the banner shown here is destroyed; the fields may already hold a newer one.
            if (amazonBannerAd !=null && amazonBannerAd.getParent()==layout)
            amazonBannerAd.s();
            if (adMobBanner != null && adMobBanner.getParent()==layout)
                adMobBanner.destroy();
            layout.removeAllViews();
            adAttached = false;
        }
    }

    /**
     * Returns -1 past the end of the list, and loadBanner's default case turns that into
     * advanceBannerProvider.
     */
    public int currentBannerProvider() {
        return (bannerProviderIndex < bannerProviders.size() ? (Integer) bannerProviders.get(bannerProviderIndex) : -1);
    }
	
	public int currentInterstitialProvider() {
		return (interstitialProviderIndex < interstitialProviders.size() ? (Integer) interstitialProviders.get(interstitialProviderIndex) : -1);
	}

    public boolean isInterstitialShown() {
        return interstitialShown;
    }
    
    public void pause() {
        this.active = false;
    }
    
    public void resume(){
        this.active = true;
    }
    
    public void destroy() {
        cancelPendingCallbacks();

        if (adMobBanner != null)
            adMobBanner.destroy();

        if (amazonBannerAd != null)
            amazonBannerAd.s();

    }

    /**
     * Earlier banner views are destroyed first, whether or not they are still on screen.
     */
    final void loadBanner() {
        if (adMobBanner!=null)
            adMobBanner.destroy();

        if (amazonBannerAd !=null)
            amazonBannerAd.s();


        // Within 60 s of an interstitial no banner is built, and a retry is posted instead.
        if (System.currentTimeMillis() - lastShownMillis>60000) {

            switch (this.currentBannerProvider()) {
                case adMobProvider:
                    adMobBanner = new AdView(activity);
                    adMobBanner.setAdListener(new AdMobStateListener(this));
                    adMobBanner.setLayoutParams(wrapParams);
                    adMobBanner.setAdSize(AdSize.SMART_BANNER);
                    adMobBanner.setAdUnitId(bannerAdUnitId);
                    adMobBanner.setTag("banner");
                    adMobBanner.loadAd(adRequest);
                    break;
                case amazonProvider:
                    if (activity.getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE) {
                        amazonBannerAd = new com.amazon.device.ads.bf(activity, cw.e);
                        amazonBannerAd.setTimeout(20000);
                        scaleFactor = 20.48f;   // screen width divided by this gives the banner height
                    }
                    else {
                        // In portrait the size comes from the container's measured width in
                        // pixels: below 600, below 728, or wider. An unmeasured container reads 0
                        // and gets the first size.
                        int width = adContainer.getMeasuredWidth();
                        if (width < 600)
                            amazonBannerAd = new com.amazon.device.ads.bf(activity, cw.a);
                        else if (width < 728)
                            amazonBannerAd = new com.amazon.device.ads.bf(activity, cw.c);
                        else
                            amazonBannerAd = new com.amazon.device.ads.bf(activity, cw.d);
                        scaleFactor = 6.4f;   // screen width divided by this gives the banner height
                    }
                    amazonBannerAd.setListener(new AmazonStateListener(this));
                    amazonBannerAd.setLayoutParams(wrapParams);
                    amazonBannerAd.setTag("banner");
                    // When e() returns false the next provider is tried at once. If that passes
                    // the end, the recursive call's default case runs advanceBannerProvider, which
                    // sees -1 again and schedules the five-minute retry.
                    if (!amazonBannerAd.e()) {
                        bannerProviderIndex++;
                        loadBanner();
                    }
                    break;
                default:
                    advanceBannerProvider();
            }

        } else {
            // Reset to zero so the retried call passes the check. The retry waits
            // refreshIntervalMillis, or 30 s when that is zero; for example, an interstitial 20 s
            // ago with a 45 s refresh means a retry in 45 s.
            lastShownMillis = 0;
            this.mainHandler.postDelayed(new AdLoadRunnable(this), this.refreshIntervalMillis > 0 ? refreshIntervalMillis : 30000);
        }

    }

    /**
     * After a success the next refresh starts again from the list's first provider.
     */
    final void onBannerLoaded() {
        reloadPending = true;
        attachBannerView();
        bannerProviderIndex = 0;
    }

    private void attachBannerView() {
        if (adContainer.getChildAt(0)!=null&&adContainer.getChildAt(0).getTag()=="delete")
            adContainer.removeViewAt(0);

        if (contentView!=null && !adAttached) {
            // Height saved before shrinking so hideBanner can give the content its full height
            // back; while a banner is attached the content is still shrunk, and the saved height
            // stays.
            savedContentHeight = contentView.getHeight();
        }
        hideBanner();
        // The emptied ad space of an earlier banner goes, so that only the new one stays.
        if (adContainer.getChildAt(0)!=null&&adContainer.getChildAt(0).getTag()=="ad_space")
            adContainer.removeViewAt(0);

        LinearLayout layout = new LinearLayout(activity.getApplicationContext());
        layout.setLayoutParams(wrapParams);
        layout.setTag("ad_space");
        adContainer.addView(layout, 0);
        layout.removeAllViewsInLayout();
        // bannerHeight comes from AdMob's ad size, or for Amazon from screen width divided by
        // scaleFactor, such as 1920 / 20.48 = 93 pixels in landscape.
        switch (this.currentBannerProvider()) {
            case adMobProvider:
                layout.addView(adMobBanner, 0);
                bannerHeight = adMobBanner.getAdSize().getHeightInPixels(activity.getApplicationContext());
                break;
            case amazonProvider:
                layout.addView(amazonBannerAd, 0);
                DisplayMetrics metrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                bannerHeight = (int)(metrics.widthPixels / scaleFactor);
                break;
        }

        // The content shrinks by the banner height: a savedContentHeight of 1200 and a
        // bannerHeight of 168 give 1032.
        if (contentView !=null)
        contentView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, savedContentHeight - bannerHeight));
        reloadPending = false;
        adAttached = true;
        // The hide runnable is posted only when it fires before the next refresh.
        if (showDelayMillis>0&&refreshIntervalMillis>0&&showDelayMillis<refreshIntervalMillis)
            mainHandler.postDelayed(new AdHideRunnable(this), showDelayMillis);
        // With a 10 s delay and a 30 s refresh, the banner is hidden at 10 s and reloaded at 30 s;
        // a 40 s delay skips the hide, so the banner stays until the refresh.
        if (refreshIntervalMillis >0)
            mainHandler.postDelayed(this.refreshRunnable, this.refreshIntervalMillis);
    }

    /**
     * Cancels the queued refresh, so only this attempt or the delayed reload follows.
     */
    final void advanceBannerProvider() {
        cancelRefresh();
        bannerProviderIndex++;
        if (currentBannerProvider()==-1) {
            // retry after 5 minutes
            mainHandler.postDelayed(new AdReloadRunnable(this), 300000);
            bannerProviderIndex = 0;
        } else
            this.loadBanner();
    }

}
