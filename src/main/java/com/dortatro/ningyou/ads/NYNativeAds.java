/*
 * Wraps one MAX native ad loader so a loaded ad view can be placed, at a position and size given
 * as JSON, inside a full-screen overlay attached to the current activity. The constructor wires
 * NativeAdListener and NativeRevenueListener and starts the first load. NativeAdListener fills
 * nativeAdView and currentAd when an ad arrives, and isNativeAdReady and showNative test that
 * view. showNative creates the overlay container on first use and reuses it afterwards, while
 * hideNative makes it invisible, drops the shown view and requests another ad.
 */
package com.dortatro.ningyou.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.dortatro.ningyou.callback.NYADCallback;
import com.dortatro.ningyou.uitls.NYAppConfig;
import com.dortatro.ningyou.uitls.NYLogHelper;

import org.json.JSONObject;

public class NYNativeAds {
    /**
     * Created by showNative on the first show and added to the activity content; it stays null
     * until then, so hideNative does nothing before any show.
     */
    public RelativeLayout adContainer;
    /**
     * Fixed value passed to NYAdRevenue for every native revenue event in place of a placement.
     */
    public final String extraInfo = "0";
    public MaxNativeAdLoader adLoader = null;
    public MaxNativeAdView nativeAdView = null;
    /**
     * Kept so NativeAdListener can destroy the previous ad when a new one replaces it.
     */
    public MaxAd currentAd;

    public NYNativeAds(String adUnitId) {
        adLoader = new MaxNativeAdLoader(adUnitId, NYAppConfig.getContext());
        adLoader.setNativeAdListener(new NativeAdListener(this));
        adLoader.setRevenueListener(new NativeRevenueListener(this));

        // Load the first ad
        adLoader.loadAd();
    }

    public void hideNative() {
        if (adContainer == null) {
            return;
        }
        adLoader.loadAd();
        adContainer.setVisibility(View.INVISIBLE);
        // Clearing the view makes isNativeAdReady false, and showNative returns "1" until
        // NativeAdListener stores a newly loaded view.
        nativeAdView = null;
        adLoader.loadAd();
    }

    public boolean isNativeAdReady() {
        return nativeAdView != null;
    }

    /**
     * The callback is only called on failure: "3" when there is no loader and "1" when no ad view
     * is loaded. A successful show does not call it.
     */
    public void showNative(String placement, String size, NYADCallback callback) {
        if (adLoader == null) {
            callback.OnResult("3", null);
            return;
        }
        if (nativeAdView == null) {
            callback.OnResult("1", null);
            return;
        }
        if (adContainer == null) {
            // The configured context must be an Activity, or this cast throws.
            Activity activity = (Activity) NYAppConfig.getContext();
            adContainer = new RelativeLayout(activity);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            activity.addContentView(adContainer, params);
        }
        // Loaded native ad view is ready to be attached to your ad container
        adContainer.removeAllViews();
        // These defaults stay when size is not valid JSON or lacks a key, but keys read before the
        // failure keep their parsed values. For example, {"width":300} gives 300x500 at (0,0).
        int width = 500;
        int height = 500;
        int x = 0;
        int y = 0;
        try {
            JSONObject json = new JSONObject(size);
            width = json.getInt("width");
            height = json.getInt("height");
            x = json.getInt("x");
            y = json.getInt("y");
        } catch (Exception e) {
            NYLogHelper.printE("Native Ads resetLayout " + e.getMessage());
        }
        NYLogHelper.printI("Native Ads x:" + x + ",y:" + y + ",width:" + width + ",height:" + height);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        // The view is pinned to the container's top-left corner and then shifted by x and y
        // through translation rather than margins.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        nativeAdView.setTranslationX(x);
        nativeAdView.setTranslationY(y);
        nativeAdView.setLayoutParams(layoutParams);
        adContainer.addView(nativeAdView);
        adContainer.setVisibility(View.VISIBLE);
    }
}
