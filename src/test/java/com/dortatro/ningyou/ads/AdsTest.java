/*
 * Ads from NYDataAPI after AppLovin started, with four ad units, and the
 * rules they rest on: load-failure retry cap, reward flag, banner flags on load, native size defaults.
 */
package com.dortatro.ningyou.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxError;
import com.dortatro.ningyou.NYDataAPI;
import com.dortatro.ningyou.TestGame;
import com.dortatro.ningyou.callback.NYADCallback;
import com.dortatro.ningyou.manager.NYAdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Each test starts the example game through TestGame and then drives the ads through the NYDataAPI
 * singleton. JUnit makes a new instance for every test, so got starts empty each time.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    final NYDataAPI api = NYDataAPI.getInstance();
    final List<String> got = new ArrayList<>();
    /**
     * Each answer is stored as the code followed by opt, so an answer with a null opt reads
     * "3null" and a success reads "0{...}".
     */
    final NYADCallback cb = (code, opt) -> got.add(code + opt);

    NYAdManager startAds() throws Exception {
        // There is one unit per type. The wait covers only the interstitial, rewarded and native
        // ads, so the banner may still be loading when this returns.
        api.startAds("max", "[{\"type\":\"Reward\",\"unit\":\"r1\"},{\"type\":\"Inter\",\"unit\":\"i1\"},"
                + "{\"type\":\"Banner\",\"unit\":\"b1\"},{\"type\":\"Native\",\"unit\":\"n1\"}]");
        TestGame.waitFor(() -> api.isInsertReady() && api.isRewardReady() && api.isNativeAdReady());
        return NYAdManager.getInstance();
    }

    void waitAnswers(int n) throws Exception {
        // The answers arrive through posted callbacks, so the test polls until exactly n are in.
        TestGame.waitFor(() -> got.size() == n);
    }

    @Test
    public void interstitial() throws Exception {
        TestGame.start();
        // Before startAds no interstitial exists, so the answer is code 3 and isInsertReady stays
        // false.
        api.showInsert("home", cb);
        waitAnswers(1);
        assertFalse(api.isInsertReady());
        startAds();
        api.showInsert("home", cb);
        // The stub's showAd clears its loaded ad at once but posts the display and hidden
        // callbacks to the main looper. This second call therefore answers 1 before the first
        // call's 0 arrives, which is the order asserted below.
        api.showInsert("home", cb); // the first show used the loaded ad up
        waitAnswers(3);
        assertEquals("3null", got.get(0));
        assertEquals("1null", got.get(1));
        // The success answer carries eCPM 0.008 (8.0 / 1000) and a click count.
        assertTrue(got.get(2), got.get(2).matches("0\\{.*ecpm=0.008.*") && got.get(2).contains("click_count="));
        String nr = TestGame.logs("NRDataStub");
        assertTrue(nr.contains("revenue_type=Inter") && nr.contains("ad_position=home"));
    }

    @Test
    public void rewarded() throws Exception {
        TestGame.start();
        api.showReward("shop", cb);
        waitAnswers(1);
        NYAdManager ads = startAds();
        api.showReward("shop", cb);
        // As with interstitials, the second call answers 1 first, and the success carries 0.012
        // (12.0 / 1000).
        api.showReward("shop", cb);
        waitAnswers(3);
        assertEquals("3null", got.get(0));
        assertEquals("1null", got.get(1));
        assertTrue(got.get(2), got.get(2).matches("0\\{.*ecpm=0.012.*"));
        // the reward flag: closed without it "4"; with it "0", then cleared; reset by a new load
        RewardAdListener listener = new RewardAdListener(ads.rewardAds);
        MaxAd ad = new MaxAd("r1", MaxAdFormat.REWARDED);
        listener.onAdHidden(ad);
        ads.rewardAds.rewarded = true;
        listener.onAdHidden(ad);
        listener.onAdHidden(ad);
        ads.rewardAds.rewarded = true;
        listener.onAdLoaded(ad);
        listener.onAdHidden(ad);
        assertTrue(got.get(3), got.get(3).matches("4\\{.*ecpm=0.012.*"));
        // The first character of each of the four answers is its code: 4 without the reward, 0
        // with it, 4 once it has been cleared, and 4 after a load reset it.
        assertEquals("4044", got.subList(3, 7).stream().map(a -> a.substring(0, 1)).reduce("", String::concat));
    }

    @Test
    public void banner() throws Exception {
        TestGame.start();
        View view = startAds().bannerAds.adView;
        assertEquals(View.INVISIBLE, view.getVisibility()); // hidden on load until shown
        api.showBanner("lobby", "bottom");
        TestGame.waitFor(() -> view.getVisibility() == View.VISIBLE);
        // The shown banner sits in the activity's content view, and "bottom" becomes
        // Gravity.BOTTOM in its FrameLayout params.
        assertEquals(android.R.id.content, ((View) view.getParent()).getId());
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity);
        api.hideBanner();
        TestGame.waitFor(() -> view.getVisibility() == View.INVISIBLE);
    }

    @Test
    public void bannerShownBeforeItsFirstLoad() throws Exception {
        TestGame.start();
        api.startAds("max", "[{\"type\":\"Banner\",\"unit\":\"b1\"}]");
        // showBanner runs before the stub's posted first load. The stub displays an ad only if the
        // view is VISIBLE and attached once onAdLoaded returns, so onAdDisplayed in its log shows
        // that the early show was kept.
        api.showBanner("lobby", "top");
        TestGame.waitFor(() -> TestGame.logs("AppLovinStub").contains("onAdDisplayed"));
        assertEquals(View.VISIBLE, NYAdManager.getInstance().bannerAds.adView.getVisibility());
        // The display is reported to NRData as "logAd 2 lobby BANNER b1".
        assertTrue(TestGame.logs("NRDataStub").contains("logAd 2 lobby BANNER b1"));
    }

    @Test
    public void bannerFlagsOnLoad() throws Exception {
        TestGame.start();
        NYBannerAds banner = startAds().bannerAds;
        // The listener is called directly, so these loads never pass through the stub view and no
        // display follows. Only the banner's flags decide its visibility.
        BannerAdListener listener = new BannerAdListener(banner);
        banner.isVisible = true; // a show is pending: shown again
        banner.bannerPosition = "bottom";
        listener.onAdLoaded(new MaxAd("b1", MaxAdFormat.BANNER));
        assertEquals(View.VISIBLE, banner.adView.getVisibility());
        assertTrue(banner.isShowing);
        listener.onAdLoaded(new MaxAd("b1", MaxAdFormat.BANNER)); // showing: stays
        assertEquals(View.VISIBLE, banner.adView.getVisibility());
        banner.isShowing = false;
        // Once isShowing is false, a new load hides the view again.
        listener.onAdLoaded(new MaxAd("b1", MaxAdFormat.BANNER));
        assertEquals(View.INVISIBLE, banner.adView.getVisibility());
    }

    @Test
    public void nativeAd() throws Exception {
        TestGame.start();
        // With no native ad loaded, the answer is 3 and isNativeAdReady stays false.
        api.showNativeAd("p", "{}", cb);
        waitAnswers(1);
        assertFalse(api.isNativeAdReady());
        NYNativeAds ads = startAds().nativeAds;
        View view = ads.nativeAdView;
        api.showNativeAd("p", "{\"width\":300,\"height\":200,\"x\":10,\"y\":20}", cb);
        // The view is attached later, so the test waits for a parent before reading its place.
        TestGame.waitFor(() -> view.getParent() != null);
        assertEquals(View.VISIBLE, ads.adContainer.getVisibility());
        assertEquals("300x200 at 10,20", place(view));
        api.hideNativeAd();
        // After the hide, this show finds no ad ready and answers 1 while the container stays
        // INVISIBLE. The successful show answered nothing, so got holds two entries.
        api.showNativeAd("p", "{}", cb);
        waitAnswers(2);
        assertEquals(View.INVISIBLE, ads.adContainer.getVisibility());
        assertEquals("[3null, 1null]", got.toString());
    }

    @Test
    public void nativeSizeDefaults() throws Exception {
        TestGame.start();
        NYNativeAds ads = startAds().nativeAds;
        // The width of 300 is kept, the missing height falls back to 500, and the view stays at
        // 0,0 although x and y were given. Text that is not JSON falls back to 500 by 500. Neither
        // call answers the callback.
        ads.showNative("p", "{\"width\":300,\"x\":10,\"y\":20}", cb);
        assertEquals("300x500 at 0,0", place(ads.nativeAdView));
        ads.showNative("p", "not json", cb);
        assertEquals("500x500 at 0,0", place(ads.nativeAdView));
        assertTrue(got.isEmpty());
    }

    static String place(View v) {
        // Width and height come from the layout params. The translations are cast to int, which
        // drops any fraction.
        return v.getLayoutParams().width + "x" + v.getLayoutParams().height + " at "
                + (int) v.getTranslationX() + "," + (int) v.getTranslationY();
    }

    @Test
    public void loadRetryWaitIsCappedAt64s() throws Exception {
        TestGame.start();
        NYAdManager ads = startAds();
        // Both failure counters are set to 6 before one more failure each, so the next retry wait
        // is expected to be the 64 s cap.
        ads.insertAds.retryState = 6;
        ads.rewardAds.loadFailCount = 6;
        new InsertAdListener(ads.insertAds).onAdLoadFailed("i1", new MaxError(-1, "no fill"));
        new RewardAdListener(ads.rewardAds).onAdLoadFailed("r1", new MaxError(-1, "no fill"));
        String loads = loads();
        // idleFor advances the main looper's clock and runs the tasks due by then. At 63.9 s
        // neither reload may have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(63_900));
        assertEquals(loads, loads());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // By 64.1 s both reloads have run, interstitial first, in the order the failures were
        // reported.
        assertEquals(loads + "INTER i1 loadAd\nREWARDED r1 loadAd\n", loads());
    }

    static String loads() {
        // In multiline mode this deletes each log line that does not end in "1 loadAd". Every unit
        // here ends in 1, so only the loadAd lines of the four units remain, in log order.
        return TestGame.logs("AppLovinStub").replaceAll("(?m)^(?!.*1 loadAd$).*\n", "");
    }
}
