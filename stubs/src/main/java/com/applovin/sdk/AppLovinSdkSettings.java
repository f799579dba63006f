/*
 * Stand-in for AppLovin MAX: the SDK settings; setVerboseLogging only logs the flag it is handed.
 */
package com.applovin.sdk;

import android.util.Log;

public class AppLovinSdkSettings {
    AppLovinSdkSettings() {
    }

    public void setVerboseLogging(boolean enabled) {
        Log.i(AppLovinSdk.TAG, "setVerboseLogging " + enabled);
    }
}
