/*
 * Stand-in for the DMM OLG ID SDK's progress steps (a sign-in service, not rebuilt here).
 */
package com.dmm.android.sdk.olgid;

public enum DmmGetOlgIdProgress {
    CONFIGURE, GET_OLG_ID
}
