/*
 * Posted by InsertAdListener after a failed load, it asks the same interstitial to load again.
 */
package com.dortatro.ningyou.ads;

public final class InsertRetryTask implements Runnable {
    public final InsertAdListener listener;

    public InsertRetryTask(InsertAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.insertAds.interstitialAd.loadAd();
    }
}
