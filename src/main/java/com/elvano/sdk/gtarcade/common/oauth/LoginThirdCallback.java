/*
 * Callback for a third-party login: a DMM user on success, a message otherwise.
 */
package com.elvano.sdk.gtarcade.common.oauth;

import com.elvano.sdk.gtarcade.common.oauth.dmm.DmmUser;

public interface LoginThirdCallback {

    void onSuccess(DmmUser user);

    void onFilure(String msg);
}
