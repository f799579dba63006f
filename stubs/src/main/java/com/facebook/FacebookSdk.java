// Stand-in for the Facebook SDK: keeps the start-up flags and logs them.
package com.facebook;

import android.util.Log;

import java.util.EnumSet;
import java.util.Set;

public final class FacebookSdk {
    private static final String TAG = "FacebookStub";
    static boolean autoInitEnabled, fullyInitialized, autoLogAppEventsEnabled, debugEnabled;
    static final Set<LoggingBehavior> loggingBehaviors = EnumSet.noneOf(LoggingBehavior.class);

    private FacebookSdk() {}

    public static void setAutoInitEnabled(boolean flag) { autoInitEnabled = flag; Log.i(TAG, "setAutoInitEnabled " + flag); }
    /**
     * Only sets the flag; the real SDK starts its initialization here.
     */
    public static void fullyInitialize() { fullyInitialized = true; Log.i(TAG, "fullyInitialize"); }
    public static void setAutoLogAppEventsEnabled(boolean flag) { autoLogAppEventsEnabled = flag; Log.i(TAG, "setAutoLogAppEventsEnabled " + flag); }
    public static void setIsDebugEnabled(boolean flag) { debugEnabled = flag; Log.i(TAG, "setIsDebugEnabled " + flag); }
    public static void addLoggingBehavior(LoggingBehavior behavior) { loggingBehaviors.add(behavior); Log.i(TAG, "addLoggingBehavior " + loggingBehaviors); }
}
