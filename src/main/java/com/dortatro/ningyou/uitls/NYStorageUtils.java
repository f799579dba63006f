/*
 * The SDK's own key/value data, kept in SharedPreferences ("ny_storage") with a copy in memory.
 * Values keep their type (Integer stays Integer, Float stays Float); a Double is saved as a Float
 * and other objects as their text. readCloudData merges the keys of the player's cloud role data,
 * when it is a JSON object, into the kept data before answering.
 */
package com.dortatro.ningyou.uitls;

import android.content.Context;
import android.content.SharedPreferences;

import com.dortatro.ningyou.callback.NYStringResultCB;
import com.dortatro.ningyou.manager.NYABTestManager;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

public class NYStorageUtils {

    public static NYStorageUtils instance;

    private final HashMap<String, Object> data = new HashMap<>();
    private SharedPreferences prefs;

    public static NYStorageUtils getInstance() {
        if (instance == null) {
            instance = new NYStorageUtils();
        }
        return instance;
    }

    /** (Re)loads the kept data; without a context only the in-memory copy is used. */
    public void init() {
        Context ctx = NYAppConfig.getContext();
        if (ctx == null) {
            NYLogHelper.printE("NYStorageUtils init: no context");
            return;
        }
        prefs = ctx.getSharedPreferences("ny_storage", Context.MODE_PRIVATE);
        data.clear();
        data.putAll(prefs.getAll());
        NYLogHelper.printI("NYStorageUtils loaded " + data.keySet());
    }

    public Object getData(String key, Object def) {
        if (prefs == null) init();
        Object v = data.get(key);
        return v != null ? v : def;
    }

    public void setData(String key, Object value) {
        if (prefs == null) init();
        data.put(key, value);
        if (prefs == null) return;
        SharedPreferences.Editor e = prefs.edit();
        if (value == null) e.remove(key);
        else if (value instanceof Integer) e.putInt(key, (Integer) value);
        else if (value instanceof Long) e.putLong(key, (Long) value);
        else if (value instanceof Number) e.putFloat(key, ((Number) value).floatValue());
        else if (value instanceof Boolean) e.putBoolean(key, (Boolean) value);
        else e.putString(key, String.valueOf(value));
        e.apply();
    }

    /** The callback gets the raw reply (null on failure) after any role data keys are kept. */
    public void readCloudData(NYStringResultCB cb) {
        NYABTestManager.getInstance().readCloudData(res -> {
            try {
                String text = res == null ? "" : new JSONObject(res).optString("data", "").trim();
                if (text.startsWith("{")) {
                    JSONObject role = new JSONObject(text);
                    Iterator<String> keys = role.keys();
                    while (keys.hasNext()) {
                        String k = keys.next();
                        Object v = role.get(k);
                        setData(k, v == JSONObject.NULL ? null : v);
                    }
                    NYLogHelper.printI("readCloudData kept " + role.length() + " keys");
                }
            } catch (Exception e) {
                NYLogHelper.printE("readCloudData: " + e.getMessage());
            }
            if (cb != null) cb.OnResult(res);
        });
    }
}
