/*
 * Starts AppActivity from the manifest's launcher intent and checks the start-up wiring: the
 * application class, SDKWrapper's context, the values owl reports, organic and tracker from
 * conversion data, the network receiver's removal on destroy, and no thread left running after
 * recreate. launch and awaitAdvertisingId also serve OpenAPITest.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.appsflyer.AppsFlyerLib;
import com.game.core.NetworkHelper;
import com.game.core.OpenAPI;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** Launches AppActivity as the host does, from the manifest's launcher intent. */
    public static ActivityController<AppActivity> launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() runs create through resume and visible, so OpenAPI.init has run when it returns.
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class, intent).setup();
        // Idling runs what start posted to the main looper, such as AppsFlyerLib.start's Organic
        // report.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** Waits for OpenAPI.init's off-thread advertising id lookup. */
    public static void awaitAdvertisingId() throws InterruptedException {
        // Gives up after about 5 seconds without failing; callers assert on eagle themselves.
        for (int i = 0; i < 100 && OpenAPI.eagle().isEmpty(); i++) {
            Thread.sleep(50);
        }
    }

    @Test
    public void startsFromManifest() throws Exception {
        AppActivity activity = launch().get();
        awaitAdvertisingId();
        String owl = OpenAPI.owl();
        System.out.println(owl);

        assertTrue(RuntimeEnvironment.getApplication() instanceof AFApplication);
        assertEquals(activity, SDKWrapper.getInstance().getContext());
        JSONObject json = new JSONObject(owl);
        assertEquals("com.timetime.lulu", json.getString("bundleId"));
        assertEquals("1.0", json.getString("bundleVersion"));
        assertEquals(1, json.getInt("bundleCode"));
        assertFalse(json.getString("appsflyerId").isEmpty());
        assertFalse(OpenAPI.eagle().isEmpty());
        // AppsFlyerLib logs its dev key at start, so the first AppsFlyer log shows which key init
        // passed.
        assertTrue(ShadowLog.getLogsForTag("AppsFlyer").get(0).msg.contains("placeholder-dev-key"));
    }

    @Test
    public void conversionDataSetsOrganicOrTracker() {
        // These fields are static and keep values from earlier tests in the process, so they are
        // cleared before launching.
        OpenAPI.trackerName = "";
        OpenAPI.trackerToken = "";
        launch();
        assertEquals("Organic", AppActivity.organic);
        assertNull(OpenAPI.getTracker());

        // reportConversionData hands this straight to the listener on the test thread, so organic
        // and the tracker change at once.
        AppsFlyerLib.getInstance().reportConversionData(Collections.<String, Object>singletonMap("af_status", "Non-organic"));
        assertEquals("Non-organic", AppActivity.organic);
        assertEquals("gx_888", OpenAPI.getTracker());
        // The bridge call is posted, so nothing reaches the JS bridge log until the main looper
        // idles.
        assertTrue(ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge").isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("evalString: adjustSDK.saveTracker('gx_888')",
                ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge").get(0).msg);
    }

    @Test
    public void destroyUnregistersNetworkHelper() {
        ActivityController<AppActivity> controller = launch();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        assertTrue(hasNetworkHelper(app));
        // Going through pause and stop to destroy follows a normal teardown before checking that
        // the receiver is gone.
        controller.pause().stop().destroy();
        assertFalse(hasNetworkHelper(app));
    }

    @Test
    public void recreatingLeavesNoNewThreadRunning() throws Exception {
        ActivityController<AppActivity> controller = launch();
        awaitAdvertisingId();
        // Only threads that appear after this snapshot are checked, so threads from the first
        // start are ignored.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        controller.recreate();
        awaitAdvertisingId();
        Set<Thread> started = new HashSet<>(Thread.getAllStackTraces().keySet());
        started.removeAll(before);
        for (Thread thread : started) {
            // Each new thread gets 2 seconds to end; one still alive fails with its name in the
            // message.
            thread.join(2000);
            assertFalse(thread.toString(), thread.isAlive());
        }
    }

    private static boolean hasNetworkHelper(ShadowApplication app) {
        for (BroadcastReceiver receiver : app.getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION))) {
            if (receiver instanceof NetworkHelper) {
                return true;
            }
        }
        return false;
    }
}
