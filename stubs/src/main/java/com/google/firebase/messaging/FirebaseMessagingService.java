// Stand-in for Firebase Cloud Messaging: base service whose onNewToken apps override.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class FirebaseMessagingService extends Service {
    public void onNewToken(String token) {
        Log.i("FirebaseStub", "onNewToken " + token);
    }

    @Override
    public IBinder onBind(Intent intent) { return null; }
}
