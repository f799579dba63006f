/*
 * Wraps one AppLovin MAX banner view, which starts loading as soon as it is built. On the first
 * show, the view is added full width to the current Activity's content. Each show sets it to the
 * top or bottom and restarts auto-refresh, and hiding makes it invisible and stops refresh. A show
 * analytics event is logged only when the banner goes from hidden to visible.
 */
package com.dortatro.ningyou.ads;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.dortatro.ningyou.analytics.NYAnalyticsManager;
import com.dortatro.ningyou.uitls.NYAppConfig;
import com.dortatro.ningyou.uitls.NYLogHelper;

public class NYBannerAds {

    /**
     * Set on each show, and reset to "NONE" on every hide, even when the banner was already
     * hidden.
     */
    public String placement = "NONE";
    public String bannerPosition = "NONE";
    public final MaxAdView adView;
    public boolean isShowing = false;
    /**
     * Set to true when showBanner starts and cleared only when the banner actually becomes
     * visible, so it stays true after a show call that found the banner already visible.
     */
    public Boolean isVisible = false;

    public NYBannerAds(String adUnitId) {
        // Built from NYAppConfig's context, which must be set before construction.
        adView = new MaxAdView(adUnitId, NYAppConfig.getContext());
        adView.setListener(new BannerAdListener(this));
        adView.setRevenueListener(new BannerRevenueListener(this));
        isShowing = false;
        adView.setVisibility(View.INVISIBLE);
        adView.loadAd();
    }

    public void hideBanner() {
        this.placement = "NONE";
        // An already hidden banner returns here after clearing placement, leaving isShowing and
        // auto-refresh as they are.
        if(adView.getVisibility() == View.INVISIBLE){
            return;
        }

        this.isShowing = false;

        adView.setVisibility(View.INVISIBLE);
        adView.stopAutoRefresh();
        adView.invalidate();
    }

    public void showBanner(String placement, String bannerPosition) {
        this.placement = placement;
        this.bannerPosition = bannerPosition;

        this.isVisible = true;

        if (adView == null) {
            return;
        }

        // Attached only on the first show; the context must be an Activity. The size is the screen
        // width in pixels by a fixed height of 150 pixels.
        if (adView.getParent() == null) {
            int width = NYAppConfig.getContext().getResources().getDisplayMetrics().widthPixels;
            int height = 150;

            FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(width, height);

            ((Activity) NYAppConfig.getContext()).addContentView(adView, adViewLayoutParams);
        }

        //banner position
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) adView.getLayoutParams();
        // Only the exact lowercase "bottom" places it at the bottom; any other value, null
        // included, puts it at the top.
        layoutParams.gravity = ( "bottom".equals(bannerPosition)  ? Gravity.BOTTOM:Gravity.TOP);
        adView.setLayoutParams(layoutParams);

        adView.startAutoRefresh();
        NYLogHelper.printI("banner pos: " + bannerPosition);

        // An already visible banner still gets its gravity updated and auto-refresh restarted, but
        // skips the analytics log below.
        if (adView.getVisibility() == View.VISIBLE) {
            return;
        }
        this.isShowing = true;
        this.isVisible = false;

        adView.setVisibility(View.VISIBLE);
        adView.invalidate();

        NYAnalyticsManager.logAd(2, placement, "BANNER", this.adView.getAdUnitId(), "", "", "", 0, "0");
    }


}
