/*
 * Writes SDK debug messages to logcat under tag GtaLog, with no on/off switch.
 */
package com.elvano.sdk.gtarcade.module.base;

import android.util.Log;

public class GtaLog {

    private static final String TAG = "GtaLog";

    public static void debugLog(String msg) {
        Log.d(TAG, msg);
    }
}
