/*
 * Four outcomes, each with an int code and a message: success, failure, reject and reject forever.
 */
package com.elvano.fengkong.callback;

public interface RiskControlCallBack {

    void onSuccess(int code, String msg);

    void onFailed(int code, String msg);

    void onReject(int code, String msg);

    void onRejectForever(int code, String msg);
}
