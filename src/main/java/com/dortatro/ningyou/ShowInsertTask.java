/*
 * Posted by NYDataAPI.showInsert, it shows the interstitial on the main thread.
 */
package com.dortatro.ningyou;

import com.dortatro.ningyou.callback.NYADCallback;
import com.dortatro.ningyou.manager.NYAdManager;

public final class ShowInsertTask implements Runnable {
    public final String placement;
    public final NYADCallback callback;

    public ShowInsertTask(String placement, NYADCallback callback) {
        this.placement = placement;
        this.callback = callback;
    }

    @Override
    public void run() {
        NYAdManager.getInstance().showInsert(placement, callback);
    }
}
