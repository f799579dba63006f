/*
 * Holds one MAX rewarded ad for an ad unit, loads it on creation and shows it on request.
 * RewardAdListener reads and writes the public fields here: it sets rewarded when the user earns
 * the reward, reports the outcome through callback and reloads after each show. showReward stores
 * callback and placement before calling showAd, because the listeners use them after the ad is
 * shown.
 */
package com.dortatro.ningyou.ads;

import android.app.Activity;

import com.applovin.mediation.ads.MaxRewardedAd;
import com.dortatro.ningyou.analytics.NYAnalyticsManager;
import com.dortatro.ningyou.callback.NYADCallback;
import com.dortatro.ningyou.uitls.NYAppConfig;

public class NYRewardAds {
    /**
     * Static, so clicks on every instance are added together and reported as click_count.
     */
    public static int clickCount = 0;
    public final MaxRewardedAd rewardedAd;
    public int loadFailCount = 0;
    /**
     * Cleared before each show and set by RewardAdListener.onUserRewarded; it decides whether
     * closing the ad reports "0" or "4".
     */
    public boolean rewarded = false;
    public NYADCallback callback;
    public String placement = "NONE";

    public NYRewardAds(String adUnitId) {
        rewardedAd = MaxRewardedAd.getInstance(adUnitId, (Activity) NYAppConfig.getContext());
        rewardedAd.setListener(new RewardAdListener(this));
        rewardedAd.setRevenueListener(new RewardRevenueListener(this));
        // Load the first rewarded ad
        rewardedAd.loadAd();
    }

    public boolean isRewardReady() {
        return rewardedAd.isReady();
    }

    public void showReward(String position, NYADCallback callback) {
        NYAnalyticsManager.logAd(2, position, "REWARDED", rewardedAd.getAdUnitId(), "", "", "", 0, "0");
        // When nothing is loaded, a new load starts and "1" is returned at once, without storing
        // callback or placement.
        if (!rewardedAd.isReady()) {
            rewardedAd.loadAd();
            callback.OnResult("1", null);
            return;
        }
        rewarded = false;
        this.callback = callback;
        this.placement = position;
        rewardedAd.showAd((Activity) NYAppConfig.getContext());
    }
}
