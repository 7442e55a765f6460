/*
 * Stand-in for the DMM OLG ID SDK (a sign-in service, not rebuilt here). It keeps one user's
 * session on this device: login signs in with a new OLG ID and token, logout signs out, and the
 * session calls answer from that state (signed out: REQUIRE_LOGIN, or a failed OLG ID). No
 * request leaves the device; the OLG ID result carries the callback body {"data":{"token":...}}.
 */
package com.dmm.android.sdk.olgid;

import android.app.Activity;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Random;
import java.util.UUID;

public class DmmOlgId {

    private static final DmmOlgId sInstance = new DmmOlgId();

    private String mAppId;
    private boolean mLoggedIn;
    private String mOlgId;
    private String mToken;

    public static void initializeSDK(Context context, String appId, String consumerKey, String consumerSecret,
                                     String authClientId, String authClientSecret, String authSecretKey,
                                     String authScheme, String versionCode, String versionName,
                                     String registerProfile, String confirmProfile, String authCertPath,
                                     String profileCertPath, String profilePublicKeyPath) {
        sInstance.mAppId = appId;
    }

    public static DmmOlgId getInstance() {
        return sInstance;
    }

    public void configure(DmmConfigureCallback callback) {
        if (mAppId == null || mAppId.isEmpty()) {
            callback.onFailure(this, DmmGetOlgIdProgress.CONFIGURE, new DmmOlgIdResult(null, 0, null,
                    DmmOlgIdResult.ErrorKind.Unknown, new IllegalStateException("no app id")));
        } else {
            callback.onSuccess(this, new DmmOlgIdResult(null, 0, null, null, null));
        }
    }

    public boolean login(Activity activity) {
        mLoggedIn = true;
        mOlgId = String.valueOf(100000 + new Random().nextInt(900000));
        mToken = UUID.randomUUID().toString();
        return true;
    }

    public boolean isLoggedIn() {
        return mLoggedIn;
    }

    public void logout() {
        mLoggedIn = false;
    }

    public void publishInternalSession(DmmOlgIdAccessTokenCallback callback) {
        if (mLoggedIn) {
            callback.onSuccess(this, DmmOlgIdAccessTokenCallback.Kind.PUBLISH_INT_SESSION);
        } else {
            callback.onFailure(this, DmmOlgIdAccessTokenCallback.Kind.PUBLISH_INT_SESSION,
                    DmmOlgIdAccessTokenCallback.ErrorKind.REQUIRE_LOGIN);
        }
    }

    public void getOlgId(DmmGetOlgIdCallback callback, String callbackUrl) {
        if (!mLoggedIn) {
            callback.onFailure(this, DmmGetOlgIdProgress.GET_OLG_ID, new DmmOlgIdResult(null, 0, null,
                    DmmOlgIdResult.ErrorKind.Unknown, new IllegalStateException("not logged in")));
            return;
        }
        try {
            JSONObject body = new JSONObject().put("data", new JSONObject().put("token", mToken));
            callback.onSuccess(this, new DmmOlgIdResult(mOlgId, 200, body.toString(), null, null));
        } catch (JSONException e) {
            callback.onFailure(this, DmmGetOlgIdProgress.GET_OLG_ID,
                    new DmmOlgIdResult(mOlgId, 0, null, DmmOlgIdResult.ErrorKind.Unknown, e));
        }
    }

    /**
     * This stand-in has no profile screen.
     */
    public boolean registerProfile(Activity activity) {
        return false;
    }
}
