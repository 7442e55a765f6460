/*
 * Turns org.json values into plain map and list copies, recursing through nested objects and
 * arrays, and serialises them back through org.json. Parsing runs parseObject, then from, then
 * fromJson for each value. JSONArray also calls fromJson for its elements.
 */
package com.elvano.android.framework.json;

import org.json.JSONException;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * A JSON object kept as an ordered map. Nested objects and arrays are JSONObject and JSONArray.
 */
public class JSONObject extends LinkedHashMap<String, Object> {

    public static JSONObject parseObject(String text) {
        try {
            return from(new org.json.JSONObject(text));
        } catch (JSONException e) {
            // Malformed text becomes an unchecked exception that carries the input text.
            throw new IllegalArgumentException("not a JSON object: " + text, e);
        }
    }

    /**
     * Maps one org.json value: objects and arrays are converted recursively, NULL becomes Java
     * null, and strings, numbers and booleans pass through unchanged.
     */
    static Object fromJson(Object value) {
        if (value instanceof org.json.JSONObject) {
            return from((org.json.JSONObject) value);
        }
        if (value instanceof org.json.JSONArray) {
            return JSONArray.from((org.json.JSONArray) value);
        }
        return value == org.json.JSONObject.NULL ? null : value;
    }

    private static JSONObject from(org.json.JSONObject json) {
        JSONObject object = new JSONObject();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // opt is enough here because the key comes from the object's own key set and so is
            // always present.
            object.put(key, fromJson(json.opt(key)));
        }
        return object;
    }

    /**
     * A cast, not a conversion: a missing key gives null, and a value of another type throws
     * ClassCastException.
     */
    public JSONObject getJSONObject(String key) {
        return (JSONObject) get(key);
    }

    public JSONArray getJSONArray(String key) {
        return (JSONArray) get(key);
    }

    /**
     * Any non-null value is returned as its text, so a number 5 gives "5" and a nested object
     * gives its JSON.
     */
    public String getString(String key) {
        Object value = get(key);
        return value == null ? null : value.toString();
    }

    /**
     * Serialisation goes back through org.json, so key order and number formatting follow that
     * library.
     */
    public String toJSONString() {
        return new org.json.JSONObject(this).toString();
    }

    @Override
    public String toString() {
        return toJSONString();
    }
}
