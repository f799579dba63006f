/*
 * Starts the Mintegral SDK when the manifest meta-data supplies both an app id and a key, and
 * passes this instance to the init listener. After that, onAdRevenuePaid forwards each MAX
 * impression to Mintegral's revenue tracker along with the device's AppsFlyer UID. Until enabled
 * is true, revenue calls return without doing anything.
 */
package com.dortatro.ningyou.ads;

import android.app.Application;

import com.applovin.mediation.MaxAd;
import com.appsflyer.AppsFlyerLib;
import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.reveue.MBridgeRevenueManager;
import com.mbridge.msdk.out.reveue.MBridgeRevenueParamsEntityForMax;
import com.dortatro.ningyou.uitls.NYAppConfig;
import com.dortatro.ningyou.uitls.NYLogHelper;
import com.dortatro.ningyou.uitls.NYUitls;

import java.util.Map;

public class NYMintegralManager {
    public static NYMintegralManager instance;
    public static NYMintegralManager getInstance() {
        if (instance == null) {
            instance = new NYMintegralManager();
        }
        return instance;
    }

    /**
     * Starts false, so revenue is dropped until it becomes true.
     */
    public boolean enabled = false;
    public void init(Application application) {
        // Both values are read through NYAppConfig's context, not from the application argument.
        String mintegralAppId = NYUitls.getMetaDataValue(NYAppConfig.getContext(), "mintegral_appid");
        String mintegralKey = NYUitls.getMetaDataValue(NYAppConfig.getContext(), "mintegral_key");

        // If either value is empty, init is skipped entirely, so enabled keeps its default and
        // revenue tracking stays off.
        if(mintegralAppId.isEmpty() || mintegralKey.isEmpty()) {
            NYLogHelper.printI("mintegral id or key is empty");
            return;
        }

        final MBridgeSDK sdk = MBridgeSDKFactory.getMBridgeSDK();
        Map<String, String> configurationMap = sdk.getMBConfigurationMap(mintegralAppId, mintegralKey);

        NYLogHelper.printI("mintegral init");
        sdk.init(configurationMap, application, new MintegralInitListener(this));
    }

    public void onAdRevenuePaid(MaxAd ad, double revenue) {
        if (!enabled) {
            return;
        }

        String appsFlyerUID = AppsFlyerLib.getInstance().getAppsFlyerUID(NYAppConfig.getContext());
        // Revenue is tied to the AppsFlyer UID, labelled "AppsFlyer".
        MBridgeRevenueParamsEntityForMax newaddata = new MBridgeRevenueParamsEntityForMax("AppsFlyer", appsFlyerUID);


        // The ad and its waterfall are sent in their string forms.
        newaddata.setMaxAdInfo(ad.toString(), ad.getWaterfall().toString());

        // The revenue argument is sent together with MAX's revenue precision for this ad.
        newaddata.setMaxRevenueInfo(ad.getRevenuePrecision(), revenue);

        // report the Max revenue data to Mintegral
        MBridgeRevenueManager.track(NYAppConfig.getContext(), newaddata);
    }
}
