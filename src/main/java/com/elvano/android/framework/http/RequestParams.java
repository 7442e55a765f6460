/*
 * Builds a UTF-8, URL-encoded form body from name/value pairs that callers add one at a time.
 */
package com.elvano.android.framework.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Form body parameters, kept in the order they are added.
 */
public class RequestParams {

    /**
     * Adding an existing name replaces its value but keeps its first position.
     */
    private final Map<String, String> bodyParams = new LinkedHashMap<>();

    /**
     * A null value is sent as "".
     */
    public void addBodyParameter(String name, String value) {
        // Storing "" keeps every value non-null, which URLEncoder.encode in toString needs.
        bodyParams.put(name, value == null ? "" : value);
    }

    public Map<String, String> getBodyParams() {
        return bodyParams;
    }

    /**
     * The URL-encoded form body, for example "a=1&b=x+y".
     */
    @Override
    public String toString() {
        StringBuilder body = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : bodyParams.entrySet()) {
                // The separator goes before every pair but the first, so the body never starts or
                // ends with '&'.
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is supported on every Java platform, so this wrapper is not expected to be
            // reached.
            throw new IllegalStateException(e);
        }
        return body.toString();
    }
}
