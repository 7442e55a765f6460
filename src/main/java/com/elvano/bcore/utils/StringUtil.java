package com.elvano.bcore.utils;

import com.elvano.android.framework.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class StringUtil {

    /**
     * "" for null, else the value's text.
     */
    public static String toString(Object value) {
        return value == null ? "" : value.toString();
    }

    /**
     * Each value as text; an empty map for null.
     */
    public static Map<String, String> jsonToMap(JSONObject json) {
        Map<String, String> map = new HashMap<>();
        if (json != null) {
            for (Map.Entry<String, Object> entry : json.entrySet()) {
                map.put(entry.getKey(), toString(entry.getValue()));
            }
        }
        return map;
    }
}
