/*
 * Stand-in for the DMM OLG ID SDK's configure callback (a sign-in service, not rebuilt here).
 */
package com.dmm.android.sdk.olgid;

public interface DmmConfigureCallback {

    void onSuccess(DmmOlgId oLGIDInstance, DmmOlgIdResult result);

    void onFailure(DmmOlgId oLGIDInstance, DmmGetOlgIdProgress progress, DmmOlgIdResult result);

    void onCancel(DmmOlgId oLGIDInstance);
}
