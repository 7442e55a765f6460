/*
 * Sets up the SDK's modules from the supersdk_config.json asset and routes later calls to them by
 * module name. init must run first: it stores the activity, gives the whole config to
 * ConfigHandler, and for each entry in modules gets the class's static instance, attaches context
 * and config, registers it with BCoreModuleManager and initialises it only if the manager then
 * returns it. Module events and one platform/init result go to the caller's listener, while every
 * invoke variant goes through callSafely and maps its null to a default.
 */
package com.supersdk.openapi;

import android.app.Activity;
import android.content.Intent;

import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.json.JSONArray;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModule;
import com.elvano.bcore.base.BCoreModuleManager;
import com.elvano.bcore.base.OnModuleListener;
import com.elvano.bcore.module.config.ConfigHandler;
import com.elvano.bcore.utils.StringUtil;

import java.io.InputStream;
import java.util.Map;
import java.util.Scanner;

/**
 * The SDK core: reads supersdk_config.json, creates its modules and routes the game's calls to
 * them. Results come back through the listener given to init.
 */
public class SuperSDK {

    public static final String CONFIG_FILE = "supersdk_config.json";

    private static Activity sActivity;

    public static void init(Activity activity, final OnSuperSDKListener listener) {
        sActivity = activity;
        // Every module reports through this wrapper to the one caller's listener; the listener
        // must not be null, since this and the final init result both call it.
        OnModuleListener moduleListener = new OnModuleListener() {
            @Override
            public void onModule(String module, String event, String msg) {
                listener.onSuperSDK(module, event, msg);
            }
        };
        JSONObject result = new JSONObject();
        try {
            JSONObject config = JsonUtils.parseObject(readConfig(activity));
            ConfigHandler.getInstance().init(config);
            JSONArray modules = config.getJSONArray("modules");
            // Modules are set up in listed order; an exception in any entry skips the rest and
            // reports code 0, while modules already added stay registered.
            for (Object item : modules) {
                JSONObject moduleJo = (JSONObject) item;
                // Each class named under class needs a public static no-argument getInstance
                // returning a BCoreModule; invoke(null) works because that method is static.
                BCoreModule module = (BCoreModule) Class.forName(moduleJo.getString("class"))
                        .getMethod("getInstance").invoke(null);
                JSONObject moduleConfig = moduleJo.getJSONObject("config");
                module.attachBaseContext(activity.getApplication(), activity,
                        moduleConfig == null ? "" : moduleConfig.toJSONString());
                BCoreModuleManager.getInstance().addModule(module);
                // getModule can return null for a module just added, as the refused case in call
                // shows; such a module stays registered but its init is skipped.
                if (BCoreModuleManager.getInstance().getModule(module.getModuleName()) != null) {
                    module.init(activity, StringUtil.jsonToMap(moduleConfig), moduleListener);
                }
            }
            result.put("code", 1);
            result.put("msg", "init success");
        } catch (Exception e) {
            BCoreLog.e("SuperSDK", "init failed: " + e);
            result.put("code", 0);
            result.put("msg", "init failed: " + e);
        }
        // Sent once per init after the loop, with code 1 and init success, or code 0 and the
        // exception text.
        listener.onSuperSDK("platform", "init", result.toJSONString());
    }

    private static String readConfig(Activity activity) throws Exception {
        try (InputStream in = activity.getAssets().open(CONFIG_FILE);
             Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            // The \A delimiter reads the whole asset as one token; an empty asset makes next
            // throw, which init reports as a failed init.
            return scanner.next();
        }
    }

    public static void openLog(boolean open) {
        BCoreLog.setOpenLog(open);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (BCoreModule module : BCoreModuleManager.getInstance().getModules()) {
            module.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The built-in "tools" and "elvano" calls, else the module's callFunction. A forbidden or
     * unknown module gives null.
     */
    @SuppressWarnings("unchecked")
    private static Object call(String moduleName, String funcName, Map<String, ?> params) throws Exception {
        // These two built-ins are checked before the module lookup, so they answer even with no
        // module of that name; getVersionCode needs init to have set sActivity.
        if ("tools".equals(moduleName) && "getVersionCode".equals(funcName)) {
            return sActivity.getPackageManager().getPackageInfo(sActivity.getPackageName(), 0).versionCode;
        }
        if ("elvano".equals(moduleName) && "getValue".equals(funcName)) {
            // Returns the ConfigHandler value for params key, with an empty string as default; a
            // null params map throws here and callSafely turns that into null.
            return ConfigHandler.getInstance().getConfigInfo(StringUtil.toString(params.get("key")), "");
        }
        BCoreModule module = BCoreModuleManager.getInstance().getModule(moduleName);
        if (module == null) {
            BCoreLog.w("module " + moduleName + " is forbidden or unknown, " + funcName + " refused");
            return null;
        }
        return module.callFunction(funcName, (Map<String, Object>) params);
    }

    private static Object callSafely(String moduleName, String funcName, Map<String, ?> params) {
        try {
            return call(moduleName, funcName, params);
        } catch (Exception e) {
            BCoreLog.e("SuperSDK", moduleName + "." + funcName + " failed: " + e);
            return null;
        }
    }

    public static void invoke(String moduleName, String funcName, Map<String, ?> params) {
        callSafely(moduleName, funcName, params);
    }

    public static boolean invokeBool(String moduleName, String funcName, Map<String, ?> params) {
        Object result = callSafely(moduleName, funcName, params);
        return result instanceof Boolean && (Boolean) result;
    }

    public static float invokeFloat(String moduleName, String funcName, Map<String, ?> params) {
        Object result = callSafely(moduleName, funcName, params);
        return result instanceof Number ? ((Number) result).floatValue() : 0f;
    }

    public static int invokeInt(String moduleName, String funcName, Map<String, ?> params) {
        Object result = callSafely(moduleName, funcName, params);
        // Any Number is narrowed with intValue, so a Double 2.9 gives 2; null or a non-number
        // gives 0.
        return result instanceof Number ? ((Number) result).intValue() : 0;
    }

    public static String invokeString(String moduleName, String funcName, Map<String, ?> params) {
        Object result = callSafely(moduleName, funcName, params);
        // Null stays null; otherwise toString, so a version code 12 comes back as "12".
        return result == null ? null : result.toString();
    }

    public static Object invokeObject(String moduleName, String funcName, Map<String, ?> params) {
        return callSafely(moduleName, funcName, params);
    }
}
