package com.elvano.android.framework.http.callback;

import android.content.Context;

import com.elvano.android.framework.exception.HttpException;

/**
 * Result of an HTTP request, delivered on the main thread.
 */
public abstract class RequestCallBack<T> {

    protected final Context mContext;

    public RequestCallBack(Context context) {
        mContext = context;
    }

    public void onSuccess(T result) {
    }

    public void onFailure(HttpException error, String msg) {
    }
}
