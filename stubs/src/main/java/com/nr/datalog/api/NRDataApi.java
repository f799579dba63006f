// Stand-in for the NR data SDK: one local user per install (SharedPreferences "nr_stub"),
// event calls are logged, attribution and clipboard checks use the config kept at start.
package com.nr.datalog.api;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.nr.datalog.callback.NRCallback;
import com.nr.datalog.callback.NRLoginCallback;
import com.nr.datalog.global.NRConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class NRDataApi {
    private static final String TAG = "NRDataStub";
    private static final String PREFS = "nr_stub";
    private static final NRDataApi INSTANCE = new NRDataApi();
    static NRConfig config;
    static Context appContext;

    public static NRDataApi getInstance() { return INSTANCE; }

    private static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }

    public static void startDataSDK(Context context, NRConfig cfg, NRCallback cb) {
        config = cfg;
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Log.i(TAG, "startDataSDK " + cfg);
        post(cb::onSuccess);
    }

    public void login(Activity activity, int type, NRLoginCallback cb) {
        Context ctx = activity.getApplicationContext() != null ? activity.getApplicationContext() : activity;
        appContext = ctx;
        SharedPreferences sp = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String userId = sp.getString("userId", null);
        String ctime = sp.getString("ctime", null);
        if (userId == null || ctime == null) {
            userId = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            ctime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
            sp.edit().putString("userId", userId).putString("ctime", ctime).commit();
            Log.i(TAG, "login new user " + userId);
        }
        final Map<String, Object> info = new HashMap<>();
        try {
            JSONObject user = new JSONObject();
            user.put("userId", userId).put("ctime", ctime).put("isoCode", Locale.getDefault().getCountry());
            info.put("user_json", user.toString());
        } catch (JSONException e) {
            post(() -> cb.onFail(-1, e.getMessage()));
            return;
        }
        info.put("type", type);
        Log.i(TAG, "login type=" + type + " " + info);
        post(() -> cb.onSuccess(info));
    }

    private void forgetUser() {
        if (appContext != null) {
            appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().commit();
        }
    }

    public void logout(NRCallback cb) {
        Log.i(TAG, "logout");
        post(cb::onSuccess);
    }

    public void unregister(NRCallback cb) {
        Log.i(TAG, "unregister");
        forgetUser();
        post(cb::onSuccess);
    }

    public void resetUserInfo() {
        Log.i(TAG, "resetUserInfo");
        forgetUser();
    }

    public void logEvent(String event, Map params) {
        Log.i(TAG, "logEvent " + event + " " + params);
    }

    public void logAd(int index, String location, String adFormat, String adUnitId, String networkName,
                      String networkPlacement, String creativeId, double revenue, String errorCode) {
        Log.i(TAG, "logAd " + index + " " + location + " " + adFormat + " " + adUnitId + " " + networkName
                + " " + networkPlacement + " " + creativeId + " " + revenue + " " + errorCode);
    }

    public void logPV(String pageName, Map params) {
        Log.i(TAG, "logPV " + pageName + " " + params);
    }

    public void czlb(String czAction, int result, double amount, String productId, String orderId, String currencyCode,
                     String errorCode, String errorDesc, double realRecharge) {
        Log.i(TAG, "czlb " + czAction + " " + result + " " + amount + " " + productId + " " + orderId + " "
                + currencyCode + " " + errorCode + " " + errorDesc + " " + realRecharge);
    }

    public void checkAttribution(Activity activity, Intent intent) {
        Uri uri = intent != null ? intent.getData() : null;
        String scheme = config != null ? config.getScheme() : null;
        if (uri != null && scheme != null && !scheme.isEmpty() && scheme.equalsIgnoreCase(uri.getScheme())) {
            Log.i(TAG, "attribution " + uri);
        } else {
            Log.i(TAG, "attribution none");
        }
    }

    public void checkClip(Activity activity) {
        String prefix = config != null ? config.getClipPrefix() : null;
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = cm != null ? cm.getPrimaryClip() : null;
        CharSequence text = clip != null && clip.getItemCount() > 0 ? clip.getItemAt(0).getText() : null;
        if (text != null && prefix != null && !prefix.isEmpty() && text.toString().startsWith(prefix)) {
            Log.i(TAG, "clip " + text);
        } else {
            Log.i(TAG, "clip none");
        }
    }
}
