/*
 * Bridges the game's risk-control calls to CaptchaManager: reportRisk sends device and account
 * data, riskCheck asks for a risk verdict, and showRiskWindow opens the risk window at a given
 * level. Each entry point takes a loosely typed params map and converts its values to strings. It
 * fills gaps from ConfigHandler and from a SuperSDK lookup of the op id, and answers
 * asynchronously through the module listener that RiskModule holds, under the "risk" module name.
 * reportRisk stores the account, IP, foreign flag and game id in static fields, and riskCheck
 * reuses them when its own params leave them out.
 */
package com.elvano.bcore.module.risk;

import android.os.Build;
import android.text.TextUtils;

import com.supersdk.openapi.SuperSDK;
import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.json.JSONArray;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.OnModuleListener;
import com.elvano.bcore.module.config.ConfigHandler;
import com.elvano.bcore.utils.AppUtils;
import com.elvano.bcore.utils.StringUtil;
import com.elvano.fengkong.CaptchaManager;
import com.elvano.fengkong.callback.OnCaptchaCallback;
import com.elvano.fengkong.callback.RiskControlCallBack;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class RiskHandler {

    /**
     * Last values sent by reportRisk. They are static, so every caller shares them and each report
     * overwrites them; riskCheck falls back to the account, IP and game id.
     */
    private static String mReportAccount;
    private static String mReportIp;
    private static String mReportIsForeign;
    /**
     * Game id read from config during reportRisk; while it is null or empty, riskCheck reads the
     * config itself.
     */
    private static String mGameId;
    /**
     * Merged key/value pairs from the "extr" objects of all sdk_list entries, filled by init.
     */
    private Map<String, String> mRiskConfig = new HashMap<>();
    
    private RiskHandler() {
    }

    /**
     * Holder class: the JVM creates the single instance the first time getInstance touches it.
     */
    private static class InstanceImpl {
        private static final RiskHandler mInstance = new RiskHandler();
    }

    public static final RiskHandler getInstance() {
        return InstanceImpl.mInstance;
    }

    /**
     * Returns false only for a null or empty config. Otherwise it copies the pairs of each
     * sdk_list object's "extr" into mRiskConfig, so a key repeated across entries keeps the later
     * entry's value. Elements that are not JSON objects are skipped, and a missing or empty
     * sdk_list still returns true.
     */
    public boolean init(String config) {
        if (TextUtils.isEmpty(config)) {
            BCoreLog.w("risk moudle config is empty");
            return false;
        }

        // init config
        JSONObject moduleJO = JsonUtils.parseObject(config);
        JSONArray sdkList = moduleJO.getJSONArray("sdk_list");
        if (sdkList != null && !sdkList.isEmpty()) {
            for (Object obj : sdkList) {
                if (obj instanceof JSONObject) {
                    JSONObject sdkJo = JsonUtils.parseObject(obj.toString());
                    JSONObject extrJo = sdkJo.getJSONObject("extr");
                    Map<String, String> extrMap = StringUtil.jsonToMap(extrJo);
                    mRiskConfig.putAll(extrMap);
                }
            }
        }

        return true;
    }

    /**
     * Converts the raw param with StringUtil.toString, so Integer or String values from different
     * callers both arrive as strings.
     */
    private String getStringData(Map<String, Object> params, String key) {
        Object value = params.get(key);
        return StringUtil.toString(value);

    }

    /**
     * Gathers the report fields and hands them to CaptchaManager.report, and the result arrives
     * later through the callback. Any exception thrown while gathering or calling is printed and
     * swallowed, and the listener then hears nothing.
     */
    public void reportRisk(Map<String, Object> params) {
        try {
            BCoreLog.d("RiskHandler() reportRisk params is " + params
                    .toString());

            // Taken before the asynchronous call so that both callbacks capture the same listener.
            final OnModuleListener listener = RiskModule.getInstance()
                    .getModuleListener();
            mReportIsForeign = getStringData(params, "is_foreign");
            mReportAccount = getStringData(params, "account");
            mReportIp = getStringData(params, "token_ip");

            // Kept in the static field so a later riskCheck can use it without its own config
            // lookup.
            mGameId = ConfigHandler.getInstance().getConfigInfo("yz_game_id",
                    "");
            String configId = ConfigHandler.getInstance()
                    .getConfigInfo("osdk_conf_id", "");

            Map<String, Object> uuidParams = new HashMap<>();
            uuidParams.put("key", "opid");
            String opId = SuperSDK.invokeString("elvano", "getValue", uuidParams);

            String channelId = AppUtils.getChannelId();
            int vc = SuperSDK.invokeInt("tools", "getVersionCode", null);
            // A version code of 0 is sent as "1", while 57, for example, is sent as "57".
            final String appVersion = vc == 0 ? "1" : "" + vc;

            BCoreLog.d("RiskHandler()... reportRisk data {mGameId:"
                    + mGameId + ", mReportAccount:" + mReportAccount
                    + ", opId:" + opId + ", channelId:" + channelId
                    + ", appVersion:" + appVersion + ", configId:" + configId
                    + ", mReportIp:" + mReportIp + ", mReportIsForeign:"
                    + mReportIsForeign + "}");
            // 调用风控组件接口，上报设备和账号数据
            CaptchaManager.getInstance().report
                    (mGameId,// 游戏标识
                            mReportAccount,// 上报账号
                            opId, // op id
                            channelId,// 渠道标识
                            appVersion,//版本标识
                            configId,//游戏分包
                            mReportIp,// ip
                            mReportIsForeign,// 是否国外ip
                            new OnCaptchaCallback() {

                                @Override
                                public void onSuccess(String msg) {
                                    BCoreLog.d("reportRisk() onSuccess msg :" + msg);
                                    // Success and failure are reported the same way under
                                    // "riskReport", with a null message turned into an empty
                                    // string, so the listener receives only the message text.
                                    listener.onModule("risk",
                                            "riskReport", msg == null ? "" : msg
                                    );
                                }

                                @Override
                                public void onFailed(String msg) {
                                    BCoreLog.d("reportRisk() onFailed msg :" + msg);
                                    listener.onModule("risk",
                                            "riskReport", msg == null ? "" : msg
                                    );
                                }
                            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the default locale to the language code the risk SDK takes. A display name containing
     * "中文" yields "cn" when it also contains "中国", as in "中文 (中国)", and "zh" otherwise, as in "中文
     * (台灣)". Any other locale yields its ISO language code, lowercased on API 21 and above, for
     * example "en".
     */
    private String getLanguage() {
        String langType = null;
        Locale locale = Locale.getDefault();
        if (!TextUtils.isEmpty(locale.getDisplayName()) && locale
                .getDisplayName().contains("中文")) {
            if (locale.getDisplayName().contains("中国")) {
                langType = "cn";
            } else {
                langType = "zh";
            }

        } else if (!TextUtils.isEmpty(locale.getDisplayName()) && locale
                .getDisplayName().contains("简体中文")) {
            langType = "cn";

        } else if (!TextUtils.isEmpty(locale.getDisplayName()) && locale
                .getDisplayName().contains("繁體中文")) {
            langType = "zh";

        } else {
            if (Build.VERSION.SDK_INT >= 21) {
                langType = locale.getLanguage().toLowerCase();
            } else {
                langType = locale.getLanguage();
            }

        }
        return langType;
    }

    /**
     * Builds the risk-check request and passes it to CaptchaManager.riskCheck. A missing or empty
     * userId or ip falls back to the value stored by the last reportRisk, which is null if no
     * report has run, and hideSDKRiskView falls back to "0".
     */
    public void riskCheck(Map<String, Object> params) {
        try {
            BCoreLog.d("RiskHandler()... riskCheck params is " + params
                    .toString());
            final OnModuleListener listener = RiskModule.getInstance()
                    .getModuleListener();

            // 账号
            String param = getStringData(params, "userId");
            String account = param == null || param
                    .isEmpty() ? mReportAccount : param;

            // ip
            param = getStringData(params, "ip");
            String ip = param == null || param.isEmpty() ? mReportIp : param;

            // 不隐藏机器码通道
            param = getStringData(params, "hideSDKRiskView");
            // 默认值为0
            String hideSDKRiskView = param == null || param
                    .isEmpty() ? "0" : param;

            // 游戏ID
            String gameId = RiskHandler.mGameId == null || TextUtils
                    .isEmpty(RiskHandler.mGameId) ? ConfigHandler
                    .getInstance().getConfigInfo("yz_game_id", "")
                    : RiskHandler.mGameId;

            // opid
            Map<String, Object> uuidParams = new HashMap<>();
            uuidParams.put("key", "opid");
            String opId = SuperSDK.invokeString("elvano", "getValue", uuidParams);

            String languageType = getLanguage();
            BCoreLog.d(
                    "RiskHandler()... riskCheck data {account:" + account
                            + ", gameId:" + gameId + ", tokenIp:" + ip
                            + ", languageType:" + languageType
                            + ", hideSDKRiskView:" + hideSDKRiskView
                            + ", opId:" + opId + "}");
            // 调用风控组件接口，请求风控
            CaptchaManager.getInstance().riskCheck(account,// 账号，参照上报接口
                    gameId, // 游戏ID
                    ip,// 外网IP
                    languageType,  // 语言类型
                    hideSDKRiskView,// 不隐藏机器码通道
                    opId, // op id
                    new RiskControlCallBack() {

                        @Override
                        public void onSuccess(int code, String msg) {
                            riskCheckCallBack("风控请求成功", msg, 1, listener);
                        }

                        @Override
                        public void onFailed(int code, String msg) {
                            riskCheckCallBack("风控请求失败", msg, 0, listener);
                        }

                        // A rejection is still a completed request, so onReject and
                        // onRejectForever report code 1 with the same message as success; only
                        // onFailed reports code 0.
                        @Override
                        public void onReject(int code, String msg) {
                            riskCheckCallBack("风控请求成功", msg, 1, listener);
                        }

                        @Override
                        public void onRejectForever(int code, String msg) {
                            riskCheckCallBack("风控请求成功", msg, 1, listener);
                        }

                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the outcome as a JSON object with "msg", "data" and "code" and sends its text to the
     * listener as "riskCheck". If parsing the reply throws, the catch swallows the exception and
     * the listener is not called.
     */
    private void riskCheckCallBack(String msg,
            String jsonStrData,
            int code,
            OnModuleListener listener) {
        try {
            // Only a completed request (code 1) carries the server's JSON reply. A failure carries
            // its plain-text reason, which is passed on as it is.
            Object jsonDataObj = code == 1 ? JSONObject.parseObject(jsonStrData) : jsonStrData;
            JSONObject riskCheckJson = new JSONObject();
            riskCheckJson.put("msg", msg);
            riskCheckJson.put("data", jsonDataObj);
            riskCheckJson.put("code", code);
            BCoreLog.d("riskCheckCallBack()... mRiskCheckJson:"
                    + riskCheckJson
                    + ",mRiskCheckJson.toJSONString:"
                    + riskCheckJson.toJSONString());
            listener.onModule("risk",
                    "riskCheck", riskCheckJson
                            .toJSONString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the risk window only for levels 2, 3 and 4, each time with 0L as the second argument,
     * the given countdown and the current language; any other level does nothing. For example,
     * riskLevel "3" and countDown "60" open level 3 with a countdown of 60.
     */
    public void showRiskWindow(Map<String, Object> params) {
        try {
            // Text from Lua and Integer values from a Java caller are both parsed to int. A missing
            // or non-numeric value throws here, and the catch below swallows it, so no window is shown.
            int riskLevel = Integer.parseInt(getStringData(params, "riskLevel"));
            int countDown = Integer.parseInt(getStringData(params, "countDown"));
            BCoreLog.d(
                    "RiskHandler()... showRiskWindow data {riskLevel:" + riskLevel
                            + ", countDown:" + countDown + "}");
            if (2 == riskLevel) {
                CaptchaManager.getInstance().showRiskWindow(riskLevel, 0L,
                        countDown, getLanguage());
            } else if (3 == riskLevel) {
                CaptchaManager.getInstance().showRiskWindow(riskLevel, 0L,
                        countDown, getLanguage());
            } else if (4 == riskLevel) {
                CaptchaManager.getInstance().showRiskWindow(
                        4, 0L, countDown, getLanguage());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
