/*
 * Stand-in for AppLovin MAX: what the interstitial and the rewarded ad share (not a MAX class).
 * loadAd loads an ad of the stand-in network and answers onAdLoaded on the main looper (an empty
 * ad unit id answers onAdLoadFailed); isReady is true once loaded. showAd uses the loaded ad up
 * (isReady is false until the next load) and answers on the main looper: onAdDisplayed, the
 * revenue to the revenue listener, the reward (rewarded ads only), then onAdHidden.
 */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

abstract class FullscreenAd {
    static final String TAG = "AppLovinStub";
    final String adUnitId;
    final MaxAdFormat format;
    MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAd loaded;

    FullscreenAd(String adUnitId, MaxAdFormat format, Activity activity) {
        this.adUnitId = adUnitId;
        this.format = format;
        Log.i(TAG, "new " + format.getLabel() + " ad " + adUnitId + " for " + activity);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        Log.i(TAG, format.getLabel() + " " + adUnitId + " setRevenueListener " + revenueListener);
        this.revenueListener = revenueListener;
    }

    public void loadAd() {
        Log.i(TAG, format.getLabel() + " " + adUnitId + " loadAd");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                Log.i(TAG, format.getLabel() + " load failed: empty ad unit id");
                listener.onAdLoadFailed(adUnitId, new MaxError(-1, "empty ad unit id"));
                return;
            }
            loaded = new MaxAd(adUnitId, format);
            Log.i(TAG, "onAdLoaded " + loaded);
            listener.onAdLoaded(loaded);
        });
    }

    public boolean isReady() {
        return loaded != null;
    }

    public void showAd(Activity activity) {
        final MaxAd ad = loaded;
        Log.i(TAG, format.getLabel() + " " + adUnitId + " showAd on " + activity + ": " + ad);
        if (ad == null) {
            return;
        }
        loaded = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            Log.i(TAG, "onAdDisplayed " + ad);
            listener.onAdDisplayed(ad);
            Log.i(TAG, "onAdRevenuePaid " + ad.getRevenue() + " " + ad);
            if (revenueListener != null) {
                revenueListener.onAdRevenuePaid(ad);
            }
            reward(ad);
            Log.i(TAG, "onAdHidden " + ad);
            listener.onAdHidden(ad);
        });
    }

    void reward(MaxAd ad) {
    }
}
