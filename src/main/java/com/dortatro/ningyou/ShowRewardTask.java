/*
 * Posted by NYDataAPI.showReward, it shows the rewarded ad on the main thread.
 */
package com.dortatro.ningyou;

import com.dortatro.ningyou.callback.NYADCallback;
import com.dortatro.ningyou.manager.NYAdManager;

public final class ShowRewardTask implements Runnable {
    public final String placement;
    public final NYADCallback callback;

    public ShowRewardTask(String placement, NYADCallback callback) {
        this.placement = placement;
        this.callback = callback;
    }

    @Override
    public void run() {
        NYAdManager.getInstance().showReward(placement, callback);
    }
}
