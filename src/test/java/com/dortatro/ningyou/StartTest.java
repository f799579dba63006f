/* initApplication, the Activity hooks, initSDK and checkStorageSpaceEnough. */
package com.dortatro.ningyou;

import static com.dortatro.ningyou.TestGame.logs;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.net.Uri;
import android.os.*;

import com.dortatro.ningyou.ads.*;
import com.dortatro.ningyou.appsflyer.NYAppsflyerManager;
import com.dortatro.ningyou.manager.NYNRDataManager;
import com.dortatro.ningyou.uitls.NYAppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    final Application app = RuntimeEnvironment.getApplication();

    /** The example manifest's meta-data, which a test may change. */
    static Bundle meta() {
        // Returns the metaData bundle Robolectric holds for the package, so a change to it is read
        // by the next startApp.
        Context app = RuntimeEnvironment.getApplication();
        return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
    }

    boolean[] startApp() throws Exception {
        TestGame.reset();
        // Clearing the context lets initApplication set it afresh on each start.
        NYAppConfig.setContext(null);
        NYDataAPI.getInstance().initApplication(app);
        shadowOf(Looper.getMainLooper()).idle();
        // The flags for AppsFlyer, Mintegral and Pangle, in that order.
        return new boolean[] {NYAppsflyerManager.getInstance().initialized,
                NYMintegralManager.getInstance().enabled, NYPangleManager.getInstance().enabled};
    }

    @Test
    public void initApplicationStartsVendors() throws Exception {
        meta();
        assertArrayEquals(new boolean[] {true, true, true}, startApp());
        assertTrue(logs("FacebookStub").contains("fullyInitialize"));
        assertTrue(logs("AppsFlyerStub").contains("start devKey=example-appsflyer-key"));
        // Without appsflyerDebug, neither the test server nor the AppsFlyer debug log may be on.
        assertFalse(NYDataAPI.isTestServer || logs("AppsFlyerStub").contains("setDebugLog"));
    }

    @Test
    public void emptyMetaDataLeavesItsVendorOff() throws Exception {
        Bundle meta = meta();
        String[] keys = {"appsflyerKey", "mintegral_appid", "mintegral_key", "pangle_appid"};
        // Each row holds the expected flags when that key is blank; either Mintegral key alone
        // turns off Mintegral only.
        boolean[][] expected = {{false, true, true}, {true, false, true}, {true, false, true}, {true, true, false}};
        for (int i = 0; i < keys.length; i++) {
            meta.putString(keys[i], "");
            assertArrayEquals(keys[i], expected[i], startApp());
            // For a blank vendor key, that vendor's tag must log nothing at all; i below 3 picks
            // Mintegral.
            if (i > 0) assertEquals(keys[i], "", logs(i < 3 ? "MintegralStub" : "PangleStub"));
            // Restoring "example" leaves only one key blank at a time.
            meta.putString(keys[i], "example");
        }
        // Meta-data is read as text, so the string "true" here turns on both the test server and
        // the debug log.
        meta.putString("appsflyerDebug", "true");
        startApp();
        assertTrue(NYDataAPI.isTestServer && logs("AppsFlyerStub").contains("setDebugLog true"));
    }

    @Test
    public void activityHooksReachNR() throws Exception {
        Activity game = TestGame.start();
        // The nanoTime query makes this link unlike any logged before.
        Uri link = Uri.parse(game.getString(R.string.ny_scheme) + "://open?c=" + System.nanoTime());
        game.setIntent(new Intent(Intent.ACTION_VIEW, link));
        NYDataAPI.onActivityCreate(game);
        assertTrue(logs("NRDataStub").contains("attribution " + link));
        Uri next = Uri.parse(link + "1");
        game.setIntent(new Intent(Intent.ACTION_VIEW, next));
        NYDataAPI.onActivityNewIntent(game);
        assertTrue(logs("NRDataStub").contains("attribution " + next));
        // The clipboard text carries the app's clip prefix, and onActivityResume should pass it on
        // to NR.
        String clip = game.getString(R.string.ny_clipPrefix) + System.nanoTime();
        game.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("c", clip));
        NYDataAPI.onActivityResume(game);
        assertTrue(logs("NRDataStub").contains("clip " + clip));
    }

    @Test
    public void initSDKConfiguresNR() throws Exception {
        TestGame.reset();
        boolean[] answer = new boolean[1];
        NYDataAPI.getInstance().initSDK(app, null, ok -> answer[0] = ok);
        TestGame.waitFor(() -> answer[0]);
        // The whole NR config is matched as one string, so any changed, added or missing field
        // fails the test.
        assertTrue(logs("NRDataStub").contains("startDataSDK NRConfig{scheme=nygame, campaignPrefix=ny_, "
                + "clipPrefix=nyclip:, product=10001, defaultChannelCode=google, logEnable=true, "
                + "fbAppId=000000000000000, fbKeyHex=0000000000000000000000000000000000000000}"));
        assertTrue(NYDataAPI.isDebug && NYNRDataManager.initialized);
        assertEquals("10001", NYAppConfig.getGameId());
        // initSDK is also expected to create the ny_notification channel.
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel("ny_notification"));
    }

    @Test
    public void checkStorageSpaceEnough() {
        // Registers the data directory as having 100 blocks, with 10 free and 10 available.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 10, 10);
        assertTrue(NYDataAPI.getInstance().checkStorageSpaceEnough(1));
        // Long.MAX_VALUE bytes can never fit, whatever the block size.
        assertFalse(NYDataAPI.getInstance().checkStorageSpaceEnough(Long.MAX_VALUE));
    }
}
