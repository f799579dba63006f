/*
 * Shop and pay after sign-in, through NYDataAPI against the NR pay
 * stand-in, which answers unpaid; the paid case sets its package-private `paid` and resets it.
 */
package com.dortatro.ningyou;

import static com.dortatro.ningyou.TestGame.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dortatro.ningyou.callback.NYPayCallback;
import com.dortatro.ningyou.uitls.NYStrategyUtils;
import com.nr.pay.api.NRPayApi;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * got holds the last answer; pay() clears it before each call so waitFor sees only the new
     * one.
     */
    final AtomicReference<String> got = new AtomicReference<>();
    final NYPayCallback cb = new NYPayCallback() {
        public void success(String key, String order) { got.set("ok " + key); }
        public void fail(int code, String msg) { got.set("fail " + code); }
    };

    /** Signs in and lists two items the store sells and one it doesn't. */
    static NYDataAPI shop() throws Exception {
        ServerJobsTest.settled();
        // Each entry is "id:price" with the price in cents, so 99 is shown as $0.99; ghost is
        // listed, yet getPayInfo is expected to leave it out.
        for (String i : "gem100:99 gem500:499 ghost:100".split(" ")) {
            String[] p = i.split(":");
            NYDataAPI.getInstance().initShops(new JSONObject("{id:" + p[0] + ",payId:com.dortatro.game." + p[0] + ",price:" + p[1] + "}"));
        }
        return NYDataAPI.getInstance();
    }

    String pay(String key) throws Exception {
        got.set(null);
        NYDataAPI.getInstance().pay(key, "load", cb);
        waitFor(() -> got.get() != null);
        return got.get();
    }

    /**
     * Sets NRPayApi's static paid flag through reflection; the caller turns it off again in a
     * finally block so later tests get the unpaid answer.
     */
    static void paid(boolean on) throws Exception {
        Field f = NRPayApi.class.getDeclaredField("paid");
        f.setAccessible(true);
        f.set(null, on);
    }

    @Test
    public void pricesOfListedItems() throws Exception {
        JSONObject prices = new JSONObject(answer(shop()::getPayInfo));
        assertEquals(2, prices.length());
        assertEquals("$0.99", prices.getString("gem100"));
        assertEquals("$4.99", prices.getString("gem500"));
    }

    @Test
    public void unpaidAndUnknownPayFail() throws Exception {
        NYDataAPI a = shop();
        // An unknown key is expected to fail with -1 at once, so got is read with no wait.
        a.pay("nope", "load", cb);
        assertEquals("fail -1", got.get());
        assertEquals("fail 1", pay("gem500"));
        // The two spaces after gem500 hold the blank order id of an unpaid purchase.
        assertTrue(logs("NRDataStub").contains("czlb 4 0 4.99 gem500  USD"));
        got.set(null);
        // With no unfinished orders, checkAllPay is expected to query and then answer nothing.
        a.checkAllPay(cb);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(got.get());
        assertTrue(logs("NRPayStub").contains("queryUnfinishedOrders"));
    }

    @Test
    public void paidPayReportsRevenue() throws Exception {
        shop();
        paid(true);
        try {
            assertEquals("ok gem100", pay("gem100"));
        } finally {
            paid(false);
        }
        // A later event is sent so that the Pay_player flag can be checked on an event that comes
        // after the purchase.
        NYDataAPI.getInstance().sendEvent("later", "{}", 1);
        waitFor(() -> logs("NRDataStub").contains("logEvent later"));
        String nr = logs("NRDataStub");
        for (String s : new String[]{"logEvent iap_revenue", "logEvent event_revenue", "czlb 4 1 0.99 gem100 NR",
                "logEvent ny_purchase_rev_applovin", "logEvent ny_purchase_rev_mintegral"}) {
            assertTrue(s, nr.contains(s));
        }
        // Purchase revenue is expected for applovin and mintegral only, not for pangle.
        assertFalse(nr.contains("ny_purchase_rev_pangle"));
        assertTrue(logs("FacebookStub").contains("logPurchase 0.99"));
        // The running total holds 99, the cents value, while Facebook is given 0.99.
        assertEquals(99f, NYStrategyUtils.getInstance().totalIAPRevenue, 0);
        // "(?s)" lets ".*" cross lines, and "[^\n]*" keeps Pay_player on the same line as
        // "logEvent later".
        assertTrue(nr.matches("(?s).*logEvent later [^\\n]*Pay_player=1.*"));
    }
}
