package com.elvano.platform;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/**
 * Sends the battery and network bar to Lua whenever the battery or the connectivity changes.
 */
public class PlatformBroadcastReceiver extends BroadcastReceiver {

    public void registerBroadCast(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(this, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Platform.updateBarInfo();
    }
}
