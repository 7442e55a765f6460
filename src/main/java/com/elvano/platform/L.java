/*
 * Gates logcat output behind the static isOpen switch, which starts false, so nothing is written
 * until some caller sets it.
 */
package com.elvano.platform;

import android.util.Log;

/**
 * Platform's log, written while isOpen.
 */
public class L {

    private static final String TAG = "cocos2d-x";
    /**
     * Public and mutable, so any code can turn logging on or off.
     */
    public static boolean isOpen = false;

    public static void v(String msg) {
        if (isOpen) {
            Log.v(TAG, msg);
        }
    }

    public static void d(String msg) {
        if (isOpen) {
            Log.d(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (isOpen) {
            Log.e(TAG, msg);
        }
    }
}
