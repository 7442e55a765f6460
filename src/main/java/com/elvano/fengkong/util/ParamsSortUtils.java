/*
 * Copies a string map into RequestParams sorted by key, so the form body has a fixed order.
 */
package com.elvano.fengkong.util;

import com.elvano.android.framework.http.RequestParams;

import java.util.Map;
import java.util.TreeMap;

public class ParamsSortUtils {

    /**
     * The params as body parameters in key order.
     */
    public static RequestParams getSortParams(Map<String, String> params) {
        RequestParams requestParams = new RequestParams();
        // TreeMap uses natural String order, so uppercase names sort before lowercase, and a null
        // key throws NullPointerException.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            requestParams.addBodyParameter(entry.getKey(), entry.getValue());
        }
        return requestParams;
    }
}
