/*
 * Posted by NYDataAPI.startAds, it hands the ad-unit list to NYAdManager on the main thread.
 */
package com.dortatro.ningyou;

import com.dortatro.ningyou.manager.NYAdManager;

public final class StartAdsTask implements Runnable {
    public final String adType;
    public final String ads;
    public final boolean init;

    public StartAdsTask(String adType, String ads, boolean init) {
        this.adType = adType;
        this.ads = ads;
        this.init = init;
    }

    @Override
    public void run() {
        NYAdManager.getInstance().startAds(adType, ads, init);
    }
}
