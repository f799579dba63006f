/*
 * Posted by NYDataAPI.showNativeAd, it shows the native ad at the given size on the main thread.
 */
package com.dortatro.ningyou;

import com.dortatro.ningyou.callback.NYADCallback;
import com.dortatro.ningyou.manager.NYAdManager;

public final class ShowNativeAdTask implements Runnable {
    public final String placement;
    public final String size;
    public final NYADCallback callback;

    public ShowNativeAdTask(String placement, String size, NYADCallback callback) {
        this.placement = placement;
        this.size = size;
        this.callback = callback;
    }

    @Override
    public void run() {
        NYAdManager.getInstance().showNativeAd(placement, size, callback);
    }
}
