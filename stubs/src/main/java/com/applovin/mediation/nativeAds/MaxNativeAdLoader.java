/*
 * Stand-in for AppLovin MAX: the native ad loader of one ad unit. Each loadAd delivers, on the
 * main looper, a new ad of the stand-in network with a new MaxNativeAdView to onNativeAdLoaded
 * (an empty ad unit id answers onNativeAdLoadFailed); the ad's revenue is paid once to the revenue
 * listener when its view is shown (attached to a window). destroy only logs.
 */
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

public class MaxNativeAdLoader {
    private static final String TAG = "AppLovinStub";
    private final String adUnitId;
    private final Context context;
    private MaxNativeAdListener listener;
    private MaxAdRevenueListener revenueListener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
        this.context = context;
        Log.i(TAG, "new NATIVE loader " + adUnitId);
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        Log.i(TAG, "NATIVE " + adUnitId + " setRevenueListener " + revenueListener);
        this.revenueListener = revenueListener;
    }

    public void loadAd() {
        Log.i(TAG, "NATIVE " + adUnitId + " loadAd");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                Log.i(TAG, "NATIVE load failed: empty ad unit id");
                listener.onNativeAdLoadFailed(adUnitId, new MaxError(-1, "empty ad unit id"));
                return;
            }
            MaxAd ad = new MaxAd(adUnitId, MaxAdFormat.NATIVE);
            Log.i(TAG, "onNativeAdLoaded " + ad);
            MaxNativeAdView view = new MaxNativeAdView(context);
            view.onShown = () -> {
                Log.i(TAG, "onAdRevenuePaid " + ad.getRevenue() + " " + ad);
                if (revenueListener != null) {
                    revenueListener.onAdRevenuePaid(ad);
                }
            };
            listener.onNativeAdLoaded(view, ad);
        });
    }

    public void destroy(MaxAd ad) {
        Log.i(TAG, "NATIVE destroy " + ad);
    }
}
