/*
 * Firebase messaging service declared in the manifest; it keeps the newest token in
 * firebaseMsgToken, which the server login sends.
 */
package com.dortatro.ningyou.notificator;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.dortatro.ningyou.uitls.NYLogHelper;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    public static String firebaseMsgToken = "";

    @Override
    public void onNewToken(String token) {
        NYLogHelper.printI("firebase token " + token);
        firebaseMsgToken = token;
    }
}
