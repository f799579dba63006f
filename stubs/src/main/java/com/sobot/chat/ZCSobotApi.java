// Stand-in for Sobot customer service: keeps init values, answers unread replies kept per partner
// (filled by test code) and posts a real notification for a reply.
package com.sobot.chat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.sobot.chat.api.model.SobotLeaveReplyModel;
import com.sobot.chat.listener.SobotNoReadLeaveReplyListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZCSobotApi {
    private static final String TAG = "SobotStub";
    static final String CHANNEL_ID = "sobot_leave_reply";
    static String appKey, partnerId;
    /** Unread replies per partner id; test code fills it. */
    static final Map<String, List<SobotLeaveReplyModel>> unreadReplies = new HashMap<>();
    private static int nextNotificationId = 1;

    public static void initSobotSDK(Context context, String key, String partner) {
        appKey = key;
        partnerId = partner;
        Log.i(TAG, "initSobotSDK appKey=" + key + " partnerId=" + partner);
    }

    public static void getLastLeaveReplyMessage(Context context, String partner, SobotNoReadLeaveReplyListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            List<SobotLeaveReplyModel> unread;
            synchronized (unreadReplies) {
                List<SobotLeaveReplyModel> kept = unreadReplies.get(partner);
                unread = kept != null ? new ArrayList<>(kept) : new ArrayList<>();
                if (kept != null) kept.clear();
            }
            Log.i(TAG, "getLastLeaveReplyMessage " + partner + " -> " + unread.size() + " unread");
            listener.onNoReadLeaveReplyListener(unread);
        });
    }

    public static void sendLeaveReplyNotification(Context context, SobotLeaveReplyModel reply, int smallIcon, int largeIcon) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null || reply == null) return;
        Notification.Builder b;
        if (Build.VERSION.SDK_INT >= 26) {
            if (nm.getNotificationChannel(CHANNEL_ID) == null) {
                nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Customer service replies", NotificationManager.IMPORTANCE_DEFAULT));
            }
            b = new Notification.Builder(context, CHANNEL_ID);
        } else {
            b = new Notification.Builder(context);
        }
        String title = reply.getTicketTitle() != null && !reply.getTicketTitle().isEmpty() ? reply.getTicketTitle() : "New reply";
        b.setSmallIcon(smallIcon).setContentTitle(title).setContentText(reply.getReplyContent()).setAutoCancel(true);
        if (reply.getReplyTime() > 0) b.setWhen(reply.getReplyTime());
        Bitmap large = BitmapFactory.decodeResource(context.getResources(), largeIcon);
        if (large != null) b.setLargeIcon(large);
        int id;
        synchronized (ZCSobotApi.class) { id = nextNotificationId++; }
        nm.notify(id, b.build());
        Log.i(TAG, "sendLeaveReplyNotification #" + id + " " + reply);
    }
}
