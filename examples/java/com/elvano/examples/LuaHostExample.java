package com.elvano.examples;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvano.fengkong.CaptchaDiaLogActivity;
import com.elvano.platform.AppActivity;
import com.elvano.platform.Platform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The Lua-host example. Robolectric hosts the launcher activity; this class plays the Lua side and
 * no more. It reads a script of Platform calls, one static call a line ("name arg arg ...", the
 * last argument taking the rest of the line), calls each on Platform and prints its return value;
 * the Lua bridge prints every string that reaches Lua. As the device, it prints the activities the
 * game starts (the risk window with its texts) and the dialogs shown, and presses a captcha's
 * Verify. The device has an ANDROID_ID, a battery and this machine's free memory. Run, with the
 * risk server up:
 *   mvn -q test -Dtest=LuaHostExample -Dscript=examples/lua-host.txt
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LuaHostExample {

    private AppActivity activity;
    private AlertDialog lastDialog;

    @Test
    public void run() throws Exception {
        Application device = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(device.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3c9a1e7b2d4c60");
        device.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 76));
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        for (String line : Files.readAllLines(Paths.get("/proc/meminfo"))) {
            memory.availMem = line.startsWith("MemAvailable:") ? Long.parseLong(line.replaceAll("\\D", "")) * 1024 : memory.availMem;
        }
        shadowOf((ActivityManager) device.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("script", "examples/lua-host.txt")))) {
            if (!line.trim().isEmpty() && !line.startsWith("#")) {
                call(line.trim());
                settle();
                showStarted();
                showDialog();
            }
        }
    }

    private void call(String line) throws Exception {
        System.out.println("> " + line);
        String[] words = line.split("\\s+", 2);
        for (Method method : Platform.class.getMethods()) {
            if (method.getName().equals(words[0])) {
                Class<?>[] types = method.getParameterTypes();
                String[] texts = types.length == 0 ? new String[0] : words[1].split("\\s+", types.length);
                Object[] args = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    args[i] = types[i] == int.class ? Integer.valueOf(texts[i])
                            : types[i] == boolean.class ? Boolean.valueOf(texts[i]) : texts[i];
                }
                Object result = method.invoke(null, args);
                if (method.getReturnType() != void.class) {
                    System.out.println("  = " + result);
                }
                return;
            }
        }
        System.out.println("  no such Platform call");
    }

    /**
     * Runs the main looper until nothing has reached Lua for a while.
     */
    private void settle() throws InterruptedException {
        long start = System.currentTimeMillis();
        long quietSince = start;
        int seen = -1;
        while (System.currentTimeMillis() - quietSince < 700 && System.currentTimeMillis() - start < 5000) {
            shadowOf(Looper.getMainLooper()).idle();
            int now = ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge").size();
            if (now != seen) {
                seen = now;
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(20);
        }
    }

    private void showStarted() {
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            System.out.println("  started " + started);
            if (started.getComponent() != null
                    && CaptchaDiaLogActivity.class.getName().equals(started.getComponent().getClassName())) {
                View window = Robolectric.buildActivity(CaptchaDiaLogActivity.class, started).setup().get()
                        .getWindow().getDecorView();
                System.out.println("  risk window type " + started.getIntExtra("content_type", -1) + " shows:");
                printTexts(window);
            }
        }
    }

    private static void printTexts(View view) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            System.out.println("    " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private void showDialog() throws InterruptedException {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog != lastDialog && dialog.isShowing()) {
            lastDialog = dialog;
            System.out.println("  dialog shown: " + shadowOf(dialog).getTitle() + " - " + shadowOf(dialog).getMessage());
            System.out.println("  pressing Verify");
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            settle();
        }
    }
}
