/*
 * Posted by NYDataAPI.showBanner, it shows the banner at the given position on the main thread.
 */
package com.dortatro.ningyou;

import com.dortatro.ningyou.manager.NYAdManager;

public final class ShowBannerTask implements Runnable {
    public final String placement;
    public final String bannerPosition;

    public ShowBannerTask(String placement, String bannerPosition) {
        this.placement = placement;
        this.bannerPosition = bannerPosition;
    }

    @Override
    public void run() {
        NYAdManager.getInstance().showBanner(placement, bannerPosition);
    }
}
