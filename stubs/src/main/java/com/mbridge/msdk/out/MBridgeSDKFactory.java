/*
 * Stand-in for Mintegral: hands out the one SDK instance. Its configuration map holds the app id
 * and key it is given; init answers onInitSuccess on the main looper when both are non-empty,
 * otherwise onInitFail.
 */
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.mbridge.msdk.MBridgeSDK;

import java.util.HashMap;
import java.util.Map;

public class MBridgeSDKFactory {
    private static final String TAG = "MintegralStub";
    private static MBridgeSDK sdk;

    public static synchronized MBridgeSDK getMBridgeSDK() {
        if (sdk == null) {
            sdk = new MBridgeSDK() {
                @Override
                public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
                    Map<String, String> map = new HashMap<>();
                    map.put("appId", appId);
                    map.put("appKey", appKey);
                    Log.i(TAG, "getMBConfigurationMap " + map);
                    return map;
                }

                @Override
                public void init(Map<String, String> configuration, Context context, final SDKInitStatusListener listener) {
                    Log.i(TAG, "init " + configuration + " with " + context);
                    // Only the emptiness of the app id and key is checked; nothing is set up or
                    // sent to Mintegral, so any non-empty pair succeeds.
                    final boolean ok = configuration != null && !TextUtils.isEmpty(configuration.get("appId"))
                            && !TextUtils.isEmpty(configuration.get("appKey"));
                    new Handler(Looper.getMainLooper()).post(() -> {
                        Log.i(TAG, ok ? "onInitSuccess" : "onInitFail");
                        if (ok) {
                            listener.onInitSuccess();
                        } else {
                            listener.onInitFail("app id or app key is empty");
                        }
                    });
                }
            };
        }
        return sdk;
    }
}
