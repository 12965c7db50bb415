// Stand-in for the AIHelp customer support SDK: no support screens or server here. It keeps the
// current user and language and logs each call.
package net.aihelp.init;

import android.util.Log;

import net.aihelp.config.UserConfig;

public class AIHelpSupport {
    private static final String TAG = "AIHelp";
    private static UserConfig user;
    private static String language;

    public static void updateUserInfo(UserConfig userConfig) {
        user = userConfig;
        Log.d(TAG, "updateUserInfo " + user);
    }

    public static void updateSDKLanguage(String sdkLanguage) {
        language = sdkLanguage;
        Log.d(TAG, "updateSDKLanguage " + language);
    }

    public static void resetUserInfo() {
        user = null;
        Log.d(TAG, "resetUserInfo");
    }

    public static void showConversation() {
        Log.d(TAG, "showConversation for " + user + " in " + language);
    }

    public static void showAllFAQSections() {
        Log.d(TAG, "showAllFAQSections in " + language);
    }
}
