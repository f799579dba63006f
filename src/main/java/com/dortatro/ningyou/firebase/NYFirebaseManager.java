/*
 * Holds the Firebase Analytics instance taken in init; sendEvent logs an event to it, which is
 * NYAnalyticsManager's Firebase branch.
 */
package com.dortatro.ningyou.firebase;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dortatro.ningyou.uitls.NYLogHelper;

public class NYFirebaseManager {

    public static NYFirebaseManager instance;

    public FirebaseAnalytics firebaseAnalytics;

    public static NYFirebaseManager getInstance() {
        if (instance == null) {
            instance = new NYFirebaseManager();
        }
        return instance;
    }

    public void init(Context context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        NYLogHelper.printI("firebase init");
    }

    public void sendEvent(String event, Bundle bundle) {
        firebaseAnalytics.logEvent(event, bundle);
    }
}
