/*
 * AppsFlyer conversion listener registered by NYAppsflyerManager; it logs the attribution data it
 * receives.
 */
package com.dortatro.ningyou.appsflyer;

import com.appsflyer.AppsFlyerConversionListener;
import com.dortatro.ningyou.uitls.NYLogHelper;

import java.util.Map;

/**
 * Each of the four callbacks only writes a log line through NYLogHelper; nothing from the
 * attribution data is stored or passed on to other SDK state.
 */
public final class ConversionDataListener implements AppsFlyerConversionListener {

    /**
     * Success and app-open data log at info level as the map's toString text, while both failure
     * callbacks log the error string at error level.
     */
    @Override
    public void onConversionDataSuccess(Map<String, Object> data) {
        NYLogHelper.printI("appsflyer conversion " + data);
    }

    @Override
    public void onConversionDataFail(String error) {
        NYLogHelper.printE("appsflyer conversion fail " + error);
    }

    @Override
    public void onAppOpenAttribution(Map<String, String> data) {
        NYLogHelper.printI("appsflyer app open " + data);
    }

    @Override
    public void onAttributionFailure(String error) {
        NYLogHelper.printE("appsflyer attribution fail " + error);
    }
}
