/*
 * Stand-in for AppLovin MAX: the configuration handed to onSdkInitialized. It keeps the
 * initialization configuration it was started with (the SDK reads no member of it).
 */
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
    private final AppLovinSdkInitializationConfiguration initConfig;

    AppLovinSdkConfiguration(AppLovinSdkInitializationConfiguration initConfig) {
        this.initConfig = initConfig;
    }

    @Override
    public String toString() {
        return "AppLovinSdkConfiguration{" + initConfig + "}";
    }
}
