/*
 * Stand-in for AppLovin MAX: the SDK entry point. One instance per process; initialize logs the
 * configuration it is handed and answers onSdkInitialized on the main looper.
 */
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AppLovinSdk {
    static final String TAG = "AppLovinStub";
    private static AppLovinSdk instance;
    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    private AppLovinSdk() {
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    /**
     * Nothing is set up or fetched here; the listener is just answered on the main looper.
     */
    public void initialize(AppLovinSdkInitializationConfiguration config, final SdkInitializationListener listener) {
        Log.i(TAG, "initialize " + config);
        final AppLovinSdkConfiguration result = new AppLovinSdkConfiguration(config);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "onSdkInitialized " + result);
                listener.onSdkInitialized(result);
            }
        });
    }

    /**
     * Only logs; the real SDK opens its debugger screen.
     */
    public void showMediationDebugger() {
        Log.i(TAG, "showMediationDebugger");
    }

    public void setUserIdentifier(String userId) {
        Log.i(TAG, "setUserIdentifier " + userId);
    }
}
