/*
 * Robolectric tests of Platform's device queries and activity actions, each reading or changing
 * state of a freshly built AppActivity. The first test sends battery and connectivity broadcasts
 * and reads what reaches Lua handler 9 through TestHost.lua. The others compare device, memory and
 * file lookups with what the test sets or reads itself. They also check network states from a
 * shadow ConnectivityManager, and orientation, brightness, URL, gallery and log actions.
 */
package com.elvano.platform;

import static com.elvano.TestHost.logCount;
import static com.elvano.TestHost.lua;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Device info, the battery and network bar, screen and OS actions. Platform registers
 * its broadcast receiver once per JVM, on the first activity: the bar test runs first (by name).
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PlatformDeviceTest {

    /**
     * The detailed state is looked up by the plain state's name, so CONNECTED maps to
     * DetailedState.CONNECTED. The network is always marked available.
     */
    private static NetworkInfo network(int type, NetworkInfo.State state) {
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.valueOf(state.name()), type, 0, true, state);
    }

    @Test
    public void barInfoReachesItsHandlerOnDemandAndOnBatteryOrNetworkChanges() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // The broadcast is sticky, so it stays available to receivers registered later. Idling the
        // main looper delivers it before the next step.
        activity.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80));
        shadowOf(Looper.getMainLooper()).idle();
        // No handler is registered yet, so this call must send nothing.
        Platform.updateBarInfo();
        assertTrue("no bar handler, nothing sent", lua(9).isEmpty());

        Platform.registerBarInfoChangeScriptHandler(9);
        Platform.updateBarInfo();
        // Battery and netState arrive as strings; netState must equal getNetworkState's number in
        // text.
        assertEquals("80", lua(9).get(0).optString("battery"));
        assertEquals(String.valueOf(Platform.getNetworkState()), lua(9).get(0).optString("netState"));

        // A later battery level pushes a second message on its own, without updateBarInfo; a
        // connectivity broadcast pushes a third.
        activity.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 50));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("50", lua(9).get(1).optString("battery"));
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, lua(9).size());
    }

    @Test
    public void deviceInfoComesFromTheDeviceAndTheMachine() throws Exception {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        assertEquals(Build.MODEL, Platform.getDeviceType());
        assertEquals("com.elvano.game", Platform.getPackageName());
        assertFalse(Platform.getDeviceCPUType().isEmpty());
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath(), Platform.getExternalStorageDir());
        assertEquals(activity.getExternalFilesDirs(null)[0].getAbsolutePath(), Platform.getPackageStorageDir());

        // MemTotal is read from the /proc/meminfo of the machine running the test, keeping only
        // its digits. For example "MemTotal: 16314516 kB" gives 16314516, and 16314516 / 1024 is
        // 15932 MB. With no such line, -1 / 1024 is 0.
        long memTotalKb = -1;
        for (String line : Files.readAllLines(new File("/proc/meminfo").toPath())) {
            memTotalKb = line.startsWith("MemTotal:") ? Long.parseLong(line.replaceAll("\\D", "")) : memTotalKb;
        }
        assertEquals((int) (memTotalKb / 1024), Platform.getDeviceTotalMemory());
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 512 × 1024 × 1024 bytes is exactly 512 MB, the value expected back.
        memory.availMem = 512L * 1024 * 1024;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        assertEquals(512, Platform.getDeviceAvailMemory());

        File info = File.createTempFile("info", ".txt");
        Files.write(info.toPath(), "first line\nMemFree:   1234 kB\n".getBytes(StandardCharsets.UTF_8));
        assertEquals("MemFree:   1234 kB", Platform.getDeviceInfoByLine(info.getPath(), 2));
        assertEquals("N/A", Platform.getDeviceInfoByLine(info.getPath(), 3));
        assertEquals(1234, Platform.getDeviceInfoByPreStr(info.getPath(), "MemFree"));
        assertEquals(-1, Platform.getDeviceInfoByPreStr(info.getPath() + ".missing", "MemFree"));

        assertFalse(Platform.isSimulator());
        ShadowBuild.setFingerprint("generic/sdk_gphone64/emu64:14/UE1A/1:userdebug/dev-keys");
        assertTrue(Platform.isSimulator());
    }

    @Test
    public void networkStateIsWifiMobileOrNone() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        ShadowConnectivityManager cm = shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo wifi = network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED);
        cm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        cm.setActiveNetworkInfo(wifi);
        assertEquals(1, Platform.getNetworkState());
        assertTrue(Platform.hasNetwork());

        NetworkInfo mobile = network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.CONNECTED);
        // Wi-Fi is also marked disconnected, so the 2 cannot come from a stale Wi-Fi entry.
        cm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED));
        cm.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        cm.setActiveNetworkInfo(mobile);
        assertEquals(2, Platform.getNetworkState());

        cm.setActiveNetworkInfo(null);
        assertEquals(0, Platform.getNetworkState());
        assertFalse(Platform.hasNetwork());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void screenAndOsActionsChangeTheActivity() throws Exception {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        Platform.setAutoOrientation();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, activity.getRequestedOrientation());
        Platform.setLandOrientation();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());

        // The expected values are 125/255 ≈ 0.490 for 1, and half that, ≈ 0.245, for 0.
        Platform.setActivityBrightness(0);
        assertEquals(125 / 255.0f / 2, activity.getWindow().getAttributes().screenBrightness, 0.001f);
        Platform.setActivityBrightness(1);
        assertEquals(125 / 255.0f, activity.getWindow().getAttributes().screenBrightness, 0.001f);

        Platform.openURL("https://example.com/news");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/news", view.getDataString());

        File image = File.createTempFile("shot", ".png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A saved image must also announce a media-scanner broadcast, while a missing file returns
        // false.
        assertTrue(Platform.saveImageToGallery(image.getPath()));
        Intent scan = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
        assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE", scan.getAction());
        assertFalse(Platform.saveImageToGallery(image.getPath() + ".missing"));

        // Only messages logged while setLog(true) is in force reach the cocos2d-x tag.
        Platform.setLog(true);
        Platform.log("to the log");
        Platform.setLog(false);
        Platform.log("not logged");
        assertEquals(1, logCount("cocos2d-x", "to the log"));
        assertEquals(0, logCount("cocos2d-x", "not logged"));
    }
}
