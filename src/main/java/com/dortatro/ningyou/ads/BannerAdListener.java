/*
 * Passes MAX banner events for one NYBannerAds to logging and NYAnalyticsManager, tagging each
 * with the banner's current placement. On a successful load it reads isVisible and isShowing on
 * the banner to decide whether to show the banner again or to stop refreshing and hide it. Those
 * flags must therefore be current before a load completes. Load failures are only logged, and no
 * retry is scheduled here.
 */
package com.dortatro.ningyou.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.dortatro.ningyou.analytics.NYAnalyticsManager;
import com.dortatro.ningyou.uitls.NYLogHelper;

public final class BannerAdListener implements MaxAdViewAdListener {

    public final NYBannerAds banner;

    public BannerAdListener(NYBannerAds nyBannerAds) {
        this.banner = nyBannerAds;
    }

    @Override
    public void onAdExpanded(MaxAd ad) {
        NYLogHelper.printI("onBannerAdExpanded");
    }

    @Override
    public void onAdCollapsed(MaxAd ad) {
        // Banner广告收缩回调
        NYLogHelper.printI("onBannerAdCollapsed");
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        // Banner广告加载成功回调
        NYLogHelper.printI("Banner广告预加载成功!!!");
        // Preloads are logged under the fixed "PreLoad" tag rather than a placement, with "0" as
        // the last argument.
        NYAnalyticsManager.logAd(1, "PreLoad", "BANNER", ad.getAdUnitId(), ad.getNetworkName(), ad.getNetworkPlacement(), ad.getCreativeId(), ad.getRevenue(), "0");
        // Show the banner again if it is meant to be visible
        if (banner.isVisible) banner.showBanner(banner.placement, banner.bannerPosition);
        // Stop refreshing and keep the banner hidden unless it is being shown
        if (!banner.isShowing) {
            // When isShowing is false, auto refresh is stopped before hiding, so the hidden banner
            // does not keep loading new ads.
            banner.adView.stopAutoRefresh();
            banner.hideBanner();
        }
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        NYLogHelper.printI("onBannerAdLoadFailed:[" + error.getCode() + "]" + error.getMessage());
        // A failed load has no ad, so the network fields are empty, revenue is 0 and the error
        // code goes in the last argument.
        NYAnalyticsManager.logAd(5, "PreLoad", "BANNER", adUnitId, "", "", error.getMessage(), 0, "" + error.getCode());
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        // Appending "" turns a null placement into the string "null" instead of passing null on.
        String id = banner.placement + "";
        NYLogHelper.printI("onBannerAdClicked[" + id + "]");
        NYAnalyticsManager.logAd(3, id, "BANNER", ad.getAdUnitId(), ad.getNetworkName(), ad.getNetworkPlacement(), ad.getCreativeId(), ad.getRevenue(), "0");
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        String id = banner.placement + "";
        NYLogHelper.printI("onBannerAdDisplayed[" + id + "]");
        NYAnalyticsManager.logAd(4, id, "BANNER", ad.getAdUnitId(), ad.getNetworkName(), ad.getNetworkPlacement(), ad.getCreativeId(), ad.getRevenue(), "0");
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        NYLogHelper.printI("onBannerAdHidden");
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        String id = banner.placement + "";
        NYLogHelper.printI("onBannerAdDisplayFailed[" + id + "]:[" + error.getCode() + "]" + error.getMessage());
        // Unlike the other events, the error code takes the place of "0" in the last argument.
        NYAnalyticsManager.logAd(6, id, "BANNER", ad.getAdUnitId(), ad.getNetworkName(), ad.getNetworkPlacement(), ad.getCreativeId(), ad.getRevenue(), error.getCode() + "");
    }

}
