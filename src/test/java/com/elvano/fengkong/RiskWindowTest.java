/*
 * Robolectric tests of the risk window and the captcha. A Platform.invoke call to the "risk"
 * module makes the host AppActivity start CaptchaDiaLogActivity. The tests launch that activity
 * themselves from the captured intent and read the texts it shows, checking the language chosen by
 * the default locale, the countdown that closes the window and the host's reopening of it. A last
 * test covers how the captcha dialog in CaptchaActivity is closed or dismissed.
 */
package com.elvano.fengkong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvano.fengkong.model.ui.YiDunRiskControlLayout;
import com.elvano.fengkong.util.LayoutConstant;
import com.elvano.platform.AppActivity;
import com.elvano.platform.Platform;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The risk window and the captcha.
 */
@RunWith(RobolectricTestRunner.class)
public class RiskWindowTest {

    /**
     * Taken before any test changes it, so restoreLocale can put back the JVM-wide default;
     * otherwise later tests would run in whichever locale was set last.
     */
    private final Locale locale = Locale.getDefault();
    private AppActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        Platform.invoke("risk", "riskModuleInitByYoozoo", null);
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    /**
     * Both numbers go in as quoted strings: riskLevel 2 and countDown 150 give
     * {"riskLevel":"2","countDown":"150"}. The result is the next activity the host started, which
     * the tests use as the window's intent, or null if nothing was started.
     */
    private Intent showRiskWindow(int riskLevel, int countDown) {
        Platform.invoke("risk", "showRiskWindow",
                "{\"riskLevel\":\"" + riskLevel + "\",\"countDown\":\"" + countDown + "\"}");
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Walks the tree depth first in child order. Visibility is checked only on TextViews, so the
     * children of a hidden container are still collected.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static List<String> shown(Intent window) {
        return texts(Robolectric.buildActivity(CaptchaDiaLogActivity.class, window).setup().get()
                .getWindow().getDecorView());
    }

    @Test
    public void riskWindowShowsTheTitleAndMessageOfTheLanguage() {
        Locale.setDefault(Locale.KOREA);
        List<String> korean = shown(showRiskWindow(3, 0));
        assertTrue(korean.toString(), korean.contains(LayoutConstant.RiskStringkr.risk_title_text));
        assertTrue(korean.contains(LayoutConstant.RiskStringkr.risk_stop_game));

        Locale.setDefault(Locale.JAPAN);
        List<String> japanese = shown(showRiskWindow(4, 0));
        assertTrue(japanese.toString(), japanese.contains(LayoutConstant.RiskStringjp.risk_title_text));
        assertTrue(japanese.contains(LayoutConstant.RiskStringjp.risk_requent));

        // A language with no string set of its own falls back to the English texts.
        Locale.setDefault(new Locale("xx"));
        assertTrue(shown(showRiskWindow(3, 0)).contains(LayoutConstant.RiskStringen.risk_stop_game));

        Locale.setDefault(new Locale("ar"));
        String arabic = LayoutConstant.RiskStringar.risk_please_try_again_in_minutes;
        // The countdown is in seconds: 150 s is 2.5 minutes, and the Arabic text is expected
        // formatted with 3.
        assertTrue(shown(showRiskWindow(2, 150)).contains(String.format(arabic, 3)));

        CaptchaDiaLogActivity dialog = Robolectric.buildActivity(CaptchaDiaLogActivity.class, showRiskWindow(3, 0)).setup().get();
        // The layout built directly with 0 as its second argument shows the English title,
        // although the default locale is still Arabic here.
        assertTrue(texts(new YiDunRiskControlLayout(dialog, 0)).contains(LayoutConstant.RiskStringen.risk_title_text));
    }

    @Test
    public void typeTwoCountsDownClosesWithResult10AndOtherResultsReopenIt() {
        Locale.setDefault(Locale.US);
        Intent window = showRiskWindow(2, 150);
        CaptchaDiaLogActivity dialog = Robolectric.buildActivity(CaptchaDiaLogActivity.class, window).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        String minutes = LayoutConstant.RiskStringen.risk_please_try_again_in_minutes;
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(String.format(minutes, 3)));

        // This is one second past the 150-second countdown, so the timer has surely run out, and
        // the window must finish itself with result 10.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(151));
        assertTrue(dialog.isFinishing());
        assertEquals(10, shadowOf(dialog).getResultCode());

        // Result 10 starts nothing. A cancelled result makes the host start the window again, with
        // content_type 2 for the level-2 window.
        shadowOf(activity).receiveResult(window, 10, null);
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(activity).receiveResult(window, Activity.RESULT_CANCELED, null);
        Intent reopened = shadowOf(activity).getNextStartedActivity();
        assertEquals(CaptchaDiaLogActivity.class.getName(), reopened.getComponent().getClassName());
        assertEquals(2, reopened.getIntExtra("content_type", -1));
    }

    @Test
    public void captchaShowsAndCloseOrDestroyingItsActivityClearsIt() {
        Intent intent = new Intent(activity, CaptchaActivity.class)
                .putExtra("captcha_key", "key").putExtra("riskToken", "token");
        ActivityController<CaptchaActivity> host = Robolectric.buildActivity(CaptchaActivity.class, intent).setup();
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(first.isShowing());
        first.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(first.isShowing());

        // After a close, captchaYD must build a new dialog rather than reuse the first one, and
        // destroying the host must dismiss it.
        CaptchaManager.getInstance().captchaYD();
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame("closing lets a later call open it again", first, second);
        assertTrue(second.isShowing());
        host.destroy();
        assertFalse(second.isShowing());
    }
}
