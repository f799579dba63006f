/*
 * Shared test helper: resets the SDK's singletons, starts the stand-in game server in this JVM when
 * nothing listens on its port yet, runs the start-up stages through the example game, and waits on
 * the main looper for answers from other threads.
 */
package com.dortatro.ningyou;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;

import com.dortatro.ningyou.callback.NYStringResultCB;
import com.dortatro.ningyou.example.ExampleGameActivity;
import com.dortatro.ningyou.uitls.NYAppConfig;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import gameserver.GameServer;

public final class TestGame {
    static final String[] SINGLETONS = {"NYDataAPI", "manager.NYAdManager", "manager.NYABTestManager",
            "manager.NYController", "manager.NYFacebookManager", "manager.NYStrategyManager", "manager.NYPayManager",
            "manager.NYZCManager", "appsflyer.NYAppsflyerManager", "ads.NYMintegralManager", "ads.NYPangleManager",
            "firebase.NYFirebaseManager", "notificator.NYLocalNotificatorManager", "uitls.NYStorageUtils",
            "uitls.NYStrategyUtils"};

    public static void reset() throws Exception {
        for (String name : SINGLETONS) {
            Class.forName("com.dortatro.ningyou." + name).getField("instance").set(null, null);
        }
        NYDataAPI.isDebug = NYDataAPI.isTestServer = NYDataAPI.isTestDevice = NYDataAPI.isWhite = false;
        NYDataAPI.gameType = 0;
        com.dortatro.ningyou.manager.NYNRDataManager.initialized = false;
        com.dortatro.ningyou.ads.NYAdRevenue.prefs = null;
        NYAppConfig.setUserId(null);
        NYAppConfig.setNRUserInfo(null);
        NYAppConfig.cloudUploadUrl = null;
        ShadowLog.clear();
    }

    /** Runs the example game: initApplication, onActivityCreate, initSDK and login; returns once signed in. */
    public static ExampleGameActivity start() throws Exception {
        reset();
        GameServer.startIfFree(18090);
        ExampleGameActivity game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
        waitFor(() -> game.userId != null);
        return game;
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Makes a call that answers through an NYStringResultCB and waits for the answer. */
    public static String answer(Consumer<NYStringResultCB> call) throws InterruptedException {
        AtomicReference<String> result = new AtomicReference<>();
        call.accept(result::set);
        waitFor(() -> result.get() != null);
        return result.get();
    }

    /** Everything logged under the tag so far, one message a line. */
    public static String logs(String tag) {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            text.append(item.msg).append('\n');
        }
        return text.toString();
    }
}
