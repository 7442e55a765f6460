package com.elvano.bcore.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.Map;

/**
 * Base of the modules that SuperSDK creates from its config. attachBaseContext gets the module's
 * own config; init gets the listener that carries the module's results back to the game.
 */
public abstract class BCoreModule {

    private OnModuleListener mModuleListener;

    public void attachBaseContext(Application application, Context base, String config) {
    }

    public void init(Activity activity, Map<String, String> config, OnModuleListener listener) {
        mModuleListener = listener;
    }

    public OnModuleListener getModuleListener() {
        return mModuleListener;
    }

    public Object callFunction(String func, Map<String, Object> params) {
        return null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public abstract String getModuleName();

    public abstract String getModuleVersion();
}
