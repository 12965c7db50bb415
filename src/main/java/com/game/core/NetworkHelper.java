/*
 * Turns each connectivity broadcast into a small int by querying the active network at that
 * moment; getNetworkState returns the last value, which is 0 before any broadcast arrives.
 */
package com.game.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Keeps the network state from connectivity broadcasts: 0 no network, 1 Wi-Fi, 2 any other
 * connection.
 */
public class NetworkHelper extends BroadcastReceiver {
    private int networkState = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network and a network that exists but is not yet connected both give 0; only a
        // connected network is sorted by its type.
        if (info == null || !info.isConnected()) {
            networkState = 0;
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            networkState = 1;
        } else {
            networkState = 2;
        }
    }

    public int getNetworkState() {
        return networkState;
    }
}
