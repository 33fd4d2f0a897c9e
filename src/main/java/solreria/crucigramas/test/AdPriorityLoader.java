package solreria.crucigramas.test;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import solreria.crucigramas.test.prefs.Prefs;

/**
 * Gets updated lists of interstitial and banner ad network priorities from server once a day,
 * otherwise loads the stored lists
 */
class AdPriorityLoader implements Runnable {
    AdManager adController;

    AdPriorityLoader(AdManager adController) {
        super();
        this.adController = adController;
    }

    public void run() {
        try {
            long currentTime = new Date().getTime();
            long lastUpdated = Prefs.getLastUpdated(adController.activity);
            // A stored time later than now, as after the clock is set back, also forces a
            // refresh.
            if (lastUpdated + adController.oneDayMillis < currentTime || lastUpdated > currentTime) {
                // time expired or clock set back, update ad priorities
                URL iapService = new URL("http://adconfig.example/services/iap");
                BufferedReader iapStream = new BufferedReader(new InputStreamReader(iapService.openStream()));
                List<Integer> iapList = new ArrayList<Integer>();
                String iapLine;
                try {
                    while ((iapLine = iapStream.readLine()) != null) {
                        // A line that is not an integer throws and sends the whole update to the
                        // default lists below, with the stream closed.
                        iapList.add(Integer.parseInt(iapLine));
                    }
                } finally {
                    iapStream.close();
                }
                adController.interstitialProviders = iapList;
                // Stored in Arrays.toString form, for example "[0, 3, 1]", which the else branch
                // parses back.
                Prefs.setInterstitialPriorities(adController.activity, Arrays.toString(adController.interstitialProviders.toArray()));

                URL bapService = new URL("http://adconfig.example/services/bap");
                BufferedReader bapStream = new BufferedReader(new InputStreamReader(bapService.openStream()));
                List<Integer> bapList = new ArrayList<Integer>();
                String bapLine;
                try {
                    while ((bapLine = bapStream.readLine()) != null) {
                        bapList.add(Integer.parseInt(bapLine));
                    }
                } finally {
                    bapStream.close();
                }
                adController.bannerProviders = bapList;
                Prefs.setBannerPriorities(adController.activity, Arrays.toString(adController.bannerProviders.toArray()));

                // The timestamp is written only after both lists were fetched, so a failed fetch
                // is retried on the next run.
                Prefs.setLastUpdated(adController.activity, currentTime);
                adController.reinitPending = true;
            } else {
                // time did not expire, load previous configuration
                String iapStored = Prefs.getInterstitialPriorities(adController.activity);
                // Splitting "[0, 3, 1]" gives "", "0", "3", "1"; the empty pieces are skipped
                // below.
                String[] iapInfo = iapStored.split(", |\\[|\\]|,");
                List<Integer> iaps = new ArrayList<Integer>();
                for (String ad : iapInfo) {
                    if (ad.length() > 0) {
                        iaps.add(Integer.parseInt(ad));
                    }
                }
                // A stored list must contain both AdMob and Amazon; otherwise the defaults are
                // used.
                if (iaps.size() <= 0 || iaps.indexOf(adController.adMobProvider) == -1 || iaps.indexOf(adController.amazonProvider) == -1) {
                    throw new Exception("Wrong ad networks priority list");
                }
                adController.interstitialProviders = iaps;

                String bapStored = Prefs.getBannerPriorities(adController.activity);
                String[] bapInfo = bapStored.split(", |\\[|\\]|,");
                List<Integer> baps = new ArrayList<Integer>();
                for (String ad : bapInfo) {
                    if (ad.length() > 0) {
                        baps.add(Integer.parseInt(ad));
                    }
                }
                // Same check as for the interstitial list, applied to the banner list.
                if (baps.size() <= 0 || baps.indexOf(adController.adMobProvider) == -1 || baps.indexOf(adController.amazonProvider) == -1) {
                    throw new Exception("Wrong ad networks priority list");
                }
                adController.bannerProviders = baps;
                adController.reinitPending = true;
            }
        } catch (Exception e) {
            // error, populate ads hard coded
            // can happen when there is no internet connection
            e.printStackTrace();
            // Resetting the timestamp to 0 makes the next run try the server again.
            Prefs.setLastUpdated(adController.activity, 0);
            adController.bannerProviders = new ArrayList<Integer>();
            adController.bannerProviders.add(adController.adMobProvider);
            adController.bannerProviders.add(adController.amazonProvider);
            adController.interstitialProviders = new ArrayList<Integer>();
            adController.interstitialProviders.add(adController.adMobProvider);
            // Default interstitial order is AdMob, AdBuddiz, Amazon; the default banner order is
            // AdMob, Amazon.
            adController.interstitialProviders.add(adController.adBuddizProvider);
            adController.interstitialProviders.add(adController.amazonProvider);
            // Set on every path so the ad manager reloads with whatever lists were chosen.
            adController.reinitPending = true;
        }
    }
}
