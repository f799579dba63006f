/*
 * Ad revenue: a paid impression through NYAdRevenue.doNYAdRevenue reaches the channels of
 * the server's launch-control rules, the server, analytics, AppsFlyer and the counters, and no
 * channel on a test device; then the eCPM tiers of NYStrategyManager.onAdRevenuePaid.
 */
package com.dortatro.ningyou.ads;

import static com.dortatro.ningyou.TestGame.logs;
import static org.junit.Assert.*;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.dortatro.ningyou.NYDataAPI;
import com.dortatro.ningyou.TestGame;
import com.dortatro.ningyou.manager.AdValueTier;
import com.dortatro.ningyou.manager.ChannelStrategy;
import com.dortatro.ningyou.manager.NYStrategyManager;
import com.dortatro.ningyou.uitls.NYStorageUtils;
import com.dortatro.ningyou.uitls.NYStrategyUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each test calls start() first, so the channel rules and the test-device answer from the first
 * requests are in place before any revenue is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class AdRevenueTest {
    static void start() throws Exception {
        TestGame.start();
        // The test waits for both startup log lines because the ny_ads_rev_ checks below rest on
        // the channels those answers bring.
        TestGame.waitFor(() -> logs("NYSDK").contains("ReqLaunchControl Strategy") && logs("NYSDK").contains("ReqTestInfo is"));
    }

    /** af_revenue of the channel's "ny_ads_rev_" event, null when none was sent. */
    static String rev(String channel) {
        // The channel goes into the pattern unescaped, so rev(".*") matches any channel. Without
        // DOTALL, the lazy .*? stays on the event's own log line, and the group stops at the next
        // comma or closing brace. Only the first match is returned.
        Matcher m = Pattern.compile("ny_ads_rev_" + channel + " \\{.*?af_revenue=([^,}]+)").matcher(logs("NRDataStub"));
        return m.find() ? m.group(1) : null;
    }

    @Test
    public void paidImpression() throws Exception {
        start();
        // The stub interstitial pays its eCPM of 8.0 / 1000, which is 0.008 USD per impression.
        NYAdRevenue.doNYAdRevenue("Inter", "home", new MaxAd("i1", MaxAdFormat.INTERSTITIAL));
        // After one impression the sum is 0.008 and Total_Ads_Revenue_001 must not be logged yet.
        // It is expected only after the second impression brings the sum to 0.016.
        assertFalse(logs("FirebaseStub").contains("Total_Ads_Revenue_001"));
        NYAdRevenue.doNYAdRevenue("Inter", "home", new MaxAd("i1", MaxAdFormat.INTERSTITIAL));
        TestGame.waitFor(() -> logs("NYSDK").matches("(?s).*\"total\":0.008.*\"total\":0.016.*")); // the server's sums
        // facebook's tier [0, 1) at 50% for eCPM 0.8; the others keep the full 0.008
        assertTrue(logs("FacebookStub").contains("logEvent AdImpression 0.004"));
        // 0.004 is 0.008 × 0.5, while pangle has no tier and gets the whole 0.008.
        assertEquals("0.004", rev("facebook"));
        assertEquals("0.008", rev("pangle"));
        assertTrue(logs("MintegralStub").contains("precision=exact, revenue=0.008}"));
        assertTrue(logs("PangleStub").contains("reportAdRevenue network=StubNetwork, format=INTER, adUnitId=i1, revenue=0.008"));
        String firebase = logs("FirebaseStub");
        // [^\n]* keeps each match on one log line, so value=0.008 must belong to the ad_impression
        // event itself.
        assertTrue(firebase.matches("(?s).*logEvent ad_impression [^\n]*value=0.008.*"));
        assertTrue(firebase.matches("(?s).*logEvent Total_Ads_Revenue_001 value=0.016.*"));
        String nr = logs("NRDataStub");
        assertTrue(nr.matches("(?s).*logEvent ny_ads_imp_rev [^\n]*ad_position=home.*"));
        assertTrue(nr.matches("(?s).*logEvent event_revenue [^\n]*revenue_type=Inter.*"));
        assertTrue(logs("AppsFlyerStub").contains("logAdRevenue AFAdRevenueData{StubNetwork, APPLOVIN_MAX, 0.008 USD}"));
        NYStrategyUtils counters = NYStrategyUtils.getInstance();
        // The counters add up both impressions: two interstitials, and a totalAdRevenue of 1.6,
        // which is the summed 0.016 × 100.
        assertEquals(2, counters.interAdCount);
        assertEquals(1.6f, counters.totalAdRevenue, 1e-4);
        assertEquals(2, NYStorageUtils.getInstance().getData("adImpression_Inter", 0));

        // From here on the device counts as a test device. Clearing the log makes the checks below
        // see only the third impression.
        NYDataAPI.isTestDevice = true;
        ShadowLog.clear();
        NYAdRevenue.doNYAdRevenue("Reward", "shop", new MaxAd("r1", MaxAdFormat.REWARDED));
        // The impression event still reaches NRData on a test device. No ny_ads_rev_ event for any
        // channel may appear, and the joined logs of the four other stubs must be empty.
        assertTrue(logs("NRDataStub").contains("logEvent ny_ads_imp_rev"));
        assertNull(rev(".*"));
        assertEquals("", logs("FacebookStub") + logs("MintegralStub") + logs("PangleStub") + logs("FirebaseStub"));
    }

    @Test
    public void ecpmTiers() throws Exception {
        start();
        Map<String, ChannelStrategy> strategies = NYStrategyManager.getInstance().strategies;
        // Clearing drops the channels the server sent at start, so only the four built here can
        // produce ny_ads_rev_ events.
        strategies.clear();
        channel(strategies, "tier", 0, 1, 25, 1, 2, 50); // eCPM 1: [1, 2), not [0, 1)
        channel(strategies, "open", 1, 0, 25, 0, 0, 50); // valueMax 0: no upper bound; first match wins
        channel(strategies, "none", 2, 0, 50);           // no tier matches: full revenue
        channel(strategies, "stub", 0, 0, 50);           // "StubNetwork" contains it: full revenue
        // The anonymous MaxAd overrides getRevenue to return 0.01 in place of the rewarded
        // format's 0.012, which gives an eCPM of 1.
        NYStrategyManager.getInstance().onAdRevenuePaid(new MaxAd("r1", MaxAdFormat.REWARDED) {
            @Override
            public double getRevenue() {
                return 0.01; // eCPM (revenue x 100) on a tier bound
            }
        });
        // The expected values trace as follows. tier: 1 lies in [1, 2) at 50%, so 0.01 × 0.5 =
        // 0.005. open: its first tier (value 1, valueMax 0) already matches at 25%, so 0.0025.
        // none: 1 is below 2. stub: nothing is cut.
        assertEquals("0.005 0.0025 0.01 0.01", rev("tier") + " " + rev("open") + " " + rev("none") + " " + rev("stub"));
    }

    /**
     * Builds one channel from triples of ints: value, valueMax and rate in percent, so 25 becomes
     * 0.25. Ints beyond the last full triple are dropped by the integer division. The strategy is
     * stored under its name and replaces any earlier one.
     */
    static void channel(Map<String, ChannelStrategy> map, String name, int... t) {
        ChannelStrategy s = new ChannelStrategy();
        s.channel = name;
        s.adValueTiers = new AdValueTier[t.length / 3];
        for (int i = 0; i < t.length / 3; i++) {
            AdValueTier tier = s.adValueTiers[i] = new AdValueTier();
            tier.value = t[3 * i];
            tier.valueMax = t[3 * i + 1];
            tier.rate = t[3 * i + 2] / 100.0;
        }
        map.put(name, s);
    }
}
