/*
 * Drives the rewarded ad lifecycle for one NYRewardAds: it logs events, retries failed loads with
 * growing delays, reloads after every show and reports to the callback stored by showReward.
 * onUserRewarded sets the reward flag, and onAdHidden reads it to choose between "0" (rewarded)
 * and "4" (closed without reward). A display failure reports "2". Click totals come from the
 * static NYRewardAds.clickCount.
 */
package com.dortatro.ningyou.ads;

import android.os.Handler;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.dortatro.ningyou.analytics.NYAnalyticsManager;
import com.dortatro.ningyou.uitls.NYLogHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class RewardAdListener implements MaxRewardedAdListener {

    public final NYRewardAds rewardAds;

    public RewardAdListener(NYRewardAds nyRewardAds) {
        this.rewardAds = nyRewardAds;
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        NYLogHelper.printI("激励广告预加载成功!!!");
        // Rewarded Ad을(를) 성공적으로 로드했습니다
        NYLogHelper.printI("预加载激励广告成功!!!");
        rewardAds.loadFailCount = 0;
        // A newly loaded ad starts unrewarded, so a flag left over from an earlier ad cannot make
        // its close report "0".
        rewardAds.rewarded = false;
        NYAnalyticsManager.logAd(1, "PreLoad", "REWARDED", ad.getAdUnitId(), ad.getNetworkName(), ad.getNetworkPlacement(), ad.getCreativeId(), ad.getRevenue(), "0");
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, MaxError error) {
        NYLogHelper.printI("onRewardAdLoadFailed:[" + error.getCode() + "]," + error.getMessage());
        NYAnalyticsManager.logAd(5, "PreLoad", "REWARDED", adUnitId, "", "", error.getMessage(), 0, "" + error.getCode());
        rewardAds.loadFailCount++;
        // Uses the same backoff as interstitials, 2^min(6, loadFailCount) seconds: 2, 4, 8 and so
        // on, capped at 64.
        final long retryDelay = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, rewardAds.loadFailCount)));
        new Handler().postDelayed(new RewardRetryTask(this), retryDelay);
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        String id = ad.getPlacement();
        NYLogHelper.printI("onRewardAdDisplayFailed[" + id + "]:[" + error.getCode() + "]," + error.getMessage());
        NYAnalyticsManager.logAd(6, id, "REWARDED", ad.getAdUnitId(), ad.getNetworkName(), ad.getNetworkPlacement(), ad.getCreativeId(), ad.getRevenue(), error.getCode() + "");
        // Reloads before reporting, so a replacement is already loading when the caller receives
        // "2".
        rewardAds.rewardedAd.loadAd();

        String code = "2";
        Map<String, Object> opt = new HashMap<>();
        opt.put("ecpm", ad.getRevenue());
        opt.put("click_count", NYRewardAds.clickCount);
        // callback is the one stored by the last showReward call that reached showAd.
        rewardAds.callback.OnResult(code, opt);
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        NYRewardAds.clickCount++;
        String id = ad.getPlacement();
        NYLogHelper.printI("onRewardAdClicked[" + id + "]");
        NYAnalyticsManager.logAd(3, id, "REWARDED", ad.getAdUnitId(), ad.getNetworkName(), ad.getNetworkPlacement(), ad.getCreativeId(), ad.getRevenue(), "0");
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        NYLogHelper.printI("onRewardAdHidden[" + ad.getPlacement() + "]");
        Log.d("测试标签", "预加载激励广告播放完成!!!");
        // Reloading here, before the callback, starts the next load whatever the outcome was.
        rewardAds.rewardedAd.loadAd();

        if (rewardAds.rewarded) {
            String code = "0";
            Map<String, Object> opt = new HashMap<>();
            opt.put("ecpm", ad.getRevenue());
            opt.put("click_count", NYRewardAds.clickCount);
            rewardAds.callback.OnResult(code, opt);
            // Cleared after reporting, so a later close cannot report "0" a second time; the "4"
            // branch needs no reset because the flag is already false.
            rewardAds.rewarded = false;
        } else {
            String code = "4";
            Map<String, Object> opt = new HashMap<>();
            opt.put("ecpm", ad.getRevenue());
            opt.put("click_count", NYRewardAds.clickCount);
            rewardAds.callback.OnResult(code, opt);
        }
    }

    @Override
    public void onUserRewarded(MaxAd ad, MaxReward reward) {
        String id = ad.getPlacement();
        // Code 4, which the other listeners log from onAdDisplayed, is logged here on reward
        // instead, because onAdDisplayed does nothing for rewarded ads.
        rewardAds.rewarded = true;
        NYAnalyticsManager.logAd(4, id, "REWARDED", ad.getAdUnitId(), ad.getNetworkName(), ad.getNetworkPlacement(), ad.getCreativeId(), ad.getRevenue(), "0");
    }
}
