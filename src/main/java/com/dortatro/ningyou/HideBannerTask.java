/*
 * Posted by NYDataAPI.hideBanner, it hides the banner on the main thread.
 */
package com.dortatro.ningyou;

import com.dortatro.ningyou.manager.NYAdManager;

public final class HideBannerTask implements Runnable {
    @Override
    public void run() {
        NYAdManager.getInstance().hideBanner();
    }
}
