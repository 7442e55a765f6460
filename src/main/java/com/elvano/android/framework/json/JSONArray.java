package com.elvano.android.framework.json;

import org.json.JSONException;

import java.util.ArrayList;

/**
 * A JSON array kept as a list. Nested objects and arrays are JSONObject and JSONArray.
 */
public class JSONArray extends ArrayList<Object> {

    public static JSONArray parseArray(String text) {
        try {
            return from(new org.json.JSONArray(text));
        } catch (JSONException e) {
            throw new IllegalArgumentException("not a JSON array: " + text, e);
        }
    }

    static JSONArray from(org.json.JSONArray json) {
        JSONArray array = new JSONArray();
        for (int i = 0; i < json.length(); i++) {
            array.add(JSONObject.fromJson(json.opt(i)));
        }
        return array;
    }

    @Override
    public String toString() {
        return new org.json.JSONArray(this).toString();
    }
}
