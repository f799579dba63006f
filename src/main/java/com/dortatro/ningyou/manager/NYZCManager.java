/*
 * Starts the Sobot customer-service SDK for the signed-in user after login, with the app key from
 * the sobot_appkey manifest meta-data, and asks it for unread leave replies; LeaveReplyListener
 * turns the first one into a notification.
 */
package com.dortatro.ningyou.manager;

import android.content.Context;

import com.sobot.chat.ZCSobotApi;
import com.dortatro.ningyou.uitls.NYAppConfig;
import com.dortatro.ningyou.uitls.NYLogHelper;
import com.dortatro.ningyou.uitls.NYUitls;

public class NYZCManager {

    public static NYZCManager instance;

    public static NYZCManager getInstance() {
        if (instance == null) {
            instance = new NYZCManager();
        }
        return instance;
    }

    public void init() {
        Context context = NYAppConfig.getContext();
        String appKey = NYUitls.getMetaDataValue(context, "sobot_appkey");
        String userId = NYAppConfig.getUserId();
        NYLogHelper.printI("ZC init " + userId);
        ZCSobotApi.initSobotSDK(context, appKey, userId);
        ZCSobotApi.getLastLeaveReplyMessage(context, userId, new LeaveReplyListener());
    }
}
