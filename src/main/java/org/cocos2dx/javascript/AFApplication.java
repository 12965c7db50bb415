/*
 * Starts AppsFlyer when the application process is created and reacts to its attribution
 * callbacks. onCreate builds a listener, registers it through init with a key read from
 * R.string.bb, calls start, then copies the AppsFlyer UID into AppActivity.appsflyerId. Successful
 * conversion data sets the static organic field and AppActivity.organic from af_status. Any other
 * status than "Organic" also sets OpenAPI tracker fields and sends a tracker string to the
 * JavaScript side. The remaining callbacks only log.
 */
package org.cocos2dx.javascript;

import android.app.Application;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.game.core.OpenAPI;
import com.timetime.lulu.R;

import java.util.Map;
import java.util.Objects;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class AFApplication extends Application {

    /**
     * Last af_status received, shared with AppActivity; stays empty until conversion data
     * succeeds.
     */
    private static String organic = "";

    @Override
    public void onCreate() {
        super.onCreate();

        // AppsFlyer listener
        final AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
                for (String attrName : conversionData.keySet())
                    Log.d("appsflyer", "attribute: " + attrName + " = " + conversionData.get(attrName));

                //get organic
                organic = Objects.requireNonNull(conversionData.get("af_status")).toString();
                AppActivity.organic = organic;

                //when organic != 'Organic'
                if (!organic.equals("Organic")) {
                    OpenAPI.trackerName = "gx";
                    OpenAPI.trackerToken = "888";
                    // The evalString call is queued onto the GL thread instead of running on the
                    // callback thread.
                    Cocos2dxHelper.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("adjustSDK.saveTracker('gx_888')");
                        }
                    });
                }
            }

            @Override
            public void onConversionDataFail(String errorMsg) {
                Log.d("appsflyer", "error getting conversion data: " + errorMsg);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> attributionData) {
                for (String attrName : attributionData.keySet())
                    Log.d("appsflyer", "attribute: " + attrName + " = " + attributionData.get(attrName));
            }

            @Override
            public void onAttributionFailure(String errorMsg) {
                Log.d("appsflyer", "error onAttributionFailure : " + errorMsg);
            }
        };

        //start
        AppsFlyerLib.getInstance().init(this.getResources().getString(R.string.bb), conversionListener, this);
        AppsFlyerLib.getInstance().start(this);
        AppActivity.appsflyerId = AppsFlyerLib.getInstance().getAppsFlyerUID(this);

    }
}
