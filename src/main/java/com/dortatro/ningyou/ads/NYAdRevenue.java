/*
 * Reports the revenue from AppLovin MAX ad impressions. doNYAdRevenue sends one impression to
 * several places: the strategy helpers, an HTTP revenue report, two analytics events with the same
 * JSON payload, AppsFlyer ad revenue, and then the strategy counters. onAdRevenuePaid logs
 * Firebase impression events and adds revenue to a running total in SharedPreferences, emitting a
 * total event once it reaches 0.01. The preferences are opened the first time they are needed from
 * NYAppConfig's context, which must already be set.
 */
package com.dortatro.ningyou.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.applovin.mediation.MaxAd;
import com.appsflyer.AFAdRevenueData;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.MediationNetwork;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dortatro.ningyou.analytics.NYAnalyticsManager;
import com.dortatro.ningyou.manager.NYStrategyManager;
import com.dortatro.ningyou.uitls.NYAppConfig;
import com.dortatro.ningyou.uitls.NYHttpClient;
import com.dortatro.ningyou.uitls.NYStrategyUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class NYAdRevenue {
    /**
     * Compared with equals in doNYAdRevenue; only Reward and Inter bump a per-type counter, while
     * every type is recorded as an impression.
     */
    public static class RevenueType {
        public static final String Reward = "Reward";
        public static final String Inter = "Inter";
        public static final String Banner = "Banner";
        public static final String Native = "Native";
        public static final String Purchase = "Purchase";
    }

    public static class EventName {
        public static final String REVENUE = "ny_ads_imp_rev";
    };

    /**
     * REVENUE_AF, REVENUE_FIREBASE and AD_REVENUE all receive the same revenue figure, under key
     * names each receiver expects.
     */
    public static class EventParam {
        public static final String REVENUE_TYPE = "revenue_type";
        public static final String REVENUE_FIREBASE = "value";
        public static final String REVENUE_AF = "af_revenue";

        public static final String AD_REVENUE = "ad_revenue1";
        public static final String AD_POSITION = "ad_position";
        public static final String AD_UNIT = "ad_unit";
        public static final String NETWORK_NAME = "networkName";
        public static final String NETWORK_PLACEMENT = "networkPlacement";
        public static final String CREATIVE_ID = "creative_id";
        public static final String PURCHASE_PRICE = "purchase_price1";
        public static final String PURCHASE_POSITION = "purchase_position";
        public static final String COUNTRY = "country";
    };

    /**
     * Shared static state; both fields are set together on the first onAdRevenuePaid call, and the
     * editor is reused afterwards.
     */
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor prefsEditor;

    /**
     * here we report ad impression
     * @param type is ad revenue event type : Reward，Inter, Banner, Native, Purchase
     * @param pos is ad revenue source location describe
     * @param ad is ad info
     */
    public static void doNYAdRevenue(String type, String pos, MaxAd ad) {
        try {

            // The strategy hooks run first. Only JSONException is caught below, so any other
            // exception thrown from here on stops the remaining reports for this impression.
            NYStrategyManager.getInstance().onAdRevenuePaid(ad);
            NYStrategyUtils.getInstance().onAdRevenuePaid(ad);

            NYHttpClient.reportAdValue(ad.getRevenue());

            JSONObject param = new JSONObject();
            double adRevenue = ad.getRevenue();
            param.put(EventParam.REVENUE_TYPE, type);

            param.put(EventParam.REVENUE_AF, adRevenue);
            param.put(EventParam.REVENUE_FIREBASE, adRevenue);

            param.put(EventParam.AD_REVENUE, adRevenue);
            // Country is always sent as "NONE" rather than taken from the ad.
            param.put(EventParam.COUNTRY, "NONE");
            param.put(EventParam.AD_POSITION, pos);
            param.put(EventParam.AD_UNIT,  ad.getAdUnitId());
            param.put(EventParam.NETWORK_NAME,  ad.getNetworkName());
            param.put(EventParam.NETWORK_PLACEMENT,  ad.getNetworkPlacement());
            param.put(EventParam.CREATIVE_ID,  ad.getCreativeId());

            // The same serialized payload goes out twice, under the revenue event name and under
            // "event_revenue".
            NYAnalyticsManager.sendEvent_new(EventName.REVENUE, param.toString(), NYAnalyticsManager.reportType_SensorsAndAppsflyer);

            // here we update general ad event
            NYAnalyticsManager.sendEvent_new("event_revenue", param.toString(), NYAnalyticsManager.reportType_SensorsAndAppsflyer);

            // report to appsflyer
            AFAdRevenueData adRevenueData = new AFAdRevenueData(ad.getNetworkName(), MediationNetwork.APPLOVIN_MAX, "USD", ad.getRevenue());
            // Reported with MAX as the mediation network and the currency fixed to USD; the second
            // argument supplies no extra parameters.
            AppsFlyerLib.getInstance().logAdRevenue(adRevenueData, null);

            // The cast applies to the revenue before the multiply, so 0.0123 becomes about 1.23 as
            // a float, and some precision is lost.
            NYStrategyUtils.getInstance().recordAdRevenue((float) ad.getRevenue() * 100);
            //ad count
            if (type.equals(RevenueType.Reward)) {
                NYStrategyUtils.getInstance().recordRewardAdCount();
            }
            else if (type.equals(RevenueType.Inter)) {
                NYStrategyUtils.getInstance().recordInterAdCount();
            }
            NYStrategyUtils.getInstance().recordAdImpression(type, ad);
        } catch (JSONException e) {
            // Only JSON building can raise this; the failure is printed and the remaining steps
            // are skipped.
            e.printStackTrace();
        }
    }


    /**
     * The revenue argument, not ad.getRevenue(), is the value that is logged and accumulated.
     */
    public static void onAdRevenuePaid(MaxAd ad, double revenue) {
        // Opened the first time this runs; it needs NYAppConfig's context to be set, or the call
        // throws.
        if (prefs == null) {
            prefs = NYAppConfig.getContext().getSharedPreferences("TaichiTroasCache", Context.MODE_PRIVATE);
            prefsEditor = prefs.edit();
        }

        FirebaseAnalytics firebase_AD = FirebaseAnalytics.getInstance(NYAppConfig.getContext());

        Bundle AD_params = new Bundle();
        AD_params.putString("ad_platform", "appLovin");
        AD_params.putString("ad_source", ad.getNetworkName());
        AD_params.putString("ad_format", ad.getFormat().getLabel());
        AD_params.putString("ad_unit_name", ad.getAdUnitId());
        AD_params.putDouble("value",revenue);
        AD_params.putString("currency", "USD");
        firebase_AD.logEvent("ad_impression", AD_params);
        // The same bundle is logged under two event names.
        firebase_AD.logEvent("ad_impression_revenue", AD_params);

        // accumulated revenue is reported once it reaches the threshold
        float cachedLTV = prefs.getFloat("TaichiTroasCache", 0);
        // For example, a stored 0.004 plus 0.007 gives 0.011, which is logged and reset to 0. A
        // stored 0.004 plus 0.003 gives 0.007, which is kept for the next impression.
        cachedLTV = (float) (cachedLTV + revenue);
        if (cachedLTV >= 0.01) {
            Bundle ltv_bundle = new Bundle();
            ltv_bundle.putDouble("value", cachedLTV);
            ltv_bundle.putString("currency", "USD");
            firebase_AD.logEvent("Total_Ads_Revenue_001", ltv_bundle);
            prefsEditor.putFloat("TaichiTroasCache", 0);
        } else {
            prefsEditor.putFloat("TaichiTroasCache", cachedLTV);
        }
        // commit writes synchronously on the calling thread, so the stored total is on disk before
        // this returns.
        prefsEditor.commit();
    }

}
