/*
 * Forwards native revenue events to NYAdRevenue under the "Native" type, with the fixed extraInfo
 * value in place of a placement.
 */
package com.dortatro.ningyou.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

/**
 * 실수익 리스너
 */
public final class NativeRevenueListener implements MaxAdRevenueListener {

    public final NYNativeAds nativeAds;

    public NativeRevenueListener(NYNativeAds nyNativeAds) {
        this.nativeAds = nyNativeAds;
    }

    @Override
    public void onAdRevenuePaid(final MaxAd ad) {
        NYAdRevenue.doNYAdRevenue("Native", nativeAds.extraInfo, ad);
    }
}
