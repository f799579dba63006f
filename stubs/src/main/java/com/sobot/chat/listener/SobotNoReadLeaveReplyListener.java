// Stand-in for Sobot customer service: answer to ZCSobotApi.getLastLeaveReplyMessage.
package com.sobot.chat.listener;

import java.util.List;

public interface SobotNoReadLeaveReplyListener {
    void onNoReadLeaveReplyListener(List list);
}
