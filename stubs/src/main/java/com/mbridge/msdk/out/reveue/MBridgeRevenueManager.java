/*
 * Stand-in for Mintegral: the revenue tracker; track logs the report it is handed.
 */
package com.mbridge.msdk.out.reveue;

import android.content.Context;
import android.util.Log;

public class MBridgeRevenueManager {
    public static void track(Context context, MBridgeRevenueParamsEntityForMax params) {
        Log.i("MintegralStub", "track " + params);
    }
}
