/*
 * Writes the SDK's log lines through android.util.Log under the single tag "NYSDK": printI and
 * printInfo at info level, printE at error level.
 */
package com.dortatro.ningyou.uitls;

import android.util.Log;

public class NYLogHelper {
    public static final String TAG = "NYSDK";

    public static void printI(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void printInfo(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void printE(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
