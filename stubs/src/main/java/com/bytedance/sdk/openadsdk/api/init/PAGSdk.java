/*
 * Stand-in for Pangle: the SDK entry point. init answers success on the main looper when the
 * configuration has a non-empty app id, otherwise fail; reportAdRevenue logs what it is handed.
 */
package com.bytedance.sdk.openadsdk.api.init;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

public class PAGSdk {
    private static final String TAG = "PangleStub";

    public interface PAGInitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, PAGConfig config, final PAGInitCallback callback) {
        final String appId = config == null ? null : config.getAppId();
        Log.i(TAG, "init appId=" + appId + " with " + context);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(appId)) {
                Log.i(TAG, "init fail: empty app id");
                callback.fail(-1, "app id is empty");
            } else {
                Log.i(TAG, "init success " + appId);
                callback.success();
            }
        });
    }

    public static void reportAdRevenue(String network, String adFormat, String adUnitId, double revenue) {
        Log.i(TAG, "reportAdRevenue network=" + network + ", format=" + adFormat + ", adUnitId=" + adUnitId + ", revenue=" + revenue);
    }
}
