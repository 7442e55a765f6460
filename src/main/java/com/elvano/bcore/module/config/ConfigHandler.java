package com.elvano.bcore.module.config;

import com.elvano.android.framework.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The global values of supersdk_config.json, filled by SuperSDK.init.
 */
public class ConfigHandler {

    private static final ConfigHandler sInstance = new ConfigHandler();

    private final Map<String, String> mConfig = new HashMap<>();

    public static ConfigHandler getInstance() {
        return sInstance;
    }

    public void init(JSONObject config) {
        mConfig.clear();
        for (Map.Entry<String, Object> entry : config.entrySet()) {
            if (entry.getValue() instanceof String) {
                mConfig.put(entry.getKey(), (String) entry.getValue());
            }
        }
    }

    /**
     * The value for key, or defaultValue when it is missing or empty.
     */
    public String getConfigInfo(String key, String defaultValue) {
        String value = mConfig.get(key);
        return value == null || value.isEmpty() ? defaultValue : value;
    }
}
