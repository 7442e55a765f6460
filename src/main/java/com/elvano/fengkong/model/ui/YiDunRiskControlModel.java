/*
 * Drives the risk-control dialog activity. The constructor reads the type, the times, the theme
 * and the language from the launching intent, builds the layout with the matching texts, and sets
 * it as the activity's content at a fixed 345 by 131 dp, centered. For type 2 the layout calls
 * back through the listener, which starts a countdown. The countdown rewrites the message each
 * minute, then sets the success result and closes the activity. onDestroy cancels that timer.
 */
package com.elvano.fengkong.model.ui;

import static com.elvano.fengkong.constant.WindControlConstant.ACTIVITY_RESULT_SUCCESS_CODE;

import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elvano.fengkong.CaptchaDiaLogActivity;
import com.elvano.fengkong.callback.IsRiskWarningListener;
import com.elvano.fengkong.model.BaseModel;
import com.elvano.fengkong.util.LayoutUtils;
import com.elvano.fengkong.util.Tools;

import java.util.Map;

public class YiDunRiskControlModel extends BaseModel {
    private static final String TAG = "YiDunRiskControlModel";
    YiDunRiskControlLayout mLayout;

    private int themeType = 0;
    private String language;

    int type;//弹窗类型
    /**
     * Both times are static, so every instance shares them and they keep their values after the
     * activity is gone.
     */
    private static long mLimitDuration;//最后一次触发风险等级持续时间
    private static long mRemainingTime;//距该风险等级解除还剩时间


    /**
     * Passed to the layout, which calls it only for type 2; this is the only path that starts the
     * countdown.
     */
    private IsRiskWarningListener mIsRiskWarningListener = new IsRiskWarningListener() {
        @Override
        public void isCountDown() {
            Log.d(TAG, "isCountDown()... ");
            riskCountdown();

        }
    };
    private Map<String, String> mLanguageMap;
    private CountDownTimer mCountDownTimer;

    public YiDunRiskControlModel(CaptchaDiaLogActivity sdkActivity, Intent intent) {
        mSdkActivity = sdkActivity;
        // Without extras, type stays 0, so no message is set and no countdown starts; language
        // stays null for the text lookup below.
        if (intent.getExtras() != null) {
            type = intent.getExtras().getInt("content_type");
            // Both extras are cast to Long and unboxed, so the intent must carry them as non-null
            // Long values.
            mLimitDuration = (Long) intent.getSerializableExtra("limitDuration");
            mRemainingTime = (Long) intent.getSerializableExtra("remainingTime");

            themeType = intent.getExtras().getInt("themeType");
            language = intent.getExtras().getString("language");

        } else {
            type = 0;
        }

        mLanguageMap = Tools.getLanguageString(language);

        mLayout = new YiDunRiskControlLayout(mSdkActivity, themeType, mLanguageMap);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = LayoutUtils.dpToPx(mSdkActivity, 345);//风控界面的宽度 311+34
        params.height = LayoutUtils.dpToPx(mSdkActivity, 131);//风控界面的高度 带倒计时的界面的高度 93+38
        params.gravity = Gravity.CENTER;
        // Runs before setContentView, so the message, and for type 2 the timer, are already set
        // when the view is attached.
        mLayout.setRiskWarningType(type, mLimitDuration, mRemainingTime, mIsRiskWarningListener);
        Log.d(TAG, "setRiskWarningType()... ");

        mSdkActivity.setContentView(mLayout, params);
    }


    /**
     * 方法: 倒计时<br>
     *
     * @return void
     */
    private void riskCountdown() {
        // A value of -1 means no countdown: the message keeps the layout's text and no timer
        // closes the activity.
        if (mRemainingTime == -1) {
            return;
        }
        // remainingTime is treated as seconds: e.g. 300 gives a 300000 ms timer that ticks every
        // 60000 ms.
        mCountDownTimer = new CountDownTimer(mRemainingTime * 1000, 60 * 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                Log.d(TAG, "riskCountdown()... " + millisUntilFinished);
                if (millisUntilFinished > 0) {
                    Log.d(TAG, "riskCountdown()... millisUntilFinished >0");
                    // The minutes are rounded down and then 1 is added, so a partial minute counts
                    // as a whole one: 299000 ms gives 4 + 1 = 5.
                    long minutes = (millisUntilFinished / 1000) / 60;
                    long minutesShown = minutes + 1;
                    Log.d(TAG, "riskCountdown()... s1:" + minutesShown);

                    if (mLayout != null) {
                        if (minutesShown < 1) {
                            mLayout.getContentTextView().setText(String.format(mLanguageMap.get("risk_please_try_again_in_minutes"), 1));
                        } else {
                            mLayout.getContentTextView().setText(String.format(mLanguageMap.get("risk_please_try_again_in_minutes"), minutesShown));
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                // Reports the finished wait with the shared success result code, then closes the
                // dialog.
                mSdkActivity.setResult(ACTIVITY_RESULT_SUCCESS_CODE);
                mSdkActivity.finish();
            }
        }.start();
    }

    @Override
    public void onDestroy() {
        // The countdown ends with the dialog, so it never finishes a destroyed activity.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }


}
