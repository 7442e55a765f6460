/*
 * Stand-in for the DMM OLG ID SDK's result (a sign-in service, not rebuilt here).
 */
package com.dmm.android.sdk.olgid;

/**
 * Keeps each value passed in as given; getErrorCode gives 0 for every result, whatever errorKind
 * or cause it holds.
 */
public class DmmOlgIdResult {

    public enum ErrorKind {
        HttpStatusError, NetworkError, Unknown, CheckUserError, OlgIdValidityError
    }

    private final String olgId;
    private final int callbackStatusCode;
    private final Object callbackResponseBody;
    private final ErrorKind errorKind;
    private final Throwable cause;

    DmmOlgIdResult(String olgId, int callbackStatusCode, Object callbackResponseBody,
                   ErrorKind errorKind, Throwable cause) {
        this.olgId = olgId;
        this.callbackStatusCode = callbackStatusCode;
        this.callbackResponseBody = callbackResponseBody;
        this.errorKind = errorKind;
        this.cause = cause;
    }

    public String getOlgId() {
        return olgId;
    }

    public int getCallbackStatusCode() {
        return callbackStatusCode;
    }

    public Object getCallbackResponseBody() {
        return callbackResponseBody;
    }

    public ErrorKind getErrorKind() {
        return errorKind;
    }

    public int getErrorCode() {
        return 0;
    }

    public Throwable getCause() {
        return cause;
    }
}
