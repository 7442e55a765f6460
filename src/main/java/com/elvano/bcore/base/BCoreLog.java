package com.elvano.bcore.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * The SDK's log. It writes to android.util.Log only while open; it starts closed.
 */
public class BCoreLog {

    private static final String TAG = "BCore";
    private static boolean sOpenLog = false;

    public static void setOpenLog(boolean open) {
        sOpenLog = open;
    }

    /**
     * Opens the log for a debuggable build of the app.
     */
    public static void initClientLog(Context context) {
        if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            sOpenLog = true;
        }
    }

    public static void d(String msg) {
        if (sOpenLog) {
            Log.d(TAG, msg);
        }
    }

    public static void w(String msg) {
        if (sOpenLog) {
            Log.w(TAG, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (sOpenLog) {
            Log.e(TAG, tag + ": " + msg);
        }
    }
}
