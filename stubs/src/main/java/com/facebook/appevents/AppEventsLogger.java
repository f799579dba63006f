// Stand-in for the Facebook SDK: app event logger that only logs what it is handed.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.math.BigDecimal;
import java.util.Currency;

public class AppEventsLogger {
    private static final String TAG = "FacebookStub";

    private AppEventsLogger() {}

    public static AppEventsLogger newLogger(Context context) {
        Log.i(TAG, "newLogger " + context.getPackageName());
        return new AppEventsLogger();
    }

    /**
     * Events and purchases are only written to logcat; the real logger sends them to Facebook.
     */
    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        StringBuilder sb = new StringBuilder();
        if (parameters != null) for (String k : parameters.keySet()) sb.append(' ').append(k).append('=').append(parameters.get(k));
        Log.i(TAG, "logEvent " + eventName + " " + valueToSum + sb);
    }

    public void logPurchase(BigDecimal amount, Currency currency) {
        Log.i(TAG, "logPurchase " + amount + " " + currency);
    }
}
