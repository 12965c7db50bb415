/*
 * A static bridge between the game's AppActivity and Android services and SDKs. init must run
 * first: it stores the activity, registers a network receiver, starts the advertising-ID lookup,
 * builds serviceBus and starts the Wi-Fi poller. Most other methods read m_Instance or serviceBus,
 * so calling them earlier gives a NullPointerException. Calls that touch UI are posted to the
 * activity's UI thread. The rest read device, battery, network or clipboard state, send
 * support-SDK and analytics updates, or pass byte data to CPPCaller. onDestroy unregisters the
 * receiver.
 */
package com.game.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.aihelp.config.UserConfig;
import net.aihelp.init.AIHelpSupport;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.CPPCaller;
import org.cocos2dx.javascript.SDKWrapper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenAPI {
    /**
     * Created and registered in init, read by swan and unregistered in onDestroy.
     */
    private static NetworkHelper broadcastReceiver;
    /**
     * Set only by init; supplies the context, receivers, files directory and the gaid, bundle and
     * appsflyer fields.
     */
    private static AppActivity m_Instance;
    public static ServiceBus serviceBus;
    /**
     * Boxed flag that rhinoceros unboxes and sets.
     */
    public static Boolean zipExtracted = false;
    /**
     * Stays 0 until the poller's first pass, about a second after start. After that it holds the
     * absolute RSSI, or -1 while Wi-Fi is off.
     */
    public static int wifiSignal = 0;
    private static Thread wifiPoller;

    /**
     * No method here assigns these; getTracker joins them.
     */
    public static String trackerToken = "";
    public static String trackerName = "";

    public static void onDestroy() {
        // Guards against onDestroy running without init. init sets m_Instance before the receiver,
        // so m_Instance is set whenever this passes.
        if(broadcastReceiver != null) {
            m_Instance.unregisterReceiver(broadcastReceiver);
        }
    }

    /**
     * Returns the last value the poller stored, or 0 before its first pass.
     */
    public static int peacock(){
        return wifiSignal;
    }

    /**
     * Starts a background thread that never ends, unless one is already running. Once a second it
     * stores a Wi-Fi signal value in wifiSignal.
     */
    public static void hippopotamus(){
        if (wifiPoller != null && wifiPoller.isAlive()) {
            return;
        }
        wifiPoller = new Thread() {
            public void run() {
                for(;;) {
                    try {
                        // Sleeps before sampling, so the first reading arrives after about a
                        // second. An interrupt is only printed and the loop goes on, so
                        // interrupting does not stop the thread.
                        sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    WifiManager wifiManager = (WifiManager) m_Instance.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    if (wifiManager.isWifiEnabled()) {
                        // RSSI is reported as a negative number; abs makes it positive, so -67
                        // becomes 67 and stays apart from the -1 "disabled" marker.
                        wifiSignal = Math.abs(wifiManager.getConnectionInfo().getRssi());
                    }else {
                        wifiSignal = -1;
                    }
                }
            }
        };
        wifiPoller.start();
    }

    public static void init(AppActivity activity) {
        m_Instance = activity;

        broadcastReceiver = new NetworkHelper();

        // One filter carries both actions, so the same receiver hears connectivity changes and
        // Wi-Fi on/off changes.
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        activity.registerReceiver(broadcastReceiver, filter);

        // The advertising-ID lookup blocks, so it runs off the calling thread. gaid keeps its
        // earlier value until the lookup finishes, and keeps it if the lookup fails. The executor's
        // thread ends once the lookup is done.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            public void run() {
                try {
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(m_Instance.getContext());
                    m_Instance.gaid = adInfo.getId();
                } catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
                    e.printStackTrace();
                }
            }
        });
        // shutdown lets the queued lookup finish but accepts no new tasks, so the worker thread
        // can exit afterwards.
        executor.shutdown();

        // Uses SDKWrapper's context rather than the activity argument; the cast throws
        // ClassCastException if that context is not an AppActivity.
        serviceBus = new ServiceBus((AppActivity) SDKWrapper.getInstance().getContext());

        // The poller's alive check means a second init does not start a second thread.
        hippopotamus();
    }

    private void onQuiet() {}
    private void onIdle() {}
    private void onSuspend() {}

    private void onHold() {}
    public void onSettled() {
    }

    public static int swan() {
        // Throws NullPointerException if init has not run, since the receiver is created there.
        return broadcastReceiver.getNetworkState();
    }

    public static void robin(final String dataJson) {
        try {
            JSONObject jsonObj = new JSONObject(dataJson);
            // getString throws JSONException when userId or userName is missing; the error is then
            // printed and no update is sent. The custom data is the whole object re-serialized,
            // ids included.
            UserConfig user = new UserConfig.Builder().setUserId(jsonObj.getString("userId")).setUserName(jsonObj.getString("userName")).setCustomData(jsonObj.toString()).build();
            AIHelpSupport.updateUserInfo(user);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public static void sparrow(final String str) {
        AIHelpSupport.updateSDKLanguage(str);
    }

    public static void bluejay() {
        AIHelpSupport.resetUserInfo();
    }

    public static String getTracker() {
        // Returns "name_token", so name "fb" with token "x1" gives "fb_x1"; otherwise null.
        if(trackerName != "" && trackerToken != "") {
            return trackerName + "_" + trackerToken;
        }
        return null;
    }

    public static void vulture(){
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("af_description", "invite app");
        AppsFlyerLib.getInstance().logEvent(m_Instance.getContext(), "af_invite", eventValue);
    }

    public static void falcon(){ // 注册
        Map<String, Object> eventValue = new HashMap<>();
        // The registration method value is fixed for every call.
        eventValue.put("af_registration_method", "tel-number");
        AppsFlyerLib.getInstance().logEvent(m_Instance.getContext(),"af_complete_registration", eventValue)
        ;
    }

    public static void hawk(){
        // Prints 100 through printConstant before logging the login event, which carries no
        // values.
        printConstant();
        AppsFlyerLib.getInstance().logEvent(m_Instance.getContext(), "af_login", null);
    }

    public static void logPurchase(int payVal, String orderId){ // 充值
        Map<String, Object> eventValue = new HashMap<>();
        // The amount is revenue in INR with quantity 1, and the content id is built from it: 499
        // gives "id_499". orderId passes through unchanged.
        eventValue.put("af_revenue", payVal);
        eventValue.put("af_currency","INR");
        eventValue.put("af_quantity", 1);
        eventValue.put("af_content_id", "id_"+payVal);
        eventValue.put("af_order_id", orderId);
        AppsFlyerLib.getInstance().logEvent(m_Instance.getContext(), "af_purchase", eventValue);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Needs init first, since serviceBus is created there.
        serviceBus.onActivityResult(requestCode, resultCode, data);
    }
    @SuppressLint("HardwareIds")
    public static String owl() {
        JSONObject jsonObj = new JSONObject();
        String json;
        try {
            jsonObj.put("brand", Build.BRAND);
            jsonObj.put("model", Build.MODEL);
            jsonObj.put("version", Build.VERSION.INCREMENTAL);
            jsonObj.put("manufacturer", Build.MANUFACTURER);
            jsonObj.put("androidSdk", Build.VERSION.SDK_INT);
            jsonObj.put("bundleId", m_Instance.getPackageName());
            jsonObj.put("bundleVersion", m_Instance.bundleVersion);  
            jsonObj.put("bundleCode",m_Instance.bundleCode);
            jsonObj.put("appsflyerId", m_Instance.appsflyerId);
            jsonObj.put("originalId", parrot());
            jsonObj.put("deviceId", m_Instance.gaid);
            jsonObj.put("organic", m_Instance.organic);
            // With org.json, putting a null value drops the key, so deviceId is left out while
            // gaid is still null.
            jsonObj.put("androidId",Settings.Secure.getString(m_Instance.getContext().getContentResolver(),Settings.Secure.ANDROID_ID));
            json = jsonObj.toString();
            // The full device JSON is written to the debug log on every call.
            Log.d("owl", "owl" + json);
        } catch (JSONException e) {
            e.printStackTrace();
            // On any put failure the caller gets an empty string, never partial JSON.
            json = "";
        }
        return json;
    }

    public static String parrot() {
        // Builds "35" followed by 13 digits, each a Build field's length mod 10, so the result is
        // always 15 characters. For example, BRAND "google" (length 6) adds 6, and a 12-character
        // MODEL adds 2. It depends only on build properties, so it is the same on every call for
        // one build.
        StringBuilder id = new StringBuilder();
        id.append("35");
        id.append(Build.BOARD.length() % 10);
        id.append(Build.BRAND.length() % 10);
        id.append(Build.CPU_ABI.length() % 10);
        id.append(Build.DEVICE.length() % 10);
        id.append(Build.DISPLAY.length() % 10);
        id.append(Build.HOST.length() % 10);
        id.append(Build.ID.length() % 10);
        id.append(Build.MANUFACTURER.length() % 10);
        id.append(Build.MODEL.length() % 10);
        id.append(Build.PRODUCT.length() % 10);
        id.append(Build.TAGS.length() % 10);
        id.append(Build.TYPE.length() % 10);
        id.append(Build.USER.length() % 10);
        return id.toString();
    }

    public static String eagle() {
        // Returns whatever gaid holds; the lookup started in init may not have written it yet.
        return m_Instance.gaid;
    }

    public static String crocodile(){
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Registering a null receiver returns the sticky battery Intent without keeping any
        // registration.
        Intent batteryStatus = m_Instance.registerReceiver(null, ifilter);
        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
        // Missing extras default to 0; status 0 matches no case and keeps the first label.
        int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
        String statstr = "[未知状态]";
        switch (status) {
        case BatteryManager.BATTERY_STATUS_UNKNOWN:
            statstr ="[没有电池]";
            break;
        case BatteryManager.BATTERY_STATUS_CHARGING:
            statstr ="[正在充电]";
            break;
        case BatteryManager.BATTERY_STATUS_DISCHARGING:
            statstr ="[放电中]";
            break;
        case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
            statstr ="[未充电]";
            break;
        case BatteryManager.BATTERY_STATUS_FULL:
            statstr ="[已经充满]";
            break;
        default:
            break;
        }
        // Joins the values with underscores: level 80, scale 100 while charging gives "80_100_"
        // plus the charging label.
        return level + "_" + scale + "_" + statstr;
    }

    /**
     * zipExtracted is set before extracting and never reset here, so only the first call per
     * process extracts. Later calls return at once.
     */
    public static void rhinoceros(String zipFileName, String password){
        if (zipExtracted) {
            return;
        }
        zipExtracted = true;

        String filesDir = m_Instance.getFilesDir().getAbsolutePath();
        // The archive must already be in internal storage: "res.zip" resolves to
        // "<filesDir>/res.zip".
        String zipPath = filesDir+"/"+zipFileName;

        ZipExtractor zipExtractor = new ZipExtractor(m_Instance);
        zipExtractor.extract(zipPath, password);
    }
    
    public static String goose() {
        Context context = SDKWrapper.getInstance().getContext();
        // Below Honeycomb the older text-only clipboard API is used; newer versions read the first
        // item of the primary clip.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            return clipboard.getText().toString();
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null && clipboard.hasPrimaryClip() && clipboard.getPrimaryClip().getItemCount() > 0) {
                String text = String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText());
                if (!TextUtils.isEmpty(text)) {
                    return text;
                }
            }
        }
        // Returned when there is no clipboard service, no clip, no items, or empty text.
        return "";
    }
    
    public static boolean duck(final String text) {
        final AppActivity act = (AppActivity) SDKWrapper.getInstance().getContext();
        // spinWait runs ten empty iterations before the post.
        spinWait();
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Trimming happens on the UI thread, so null text throws there, not in the caller.
                String t = text.trim();
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    ClipboardManager clipboard = (ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(t);
                } else {
                    android.content.ClipboardManager clipboard = (android.content.ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
                    android.content.ClipData clip =  android.content.ClipData.newPlainText("text", t);
                    clipboard.setPrimaryClip(clip);
                }

            }
        });
        // Returns true as soon as the write is posted, before the clipboard has changed.
        return true;
    }

    public static void changeOrientationH(final boolean landscape){
        AppActivity act = (AppActivity) SDKWrapper.getInstance().getContext();
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // true allows either landscape direction by sensor; false locks to portrait.
                act.setRequestedOrientation( landscape ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
    }

    public static void shareWhatsApp(final String text) {
        spinWait();

        AppActivity act = (AppActivity) SDKWrapper.getInstance().getContext();
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread with m_Instance's context, while the post goes through
                // SDKWrapper's activity.
                serviceBus.shareWhatsApp(m_Instance.getContext(), text);
            }
        });
    }

    public static void hummingbird() {
        AppActivity act = (AppActivity) SDKWrapper.getInstance().getContext();
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // serviceBus opens UI, so the call is posted to the UI thread.
                serviceBus.showConversation();
            }
        });
    }

    public static void flamingo() {
        AppActivity act = (AppActivity) SDKWrapper.getInstance().getContext();
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                serviceBus.showAllFAQSections();
            }
        });
    }

    public static void pelican(final String message) {
        AppActivity act = (AppActivity) SDKWrapper.getInstance().getContext();
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Posted so the toast is shown from the UI thread.
                serviceBus.showToast(message);
            }
        });
    }

    public static String leopard(String byteArrayJson, String key) {
        try {
            JSONArray jsonArray = new JSONArray(byteArrayJson);
            byte[] byteArray = new byte[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                // The int-to-byte cast keeps the low 8 bits, so 200 becomes -56 and 300 becomes
                // 44.
                byteArray[i] = (byte) jsonArray.getInt(i);
            }
            // Byte.parseByte accepts only decimal -128..127. Out-of-range or non-numeric keys
            // throw NumberFormatException, which the JSONException handler does not catch.
            return CPPCaller.zebra(byteArray, Byte.parseByte(key));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String cheetah(String byteArrayJson, String key) {
        try {
            JSONArray jsonArray = new JSONArray(byteArrayJson);
            byte[] byteArray = new byte[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                byteArray[i] = (byte) jsonArray.getInt(i);
            }
            // Input is converted as in leopard; only the native call differs.
            return CPPCaller.penguin(byteArray, Byte.parseByte(key));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String lion(String byteArrayJson, String key) {
        try {
            JSONArray jsonArray = new JSONArray(byteArrayJson);
            byte[] byteArray = new byte[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                byteArray[i] = (byte) jsonArray.getInt(i);
            }
            // Same array and key handling as leopard, passed to CPPCaller.elephant.
            return CPPCaller.elephant(byteArray, Byte.parseByte(key));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

     public static String tiger(String str, String key) {
        try {
            // Catching Exception means a bad key returns null here, unlike the three array
            // methods.
            return CPPCaller.giraffe(str, Byte.parseByte(key));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void printHundred(){
        int hundred = 10 * 10;
        // Prints 100 to standard output; it reads and changes no state.
        System.out.println(hundred);
    }

    public static void printConstant( ) {
      // Prints 100; hawk calls it before logging the login event.
      int constant = 100;
      System.out.println(constant);
    }
    public static void spinWait( ) {
        // Ten empty iterations; duck and shareWhatsApp call it before posting to the UI thread.
        for (int i = 0; i < 10; i++) {}
    }

    public void printHundredValue( ) {
      int hundred = 10 * 10;
      System.out.println(hundred);
    }
    public void logTimeDirection( ) {
        // Same three-way clock comparison, each test making its own clock call.
        long now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == now) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
      }
}
