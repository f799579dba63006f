/*
 * Receives native ad loads for one NYNativeAds and stores the newest ad and its view there, where
 * showNative reads them. Load failures and clicks are only logged, and no retry is scheduled.
 */
package com.dortatro.ningyou.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.dortatro.ningyou.uitls.NYLogHelper;

public final class NativeAdListener extends MaxNativeAdListener {
    public final NYNativeAds nativeAds;

    public NativeAdListener(NYNativeAds nyNativeAds) {
        super();
        this.nativeAds = nyNativeAds;
    }

    @Override
    public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {
        NYLogHelper.printI("Native广告预加载成功!!!");
        // Release the previous ad before keeping the new one
        if (nativeAds.currentAd != null) {
            // The replaced ad is destroyed through the loader that produced it before currentAd is
            // overwritten and the reference is lost.
            nativeAds.adLoader.destroy(nativeAds.currentAd);
        }
        nativeAds.currentAd = ad;
        nativeAds.nativeAdView = nativeAdView;
    }

    @Override
    public void onNativeAdLoadFailed(final String adUnitId, MaxError error) {
        NYLogHelper.printI("onNativeAdLoadFailed:[" + error.getCode() + "]," + error.getMessage());
    }

    @Override
    public void onNativeAdClicked(final MaxAd ad) {
        // Native广告クリック回調
        NYLogHelper.printI("onNativeAdClicked");
    }
}
