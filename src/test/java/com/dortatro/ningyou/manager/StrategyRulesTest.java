/*
 * Rules the server jobs rest on: extractData, parseStrategy, checkInTime, onPurchase's price range
 * and purchase-count cap, reqRankList's start rule and reqBatchRankList on text not a JSON array.
 */
package com.dortatro.ningyou.manager;

import static com.dortatro.ningyou.TestGame.*;
import static org.junit.Assert.*;

import com.dortatro.ningyou.NYDataAPI;
import com.dortatro.ningyou.uitls.NYAppConfig;
import com.dortatro.ningyou.uitls.NYStorageUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StrategyRulesTest {
    /**
     * This is a separate instance rather than getInstance(), so these rules are checked apart from
     * the singleton's strategies.
     */
    final NYStrategyManager m = new NYStrategyManager();

    @Before
    public void setUp() throws Exception {
        reset();
        // The game is not started here; NYAppConfig only gets the Robolectric application as its
        // context.
        NYAppConfig.setContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void extractData() {
        // data may be a JSON string that holds an object, or the object itself; both give the
        // inner object's text. null, a missing data and a number each give "{}".
        assertEquals("{\"a\":1}", NYABTestManager.extractData("{\"data\":\"{\\\"a\\\":1}\"}"));
        assertEquals("{\"a\":1}", NYABTestManager.extractData("{\"data\":{\"a\":1}}"));
        for (String s : new String[]{null, "{}", "{\"data\":5}"}) assertEquals("{}", NYABTestManager.extractData(s));
    }

    @Test
    public void parseStrategy() {
        ChannelStrategy fb = new ChannelStrategy();
        AdValueTier[] tiers = {new AdValueTier()};
        fb.adValueTiers = tiers;
        m.strategies.put("facebook", fb);
        // The text uses unquoted names and values. facebook is expected to be updated in place and
        // to keep its tiers, since it sends no adValue. x's rate of 80 becomes 0.8. y is added
        // with only minPrice. z, all zero and without tiers, is not added.
        m.parseStrategy("{data:{data:[{channel:facebook,minPrice:1,maxPrice:2,time:3,timePay:4,payTimesMax:5},"
                + "{channel:x,minPrice:0,maxPrice:0,time:0,timePay:0,payTimesMax:0,adValue:[{value:1,valueMax:2,rate:80}]},"
                + "{channel:y,minPrice:9},{channel:z,minPrice:0,maxPrice:0,time:0,timePay:0,payTimesMax:0}]}}");
        assertEquals("1 2 3 4 5", fb.minPrice + " " + fb.maxPrice + " " + fb.time + " " + fb.timePay + " " + fb.payTimesMax);
        assertSame(tiers, fb.adValueTiers);
        AdValueTier t = m.strategies.get("x").adValueTiers[0];
        assertEquals("1 2 0.8", t.value + " " + t.valueMax + " " + t.rate);
        assertEquals(9, m.strategies.get("y").minPrice);
        assertNull(m.strategies.get("z"));
    }

    @Test
    public void checkInTime() {
        // The create time is 2 h (7,200,000 ms) ago: -1 is false, 0 is true, and a 1 h window has
        // already passed, so it is false.
        NYAppConfig.setCreateTime(System.currentTimeMillis() - 7200000);
        assertFalse(m.checkInTime(-1));
        assertTrue(m.checkInTime(0));
        assertTrue(m.checkInTime(1000)); // 1000 h in ms is past the int range
        assertFalse(m.checkInTime(1));
    }

    @Test
    public void onPurchaseRangeAndCap() {
        NYAppConfig.setCreateTime(System.currentTimeMillis());
        int[][] rules = {{100, 200, 0}, {0, 0, 2}, {0, 0, -1}}; // minPrice, maxPrice, payTimesMax of a, b, c
        for (int i = 0; i < 3; i++) {
            ChannelStrategy s = new ChannelStrategy();
            s.channel = "abc".substring(i, i + 1);
            s.minPrice = rules[i][0];
            s.maxPrice = rules[i][1];
            s.payTimesMax = rules[i][2];
            m.strategies.put(s.channel, s);
        }
        // a (range 100 to 200) gets 100 and 199 but not 200, 99 or 99999, which is two events. b
        // has no range and a cap of 2, so it gets two events. c, with a cap of -1, gets none.
        for (int price : new int[]{100, 99999, 199, 200, 99}) m.onPurchase(price);
        String nr = logs("NRDataStub");
        // split yields one part more than there are occurrences, so 3 parts means two events.
        assertEquals(3, nr.split("ny_purchase_rev_a ").length);
        assertEquals(3, nr.split("ny_purchase_rev_b ").length);
        assertFalse(nr.contains("ny_purchase_rev_c "));
        NYStorageUtils st = NYStorageUtils.getInstance();
        // bPayTimes counts all five purchases even though the cap held b's events to two. a and c
        // store no count.
        assertEquals(5, st.getData("bPayTimes", 0));
        assertNull(st.getData("aPayTimes", null));
        assertNull(st.getData("cPayTimes", null));
    }

    @Test
    public void rankQueryArguments() throws Exception {
        NYAppConfig.setGameId("10001");
        NYDataAPI a = NYDataAPI.getInstance();
        for (int s : new int[]{0, -5}) {
            answer(cb -> a.reqRankList("s" + s, s, 2, cb));
            // Both a start of 0 and a start of -5 must appear as "begin":1 in the logged request.
            assertTrue(logs("NYSDK").contains("\"s" + s + "\",\"begin\":1,"));
        }
        // A rank name that is not a JSON array gets an empty answer; the array form gets a
        // non-empty one.
        assertEquals("", answer(cb -> a.reqBatchRankList("coin", 3, cb)));
        assertNotEquals("", answer(cb -> a.reqBatchRankList("[\"coin\"]", 3, cb)));
    }
}
