/*
 * Stand-in for the DMM OLG ID SDK's OLG ID callback (a sign-in service, not rebuilt here).
 */
package com.dmm.android.sdk.olgid;

public interface DmmGetOlgIdCallback {

    void onSuccess(DmmOlgId oLGIDInstance, DmmOlgIdResult result);

    void onFailure(DmmOlgId oLGIDInstance, DmmGetOlgIdProgress progress, DmmOlgIdResult result);

    void onCancel(DmmOlgId oLGIDInstance);
}
