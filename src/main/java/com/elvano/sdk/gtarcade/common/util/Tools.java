package com.elvano.sdk.gtarcade.common.util;

import android.content.Context;

import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.config.GameConfig;

public class Tools {

    /**
     * True when the game's config switches DMM login on.
     */
    public static boolean isShowDmmLogin() {
        GameConfig config = SdkManager.getInstance().getConfig();
        return config != null && config.isDmmLogin();
    }

    /**
     * The app's string resource of that name.
     */
    public static String getString(Context context, String name) {
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }
}
