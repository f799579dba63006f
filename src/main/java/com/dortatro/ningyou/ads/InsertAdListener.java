/*
 * Handles MAX interstitial events for one NYInsertAds: it logs them, retries failed loads with
 * growing delays, reloads after each show and reports the result to the caller's pendingCallback.
 * The retry count lives in insertAds.retryState, which is reset on success and raised on each
 * failure. The click total lives in the static NYInsertAds.insertCounter. pendingCallback must be
 * set before an ad is shown, since both onAdHidden and onAdDisplayFailed call it.
 */
package com.dortatro.ningyou.ads;

import android.os.Handler;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.dortatro.ningyou.analytics.NYAnalyticsManager;
import com.dortatro.ningyou.uitls.NYLogHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class InsertAdListener implements MaxAdListener {
    public final NYInsertAds insertAds;

    public InsertAdListener(NYInsertAds nyInsertAds) {
        this.insertAds = nyInsertAds;
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        // Resetting here makes the next failure start again from a 2-second wait.
        insertAds.retryState = 0;
        NYLogHelper.printI("插屏广告预加载成功!!!");
        NYAnalyticsManager.logAd(1, "PreLoad", "INTER", ad.getAdUnitId(), ad.getNetworkName(), ad.getNetworkPlacement(), ad.getCreativeId(), ad.getRevenue(), "0");
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, MaxError error) {
        // Retry with exponential backoff, capped at 64 seconds
        NYLogHelper.printI("onScreenAdLoadFailed:[" + error.getCode() + "]" + error.getMessage());
        NYAnalyticsManager.logAd(5, "PreLoad", "INTER", adUnitId, "", "", error.getMessage(), 0, "" + error.getCode());
        insertAds.retryState++;
        // The delay is 2^min(6, retryState) seconds: the first failure waits 2 s, the third 8 s,
        // and the sixth and every later one 64 s.
        final long retryDelay = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, insertAds.retryState)));
        // A new Handler binds to the calling thread's Looper, so the retry runs on the thread that
        // delivered the failure.
        new Handler().postDelayed(new InsertRetryTask(this), retryDelay);
    }

    /**
     * 광고 노출 성공
     */
    @Override
    public void onAdDisplayed(MaxAd ad) {
        String id = ad.getPlacement();
        NYLogHelper.printI("onScreenAdDisplayed[" + id + "]");
        NYAnalyticsManager.logAd(4, id, "INTER", ad.getAdUnitId(), ad.getNetworkName(), ad.getNetworkPlacement(), ad.getCreativeId(), ad.getRevenue(), "0");
    }

    /**
     * 광고 노출 실패
     *
     * @param ad  발사된 {@link MaxAd}.
     * @param error 실패 이벤트 {@link MaxError}를 설명합니다.
     */
    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        String id = ad.getPlacement();
        NYLogHelper.printI("onScreenAdDisplayFailed[" + id + "]:[" + error.getCode() + "]" + error.getMessage());
        NYAnalyticsManager.logAd(6, id, "INTER", ad.getAdUnitId(), ad.getNetworkName(), ad.getNetworkPlacement(), ad.getCreativeId(), ad.getRevenue(), error.getCode() + "");

        // Reloads right away so a later show has an ad, then reports "2" with the revenue and the
        // click total.
        insertAds.interstitialAd.loadAd();

        String adUnitId = ad.getAdUnitId();
        String code = "2";
        Map<String, Object> opt = new HashMap<>();
        opt.put("ecpm", ad.getRevenue());
        // insertCounter is static, so this count covers clicks on every interstitial, not only on
        // this ad.
        opt.put("click_count", NYInsertAds.insertCounter);
        insertAds.pendingCallback.OnResult(code, opt);
    }

    /**
     * 광고 클릭
     *
     * @param ad 클릭한 {@link MaxAd}.
     */
    @Override
    public void onAdClicked(MaxAd ad) {
        NYInsertAds.insertCounter++;
        String id = ad.getPlacement();
        NYLogHelper.printI("onScreenAdClicked[" + id + "]");
        NYAnalyticsManager.logAd(3, id, "INTER", ad.getAdUnitId(), ad.getNetworkName(), ad.getNetworkPlacement(), ad.getCreativeId(), ad.getRevenue(), "0");
    }

    /**
     * 광고 닫힘
     *
     * @param ad 숨겨진 {@link MaxAd}.
     */
    @Override
    public void onAdHidden(MaxAd ad) {
        NYLogHelper.printI("onScreenAdHidden");
        // Reloading before reporting "0" lets the next ad load while the caller handles the close.
        insertAds.interstitialAd.loadAd();

        String code = "0";
        Map<String, Object> opt = new HashMap<>();
        // With a null ad the callback still receives "0", but with an empty map.
        if (ad != null) {
            opt.put("ecpm", ad.getRevenue());
            opt.put("click_count", NYInsertAds.insertCounter);
        }
        insertAds.pendingCallback.OnResult(code, opt);
    }
}
