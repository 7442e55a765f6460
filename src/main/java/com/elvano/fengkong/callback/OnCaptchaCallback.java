/*
 * Reports a captcha outcome as a success or failure message.
 */
package com.elvano.fengkong.callback;

public interface OnCaptchaCallback {

    void onSuccess(String msg);

    void onFailed(String msg);
}
