/*
 * Owns one AppLovin MAX interstitial for a unit id and starts loading it in the constructor. A
 * show request that is not ready starts a reload and reports "1" right away. Otherwise the
 * callback and placement are stored for InsertAdListener, which receives this instance, and the ad
 * is shown on the current Activity.
 */
package com.dortatro.ningyou.ads;

import android.app.Activity;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.dortatro.ningyou.analytics.NYAnalyticsManager;
import com.dortatro.ningyou.callback.NYADCallback;
import com.dortatro.ningyou.uitls.NYAppConfig;

public class NYInsertAds {
    public String placement = "";
    public int retryState = 0;
    public NYADCallback pendingCallback;

    public final MaxInterstitialAd interstitialAd;
    public static int insertCounter;


    public NYInsertAds(String adUnitId) {

        // NYAppConfig's context must be an Activity here, or the cast throws.
        interstitialAd = new MaxInterstitialAd(adUnitId, (Activity) NYAppConfig.getContext());
        interstitialAd.setListener(new InsertAdListener(this));
        interstitialAd.setRevenueListener(new InsertRevenueListener(this));

        // Load the first ad
        interstitialAd.loadAd();
    }

    public boolean isInsertReady() {
        return interstitialAd.isReady();
    }

    public void showInsert(String placement, NYADCallback callback) {
        // Logged before the readiness check, so every request is recorded, including ones that end
        // up not showing an ad.
        NYAnalyticsManager.logAd(2, placement, "INTER", this.interstitialAd.getAdUnitId(), "", "", "", 0, "0");
        if (!interstitialAd.isReady()) {
            interstitialAd.loadAd();
            // Reports right away with code "1" and null data; callback must not be null.
            callback.OnResult("1", null);

            return;
        }

        // Stored before showAd so the listener holding this instance can find the callback and
        // placement when the ad events arrive.
        this.pendingCallback = callback;
        this.placement = placement;
        this.interstitialAd.showAd((Activity) NYAppConfig.getContext());
    }
}
