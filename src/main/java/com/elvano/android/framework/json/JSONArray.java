package com.elvano.android.framework.json;

import java.util.ArrayList;

/**
 * A JSON array kept as a list. Nested objects and arrays are JSONObject and JSONArray.
 */
public class JSONArray extends ArrayList<Object> {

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
