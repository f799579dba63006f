// Stand-in for Firebase Crashlytics: keeps and logs the user id.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    private String userId;

    public static FirebaseCrashlytics getInstance() { return INSTANCE; }

    public void setUserId(String id) {
        userId = id;
        Log.i("FirebaseStub", "crashlytics setUserId " + userId);
    }
}
