/*
 * Listener with a single no-argument notification, isCountDown.
 */
package com.elvano.fengkong.callback;

public interface IsRiskWarningListener {

    void isCountDown();
}
