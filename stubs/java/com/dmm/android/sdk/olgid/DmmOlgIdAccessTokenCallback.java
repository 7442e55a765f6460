/*
 * Stand-in for the DMM OLG ID SDK's session callback (a sign-in service, not rebuilt here).
 */
package com.dmm.android.sdk.olgid;

public interface DmmOlgIdAccessTokenCallback {

    enum Kind {
        UPDATE_ACCESS_TOKEN, EXTEND_ACCESS_TOKEN, PUBLISH_INT_SESSION
    }

    enum ErrorKind {
        REQUIRE_LOGIN, NO_NEED_UPDATE, ACCESS_TOKEN_EXPIRED
    }

    void onSuccess(DmmOlgId oLGIDInstance, Kind kind);

    void onApiFailure(DmmOlgId oLGIDInstance, Kind kind, String errorId, String errorMessage);

    void onFailure(DmmOlgId oLGIDInstance, Kind kind, ErrorKind errorKind);
}
