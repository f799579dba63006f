/*
 * Wraps the Facebook SDK for revenue reporting: initSdk starts the SDK with automatic event
 * logging turned off and creates the event logger. The two report methods use that logger, so they
 * must only be called after initSdk.
 */
package com.dortatro.ningyou.manager;

import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsLogger;
import com.dortatro.ningyou.NYDataAPI;
import com.dortatro.ningyou.uitls.NYLogHelper;

import java.math.BigDecimal;
import java.util.Currency;

public class NYFacebookManager {

    public static NYFacebookManager instance;

    public static NYFacebookManager getInstance() {
        if (instance == null) {
            instance = new NYFacebookManager();
        }
        return instance;
    }
    public void initSdk(Context ctx) {
        FacebookSdk.setAutoInitEnabled(true);
        FacebookSdk.fullyInitialize();

        FacebookSdk.setAutoLogAppEventsEnabled(false);

        logger = AppEventsLogger.newLogger(ctx);
        if(NYDataAPI.isDebug){
            FacebookSdk.setIsDebugEnabled(true);
            FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        }
        NYLogHelper.printI("facebook init");
    }

    public AppEventsLogger logger;
    public void onAdRevenuePaid(double rev){
        Bundle params = new Bundle();
        params.putString("fb_currency","USD");
        // _valueToSum carries the revenue for Facebook to sum; the same amount is also passed as
        // the event value.
        params.putDouble("_valueToSum", rev);

        logger.logEvent("AdImpression",rev,params);
        NYLogHelper.printI("facebook上报AdImpression "+rev);
    }

    public void onPurchase(float price){
        // Divided by 100, so a price of 499 is logged as 4.99 USD.
        float p = price/100f;
        logger.logPurchase(  BigDecimal.valueOf(p), Currency.getInstance("USD"));
        NYLogHelper.printI("facebook上报fb_mobile_purchase "+p);
    }
}
