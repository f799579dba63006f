/*
 * Stand-in for AppLovin MAX: a banner view for one ad unit, a real FrameLayout. Auto-refresh is a
 * flag, on at first; there is no timer, so turning it on again (startAutoRefresh after
 * stopAutoRefresh) refreshes once by loading a new ad. Every load answers onAdLoaded on the main
 * looper; if the view is then (after onAdLoaded returns) VISIBLE and has a parent, the ad is shown
 * there at once: onAdDisplayed, then its revenue to the revenue listener.
 */
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

public class MaxAdView extends FrameLayout {
    private static final String TAG = "AppLovinStub";
    private final String adUnitId;
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private boolean autoRefresh = true;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
        Log.i(TAG, "new BANNER view " + adUnitId);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        Log.i(TAG, "BANNER " + adUnitId + " setRevenueListener " + revenueListener);
        this.revenueListener = revenueListener;
    }

    public void loadAd() {
        Log.i(TAG, "BANNER " + adUnitId + " loadAd");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                Log.i(TAG, "BANNER load failed: empty ad unit id");
                listener.onAdLoadFailed(adUnitId, new MaxError(-1, "empty ad unit id"));
                return;
            }
            MaxAd ad = new MaxAd(adUnitId, MaxAdFormat.BANNER);
            Log.i(TAG, "onAdLoaded " + ad);
            listener.onAdLoaded(ad);
            if (getVisibility() == VISIBLE && getParent() != null) {
                Log.i(TAG, "onAdDisplayed " + ad);
                listener.onAdDisplayed(ad);
                Log.i(TAG, "onAdRevenuePaid " + ad.getRevenue() + " " + ad);
                if (revenueListener != null) {
                    revenueListener.onAdRevenuePaid(ad);
                }
            }
        });
    }

    public void startAutoRefresh() {
        Log.i(TAG, "BANNER " + adUnitId + " startAutoRefresh (was " + autoRefresh + ")");
        if (!autoRefresh) {
            autoRefresh = true;
            loadAd();
        }
    }

    public void stopAutoRefresh() {
        Log.i(TAG, "BANNER " + adUnitId + " stopAutoRefresh (was " + autoRefresh + ")");
        autoRefresh = false;
    }
}
