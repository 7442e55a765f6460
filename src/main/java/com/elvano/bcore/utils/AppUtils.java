/*
 * Reads channel_id from ConfigHandler, giving "" when it is missing or empty.
 */
package com.elvano.bcore.utils;

import com.elvano.bcore.module.config.ConfigHandler;

public class AppUtils {

    public static String getChannelId() {
        return ConfigHandler.getInstance().getConfigInfo("channel_id", "");
    }
}
