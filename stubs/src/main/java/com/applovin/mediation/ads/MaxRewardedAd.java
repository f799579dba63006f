/*
 * Stand-in for AppLovin MAX: the rewarded ad of one ad unit (one instance per unit; loading and
 * showing: FullscreenAd). A shown ad answers onUserRewarded with a MaxReward of 1 labelled with
 * the ad unit id, after its revenue and before onAdHidden.
 */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd extends FullscreenAd {
    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();

    private MaxRewardedAd(String adUnitId, Activity activity) {
        super(adUnitId, MaxAdFormat.REWARDED, activity);
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        MaxRewardedAd ad = instances.get(adUnitId);
        if (ad == null) {
            ad = new MaxRewardedAd(adUnitId, activity);
            instances.put(adUnitId, ad);
        }
        return ad;
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    @Override
    void reward(MaxAd ad) {
        MaxReward reward = new MaxReward(adUnitId, 1);
        Log.i(TAG, "onUserRewarded " + reward + " " + ad);
        ((MaxRewardedAdListener) listener).onUserRewarded(ad, reward);
    }
}
