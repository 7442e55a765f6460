/*
 * Exposes a single shared reporter whose report writes the data's toString to logcat as a warning
 * under tag MonitorUtils.
 */
package com.elvano.sdk.gtarcade.common.monitor;

import android.util.Log;

/**
 * Reports monitor data; here to the log.
 */
public class MonitorUtils {

    private static final String TAG = "MonitorUtils";
    private static final MonitorUtils sInstance = new MonitorUtils();

    public static MonitorUtils getInstance() {
        return sInstance;
    }

    public void report(MonitorData data) {
        Log.w(TAG, "report " + data);
    }
}
