/*
 * Guesses whether the app runs on an emulator by matching fields of android.os.Build.
 */
package com.elvano.platform;

import android.content.Context;
import android.os.Build;

public class SimulatorUtils {

    /**
     * True when the Build fields name an emulator image.
     */
    public static boolean isSimulator(Context context) {
        // A single match among these tests returns true; only the brand and device test needs both
        // fields to start with generic. Each match is case-sensitive, so a model containing
        // emulator in lower case fails the Emulator test.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || Build.PRODUCT.startsWith("sdk");
    }
}
