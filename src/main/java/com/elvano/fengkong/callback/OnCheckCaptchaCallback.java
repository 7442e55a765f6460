/*
 * Success carries a captcha_key string; failure carries a message.
 */
package com.elvano.fengkong.callback;

public interface OnCheckCaptchaCallback {

    void onSuccess(String captcha_key);

    void onFailed(String msg);
}
