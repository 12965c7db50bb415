// Stand-in for the AppsFlyer SDK (ad attribution service). Nothing is sent anywhere: start reports
// the conversion data of an install that no ad led to ({af_status: "Organic"}) on the main looper,
// and logEvent logs the event. Only a test's own call to reportConversionData reports other data.
package com.appsflyer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Collections;
import java.util.Map;
import java.util.UUID;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();
    private static final String UID = System.currentTimeMillis() + "-" + UUID.randomUUID();

    private String devKey;
    private AppsFlyerConversionListener listener;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.devKey = devKey;
        this.listener = listener;
        return this;
    }

    public void start(Context context) {
        Log.d("AppsFlyer", "start with dev key " + devKey);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                reportConversionData(Collections.<String, Object>singletonMap("af_status", "Organic"));
            }
        });
    }

    public void reportConversionData(Map<String, Object> conversionData) {
        if (listener != null) {
            listener.onConversionDataSuccess(conversionData);
        }
    }

    /**
     * Returns an id made once per process from the clock and a random UUID, whereas the real SDK
     * keeps one id per install across launches.
     */
    public String getAppsFlyerUID(Context context) {
        return UID;
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.d("AppsFlyer", "logEvent " + eventName + " " + eventValues);
    }
}
