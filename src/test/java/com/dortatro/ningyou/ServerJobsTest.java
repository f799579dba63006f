/*
 * Server jobs after sign-in against the stand-in game server: rankings, game
 * center, cloud data, test devices and launch control, each called as a game calls it.
 */
package com.dortatro.ningyou;

import static com.dortatro.ningyou.TestGame.*;
import static org.junit.Assert.*;

import com.dortatro.ningyou.manager.*;
import com.dortatro.ningyou.uitls.*;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {
    /** Signs in and waits until the cloud data, launch-control rules and game config have come. */
    static void settled() throws Exception {
        start();
        // NYStrategyUtils.initStrategyConfig logs this text once the game-config reply has been
        // stored, and the test treats that as the point where start-up has settled.
        waitFor(() -> logs("NYSDK").contains("StrategyUtils game config"));
    }

    /**
     * Joins each entry's value with a trailing comma, e.g. [{value:30},{value:20}] gives "30,20,".
     */
    static String values(String data, String key) throws Exception {
        JSONArray list = new JSONObject(data).getJSONArray(key);
        String s = "";
        for (int i = 0; i < list.length(); i++) s += list.getJSONObject(i).getLong("value") + ",";
        return s;
    }

    @Test
    public void rankings() throws Exception {
        start();
        NYDataAPI a = NYDataAPI.getInstance();
        // A nanoTime rank type keeps this board free of entries from other runs.
        String t = "r" + System.nanoTime(), me = NYAppConfig.getUserId();
        // Binds the nickname Ann to the signed-in user, which the ranking reply should show next
        // to that user's entry.
        assertEquals("", answer(cb -> a.reqBindUserInfo("Ann", "p.png", cb)));
        for (String[] p : new String[][]{{"x" + t, "10"}, {"y" + t, "20"}, {me, "30"}}) {
            // Switching the user id makes the three uploads come from three users, the last being
            // the signed-in user with 30.
            NYAppConfig.setUserId(p[0]);
            assertTrue(answer(cb -> a.reqUploadingRandInfo(t, Long.parseLong(p[1]), "e", cb)).contains("200"));
        }
        // Asking for ranks 1 to 2 gives the two highest values, 30 then 20.
        String top = answer(cb -> a.reqRankList(t, 1, 2, cb));
        assertEquals("30,20,", values(top, "list"));
        assertTrue(top.contains("\"nickName\":\"Ann\""));
        // "1,3" picks ranks 1 and 3, so the answer is 30 and 10.
        assertEquals("30,10,", values(answer(cb -> a.reqRankArrayList(t, "1,3", cb)), "list"));
        // The batch answer is keyed by rank type, hence values(…, t).
        assertEquals("30,20,", values(answer(cb -> a.reqBatchRankList("[\"" + t + "\"]", 2, cb)), t));
        // An entry dated yesterday, recorded straight through ReqRecordRank, is the only one
        // reqLastDayRank should return.
        JSONObject old = new JSONObject().put("gameUid", "z").put("rankType", t).put("value", 5)
                .put("day", LocalDate.now().minusDays(1).toString());
        answer(cb -> NYHttpClient.DoRequest("ReqRecordRank", old, cb));
        assertEquals("5,", values(answer(cb -> a.reqLastDayRank(t, cb)), "list"));
    }

    @Test
    public void gameCenter() throws Exception {
        start();
        NYDataAPI a = NYDataAPI.getInstance();
        assertTrue(answer(cb -> a.getABTestConfig(1, cb)).contains("\"group\":\"A\""));
        assertTrue(answer(cb -> a.getShopItemPolicy(2, cb)).contains("\"policy\":\"firstPay\""));
        String mail = answer(a::reqGetNewMail);
        // The mail answer should hold both English mails and nothing in zh.
        assertTrue(mail.contains("Welcome") && mail.contains("Update") && !mail.contains("zh"));
        long time = new JSONObject(answer(a::reqServerTime)).getLong("serverTime");
        // The server time must be within one minute of the local clock.
        assertTrue(Math.abs(time - System.currentTimeMillis()) < 60000);
        assertTrue(answer(NYNRDataManager::reqGameConfig).contains("\"adInterval\":60"));
        assertTrue(answer(NYABTestManager.getInstance()::reqGameControl).contains("\"minVersion\":\"0.0.1\""));
        NYAppConfig.setNRUserInfo(new JSONObject()); // no isoCode: still asked
        assertTrue(answer(NYABTestManager.getInstance()::reqGameControl).contains("\"minVersion\":\"0.0.1\""));
        // got starts as "none", so reading null right after the call shows the callback ran at
        // once, before any request.
        NYAppConfig.setGameId("g1"); // not a number: answered null at once
        String[] got = {"none"};
        NYABTestManager.getInstance().reqGameControl(r -> got[0] = r);
        assertNull(got[0]);
    }

    @Test
    public void cloudData() throws Exception {
        start();
        NYABTestManager m = NYABTestManager.getInstance();
        String url = NYAppConfig.cloudUploadUrl;
        assertTrue(answer(cb -> m.saveCloudData("{\"lv\":3}", cb)).contains("200"));
        // The save is expected to post straight to the cloudUploadUrl that login set.
        assertTrue(logs("NYSDK").contains("http post " + url + " {\"lv\":3}"));
        assertEquals("{\"lv\":3}", new JSONObject(answer(m::readCloudData)).getString("data"));
        // With a blank or null upload URL, saving is expected to fall back to ReqUploadRoleData;
        // three split parts mean two such posts.
        for (String u : new String[]{"", null}) {
            NYAppConfig.cloudUploadUrl = u;
            assertTrue(answer(cb -> m.saveCloudData("{\"totalIAPRevenue\":250}", cb)).contains("200"));
        }
        assertEquals(3, logs("NYSDK").split("/ReqUploadRoleData \\{").length);
        answer(NYStorageUtils.getInstance()::readCloudData);
        // The 250 saved through cloud data should come back into storage as the Integer 250.
        assertEquals(250, NYStorageUtils.getInstance().getData("totalIAPRevenue", 0));
        assertTrue(answer(m::clearCloudData).contains("200"));
        assertEquals("", new JSONObject(answer(m::readCloudData)).getString("data"));
    }

    @Test
    public void testDevices() throws Exception {
        start();
        // User 900001 is expected to be a test device only, and 900002 a white-listed device only.
        NYAppConfig.setUserId("900001");
        NYHttpClient.getTestInfo();
        waitFor(() -> NYDataAPI.isTestDevice);
        assertFalse(NYDataAPI.isWhite);
        // On a test device the purchase should not reach NR as ny_purchase_rev; the test checks
        // the log message that notes the applovin report was skipped instead.
        NYStrategyManager.getInstance().onPurchase(199);
        assertFalse(logs("NRDataStub").contains("ny_purchase_rev"));
        assertTrue(logs("NYSDK").contains("Strategy测试上报忽略applovin"));
        NYAppConfig.setUserId("900002");
        NYHttpClient.getTestInfo();
        waitFor(() -> NYDataAPI.isWhite);
        assertFalse(NYDataAPI.isTestDevice);
    }

    @Test
    public void launchControl() throws Exception {
        settled();
        NYStrategyManager m = NYStrategyManager.getInstance();
        // Right after initStrategy the facebook strategy still has payTimesMax 0; it reaches 3
        // once the rules arrive.
        m.initStrategy();
        ChannelStrategy fb = m.strategies.get("facebook");
        assertEquals(0, fb.payTimesMax);
        waitFor(() -> m.strategies.get("facebook").payTimesMax == 3);
        // The map entry is read again because the wait read it from the map, not from the earlier
        // object.
        fb = m.strategies.get("facebook");
        assertEquals("99 10000 72 168", fb.minPrice + " " + fb.maxPrice + " " + fb.time + " " + fb.timePay);
        assertEquals(0.8, fb.adValueTiers[1].rate, 1e-9);
        assertEquals(-1, m.strategies.get("pangle").timePay);
        // Five channels are expected, with pangle's timePay left at -1.
        assertEquals(5, m.strategies.size());
    }
}
