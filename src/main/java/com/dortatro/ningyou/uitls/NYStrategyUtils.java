/*
 * The player's running totals: IAP revenue (read by NYAnalyticsManager for Pay_player), ad
 * revenue, rewarded and interstitial counts and impressions per ad type. Each is kept through
 * NYStorageUtils, so it survives restarts and comes back with the cloud data; init reloads them
 * after that data is read. initStrategyConfig fetches the game config and keeps its data object.
 */
package com.dortatro.ningyou.uitls;

import com.applovin.mediation.MaxAd;
import com.dortatro.ningyou.manager.NYABTestManager;
import com.dortatro.ningyou.manager.NYNRDataManager;

public class NYStrategyUtils {

    public static NYStrategyUtils instance;

    public float totalIAPRevenue;
    public float totalAdRevenue;
    public int rewardAdCount;
    public int interAdCount;
    /** The game config's data object as JSON text, "{}" until the reply arrives. */
    public String strategyConfig = "{}";

    public static NYStrategyUtils getInstance() {
        if (instance == null) {
            instance = new NYStrategyUtils();
        }
        return instance;
    }

    public void init() {
        totalIAPRevenue = number("totalIAPRevenue").floatValue();
        totalAdRevenue = number("totalAdRevenue").floatValue();
        rewardAdCount = number("rewardAdCount").intValue();
        interAdCount = number("interAdCount").intValue();
        NYLogHelper.printI("StrategyUtils iap=" + totalIAPRevenue + " ad=" + totalAdRevenue
                + " reward=" + rewardAdCount + " inter=" + interAdCount);
    }

    public void initStrategyConfig() {
        NYNRDataManager.reqGameConfig(res -> {
            strategyConfig = NYABTestManager.extractData(res);
            NYLogHelper.printI("StrategyUtils game config " + strategyConfig);
        });
    }

    public void onAdRevenuePaid(MaxAd ad) {
        NYLogHelper.printI("StrategyUtils ad revenue " + ad.getNetworkName() + " " + ad.getAdUnitId() + " " + ad.getRevenue());
    }

    public void recordIAPRevenue(float revenue) {
        totalIAPRevenue += revenue;
        store("totalIAPRevenue", totalIAPRevenue);
    }

    public void recordAdRevenue(float revenue) {
        totalAdRevenue += revenue;
        store("totalAdRevenue", totalAdRevenue);
    }

    public void recordRewardAdCount() {
        store("rewardAdCount", ++rewardAdCount);
    }

    public void recordInterAdCount() {
        store("interAdCount", ++interAdCount);
    }

    public void recordAdImpression(String type, MaxAd ad) {
        String key = "adImpression_" + type;
        store(key, number(key).intValue() + 1);
    }

    private static void store(String key, Object value) {
        NYStorageUtils.getInstance().setData(key, value);
        NYLogHelper.printI("StrategyUtils " + key + "=" + value);
    }

    /** Kept numbers may come back as Integer, Float or Double (or text from cloud data). */
    private static Number number(String key) {
        Object v = NYStorageUtils.getInstance().getData(key, 0);
        if (v instanceof Number) return (Number) v;
        try {
            return Double.valueOf(String.valueOf(v));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
