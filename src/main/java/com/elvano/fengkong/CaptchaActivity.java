/*
 * Hosts the captcha as a transparent, untitled window that dialog animations bring in and out.
 * When launched with both "captcha_key" and "riskToken" extras, it asks the shared CaptchaManager
 * to start the captcha, and it tears the captcha down when destroyed.
 */
package com.elvano.fengkong;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.elvano.fengkong.util.Tools;

public class CaptchaActivity extends Activity {

    private static final String TAG = "CaptchaActivity";

    public static final String MODEL_NAME = "model";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(android.R.style.Theme_NoTitleBar);
        // The orientation comes from the shared manager's getOrientation.
        setRequestedOrientation(CaptchaManager.getInstance().getOrientation());
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setWindowAnimations(android.R.style.Animation_Dialog);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 设置点击空出隐藏软键盘
        getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Tools.hideKeyboard(CaptchaActivity.this);
                // Returning true consumes every touch on the decor view after the keyboard is
                // hidden.
                return true;
            }
        });

        Intent intent = getIntent();
        // Without both extras the window opens but no captcha is started. captchaYD works with the
        // manager's stored context, not this activity.
        if (intent != null && intent.hasExtra("captcha_key") && intent.hasExtra("riskToken")) {
            CaptchaManager.getInstance().captchaYD();
        }
    }

    /**
     * The empty body disables back navigation, so the window closes only through finish.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the captcha library instance each time this window goes away.
        CaptchaManager.getInstance().onDestroy();
    }
}
