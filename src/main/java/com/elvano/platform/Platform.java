/*
 * Bridges a Cocos2d-x Lua game to the SuperSDK and to Android device services through static
 * methods, with one shared activity reference set by onCreate, which must run before any other
 * method because almost all of them use mContext. SDK results arrive through defaultCallback,
 * which moves them to the GL thread, wraps them as JSON with moduleName, funcName and result keys,
 * and hands them to the Lua function registered by registerScriptHandler. The init result decides
 * the _sdkInit flag; custom stats reported before a successful init are queued in _statsList and
 * replayed by invoke once checkInitResult sees success. Device, memory and storage queries mostly
 * delegate to DeviceUtils or Android APIs. Battery and network updates go to a separate Lua
 * handler registered with registerBarInfoChangeScriptHandler.
 */
package com.elvano.platform;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.WindowManager;

import com.supersdk.openapi.OnSuperSDKListener;
import com.supersdk.openapi.SuperSDK;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lib.DeviceUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class Platform {
    private static Cocos2dxActivity mContext;
    /**
     * Lua function id for SDK callbacks; 0 means no handler is registered and callbacks are only
     * logged.
     */
    private static int luaFunctionId;
    private static final String TAG = "Platform";

    /**
     * True only after an init result with code 1; gates queueing of stats calls and the retry path
     * in superSdkInit.
     */
    private static boolean _sdkInit;
    /**
     * Null until the first init result is checked, which lets superSdkInit tell "no answer yet"
     * from "answered but failed".
     */
    private static String _sdkInitResult;
    private static String _paStatusResult = "";
    /**
     * Stats calls made before init succeeds, each stored as module, func and the raw params string
     * so they can be re-parsed when replayed.
     */
    private static ArrayList<Dictionary> _statsList = new ArrayList<Dictionary>();

    public static void onCreate(Cocos2dxActivity activity) {
        mContext = activity;
        Log.d("supersdk", "开始初始化---->");
        // Each SDK event is logged and then routed through defaultCallback, which also detects the
        // init outcome.
        SuperSDK.init(mContext, new OnSuperSDKListener() {

            @Override
            public void onSuperSDK(String moduleName, String funcName,
                                   String result) {
                L.v("moduleName：" + moduleName + "\nfuncName：" + funcName
                        + "\nresult：" + result);
                defaultCallback(moduleName, funcName, result);
            }
        });

        initObserver();
    }

    /* 注册 lua 回调函数 ID */
    public static void registerScriptHandler(int nFunID) {
        L.v("jv-NativeProxy:  registerScriptHandler");
        luaFunctionId = nFunID;
        // Retaining the function keeps it alive on the Lua side while Java holds its id;
        // unregisterScriptHandler releases it.
        if (luaFunctionId != 0)
            Cocos2dxLuaJavaBridge.retainLuaFunction(luaFunctionId);
    }

    /* 反注册 lua 回调函数 ID */
    public static void unregisterScriptHandler() {
        L.v("jv-NativeProxy:  unregisterScriptHandler");
        if (luaFunctionId != 0)
            Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunctionId);
        luaFunctionId = 0;
    }

    /**
     * Lets Lua ask for the init state after its handler is ready: a successful result is replayed,
     * a failed one triggers a new SDK init, and nothing happens while the first init is still
     * unanswered.
     */
    public static void superSdkInit() {
        // 调SDK初始化接口
        if (_sdkInit)
            defaultCallback("platform", "init", _sdkInitResult);
        else if(!_sdkInit && _sdkInitResult != null) {
            SuperSDK.init(mContext, new OnSuperSDKListener() {

                @Override
                public void onSuperSDK(String moduleName, String funcName,
                                       String result) {
                    L.v("moduleName：" + moduleName + "\nfuncName：" + funcName
                            + "\nresult：" + result);
                    defaultCallback(moduleName, funcName, result);
                }
            });
        }

        // Replays the stored checkPAStatus result once defaultCallback has replaced the initial
        // value, so Lua gets it even if it arrived before the handler was registered.
        if(_paStatusResult != "") {
            defaultCallback("platform", "checkPAStatus", _paStatusResult);
        }
    }

    public static void setAutoOrientation() {
        mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }
    public static void setLandOrientation() {
        mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    public static void showPreAuto() {
    }

    public static void showPreByUser() {
    }

    /**
     * Callbacks are dropped when mContext is null, since there is no GL thread to post to.
     */
    public static void defaultCallback(final String moduleName,
                                       final String funcName, final String result) {
        L.v("defaultCallback----> " + moduleName + "  " + funcName
                + " result:\n" + result);
        if (mContext != null) {
            L.v("defaultCallback----> mContext != null");
            // Lua must be called on the GL thread, so the JSON is built and delivered inside the
            // posted Runnable, not on the SDK's calling thread.
            mContext.runOnGLThread(new Runnable() {

                @Override
                public void run() {
                    L.v("callback running----> " + moduleName + "  " + funcName
                            + " result:\n" + result);
                    try {
                        JSONObject jsonObj = new JSONObject();
                        jsonObj.put("moduleName", moduleName);
                        jsonObj.put("funcName", funcName);
                        jsonObj.put("result", result);
                        L.v(jsonObj.toString());

                        // open SDK log when init fails
                        if (!_sdkInit) {
                            if (moduleName.equals("platform") && funcName.equals("init")) {
                                // checkInitResult updates _sdkInit and _sdkInitResult as a side
                                // effect, and on failure SDK logging is turned on.
                                if (!checkInitResult(result))
                                    SuperSDK.openLog(true);
                            }
                        }

                        // pa status
                        if (moduleName.equals("platform") && funcName.equals("checkPAStatus")) {
                            // Kept so superSdkInit can replay the status to a handler registered
                            // later.
                            _paStatusResult = result;
                        }

                        if (luaFunctionId != 0) {
                            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(
                                    luaFunctionId, jsonObj.toString());
                        } else {
                            L.v("no lua callback found");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public static boolean checkInitResult(String result) {
        // Resets the flag first so that a failed or unparseable result always leaves the state not
        // initialised.
        _sdkInit = false;
        _sdkInitResult = result;

        try {
            JSONObject jObject = new JSONObject(result);
            int code = jObject.getInt("code");
            if (code == 1) {
                Log.d("supersdk", "初始化成功");
                // The flag must be set before flushing, because pushAllStatsList calls invoke,
                // which would otherwise queue each entry again into the list being iterated.
                _sdkInit = true;
                pushAllStatsList();
            }
            else {
                String msg = jObject.getString("msg");
                Log.d("supersdk", "初始化失败，请重启游戏：" + code + ", " + msg);
            }
        }  catch (JSONException e) {
            e.printStackTrace();
        }

        return _sdkInit;
    }

    /**
     * Only checks the outer brackets; for example "[1]" passes here but then fails to parse as an
     * object in paramsToHashMap, which returns null.
     */
    public static boolean isJsonValid(String value) {
        value = value.trim();
        return (value.startsWith("{") && value.endsWith("}")) || (value.startsWith("[") && value.endsWith("]"));
    }

    /**
     * Returns null for null input, for text without matching outer brackets, for "{}" (the map is
     * created lazily on the first key) and when the JSONObject cannot be built; for example
     * {"id":"7"} gives a map with id mapped to 7.
     */
    public static HashMap<String, String> paramsToHashMap(String strParams) {
        if (strParams == null)
            return null;

        HashMap<String, String> paramsMap = null;
        // check json
        if (!isJsonValid(strParams))
            return null;

        try {
            JSONObject j = new JSONObject(strParams);
            Iterator<String> it = j.keys();
            while (it.hasNext()) {
                String key = it.next();
                String value = j.getString(key);

                if (paramsMap == null)
                    paramsMap = new HashMap<String, String>();
                paramsMap.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paramsMap;
    }

    public static void invoke(final String moduleName, final String funcName, final String params) {
        Log.e(TAG, "invoke-->moduleName: " + moduleName + "  funcName: "+ funcName + " params: " + params);
        // Social calls run on the UI thread; every other module is called on the GL thread.
        if (moduleName.equals("social")) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, String> paramsMap = paramsToHashMap(params);
                    SuperSDK.invoke(moduleName, funcName, paramsMap);
                }
            });
        }
        else {
            if (!_sdkInit) {
                // Before init succeeds, reportCustomData calls are queued for replay and still
                // passed to the SDK right away below.
                if (moduleName.equals("stats") && funcName.equals("reportCustomData")) {
                    Dictionary obj = new Hashtable();
                    obj.put("module", moduleName);
                    obj.put("func", funcName);
                    obj.put("params", params);
                    _statsList.add(obj);
                }
            }

            mContext.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, String> paramsMap = paramsToHashMap(params);
                    SuperSDK.invoke(moduleName, funcName, paramsMap);
                }
            });
        }
    }

    /**
     * The typed invoke variants call the SDK synchronously on the caller's thread and parse params
     * the same way as invoke.
     */
    public static boolean invokeBool(String moduleName, String funcName,
                                     String params) {
        HashMap<String, String> paramsMap = paramsToHashMap(params);
        return SuperSDK.invokeBool(moduleName, funcName, paramsMap);
    }

    public static float invokeFloat(String moduleName, String funcName,
                                    String params) {
        HashMap<String, String> paramsMap = paramsToHashMap(params);
        return SuperSDK.invokeFloat(moduleName, funcName, paramsMap);
    }

    public static int invokeInt(String moduleName, String funcName,
                                String params) {
        HashMap<String, String> paramsMap = paramsToHashMap(params);
        return SuperSDK.invokeInt(moduleName, funcName, paramsMap);
    }

    public static String invokeString(String moduleName, String funcName,
                                      String params) {
        HashMap<String, String> paramsMap = paramsToHashMap(params);
        Log.d(TAG, "invoke: " + params);
        Log.d(TAG, "invoke: " + moduleName);
        String result = SuperSDK.invokeString(moduleName, funcName, paramsMap);
        Log.d(TAG, "result : " + result);
        return result;
    }

    public static Object invokeObject(String moduleName, String funcName,
                                      String params) {
        HashMap<String, String> paramsMap = paramsToHashMap(params);
        return SuperSDK.invokeObject(moduleName, funcName, paramsMap);
    }

    public static void openURL(final String url) {
        // Exceptions when starting the view intent, such as no app to handle the URL, are caught
        // and only printed.
        mContext.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(url));
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void setLog(boolean isOpen) {
        L.isOpen = isOpen;
    }

    // 是否联网
    public static boolean hasNetwork() {
        // Reports false when there is no context, no connectivity service or no active network.
        if (mContext != null) {
            ConnectivityManager cm = (ConnectivityManager) mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null)
                return false;
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null)
                return info.isAvailable();
        }
        return false;
    }

    /**
     * Codes returned by getNetworkState and sent to Lua as netState.
     */
    static int NETWORK_NONE = 0, NETWORK_WIFI = 1, NETWORK_4G = 2;
    public static int getNetworkState() {

        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            L.d("NETWORK_NONE 1");
            return NETWORK_NONE;
        }
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork == null || activeNetwork.isAvailable() == false) {
            L.d("NETWORK_NONE 2");
            return NETWORK_NONE;
        }
        // Wi-Fi is checked before mobile, so a device with both connected reports NETWORK_WIFI;
        // CONNECTING counts as connected for both.
        NetworkInfo infoWifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (infoWifi != null) {
            // get wifi network status
            State state = infoWifi.getState();
            if (state != null) {
                if (state == State.CONNECTED || state == State.CONNECTING) {
                    L.d("NETWORK_WIFI");
                    return NETWORK_WIFI;
                }
            }
        }

        // Any connected or connecting mobile network is reported as NETWORK_4G, whatever its
        // generation.
        NetworkInfo infoMobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        // wifi not conn, check mobile
        if (infoMobile != null) {
            // get mobile network status
            State state = infoMobile.getState();
            if (state != null) {
                if (state == State.CONNECTED || state == State.CONNECTING) {
                    L.d("NETWORK_4G");
                    return NETWORK_4G;
                }
            }
        }

        L.d("NETWORK_NONE 3");

        return NETWORK_NONE;
    }

    public static void log(String s) {
        L.e(s);
    }

    // get package name
    public static String getPackageName() {
        if (mContext != null) {
            Log.e(TAG, "getPackageName: " + mContext.getPackageName());
            return mContext.getPackageName();
        }
        return "";
    }

    // 设置activity窗口亮度
    // brightnessTag： 0-变暗；非0-变亮
    public static void setActivityBrightness(final int brightnessTag) {

        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    WindowManager.LayoutParams layoutParams = mContext.getWindow()
                            .getAttributes();
                    float currBrightness = layoutParams.screenBrightness;
                    // -1 means the window follows the system brightness, so the system value (0 to
                    // 255, default 125 if unset) is scaled to 0..1; for example 200 gives about
                    // 0.784.
                    if (currBrightness == -1) { // 如果屏幕亮度为默认
                        currBrightness = Settings.System.getInt(
                                mContext.getContentResolver(),
                                Settings.System.SCREEN_BRIGHTNESS, 125) / 255.0f;
                    }

                    // Each call halves or doubles the current window value, so repeated calls
                    // compound; for example 0.784 dimmed once gives 0.392 and twice 0.196.
                    if (brightnessTag == 0) {
                        currBrightness /= 2.0f;
                    } else {
                        currBrightness *= 2.0f;
                    }
                    // 重新封装参数
                    layoutParams.screenBrightness = currBrightness;
                    // 动态设置屏幕亮度
                    mContext.getWindow().setAttributes(layoutParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //----------------------device info
    public static String getDeviceType(){
        Log.v("cocos2d-x", "jv-NativeProxy:  getDeviceType:");
        return DeviceUtils.getDeviceType();
    }

    public static String getDeviceCPUType(){
        Log.v("cocos2d-x", "jv-NativeProxy:  getDeviceCPUType:");
        // Both CPU getters call getCpuInfo afresh and take a different entry of the returned
        // array.
        return DeviceUtils.getCpuInfo()[0];
    }

    public static String getDeviceCPUFreq(){
        Log.v("cocos2d-x", "jv-NativeProxy:  getDeviceCPUFreq:");
        return DeviceUtils.getCpuInfo()[1];
    }

    public static String getDeviceCPUMaxFreq(){
        Log.v("cocos2d-x", "jv-NativeProxy:  getDeviceCPUMaxFreq:");
        return DeviceUtils.getMaxCpuFreq();
    }

    public static String getDeviceCPUMinFreq(){
        Log.v("cocos2d-x", "jv-NativeProxy:  getDeviceCPUMinFreq:");
        return DeviceUtils.getMinCpuFreq();
    }

    public static String getDeviceCPUCurFreq(){
        Log.v("cocos2d-x", "jv-NativeProxy:  getDeviceCPUCurFreq:");
        return DeviceUtils.getCurCpuFreq();
    }

    public static int getDeviceAvailMemory(){
        Log.v("cocos2d-x", "jv-NativeProxy:  getDeviceAvailMemory:");
        long mem = DeviceUtils.getAvailMemory(mContext);
        Log.v("cocos2d-x", "available Memory:"+mem);
        // The byte count from DeviceUtils is divided by 1024 before narrowing to int.
        return (int)(mem/1024);
    }

    public static int getDeviceTotalMemory(){
        Log.v("cocos2d-x", "jv-NativeProxy:  getDeviceTotalMemory:");
        long mem = DeviceUtils.getDeviceTotalMemory(mContext);
        Log.v("cocos2d-x", "total Memory:"+mem);
        // Divided by 1024*1024 before narrowing to int, a larger unit than getDeviceAvailMemory
        // returns.
        return (int)(mem/(1024*1024));
    }
    public static int getDeviceCPUMaxFreqKHz(){
        Log.v("cocos2d-x", "jv-NativeProxy:  getDeviceCPUMaxFreqKHz:");
        return DeviceUtils.getDeviceCPUMaxFreqKHz();
    }

    public static String getDeviceInfoByLine(String path, int lineNum){
        Log.v("cocos2d-x", "jv-NativeProxy:  getDeviceInfoByLine:");
        return DeviceUtils.getDeviceInfoByLine(path,lineNum);
    }

    public static int getDeviceInfoByPreStr(String path, String prestr){
        Log.v("cocos2d-x", "jv-NativeProxy:  getDeviceInfoByPreStr:");
        long mSize = DeviceUtils.getDeviceInfoByPreStr(path,prestr);
        Log.v("cocos2d-x", "prestr num:"+mSize);
        // The long count from DeviceUtils is narrowed to int.
        return (int)mSize;
    }

    //----------------------
    // super sdk statistic
    public static void pushAllStatsList(){
        // Each entry is replayed through invoke, which posts it to the GL thread, so the list is
        // cleared here before the SDK calls actually run.
        for (Dictionary obj : _statsList){
            String moduleName =(String)obj.get("module");
            String funcName =(String)obj.get("func");
            String params =(String)obj.get("params");

            Platform.invoke(moduleName,funcName,params);
        }
        _statsList.clear();
    }
    //-------------------------------------------------
    // battery info and their callback
    private static int mBarInfoScriptId;
    /**
     * Delivers battery and network info to its own Lua handler, separate from luaFunctionId;
     * without a registered id the data is only printed.
     */
    public static void deviceCallBack(Map map) {
        final String jsonStr = new JSONObject(map).toString();
        System.out.println(jsonStr);
        if (mBarInfoScriptId != 0){
            mContext.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    L.v("callback running..");
                    try {
                        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(mBarInfoScriptId, jsonStr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });
        }
    }

    static private PlatformBroadcastReceiver observer;
    static public void initObserver(){
        // Guard so the broadcast receiver is created and registered only once however often
        // onCreate runs.
        if (observer != null) return;

        observer = new PlatformBroadcastReceiver();
        observer.registerBroadCast(mContext);
    }
    public static void registerBarInfoChangeScriptHandler(int nFunID) {
        Log.d("Platform", "registerDeviceScriptHandler: ---->" + nFunID);
        mBarInfoScriptId = nFunID;
    }

    public static void updateBarInfo(){
        IntentFilter iFilter=new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Registering a null receiver for the battery action returns the sticky last battery
        // intent without subscribing.
        Intent batteryStatus = mContext.registerReceiver(null, iFilter);

        // Level is -1 when the intent carries no level extra.
        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);

        int netState = Platform.getNetworkState();
        // Values are sent as strings, for example {"battery":"80","netState":"1"}.
        Map map = new HashMap();
        map.put("battery", Integer.toString(level));
        map.put("netState", Integer.toString(netState));

        deviceCallBack(map);
    }


    //------------------------
    // external store
    public static String getExternalStorageDir() {
        File file = Environment.getExternalStorageDirectory();

        return file.getAbsolutePath();
    }

    public static String getPackageStorageDir() {
        File[] files = mContext.getExternalFilesDirs(null);
        // The first entry is the primary external storage; it is null when that storage is
        // unavailable, which gives "none file".
        File file = files[0];
        Log.d("getPackageStorageDir","the files is : " + mContext.getExternalFilesDirs(null).toString());
        if (file == null){
            return "none file";
        }
        String path = file.getAbsolutePath();
        Log.d("getPackageStorageDir","the path is :" + path);
        return path;
    }

    public static boolean saveImageToGallery(String path) {
        if (!new File(path).exists()) {
            Log.i("saveImageToGallery", "saveImageToGallery failed1:" + path);
            return false;
        }
        try {
            // Copies the image into the MediaStore gallery under a fixed title and description,
            // then asks the media scanner to index the file itself.
            MediaStore.Images.Media.insertImage(mContext.getContentResolver(), path, "sharepic", "sharepic from shot");
            Uri uri = Uri.fromFile(new File(path));
            mContext.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));
            Log.i("saveImageToGallery", "saveImageToGallery success:" + path);
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.i("saveImageToGallery", "saveImageToGallery failed2:" + path);
            return false;
        }
    }

    public static void initNoticeSdk(String account, String channel, String isdebug, String isebpc) {
    }

    public static void showImageNotice () {
    }

    public static boolean isSimulator()
    {
        return  SimulatorUtils.isSimulator(Platform.mContext);
    }

}
