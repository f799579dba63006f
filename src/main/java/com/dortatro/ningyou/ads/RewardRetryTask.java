/*
 * Posted by RewardAdListener after a failed load, it starts a new load of the same rewarded ad.
 */
package com.dortatro.ningyou.ads;

public final class RewardRetryTask implements Runnable {
    public final RewardAdListener listener;

    public RewardRetryTask(RewardAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.rewardAds.rewardedAd.loadAd();
    }
}
