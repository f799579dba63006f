/*
 * Posted by NYDataAPI.hideNativeAd, it hides the native ad on the main thread.
 */
package com.dortatro.ningyou;

import com.dortatro.ningyou.manager.NYAdManager;

public final class HideNativeAdTask implements Runnable {
    @Override
    public void run() {
        NYAdManager.getInstance().hideNativeAd();
    }
}
