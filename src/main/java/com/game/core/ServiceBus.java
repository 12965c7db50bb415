/*
 * Wraps the host AppActivity for the calls OpenAPI hands on: the WhatsApp share is started for a
 * result, and AppActivity passes that result back through OpenAPI to onActivityResult here.
 */
package com.game.core;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import net.aihelp.init.AIHelpSupport;

import org.cocos2dx.javascript.AppActivity;

/**
 * The UI-thread services that OpenAPI hands on: the WhatsApp share, AIHelp support and Toasts.
 */
public class ServiceBus {
    /**
     * Ties the share's result back to onActivityResult; results with any other request code are
     * ignored there.
     */
    public static final int REQUEST_SHARE_WHATSAPP = 1001;
    private static final String TAG = "ServiceBus";

    private final AppActivity activity;

    public ServiceBus(AppActivity activity) {
        this.activity = activity;
    }

    public void shareWhatsApp(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Pinning the package sends the text only to WhatsApp; if it is not installed,
        // startActivityForResult throws ActivityNotFoundException and a Toast is shown instead.
        intent.setPackage("com.whatsapp");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        try {
            activity.startActivityForResult(intent, REQUEST_SHARE_WHATSAPP);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "WhatsApp is not installed", Toast.LENGTH_SHORT).show();
        }
    }

    public void showConversation() {
        AIHelpSupport.showConversation();
    }

    public void showAllFAQSections() {
        AIHelpSupport.showAllFAQSections();
    }

    public void showToast(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SHARE_WHATSAPP) {
            // A finished share's RESULT_OK arrives as -1, so the log reads "result -1".
            Log.d(TAG, "WhatsApp share finished with result " + resultCode);
        }
    }
}
