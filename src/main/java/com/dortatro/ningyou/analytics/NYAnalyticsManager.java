/*
 * Sends game analytics through one pipeline: sendEvent_new merges caller properties with
 * reportCommonInfo, a payer flag, a local timestamp and the SDK version. It always logs the result
 * to NRDataApi, and also forwards it to Firebase and AppsFlyer when the type bitmask asks. logPay
 * builds two revenue events through that path and adds the amount to the NYStrategyUtils IAP
 * total, which sets Pay_player on every later event. Ad revenue and purchase results skip the
 * pipeline and go straight to NRDataApi.logAd and NYDataAPI.doSendCZLB.
 */
package com.dortatro.ningyou.analytics;

import android.icu.text.SimpleDateFormat;
import android.os.Bundle;

import com.nr.datalog.api.NRDataApi;
import com.dortatro.ningyou.NYDataAPI;
import com.dortatro.ningyou.appsflyer.NYAppsflyerManager;
import com.dortatro.ningyou.firebase.NYFirebaseManager;
import com.dortatro.ningyou.uitls.NYAppConfig;
import com.dortatro.ningyou.uitls.NYLogHelper;
import com.dortatro.ningyou.uitls.NYStrategyUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NYAnalyticsManager {

    /**
     * sensors event report type
     */
    public static final int reportType_Sensors = 0x1;
    /**
     * FireBase event report type
     */
    public static final int reportType_Firebase = 0x2;
    /**
     * AppsFlyer event report type
     */
    public static final int reportType_Appsflyer = 0x4;
    /**
     * sensors and AppsFlyer event report type
     */
    public static final int reportType_SensorsAndAppsflyer = 0x5;
    /**
     * FireBase and AppsFlyer event report type
     */
    public static final int reportType_FirebaseAndAppsflyer = 0x6;
    /**
     * All event report type
     */
    public static final int reportType_All = 0x7;

    /**
     * the common info
     */
    public static JSONObject reportCommonInfo;

    public static void logAd(int index,String location,
                             String ad_format, String ad_unit_id, String network_name, String network_placement, String creative_id,
                             double revenue,String error_code) {
        NRDataApi.getInstance().logAd(index,location,ad_format,ad_unit_id,network_name,network_placement,creative_id,revenue,error_code);
    }

    public static void logPay(String order_id,String currency,double revenue){
        try {
            JSONObject ext_arg = new JSONObject();
            // One object feeds both events: iap_revenue gets these three keys, then event_revenue
            // gets them plus af_revenue and value, which hold revenue divided by 100, so 499
            // becomes 4.99. The IAP total below is given the unscaled 499.
            ext_arg.put("revenue_type","Purchase");
            ext_arg.put("purchase_price1", revenue);
            ext_arg.put("purchase_position", order_id);
            sendEvent("iap_revenue", ext_arg.toString());
            ext_arg.put("af_revenue", revenue/100);
            ext_arg.put("value", revenue/100);
            sendEvent("event_revenue", ext_arg.toString());
            NYStrategyUtils.getInstance().recordIAPRevenue((float) (revenue));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void logPayResult(String product_id,double purchase_amount,int pay_type,String userID,String sku,String purOrderID){
        // Divides by 100, so 250 becomes 2.5, and passes that value twice, with "4" and "USD"
        // fixed.
        double newPurchaseAmount = purchase_amount / 100;
        NYDataAPI.getInstance().doSendCZLB("4", pay_type, newPurchaseAmount, product_id, purOrderID, "USD", userID, sku, newPurchaseAmount);
    }

    public static void sendEvent(String event, String extJson) {
        sendEvent_new(event, extJson, reportType_All);
    }

    public static void sendEvent_new(String event, String extJson, int type) {
        HashMap<String, Object> extArgs = new HashMap<>();

        // Null, empty or unparsable extJson adds no caller keys; a parse error is printed and the
        // event still goes out with the common fields.
        if (null != extJson && !extJson.isEmpty()) {
            try {
                JSONObject extProps = new JSONObject(extJson);
                Iterator<String> keys = extProps.keys();
                while (keys.hasNext()) {
                    String key = keys.next();

                    extArgs.put(key,extProps.get(key));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (null != reportCommonInfo) {
            try {
                Iterator<String> ite = reportCommonInfo.keys();
                while (ite.hasNext()) {
                    String key = ite.next();
                    extArgs.put(key, reportCommonInfo.get(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // 标识打点是否付费用户
        if (NYStrategyUtils.getInstance().totalIAPRevenue > 0) {
            // Pay_player is 1 once NYStrategyUtils holds a positive IAP total, and it overwrites
            // any caller or common value of that key.
            extArgs.put("Pay_player", 1);
        } else {
            extArgs.put("Pay_player", 0);
        }
        // 带上时间信息
        Date currentTime = new Date();
        // Uses the device's default time zone and locale.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String formattedTime = formatter.format(currentTime);
        extArgs.put("upTime", formattedTime);

        extArgs.put("ny_sdk_version",NYAppConfig.getVersion());
        // NRDataApi receives the merged map whatever the type, even when the 0x1 bit is clear.
        NRDataApi.getInstance().logEvent(event, extArgs);

        // 派发event到firebase
        if((type & reportType_Firebase) > 0){
            Bundle extbundle = new Bundle();
            Bundle firebasebundle = new Bundle();

            // Values of other types, such as a nested JSONObject, a JSONArray or JSONObject.NULL
            // from extJson, are logged and left out of the Firebase bundle only; NRDataApi and
            // AppsFlyer still get them.
            for (Map.Entry<String, Object> entry : extArgs.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();

                if (value instanceof String) {
                    extbundle.putString(key, (String) value);
                } else if (value instanceof Integer) {
                    extbundle.putInt(key, (Integer) value);
                } else if (value instanceof Boolean) {
                    extbundle.putBoolean(key, (Boolean) value);
                } else if (value instanceof Double) {
                    extbundle.putDouble(key, (Double) value);
                } else if (value instanceof Long) {
                    extbundle.putLong(key, (Long) value);
                } else if (value instanceof Bundle) {
                    extbundle.putBundle(key, (Bundle) value);
                } else {
                    NYLogHelper.printE("Unsupported value type: " + key + " " + value.getClass().getName());
                }
            }
            firebasebundle.putAll(extbundle);
            NYFirebaseManager.getInstance().sendEvent(event,firebasebundle);
        }

        // 派发event到AppsFlyer
        if((type & reportType_Appsflyer) > 0){
            // NYAppsflyerManager drops the event while its initialized flag is still false.
            NYAppsflyerManager.getInstance().sendEvent(event,extArgs);
        }

        if(NYDataAPI.isDebug)
            NYLogHelper.printI("send event "+type + " "+event+extArgs);
    }
}
