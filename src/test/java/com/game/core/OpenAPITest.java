/*
 * Drives OpenAPI's static methods against an AppActivity started by AppStartTest.launch, one area
 * per test, from device, battery and network data to the AIHelp, AppsFlyer, zip and data calls.
 * Results are read from Robolectric shadows, logs and Toasts, and values set off the test thread
 * are polled.
 */
package com.game.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.IntSupplier;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.CompressionMethod;
import net.lingala.zip4j.model.enums.EncryptionMethod;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.AppStartTest;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class OpenAPITest {
    private AppActivity activity;

    @Before
    public void startApp() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "android-1");
        activity = AppStartTest.launch().get();
    }

    /**
     * Returns just the message text of each log under the tag, in logging order, including logs
     * written during startApp's launch.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * Polls up to 100 times, 50 ms apart (about 5 seconds), then asserts once, so a timeout fails
     * showing the last value.
     */
    private static void await(IntSupplier value, int expected) throws InterruptedException {
        for (int i = 0; i < 100 && value.getAsInt() != expected; i++) {
            Thread.sleep(50);
        }
        assertEquals(expected, value.getAsInt());
    }

    @Test
    public void deviceInfo() throws Exception {
        AppStartTest.awaitAdvertisingId();
        JSONObject owl = new JSONObject(OpenAPI.owl());
        assertEquals(OpenAPI.parrot(), owl.getString("originalId"));
        assertFalse(OpenAPI.eagle().isEmpty());
        assertEquals(OpenAPI.eagle(), owl.getString("deviceId"));
        assertEquals("Organic", owl.getString("organic"));
        assertEquals("android-1", owl.getString("androidId"));
        assertTrue(OpenAPI.parrot().matches("35\\d{13}"));

        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING);
        activity.sendStickyBroadcast(battery);
        // No looper idle follows the sticky broadcast, yet crocodile reflects it at once: level
        // 80, scale 100 and the charging status give "80_100_" plus the charging label in
        // brackets.
        assertEquals("80_100_[正在充电]", OpenAPI.crocodile());
        // putExtra changes the status in the same intent; 42 is not a BatteryManager status, so
        // the unknown-status label is expected.
        activity.sendStickyBroadcast(battery.putExtra(BatteryManager.EXTRA_STATUS, 42));
        assertEquals("80_100_[未知状态]", OpenAPI.crocodile());
    }

    @Test
    public void networkStateAndWifiSignal() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Each row is {connection type, expected swan}; a type of -1 means no active network and
        // expects 0.
        int[][] networks = {{ConnectivityManager.TYPE_WIFI, 1}, {ConnectivityManager.TYPE_MOBILE, 2}, {-1, 0}};
        for (int[] network : networks) {
            shadowOf(connectivity).setActiveNetworkInfo(network[0] < 0 ? null : ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.CONNECTED, network[0], 0, true, NetworkInfo.State.CONNECTED));
            activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            // The connectivity broadcast is only delivered when the main looper idles, so swan is
            // read after idle().
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(network[1], OpenAPI.swan());
        }

        WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setRssi(-55);
        shadowOf(wifi).setConnectionInfo(info);
        wifi.setWifiEnabled(true);
        // peacock changes off the test thread, so it is polled: RSSI -55 with Wi-Fi on is expected
        // to read 55, and -1 once Wi-Fi is off.
        await(OpenAPI::peacock, 55);
        wifi.setWifiEnabled(false);
        await(OpenAPI::peacock, -1);
    }

    @Test
    public void clipboard() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard is emptied first so goose starts from no clip and must return an empty
        // string.
        clipboard.clearPrimaryClip();
        assertEquals("", OpenAPI.goose());
        assertTrue(OpenAPI.duck("  hi  "));
        // duck returned true and goose gives "hi", so the spaces around "  hi  " do not survive
        // the round trip.
        assertEquals("hi", OpenAPI.goose());
    }

    @Test
    public void orientation() {
        OpenAPI.changeOrientationH(true);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        OpenAPI.changeOrientationH(false);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    }

    @Test
    public void whatsAppShareAndServiceCalls() {
        OpenAPI.shareWhatsApp("join me");
        Intent share = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.whatsapp", share.getPackage());
        assertEquals("join me", share.getStringExtra(Intent.EXTRA_TEXT));
        // receiveResult goes through AppActivity.onActivityResult and OpenAPI to ServiceBus, whose
        // only trace is the log checked next.
        shadowOf(activity).receiveResult(share, Activity.RESULT_OK, null);
        assertEquals(List.of("WhatsApp share finished with result -1"), logs("ServiceBus"));

        // With checkActivities on, Robolectric throws ActivityNotFoundException for intents no
        // installed app can resolve, so WhatsApp now counts as missing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        OpenAPI.shareWhatsApp("join me");
        assertEquals("WhatsApp is not installed", ShadowToast.getTextOfLatestToast());

        OpenAPI.pelican("x");
        assertEquals("x", ShadowToast.getTextOfLatestToast());
        OpenAPI.hummingbird();
        OpenAPI.flamingo();
        List<String> aiHelp = logs("AIHelp");
        assertTrue(aiHelp.get(0).startsWith("showConversation"));
        assertTrue(aiHelp.get(1).startsWith("showAllFAQSections"));
    }

    @Test
    public void supportUser() {
        String json = "{\"userId\":\"u1\",\"userName\":\"Lu\",\"vip\":3}";
        OpenAPI.robin(json);
        // The expected log holds only one updateUserInfo, so this second call with only userId
        // must log nothing under AIHelp.
        OpenAPI.robin("{\"userId\":\"u2\"}");
        OpenAPI.sparrow("hi");
        OpenAPI.bluejay();
        assertEquals(List.of("updateUserInfo userId=u1, userName=Lu, customData=" + json,
                "updateSDKLanguage hi", "resetUserInfo"), logs("AIHelp"));
    }

    @Test
    public void attributionEvents() {
        // startApp's launch already logged AppsFlyerLib's start line under the AppsFlyer tag, so
        // the logs are cleared so that the events start at index 0.
        ShadowLog.clear();
        OpenAPI.vulture();
        OpenAPI.falcon();
        OpenAPI.hawk();
        OpenAPI.logPurchase(500, "o1");
        List<String> events = logs("AppsFlyer");
        assertTrue(events.get(0).startsWith("logEvent af_invite "));
        assertTrue(events.get(1).startsWith("logEvent af_complete_registration "));
        // af_login is sent with no values, and logEvent's string concatenation prints that map as
        // null.
        assertEquals("logEvent af_login null", events.get(2));
        String purchase = events.get(3);
        assertTrue(purchase.startsWith("logEvent af_purchase "));
        // For 500, the event must also carry INR, quantity 1, the content id id_500 built from the
        // amount, and the order id passed in.
        for (String value : new String[] {"af_revenue=500", "af_currency=INR", "af_quantity=1", "af_content_id=id_500", "af_order_id=o1"}) {
            assertTrue(purchase, purchase.contains(value));
        }
    }

    @Test
    public void zipExtraction() throws Exception {
        File dir = activity.getFilesDir();
        File stored = new File(dir, "src/a.txt");
        File deflated = new File(dir, "src/b.txt");
        stored.getParentFile().mkdirs();
        Files.write(stored.toPath(), "stored text".getBytes(StandardCharsets.UTF_8));
        Files.write(deflated.toPath(), "deflated text deflated text".getBytes(StandardCharsets.UTF_8));
        // One archive holds a stored and a deflated ZipCrypto entry, so both branches of
        // ZipArchiveReader.open are used.
        ZipFile zip = new ZipFile(new File(dir, "game.zip"), "secret".toCharArray());
        ZipParameters params = new ZipParameters();
        params.setEncryptFiles(true);
        params.setEncryptionMethod(EncryptionMethod.ZIP_STANDARD);
        params.setCompressionMethod(CompressionMethod.STORE);
        params.setFileNameInZip("a.txt");
        zip.addFile(stored, params);
        params.setCompressionMethod(CompressionMethod.DEFLATE);
        params.setFileNameInZip("assets/b.txt");
        zip.addFile(deflated, params);
        File outA = new File(dir, "a.txt");
        File outB = new File(dir, "assets/b.txt");

        // The flag is reset before each run because, as the last call shows, once a run has
        // extracted the zip, rhinoceros does nothing more.
        OpenAPI.zipExtracted = false;
        OpenAPI.rhinoceros("game.zip", "wrong");
        // The wrong password stops extraction at a.txt, whose file is removed, so assets/b.txt is
        // never reached.
        assertFalse(outA.exists() || outB.exists());

        OpenAPI.zipExtracted = false;
        OpenAPI.rhinoceros("game.zip", "secret");
        assertEquals("stored text", new String(Files.readAllBytes(outA.toPath()), StandardCharsets.UTF_8));
        assertEquals("deflated text deflated text", new String(Files.readAllBytes(outB.toPath()), StandardCharsets.UTF_8));

        outA.delete();
        OpenAPI.rhinoceros("game.zip", "secret");
        assertFalse(outA.exists());
    }

    @Test
    public void nativeDataCalls() {
        // With the second argument "7", leopard, cheetah and lion all turn the number list
        // [72,105] into "Hi".
        assertEquals("Hi", OpenAPI.leopard("[72,105]", "7"));
        // A value above 255 is still accepted and yields a single character.
        assertEquals(",", OpenAPI.leopard("[300]", "7"));
        assertEquals("Hi", OpenAPI.cheetah("[72,105]", "7"));
        assertEquals("Hi", OpenAPI.lion("[72,105]", "7"));
        assertEquals("text", OpenAPI.tiger("text", "7"));
        assertNull(OpenAPI.leopard("[72,", "7"));
        // With "300", tiger returns null while leopard throws NumberFormatException, so the two
        // differ on that argument.
        assertNull(OpenAPI.tiger("text", "300"));
        try {
            OpenAPI.leopard("[72]", "300");
            fail();
        } catch (NumberFormatException expected) {
        }
    }
}
