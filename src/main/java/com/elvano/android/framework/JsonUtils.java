/*
 * Thin entry point to JSONObject.parseObject; text that is not a JSON object throws
 * IllegalArgumentException.
 */
package com.elvano.android.framework;

import com.elvano.android.framework.json.JSONObject;

public class JsonUtils {

    public static JSONObject parseObject(String text) {
        return JSONObject.parseObject(text);
    }
}
