/* Login and its error paths, logout/unregister/account change, customer-service replies. */
package com.dortatro.ningyou;

import static com.dortatro.ningyou.TestGame.logs;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.os.Looper;

import com.dortatro.ningyou.callback.NYLoginCallback;
import com.dortatro.ningyou.manager.*;
import com.dortatro.ningyou.uitls.*;
import com.sobot.chat.ZCSobotApi;
import com.sobot.chat.api.model.SobotLeaveReplyModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.*;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /** Makes a call answering an NYLoginCallback; returns {userId, json} or {"fail <code>"}. */
    static String[] answer(Consumer<NYLoginCallback> call) throws Exception {
        // out[0] also serves as the done flag; fail fills only out[0], so out[1] stays null on
        // failure.
        String[] out = new String[2];
        call.accept(new NYLoginCallback() {
            public void success(String userId, String json) { out[0] = userId; out[1] = json; }
            public void fail(int code, String msg) { out[0] = "fail " + code; }
        });
        // waitFor tries 500 times with 10 ms sleeps between them, so a callback that never fires
        // ends the test with "timed out".
        TestGame.waitFor(() -> out[0] != null);
        return out;
    }

    /** The statuses of the "sdk_server_login" events NR was handed, in order. */
    static String statuses() {
        StringBuilder s = new StringBuilder();
        for (ShadowLog.LogItem i : ShadowLog.getLogsForTag("NRDataStub")) {
            // The regex keeps only the status digit, e.g. "logEvent sdk_server_login status=1 …"
            // adds "1", so "01" means a status 0 event followed by a status 1 event.
            if (i.msg.startsWith("logEvent sdk_server_login")) s.append(i.msg.replaceAll(".*status=(\\d).*", "$1"));
        }
        return s.toString();
    }

    @Test
    public void loginSignsInOnTheServer() throws Exception {
        Activity game = TestGame.start();
        String key = "k" + System.nanoTime();
        // The unique key is written to cloud data before login; finding it in local storage later
        // shows that login read the cloud data back.
        TestGame.answer(cb -> NYHttpClient.UploadCloudData("{\"" + key + "\":5}", cb));
        // Clearing here makes statuses() see only this login's events.
        ShadowLog.clear();
        String[] user = answer(cb -> NYDataAPI.getInstance().login(game, 0, cb));
        // Waits for three results of the login: events 0 then 1, the cloud key in storage, and the
        // facebook strategy holding minPrice 99 from the launch-control rules.
        TestGame.waitFor(() -> statuses().equals("01") && NYStorageUtils.getInstance().getData(key, null) != null
                && NYStrategyManager.getInstance().strategies.get("facebook").minPrice == 99);
        // loginData is JSON text stored as a string inside the success JSON, so it is parsed a
        // second time.
        JSONObject login = new JSONObject(new JSONObject(user[1]).getString("loginData"));
        assertEquals(login.getString("gameUid"), NYAppConfig.getUserId());
        assertEquals(user[0], login.getString("thirdUid"));
        assertEquals(user[0], NYAppConfig.getThirdUid());
        assertEquals(login.getLong("createTime"), NYAppConfig.getCreateTime());
        assertEquals(login.getString("cloudUrl"), NYAppConfig.cloudUploadUrl);
        // Sobot is expected to be set up with the game user id as its partner id.
        assertTrue(logs("SobotStub").contains("appKey=example-sobot-key partnerId=" + NYAppConfig.getUserId()));
    }

    @Test
    public void loginErrorPaths() throws Exception {
        TestGame.start();
        // An empty user_json is expected to fail with code 4, and a null map with code -1.
        assertEquals("fail 4", answer(cb -> NYNRDataManager.handleUserInfo(Map.of("user_json", ""), cb))[0]);
        assertEquals("fail -1", answer(cb -> NYNRDataManager.handleUserInfo(null, cb))[0]);
        // The stand-in server answers code 500 to a login without the NR user id.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowLog.clear();
        // An empty NR user info leaves out the NR user id, so init's callback must never fire and
        // the events read "02".
        NYAppConfig.setNRUserInfo(new JSONObject());
        NYController.getInstance().init(data -> fail("answered " + data));
        TestGame.waitFor(() -> statuses().equals("02"));
        assertTrue(logs("NRDataStub").contains("http err:500"));
        // Online game: no server login, "" answered.
        ShadowLog.clear();
        // With gameType 2, init is expected to answer "" without a server login, so ReqGameLogin
        // is never logged and cloudUploadUrl stays at the null that reset() set.
        NYDataAPI.gameType = 2;
        assertEquals("", TestGame.answer(cb -> NYController.getInstance().init(cb)));
        TestGame.waitFor(() -> statuses().equals("01"));
        assertFalse(logs("NYSDK").contains("ReqGameLogin"));
        assertNull(NYAppConfig.cloudUploadUrl);
    }

    @Test
    public void logoutUnregisterAndChangeAccount() throws Exception {
        Activity game = TestGame.start();
        String first = NYAppConfig.getThirdUid();
        // logout answers with the current game user id.
        assertEquals(NYAppConfig.getUserId(), answer(cb -> NYDataAPI.getInstance().logout(cb))[0]);
        assertTrue(logs("NRDataStub").contains("logout"));
        // The callback calls fail(), so any answer arriving while a later wait idles the main
        // looper ends the test.
        NYDataAPI.getInstance().tryToChangeAccountWithSuccess(r -> fail("answered " + r));
        String second = answer(cb -> NYDataAPI.getInstance().login(game, 0, cb))[0];
        // Each login after a logout, and after an unregister, is expected to come back with a new
        // third uid.
        assertNotEquals(first, second);
        assertEquals(NYAppConfig.getUserId(), answer(cb -> NYDataAPI.getInstance().unregister(cb))[0]);
        assertNotEquals(second, answer(cb -> NYDataAPI.getInstance().login(game, 0, cb))[0]);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void unreadReplyBecomesNotification() throws Exception {
        Activity game = TestGame.start();
        // Idling lets the start-up unread query log its answer before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = game.getSystemService(NotificationManager.class);
        // With no unread replies at start, no notification may exist yet.
        assertTrue(logs("SobotStub").contains(NYAppConfig.getUserId() + " -> 0 unread"));
        assertEquals(0, shadowOf(nm).size());
        List<SobotLeaveReplyModel> replies = new ArrayList<>();
        String first = "first " + System.nanoTime();
        for (String text : new String[] {first, "second"}) {
            replies.add(new SobotLeaveReplyModel());
            replies.get(replies.size() - 1).setReplyContent(text);
        }
        // Puts two replies into ZCSobotApi's static unreadReplies map under the current user id,
        // through reflection, so the next init finds them unread.
        Field kept = ZCSobotApi.class.getDeclaredField("unreadReplies");
        kept.setAccessible(true);
        ((Map<String, List<SobotLeaveReplyModel>>) kept.get(null)).put(NYAppConfig.getUserId(), replies);
        NYZCManager.getInstance().init();
        TestGame.waitFor(() -> shadowOf(nm).size() > 0);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        // Two unread replies are expected to yield one notification that shows the first reply's
        // text.
        assertEquals(1, shadowOf(nm).size());
        assertEquals(first, n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(R.drawable.app_icon, n.getSmallIcon().getResId());
        assertNotNull(n.getLargeIcon());
    }
}
