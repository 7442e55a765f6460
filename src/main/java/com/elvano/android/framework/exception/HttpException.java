/*
 * Checked failure type handed to RequestCallBack.onFailure; its cause may be null.
 */
package com.elvano.android.framework.exception;

public class HttpException extends Exception {

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
