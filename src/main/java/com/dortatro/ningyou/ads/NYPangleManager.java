/*
 * Starts the Pangle SDK when the manifest meta-data supplies an app id, and passes this instance's
 * flag to the init callback. After that, onAdRevenuePaid forwards each MAX impression's revenue to
 * Pangle. Until enabled is true, revenue calls return without doing anything.
 */
package com.dortatro.ningyou.ads;

import com.applovin.mediation.MaxAd;
import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.dortatro.ningyou.uitls.NYAppConfig;
import com.dortatro.ningyou.uitls.NYLogHelper;
import com.dortatro.ningyou.uitls.NYUitls;

public class NYPangleManager {
    public static NYPangleManager instance;
    public static NYPangleManager getInstance() {
        if (instance == null) {
            instance = new NYPangleManager();
        }
        return instance;
    }

    public boolean enabled = false;

    public void init() {
        String pangleAppId = NYUitls.getMetaDataValue(NYAppConfig.getContext(), "pangle_appid");
        if (pangleAppId.isEmpty()) {
            NYLogHelper.printI("pangle app id is empty");
            return;
        }

        PAGConfig config = new PAGConfig.Builder().appId(pangleAppId).build();
        NYLogHelper.printI("pangle init");
        PAGSdk.init(NYAppConfig.getContext(), config, new PAGSdk.PAGInitCallback() {
            @Override
            public void success() {
                NYLogHelper.printI("pangle onInitSuccess");
                enabled = true;
            }

            @Override
            public void fail(int code, String msg) {
                NYLogHelper.printE("pangle init fail " + code + " " + msg);
            }
        });
    }

    public void onAdRevenuePaid(MaxAd ad, double revenue) {
        if (!enabled) {
            return;
        }
        PAGSdk.reportAdRevenue(ad.getNetworkName(), ad.getFormat().getLabel(), ad.getAdUnitId(), revenue);
    }
}
