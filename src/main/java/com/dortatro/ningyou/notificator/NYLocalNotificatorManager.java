/*
 * Creates the SDK's notification channel at SDK start so local notifications can be posted.
 */
package com.dortatro.ningyou.notificator;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.dortatro.ningyou.uitls.NYLogHelper;

public class NYLocalNotificatorManager {

    /**
     * Local notifications must be built with this same id to appear on the channel created in
     * init.
     */
    public static final String CHANNEL_ID = "ny_notification";

    public static NYLocalNotificatorManager instance;

    public static NYLocalNotificatorManager getInstance() {
        if (instance == null) {
            instance = new NYLocalNotificatorManager();
        }
        return instance;
    }

    public void init(Context context) {
        // NotificationChannel exists only from API level 26; "ningyou" is the channel name users
        // see in system settings.
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "ningyou", NotificationManager.IMPORTANCE_DEFAULT);
        // Creating a channel whose id already exists does not add a second one, so repeated init
        // calls keep a single channel.
        context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        NYLogHelper.printI("local notification channel " + CHANNEL_ID);
    }
}
