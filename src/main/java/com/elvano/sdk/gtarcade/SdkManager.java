/*
 * Keeps one process-wide SdkManager that reads the gtarcade JSON asset into a GameConfig; other
 * code reads it through getConfig, which stays null until a call to init succeeds.
 */
package com.elvano.sdk.gtarcade;

import android.content.Context;

import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.module.base.GtaLog;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.Scanner;

public class SdkManager {

    public static final String CONFIG_FILE = "gtarcade_config.json";

    private static final SdkManager sInstance = new SdkManager();

    private GameConfig mConfig;

    public static SdkManager getInstance() {
        return sInstance;
    }

    /**
     * Loads the game's config from the app's asset gtarcade_config.json.
     */
    public void init(Context context) {
        try (InputStream in = context.getAssets().open(CONFIG_FILE);
             Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            mConfig = new GameConfig(new JSONObject(scanner.next()));
        } catch (Exception e) {
            GtaLog.debugLog("SdkManager config not loaded: " + e);
        }
    }

    /**
     * Null until init has loaded the config.
     */
    public GameConfig getConfig() {
        return mConfig;
    }
}
