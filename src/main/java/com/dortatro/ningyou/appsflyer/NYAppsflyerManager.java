/*
 * Wraps the AppsFlyer SDK as a lazily created singleton. init registers the conversion listener,
 * starts tracking with an AppsflyerInitListener and can turn on debug logging. sendEvent forwards
 * events only after that listener's success callback has set initialized.
 */
package com.dortatro.ningyou.appsflyer;

import android.app.Application;
import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.dortatro.ningyou.uitls.NYAppConfig;
import com.dortatro.ningyou.uitls.NYLogHelper;

import java.util.HashMap;

public class NYAppsflyerManager {

    public static NYAppsflyerManager instance;

    /**
     * Stays false until AppsflyerInitListener.onSuccess sets it; events sent before then are
     * dropped, not queued.
     */
    public boolean initialized = false;

    static public NYAppsflyerManager getInstance() {
        if(instance == null)
            instance = new NYAppsflyerManager();
        return instance;
    }

    public void init(Application app,String key,Boolean debug){
        ConversionDataListener callback = new ConversionDataListener();
        AppsFlyerLib.getInstance().init(key, callback, app);
        startAppsflyer(app, key);
        NYLogHelper.printI("isDebug: " + debug);
        if (debug) {
            AppsFlyerLib.getInstance().setDebugLog(true);
        }
    }

    public void sendEvent(String event, HashMap<String, Object>  extArgs){
        if(!initialized)
            return;

        NYLogHelper.printI("appsflyer sendEvent");
        AppsFlyerLib.getInstance().logEvent(NYAppConfig.getContext(), event, extArgs);
    }

    public void startAppsflyer(Context context,String devKey){
        AppsFlyerLib.getInstance().start(context, devKey,
                new AppsflyerInitListener(this));
    }
}
