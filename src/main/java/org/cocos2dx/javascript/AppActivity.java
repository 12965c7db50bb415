/*
 * Hosts the game and connects it to OpenAPI. onCreate stores the activity in SDKWrapper, fills the
 * version fields OpenAPI reads, then calls OpenAPI.init. Later result and destroy callbacks are
 * forwarded to OpenAPI after the framework has handled them.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.game.core.OpenAPI;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
    /**
     * Written by AFApplication: the conversion's af_status and the AppsFlyer id.
     */
    public static String organic = "";
    public static String appsflyerId = "";

    /**
     * Read by OpenAPI: the advertising id (set by its lookup) and the package's version.
     */
    public String gaid = "";
    public String bundleVersion = "";
    public int bundleCode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // OpenAPI.init builds its ServiceBus from SDKWrapper's context, so SDKWrapper comes first.
        SDKWrapper.getInstance().init(this);
        // If the lookup fails, the version fields keep their defaults and OpenAPI.init still runs.
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            bundleVersion = info.versionName;
            bundleCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        OpenAPI.init(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of activities started through ServiceBus, such as the WhatsApp share, reach it
        // only through this call.
        OpenAPI.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OpenAPI.onDestroy();
    }
}
