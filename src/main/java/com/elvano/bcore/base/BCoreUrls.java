/*
 * Answers whether the SDK is set up for foreign servers, reading ConfigHandler on every call so a
 * later config load takes effect.
 */
package com.elvano.bcore.base;

import com.elvano.bcore.module.config.ConfigHandler;

public class BCoreUrls {

    private static final BCoreUrls sInstance = new BCoreUrls();

    public static BCoreUrls getInstance() {
        return sInstance;
    }

    /**
     * True when the config's is_foreign is "1".
     */
    public boolean isForeign() {
        // A missing or empty is_foreign falls back to "0", so only the exact text "1" counts as
        // foreign.
        return "1".equals(ConfigHandler.getInstance().getConfigInfo("is_foreign", "0"));
    }
}
