/*
 * Posts a notification for unread customer-service replies, using only the first reply in the list
 * and the app icon for both icon arguments; a null or empty list does nothing.
 */
package com.dortatro.ningyou.manager;

import android.content.Context;

import com.dortatro.ningyou.R;
import com.dortatro.ningyou.uitls.NYAppConfig;
import com.sobot.chat.ZCSobotApi;
import com.sobot.chat.api.model.SobotLeaveReplyModel;
import com.sobot.chat.listener.SobotNoReadLeaveReplyListener;

import java.util.List;

public final class LeaveReplyListener
        implements SobotNoReadLeaveReplyListener {

  @Override
  public final void onNoReadLeaveReplyListener(final List list) {

    if (list != null && list.size() > 0) {
      // 有新的留言
      Context context = NYAppConfig.getContext();
      SobotLeaveReplyModel sobotLeaveReplyModel = (SobotLeaveReplyModel) list.get(0);
      ZCSobotApi.sendLeaveReplyNotification(context, sobotLeaveReplyModel, R.drawable.app_icon, R.drawable.app_icon);
    }
  }
}
