/* sendEvent routed by its type bits, sendUIChangeEvent, and sendCZLB. */
package com.dortatro.ningyou;

import static com.dortatro.ningyou.TestGame.logs;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class EventsTest {
    /** The first message logged under the tag that starts with the prefix, or "". */
    static String line(String tag, String prefix) {
        // The loop returns at the first matching message, so a later message with the same prefix
        // is never seen; the nanoTime event names keep each prefix unique to this run.
        for (ShadowLog.LogItem i : ShadowLog.getLogsForTag(tag)) if (i.msg.startsWith(prefix)) return i.msg;
        // "" keeps a missing message from throwing, so the caller's contains check fails instead.
        return "";
    }

    @Test
    public void sendEventByTypeAndUIChange() throws Exception {
        Activity game = TestGame.start();
        // The nanoTime suffix gives this run event names no earlier test in the same JVM could
        // have logged.
        String event = "ev" + System.nanoTime();
        // The checks below expect type 1 to reach NR only, type 2 to reach NR and Firebase, and
        // type 6 to reach all three.
        for (int type : new int[] {1, 2, 6}) NYDataAPI.getInstance().sendEvent(event + type, "{\"level\":3}", type);
        NYDataAPI.getInstance().sendUIChangeEvent(game, "shop");
        // Runs the work queued on the main looper so the messages are logged before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        for (int type : new int[] {1, 2, 6}) {
            // The trailing space makes the prefix match exactly one event name, e.g. "ev…1 "
            // cannot match an event named "ev…16".
            String sent = "logEvent " + event + type + " ";
            assertTrue(line("NRDataStub", sent).contains("level=3"));
            // Comparing booleans checks both directions: types 2 and 6 must reach Firebase, and
            // type 1 must not.
            assertEquals(type != 1, line("FirebaseStub", sent).contains("level=3"));
            assertEquals(type == 6, line("AppsFlyerStub", sent).contains("level=3"));
        }
        assertTrue(logs("SensorsStub").contains("trackViewScreen " + game.getClass().getName()));
        assertTrue(logs("NRDataStub").contains("logPV shop null"));
    }

    @Test
    public void sendCZLBNeedsEveryKey() throws Exception {
        TestGame.reset();
        JSONObject charge = new JSONObject("{czAction:buy, result:1, amount:4.99, productId:p1, orderId:o"
                + System.nanoTime() + ", currencyCode:USD, errorCode:0, errorDesc:none, realRecharge:2.5}");
        NYDataAPI.getInstance().sendCZLB(charge.toString());
        // The nine values are expected space-separated in this fixed order; the "\n" added by
        // logs() pins the end, so an extra trailing field would not pass.
        assertTrue(logs("NRDataStub").contains("czlb buy 1 4.99 p1 " + charge.get("orderId") + " USD 0 none 2.5\n"));
        // Clearing the log makes the next check see only the second call.
        ShadowLog.clear();
        // With one key gone, the test expects no czlb line at all rather than a report with a
        // blank field.
        charge.remove("realRecharge");
        NYDataAPI.getInstance().sendCZLB(charge.toString());
        assertFalse(logs("NRDataStub").contains("czlb"));
    }
}
