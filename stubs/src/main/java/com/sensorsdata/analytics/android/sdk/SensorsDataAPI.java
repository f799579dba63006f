// Stand-in for Sensors Analytics: logs each tracked screen.
package com.sensorsdata.analytics.android.sdk;

import android.app.Activity;
import android.util.Log;

public class SensorsDataAPI {
    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();

    public static SensorsDataAPI sharedInstance() { return INSTANCE; }

    /**
     * Only logs here; the real Sensors Analytics SDK records a page-view event for the activity.
     */
    public void trackViewScreen(Activity activity) {
        Log.i("SensorsStub", "trackViewScreen " + (activity != null ? activity.getClass().getName() : null));
    }
}
