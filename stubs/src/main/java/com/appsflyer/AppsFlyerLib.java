// Stand-in for AppsFlyer: keeps key and conversion listener, answers start locally (organic install),
// logs events, and gives one UID per install (SharedPreferences "appsflyer_stub").
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.appsflyer.attribution.AppsFlyerRequestListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class AppsFlyerLib {
    private static final String TAG = "AppsFlyerStub";
    private static final String PREFS = "appsflyer_stub";
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();
    private String key;
    private AppsFlyerConversionListener conversionListener;

    public static AppsFlyerLib getInstance() { return INSTANCE; }

    private static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }

    /**
     * The context is ignored here.
     */
    public AppsFlyerLib init(String key, AppsFlyerConversionListener listener, Context context) {
        this.key = key;
        this.conversionListener = listener;
        Log.i(TAG, "init key=" + key);
        return this;
    }

    public void start(Context context, String devKey, AppsFlyerRequestListener listener) {
        Log.i(TAG, "start devKey=" + devKey);
        if (devKey == null || devKey.isEmpty()) {
            post(() -> { if (listener != null) listener.onError(41, "No dev key"); });
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        boolean first = !sp.contains("install_time");
        if (first) sp.edit().putLong("install_time", System.currentTimeMillis()).commit();
        // Conversion data is built locally and always reports an organic install, whereas the real
        // SDK gets attribution from AppsFlyer's servers.
        final Map<String, Object> data = new HashMap<>();
        data.put("af_status", "Organic");
        data.put("install_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(sp.getLong("install_time", 0))));
        data.put("is_first_launch", first);
        final AppsFlyerConversionListener conv = conversionListener;
        post(() -> {
            if (listener != null) listener.onSuccess();
            if (conv != null) conv.onConversionDataSuccess(data);
        });
    }

    public void setDebugLog(boolean enabled) {
        Log.i(TAG, "setDebugLog " + enabled);
    }

    /**
     * Only logged, never sent to AppsFlyer; logAdRevenue below does the same.
     */
    public void logEvent(Context context, String event, Map<String, Object> values) {
        Log.i(TAG, "logEvent " + event + " " + values);
    }

    public void logAdRevenue(AFAdRevenueData data, Map<String, Object> params) {
        Log.i(TAG, "logAdRevenue " + data + " " + params);
    }

    public String getAppsFlyerUID(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uid = sp.getString("uid", null);
        if (uid == null) {
            uid = System.currentTimeMillis() + "-" + Math.abs(new Random().nextLong());
            sp.edit().putString("uid", uid).commit();
        }
        return uid;
    }
}
