/*
 * Posts a form body over HttpURLConnection on a new background thread for each call, then passes
 * the outcome to the callback through a main-looper Handler. The worker writes the encoded
 * RequestParams, waits for the status, reads the body only for 2xx, and turns every other status
 * into a failure message. Results therefore always arrive later on the main thread, never inside
 * send itself.
 */
package com.elvano.fengkong.util;

import android.os.Handler;
import android.os.Looper;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends a form request off the main thread and hands the reply to the callback on the main
 * thread. A reply outside 2xx, or an I/O error, goes to onFailure.
 */
public class CaptchaHttp {

    /**
     * One limit covers both connecting and waiting for data, so a stalled server fails after about
     * 15 seconds in either phase.
     */
    private static final int TIMEOUT_MS = 15000;

    public void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                     final RequestCallBack<String> callBack) {
        // The Handler is bound to the main looper, not to the caller's thread, so send may be
        // called from any thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // HttpMethod.name() gives the verb text, for example "POST".
                    connection.setRequestMethod(method.name());
                    connection.setConnectTimeout(TIMEOUT_MS);
                    connection.setReadTimeout(TIMEOUT_MS);
                    // Enables the request body; without it getOutputStream throws.
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    // Closing the stream ends the body before the response is requested.
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(params.toString().getBytes("UTF-8"));
                    }
                    // Blocks until the server answers, and is where connect and read timeouts
                    // usually surface as IOException.
                    final int status = connection.getResponseCode();
                    // Integer division keeps the hundreds digit: 204 gives 2 and succeeds, while
                    // 302 or 404 give 3 or 4 and fail.
                    if (status / 100 == 2) {
                        // The whole body is read on the worker, so onSuccess gets the finished
                        // string and the main thread does no I/O.
                        final String body = read(connection.getInputStream());
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onSuccess(body);
                            }
                        });
                    } else {
                        // Only the status is reported, for example "HTTP 503"; the error body is
                        // not read.
                        final String msg = "HTTP " + status;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onFailure(new HttpException(msg, null), msg);
                            }
                        });
                    }
                    connection.disconnect();
                } catch (final IOException e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailure(new HttpException(e.toString(), e), e.toString());
                        }
                    });
                }
            }
        }, "CaptchaHttp").start();
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads up to 4096 bytes at a time until the stream ends.
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // The body is decoded as UTF-8, whatever charset the server declares.
            return out.toString("UTF-8");
        }
    }
}
