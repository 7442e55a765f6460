/*
 * Registers the risk module with the BCore framework and starts CaptchaManager when its conditions
 * allow. attachBaseContext hands the config to RiskHandler and reads the app id and key from it,
 * init records the activity, and other calls routed through callFunction reach RiskHandler.
 * CaptchaManager.init runs from riskModuleInitByYoozoo. A non-foreign build reaches that call only
 * after both init and an explicit "riskModuleInitByYoozoo" function call have happened, in either
 * order.
 */
package com.elvano.bcore.module.risk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.json.JSONArray;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModule;
import com.elvano.bcore.base.BCoreModuleManager;
import com.elvano.bcore.base.BCoreUrls;
import com.elvano.bcore.base.OnModuleListener;
import com.elvano.bcore.module.config.ConfigHandler;
import com.elvano.bcore.utils.ClassUtils;
import com.elvano.bcore.utils.StringUtil;
import com.elvano.fengkong.CaptchaManager;
import com.elvano.fengkong.constant.WindControlConstant;

import java.util.Map;

public class RiskModule extends BCoreModule {

    /**
     * Activity from init. It is null until init runs and is passed to CaptchaManager.init as it
     * stands.
     */
    private Activity mContext;
    private String appid = "";
    private String appkey = "";
    /**
     * Gate flags for riskModuleInitByYoozoo, set by init and by the explicit function call.
     * Neither is ever cleared.
     */
    private boolean mInitFlag = false;
    private boolean mCallFunction = false;

    private RiskModule() {
    }

    private static class InstanceImpl {

        private static final RiskModule mInstance = new RiskModule();
    }

    public static final RiskModule getInstance() {
        return InstanceImpl.mInstance;
    }

    /**
     * If RiskHandler rejects the config, the module is marked forbidden, but the app id and key
     * are still read. They come from the "extr" of the sdk_list entry whose sdk_id is "0190001",
     * and with several such entries the last one wins. An exception while reading stops the loop
     * and is printed, which keeps the values found so far.
     */
    @Override
    public void attachBaseContext(Application application,
                                  Context base,
                                  String config) {

        BCoreLog.d("RiskModel attachBaseContext");

        if (!RiskHandler.getInstance().init(config)) {
            BCoreLog.w("RiskModel riskControl moudle init failed");
            BCoreModuleManager.getInstance()
                    .setModuleForbid("risk");
        }

        // appid,appkey
        try {
            JSONObject moduleConfig = JsonUtils.parseObject(config);
            JSONArray sdkList = moduleConfig.getJSONArray("sdk_list");
            if (null == sdkList || sdkList.size() <= 0) {
                return;
            }
            for (int i = 0; i < sdkList.size(); i++) {
                JSONObject sdkJo = JsonUtils.parseObject(StringUtil
                        .toString(sdkList.get(i)));
                String sdkId = sdkJo.getString("sdk_id");
                if ("0190001".equals(sdkId)) {
                    JSONObject extr = sdkJo.getJSONObject("extr");
                    appid = extr.getString("appid");
                    appkey = extr.getString("appkey");
                    BCoreLog.d("RiskModel appid===" + appid);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The explicit init call sets its flag before it tries to initialise, so the call still counts
     * if init arrives later; it returns null. Any other name is passed with the params to
     * ClassUtils.invoke, together with the RiskHandler singleton, and that result is returned.
     */
    @Override
    public Object callFunction(String func, Map<String, Object> params) {
        BCoreLog.d("RiskModel callFunction");

        if ("riskModuleInitByYoozoo".equals(func)) {
            mCallFunction = true;
            riskModuleInitByYoozoo(null);
            BCoreLog.d("callFunction funcName:" + func);
            return null;
        }

        return ClassUtils.invoke(RiskHandler.getInstance(),
                "risk", func, params);
    }

    /**
     * 初始化
     */
    @Override
    public void init(Activity activity,
                     Map<String, String> config,
                     OnModuleListener listener) {
        super.init(activity, config, listener);
        BCoreLog.d("RiskModel init()... ");

        // The activity and the flag are set before riskModuleInitByYoozoo runs, so the call sees
        // them.
        mContext = activity;
        mInitFlag = true;
        riskModuleInitByYoozoo(null);

    }

    /**
     * Once both flags are set, and on foreign builds at every call, it initialises CaptchaManager
     * again with the stored key, the app id and the configured game id. On a foreign build, a call
     * made before init passes a null activity.
     */
    public void riskModuleInitByYoozoo(Map<String, String> params) {
        BCoreLog.d("RiskModel riskModuleInitByYoozoo()... ");

        // initialise only after both init and the explicit call, or for foreign builds
        if (!mCallFunction || !mInitFlag) {
            if (!BCoreUrls.getInstance().isForeign()) {
                return;
            }
        }

        String gameId = ConfigHandler.getInstance().getConfigInfo("yz_game_id",
                "");
        CaptchaManager.getInstance().init(mContext, appkey, appid, gameId);
    }

    @Override
    public void onActivityResult(int requestCode,
                                 int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        BCoreLog.d("onActivityResult requestCode=" + requestCode
                + ",resultCode=" + resultCode + ",data" + data);
        // The risk window's request with its success result is ignored. Any other result for that
        // request reopens the risk window.
        if(requestCode == WindControlConstant.ACTIVITY_REQUEST_SUCCESS_CODE && resultCode == WindControlConstant.ACTIVITY_RESULT_SUCCESS_CODE)
        {}
        else if (requestCode == WindControlConstant.ACTIVITY_REQUEST_SUCCESS_CODE)
        {
            //风控
            CaptchaManager.getInstance().showRiskWindow();

        }
    }

    @Override
    public String getModuleName() {
        return "risk";
    }

    @Override
    public String getModuleVersion() {
        return "1.0.0";
    }

}
