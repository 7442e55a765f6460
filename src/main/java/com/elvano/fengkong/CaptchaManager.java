/*
 * Drives a login risk-control flow from one lazily created instance. init stores the app
 * identifiers, the Activity context and an id from YZIDManager, then sets isInit, which riskCheck,
 * checkSMCaptcha and report all require. riskCheck posts signed device and account data, and
 * riskLevelType turns the returned riskLevel into a callback result. Depending on the
 * mHideSdkRiskView flag, it may also start the captcha through captchaYD or open a dialog activity
 * through showRiskWindow. A captcha's validate value is sent back through checkSMCaptcha. report
 * posts a signed event record and also sets the global dialog theme.
 */
package com.elvano.fengkong;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.netease.nis.captcha.Captcha;
import com.netease.nis.captcha.CaptchaConfiguration;
import com.netease.nis.captcha.CaptchaListener;
import com.elvano.analysis.yzid.YZIDManager;
import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.fengkong.callback.OnCaptchaCallback;
import com.elvano.fengkong.callback.OnCheckCaptchaCallback;
import com.elvano.fengkong.callback.RiskControlCallBack;
import com.elvano.fengkong.constant.WindControlConstant;
import com.elvano.fengkong.util.CaptchaHttp;
import com.elvano.fengkong.util.ParamsSortUtils;
import com.elvano.fengkong.util.Tools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CaptchaManager {

    private static final String TAG = CaptchaManager.class.getSimpleName();

    private String appKey;
    private String appId;
    private String gameId;

    private static CaptchaManager instance;
    /**
     * The Activity passed to init. It serves as the HTTP callback context, as the launcher that is
     * cast to Activity in showRiskWindow, and as the captcha's build context.
     */
    private Context mContext;
    /**
     * Incremented when the captcha validates with an empty validate string.
     */
    private int count = 0;
    /**
     * Captcha id used both to configure the captcha and as the captchaId sent in checkSMCaptcha.
     */
    private final String traditionalCaptchaId = "2f2f4c22a0b94eb38465512ade8aee33";


    /**
     * Exposed through getOrientation for CaptchaActivity. Nothing in this class assigns it after
     * construction.
     */
    private int orientation = Configuration.ORIENTATION_UNDEFINED;
    /**
     * Becomes true only when init's try block finishes. If YZIDManager throws, it stays false even
     * though the earlier fields were already assigned.
     */
    private boolean isInit = false;

    /**
     * Turns logging on as soon as the instance exists, before init runs.
     */
    CaptchaManager() {
        BCoreLog.setOpenLog(true);
    }

    /**
     * Builds the instance on the first call, and later calls return that same object.
     */
    public static CaptchaManager getInstance() {
        if (instance == null) {
            instance = new CaptchaManager();
        }
        return instance;
    }

    /**
     * 三号半初始化
     *
     * @param context
     * @param appkey
     * @param appId
     */
    public void init(Activity context, String appkey, String appId, String gameId) {
        // Client logging is set up before the try block, so init's own log lines and exceptions
        // can be recorded.
        BCoreLog.initClientLog(context);
        BCoreLog.setOpenLog(true);
        try {
            BCoreLog.d("CaptchaManager()... init:{appId:" + appId + ",gameId:" + gameId + "}");
            this.appId = appId;
            appKey = appkey;
            this.gameId = gameId;
            mContext = context;
            // The YZIDManager id is read right after its init. isInit is set only after both
            // succeed.
            YZIDManager.getInstance().init(mContext, true);
            elvanoId = YZIDManager.getInstance().getYZID(mContext);
            isInit = true;
        } catch (Exception e) {
            BCoreLog.d("CaptchaManager()... init Exception " + e);
            e.printStackTrace();
        }
    }

    /**
     * 首次调用YD
     */
    public void captchaYD() {
        // The method returns without effect if there is no context yet or a captcha is already
        // running.
        try {
            BCoreLog.d("CaptchaManager()... captchaYD...");
            if (mContext == null) {
                BCoreLog.d("CaptchaManager()... captchaYD mContext is null");
                return;
            }
            if (isCaptcha) {
                BCoreLog.d("CaptchaManager()... captchaYD isCaptcha:" + isCaptcha);
                return;
            }
            // Set before building the configuration. onValidate (non-empty validate), onError and
            // onClose clear it. An empty validate leaves it true until the captcha errors or
            // closes.
            isCaptcha = true;

            // The configuration disables the close button and outside-touch dismissal and dims the
            // background to half. It uses langType, which stays null until selectLang has run in
            // riskCheck.
            CaptchaConfiguration configuration = new CaptchaConfiguration.Builder()
                    .captchaId(traditionalCaptchaId)
                    .listener(new CaptchaListener() {
                        @Override
                        public void onReady() {
                            BCoreLog.d("CaptchaManager()... captchaYD onReady");
                        }

                        @Override
                        public void onValidate(String result, String validate, String msg) {

                            BCoreLog.d("CaptchaManager()... captchaYD onValidate result:" + result +
                                    ", validate:" + validate + ", s2:" + msg);
                            if (!TextUtils.isEmpty(validate)) {
                                // The server check runs asynchronously, and its outcome is only
                                // logged. The window is finished and isCaptcha is cleared right
                                // away, without waiting for the reply.
                                CaptchaManager.getInstance().checkSMCaptcha(traditionalCaptchaId, validate, new OnCheckCaptchaCallback() {
                                    @Override
                                    public void onSuccess(String captcha_key) {
                                        BCoreLog.d("CaptchaManager()... captchaYD... onSuccess: captcha_key:" + captcha_key);
                                    }

                                    @Override
                                    public void onFailed(String msg) {
                                        BCoreLog.d("CaptchaManager()... captchaYD... onFailed: msg:" + msg);
                                    }
                                });
                                // finish is called only when the Activity given to init is a
                                // CaptchaActivity. With any other Activity the captcha closes, but
                                // the host stays open.
                                if (mContext instanceof CaptchaActivity) {
                                    BCoreLog.d("CaptchaManager()... captchaYD... onValidate CaptchaActivity finish");
                                    ((CaptchaActivity) mContext).finish();
                                }
                                isCaptcha = false;
                            } else {
                                count++;
                            }
                        }

                        @Override
                        public void onError(int code, String msg) {
                            BCoreLog.d("CaptchaManager()... captchaYD onError i" + code + " s:" + msg);
                            if (mContext instanceof CaptchaActivity) {
                                BCoreLog.d("CaptchaManager()... captchaYD... onError CaptchaActivity finish");
                                ((CaptchaActivity) mContext).finish();
                            }
                            isCaptcha = false;
                        }

                        @Override
                        public void onClose(Captcha.CloseType closeType) {
                            BCoreLog.d("CaptchaManager()... captchaYD... onClose");
                            if (mContext instanceof CaptchaActivity) {
                                BCoreLog.d("CaptchaManager()... captchaYD... onClose CaptchaActivity finish");
                                ((CaptchaActivity) mContext).finish();
                            }
                            isCaptcha = false;
                        }
                    })
                    .mode(CaptchaConfiguration.ModeType.MODE_CAPTCHA)
                    .languageType(langType)
                    .hideCloseButton(true).backgroundDimAmount(0.5f).touchOutsideDisappear(false).build(mContext);

            // init installs the configuration, and validate then shows the captcha.
            Captcha.getInstance().init(configuration).validate();
        } catch (Exception e) {
            BCoreLog.d("CaptchaManager()... captchaYD Exception " + e);
            e.printStackTrace();
        }
    }

    /**
     * 销毁
     */
    public void onDestroy() {
        try {
            BCoreLog.d("CaptchaManager()... onDestroy");
            // Called from CaptchaActivity.onDestroy. Failures are only logged.
            Captcha.getInstance().destroy();
        } catch (Exception e) {
            BCoreLog.d("CaptchaManager()... onDestroy Exception " + e);
            e.printStackTrace();
        }
    }

    /**
     * 验证
     *
     * @param captchaId
     * @param validate
     * @param listener
     */
    public void checkSMCaptcha(String captchaId, String validate, final OnCheckCaptchaCallback listener) {
        try {
            BCoreLog.d("CaptchaManager()... checkSMCaptcha(){captchaId:" + captchaId + ", validate" + validate + "}");
            // Before init, the listener fails synchronously with "no init" and nothing is sent.
            if (!isInit) {
                listener.onFailed("no init");
                return;
            }
            RequestParams requestParams = new RequestParams();
            requestParams.addBodyParameter("captchaId", captchaId);
            requestParams.addBodyParameter("validate", validate);
            // The parameters pass through Tools.completeRequest after both body fields are added
            // and before sending.
            Tools.completeRequest(requestParams);

            String windUrl = Tools.getSuperSDKUrl(WindControlConstant.DOUBLE_CHECK_URL, "checkSM");
            CaptchaHttp httpUtils = new CaptchaHttp();
            httpUtils.send(HttpRequest.HttpMethod.POST, windUrl, requestParams, new RequestCallBack<String>(mContext) {

                @Override
                public void onFailure(HttpException error, String msg) {
                    super.onFailure(error, msg);
                    BCoreLog.d("CaptchaManager()... checkSMCaptcha() onFailure msg:" + msg);

                    listener.onFailed(msg);
                }

                @Override
                public void onSuccess(String response) {
                    super.onSuccess(response);
                    try {
                        BCoreLog.d("CaptchaManager()... checkSMCaptcha() onSuccess response:" + response);
                        // A missing "code" or "msg" makes getInt or getString throw, which the
                        // catch below reports through onFailed.
                        JSONObject jsonObject = new JSONObject(response);
                        int code = jsonObject.getInt("code");
                        String msg = jsonObject.getString("msg");
                        BCoreLog.d("onSuccess: jsonObject: " + jsonObject.toString());

                        if (code == 0) {
                            // A code of 0 always produces this fixed key. The response holds no
                            // key that is read here.
                            String captcha_key = "111";
                            listener.onSuccess(captcha_key);
                        } else {
                            listener.onFailed(msg);
                        }
                    } catch (Exception e) {
                        BCoreLog.d("CaptchaManager()... checkSMCaptcha() onSuccess Exception:" + e);
                        listener.onFailed(e.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions thrown before the request is sent are only printed, and the listener is
            // not called.
            e.printStackTrace();
        }
    }

    /**
     * Captcha language picked by selectLang. It is null until riskCheck first runs.
     */
    private CaptchaConfiguration.LangType langType;

    /**
     * Starts from English, so an unmatched code such as "xx" stays LANG_EN. "zh" maps to
     * traditional Chinese and "cn" to simplified. A null language makes the switch throw, which
     * riskCheck's outer catch only logs.
     */
    private void selectLang(String language) {
        langType = CaptchaConfiguration.LangType.LANG_EN;
        switch (language) {
            case "zh":
                langType = CaptchaConfiguration.LangType.LANG_ZH_TW;  // 繁體中文
                break;
            case "en":
                langType = CaptchaConfiguration.LangType.LANG_EN; //英语
                break;
            case "ja":
                langType = CaptchaConfiguration.LangType.LANG_JA; //日本語
                break;
            case "ko":
                langType = CaptchaConfiguration.LangType.LANG_KO; //한국
                break;
            case "in":
                langType = CaptchaConfiguration.LangType.LANG_ID; //印尼
                break;
            case "vi":
                langType = CaptchaConfiguration.LangType.LANG_VI; //越南语
                break;
            case "es":
                langType = CaptchaConfiguration.LangType.LANG_ES; // 西班牙语
                break;
            case "th":
                langType = CaptchaConfiguration.LangType.LANG_TH; // 泰语
                break;
            case "pt":
                langType = CaptchaConfiguration.LangType.LANG_PT; // 葡萄牙语
                break;
            case "ar":
                langType = CaptchaConfiguration.LangType.LANG_AR; // 阿拉伯语
                break;
            case "tr":
                langType = CaptchaConfiguration.LangType.LANG_TR; // 土耳其
                break;
            case "fr":
                langType = CaptchaConfiguration.LangType.LANG_FR; // 法文
                break;
            case "pl":
                langType = CaptchaConfiguration.LangType.LANG_PL; //波兰语
                break;
            case "it":
                langType = CaptchaConfiguration.LangType.LANG_IT; //意大利语
                break;
            case "de":
                langType = CaptchaConfiguration.LangType.LANG_DE; //德语
                break;
            case "ru":
                langType = CaptchaConfiguration.LangType.LANG_RU; // 俄语
                break;
            case "cn":
                langType = CaptchaConfiguration.LangType.LANG_ZH_CN; // 简体中文
                break;
            default:
                break;
        }
    }

    //滑动验证码 彈窗　掉接口
    public void riskCheck(String account, String gameId, String ip, String language,
                          String hideSdkRiskView, String opid, final RiskControlCallBack callback) {
        try {
            BCoreLog.d("CaptchaManager()... riskCheck() {account:" + account + ", gameId:" + gameId + ", ip:" + ip
                    + ", languageType:" + language + ", hideSdkRiskView:" + hideSdkRiskView + "}");
            // When init has not completed, the callback gets -1 and "unInit", and no request is
            // made.
            if (!isInit) {
                BCoreLog.d("CaptchaManager()... riskCheck() !init");
                callback.onFailed(-1, "unInit");
                return;
            }
            // The view flag is stored statically before the request, and getShowYDWindow and
            // getShowRiskWindow read it when the response arrives.
            mHideSdkRiskView = hideSdkRiskView;
            selectLang(language);
            RequestParams requestParams = new RequestParams();
            requestParams.addBodyParameter("appId", appId);
            requestParams.addBodyParameter("event", "login");
            JSONObject extendj = new JSONObject();
            // A failing put is only printed, so a partly filled extend object can still be sent.
            try {
                extendj.put("deviceId", Tools.getDeviceId(mContext));
                extendj.put("account", account);
                extendj.put("os", "Android");
                extendj.put("appVersion", WindControlConstant.RISK_VERSION);
                extendj.put("opId", opid);
                extendj.put("shuMeiDeviceId", getsmID());
                extendj.put("timestamp", String.valueOf(System.currentTimeMillis()));
                extendj.put("ip", ip);
                extendj.put("elvanoId", elvanoId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            requestParams.addBodyParameter("extend", extendj.toString());
            requestParams.addBodyParameter("gameId", gameId);

            // Signing runs after every body parameter has been added.
            Tools.completeSign(requestParams);

            String windUrl = Tools.getSuperSDKUrl(WindControlConstant.CHECK_URL, "riskCheck");
            CaptchaHttp httpUtils = new CaptchaHttp();
            httpUtils.send(HttpRequest.HttpMethod.POST, windUrl, requestParams, new RequestCallBack<String>(mContext) {

                @Override
                public void onFailure(HttpException error, String msg) {
                    super.onFailure(error, msg);
                    BCoreLog.d("CaptchaManager()... riskCheck() onFailure msg:" + msg);

                    callback.onFailed(-1, msg);
                }

                @Override
                public void onSuccess(String response) {
                    super.onSuccess(response);
                    try {
                        BCoreLog.d("CaptchaManager()... riskCheck() onSuccess response:" + response);
                        JSONObject jsonObject = new JSONObject(response);
                        int code = jsonObject.getInt("code");
                        String msg = jsonObject.getString("msg");
                        BCoreLog.d("onSuccess: jsonObject: " + jsonObject.toString());

                        // Only code 0 goes on to riskLevelType. Reading requestId throws when that
                        // key is absent, so such a response ends in onFailed(-1, message).
                        if (code == 0) {
                            String requestId = jsonObject.getString("requestId");
                            riskLevelType(response, language, jsonObject, callback);
                        } else {
                            callback.onFailed(-1, msg);
                        }
                    } catch (Exception e) {
                        BCoreLog.d("CaptchaManager()... riskCheck() onSuccess Exception:" + e);
                        callback.onFailed(-1, e.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            BCoreLog.d("CaptchaManager()... riskCheck() Exception:" + e);
            e.printStackTrace();
        }

    }

    /**
     * The last arguments passed to the five-argument showRiskWindow, replayed by the parameterless
     * overload.
     */
    private int type;
    private long limitDuration = 0;
    private long remainingTime = 0;
    private int themeType = 0;
    private String language = "";

    /**
     * Each exception in here is only printed, and the callback is then not invoked. A riskLevel
     * matching none of the four cases also returns without any callback.
     */
    private void riskLevelType(String response, String language, JSONObject jsonObject, final RiskControlCallBack callback) {
        try {
            BCoreLog.d("CaptchaManager()... riskLevelType() {response:" + response + ", languageType" + language + ", jsonObject" + jsonObject + "}");
            int riskLevel = jsonObject.getInt("riskLevel");
            switch (riskLevel) {
                case WindControlConstant.ErrorCode.NO_RISK:  // 风控通过
                    callback.onSuccess(0, response);
                    break;
                case WindControlConstant.ErrorCode.LOW_RISK: //判断是否开关没开
                    // For low risk the callback is never invoked here. The captcha starts only
                    // when the flag allows it.
                    if (getShowYDWindow()) {
                        CaptchaManager.getInstance().captchaYD();

                    }
                    break;
                case WindControlConstant.ErrorCode.MEDIUM_RISK:  // 暂时封号
                    JSONObject detailObj = null;
                    JSONObject extendObj = null;
                    if (!jsonObject.isNull("extend")) {
                        extendObj = jsonObject.getJSONObject("extend");
                    }
                    if (!jsonObject.isNull("detail")) {
                        detailObj = jsonObject.getJSONObject("detail");
                    }
                    int limitMinutes = 0;
                    int remainingSeconds = 0;
                    String otherType = "";
                    // The "extend" and "detail" objects are optional. Without them the limits stay
                    // 0 and otherType stays "", so no dialog is shown. Example: limitMinutes 30,
                    // remainingSeconds 120 and riskType "203" with the flag SHOW lead to
                    // showRiskWindow(2, 30, 120, language).
                    if (extendObj != null) {
                        limitMinutes = extendObj.getInt("limitMinutes");
                        remainingSeconds = extendObj.getInt("remainingSeconds");
                    }
                    if (detailObj != null) {
                        otherType = detailObj.getString("riskType");
                    }
                    if (getShowRiskWindow() && "203".equals(otherType)) {
                        showRiskWindow(2, limitMinutes,remainingSeconds,language);
                    }
                    if (getShowRiskWindow() && ("201".equals(otherType) ||
                            "202".equals(otherType))) {
                        // riskType "201" or "202" opens dialog type 4. onReject is called below
                        // whether or not a dialog opened.
                        showRiskWindow(4, limitMinutes,remainingSeconds,language);
                    }
                    callback.onReject(0, response);
                    break;
                case WindControlConstant.ErrorCode.HIGH_RISK:// 永久封号
                    if (getShowRiskWindow()) {
                        // Permanent rejection shows dialog type 3 with zero durations before
                        // onRejectForever.
                        showRiskWindow(3,0,0,language);
                    }
                    callback.onRejectForever(0, response);
                    break;
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * 是否显示验证窗口
     */
    private boolean getShowYDWindow() {
        // True for SHOW or SHOW_YD, so SHOW_YD allows the captcha but not the information dialogs.
        if (WindControlConstant.HideSdkRiskViewCode.SHOW.equals(mHideSdkRiskView) || WindControlConstant.HideSdkRiskViewCode.SHOW_YD.equals(mHideSdkRiskView)) {
            BCoreLog.d("CaptchaManager()... getShowYDWindow() true");
            return true;
        } else {
            BCoreLog.d("CaptchaManager()... getShowYDWindow() false");
            return false;
        }
    }

    /**
     * 是否显示信息窗口
     */
    private boolean getShowRiskWindow() {
        // Only SHOW allows the information dialogs.
        if (WindControlConstant.HideSdkRiskViewCode.SHOW.equals(mHideSdkRiskView)) {
            BCoreLog.d("CaptchaManager()... getShowRiskWindow() true");
            return true;
        } else {
            BCoreLog.d("CaptchaManager()... getShowRiskWindow() false");
            return false;
        }
    }

    public void showRiskWindow(int type) {
        // Uses zero durations and the language "ko". The theme comes from the four-argument
        // overload.
        showRiskWindow(type, 0, 0,"ko");
    }

    /**
     * 打开风控弹窗
     *
     * @param type
     * @param limitDuration
     * @param remainingTime
     * @param language
     */
    public void showRiskWindow(int type, long limitDuration, long remainingTime, String language) {
        // The theme is the static WindControlConstant.mThemeType, which report sets from
        // isForeign.
        showRiskWindow(type, limitDuration, remainingTime, WindControlConstant.mThemeType, language);
    }

    /**
     * 打开风控弹窗
     *
     * @param type
     * @param limitDuration
     * @param remainingTime
     * @param themeType
     * @param language
     */
    public void showRiskWindow(int type, long limitDuration, long remainingTime, int themeType, String language) {
        try {
            BCoreLog.d("CaptchaManager()... showRiskWindow() {type:" + type + ", limitDuration:"
                    + limitDuration + ", remainingTime" + remainingTime + ", themeType" + themeType + ", language" + language + "}");
            // Stored first so that the parameterless showRiskWindow can reopen the dialog with the
            // same values.
            this.type = type;
            this.limitDuration = limitDuration;
            this.remainingTime = remainingTime;
            this.themeType = themeType;
            this.language = language;
            // The cast to Activity below holds whenever init has stored mContext, since init takes
            // an Activity. The request code identifies the result. Any exception is only logged.
            Intent intent = new Intent(mContext, CaptchaDiaLogActivity.class);
            intent.putExtra(CaptchaActivity.MODEL_NAME, WindControlConstant.YIDUN_RISK_CONTROL_MODEL);
            intent.putExtra("content_type", type);
            intent.putExtra("themeType", themeType);
            intent.putExtra("limitDuration", limitDuration);
            intent.putExtra("remainingTime", remainingTime);
            // The extra keys must match what the receiving activity reads.
            intent.putExtra("language", language);
            ((Activity) mContext).startActivityForResult(intent, WindControlConstant.ACTIVITY_REQUEST_SUCCESS_CODE);
        } catch (Exception e) {
            BCoreLog.d("CaptchaManager()... showRiskWindow() Exception:" + e);
            e.printStackTrace();
        }
    }

    /**
     * 打开风控弹窗，不需要参数
     */
    public void showRiskWindow() {
        // Replays the stored values. Before any parameterised call, these are type 0, zero
        // durations, theme 0 and language "".
        try {
            BCoreLog.d("CaptchaManager()... showRiskWindow() {type:" + type
                    + ", limitDuration:" + limitDuration + ", remainingTime" + remainingTime + ", themeType" + themeType + ", language" + language + "}");
            Intent intent = new Intent(mContext, CaptchaDiaLogActivity.class);
            intent.putExtra(CaptchaActivity.MODEL_NAME, WindControlConstant.YIDUN_RISK_CONTROL_MODEL);
            intent.putExtra("content_type", type);
            intent.putExtra("themeType", themeType);
            intent.putExtra("limitDuration", limitDuration);
            intent.putExtra("remainingTime", remainingTime);
            intent.putExtra("language", language);
            ((Activity) mContext).startActivityForResult(intent, WindControlConstant.ACTIVITY_REQUEST_SUCCESS_CODE);
        } catch (Exception e) {
            BCoreLog.d("CaptchaManager()... showRiskWindow() No parameter Exception:" + e);
            e.printStackTrace();
        }
    }

    /**
     * Returns "0" for a null map or key, or for a missing or empty value. For example, the map {a:
     * ""} with key "a" gives "0".
     */
    private String getMapData(Map<String, String> map, String key) {
        if (map == null || key == null) {
            return "0";
        }
        String value = map.get(key);
        if (TextUtils.isEmpty(value)) {
            return "0";
        }
        return value;
    }

    //打点
    public void report(String gameId, String account, String opid, String channelId, String appVersion,
                       String confId, String ip, String isForeign, final OnCaptchaCallback callback) {
        try {
            BCoreLog.d("CaptchaManager()... report() {gameId:" + gameId + ", account:" + account + ", opId" + opid
                    + ", channelId" + channelId + ", appVersion" + appVersion + ", configId:" + confId + ", ip" + ip + ", isForeign" + isForeign + "}");
            // Fails with "unInit" before init completes, and with a separate message when there is
            // no context.
            if (!isInit) {
                callback.onFailed("unInit");
                return;
            }
            if (mContext == null) {
                callback.onFailed("contxt is null");
                return;
            }

            // The theme is changed globally before the request is sent. For example, "1" sets
            // theme 1. A null or non-numeric isForeign throws, the outer catch only logs it, and
            // the callback is never called.
            WindControlConstant.mThemeType = Integer.parseInt(isForeign);
            Map<String, String> param = new HashMap<>();
            param.put("event", "login");
            param.put("gameId", gameId);
            param.put("appId", appId);
            param.put("shuMeiDeviceId", getsmID());
            param.put("account", account);
            param.put("ip", ip);
            param.put("deviceId", Tools.getDeviceId(mContext));
            param.put("elvanoId", elvanoId);
            param.put("opId", opid);
            param.put("channelId", channelId);
            // applicationId carries the same elvanoId as the elvanoId field.
            param.put("applicationId", elvanoId);
            param.put("os", "Android");
            param.put("appVersion", appVersion);
            param.put("sdk_id", "0190001");
            param.put("conf_id", confId);
            param.put("happenType", "1");
            param.put("status", "1");
            param.put("tag", "3");
            param.put("timestamp", "" + System.currentTimeMillis());
            // The map is turned into RequestParams by ParamsSortUtils.getSortParams and then
            // signed by Tools.completeSign.
            RequestParams requestParams = ParamsSortUtils.getSortParams(param);
            Tools.completeSign(requestParams);
            BCoreLog.e(TAG, "report: params:" + requestParams.toString());
            String reportUrl = Tools.getSuperSDKUrl(WindControlConstant.REPORT_URL, "report");
            CaptchaHttp httpUtils = new CaptchaHttp();
            httpUtils.send(HttpRequest.HttpMethod.POST, reportUrl, requestParams, new RequestCallBack<String>(mContext) {
                @Override
                public void onFailure(HttpException error, String msg) {
                    super.onFailure(error, msg);
                    callback.onFailed(msg);
                }

                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int status = jsonObject.getInt("status");
                        String msg = jsonObject.getString("msg");
                        // Success here is a "status" of 1, unlike the "code" of 0 that riskCheck
                        // and checkSMCaptcha check.
                        if (status == 1) {
                            callback.onSuccess("onSuccess");
                        } else {
                            callback.onFailed(msg);
                        }
                    } catch (Throwable throwable) {
                        callback.onFailed(throwable.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            BCoreLog.d("CaptchaManager()... report() exception:" + e);
            e.printStackTrace();
        }

    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * 获取数美id
     *
     * @return
     */
    public String getsmID() {
        // Reads "shumei_id" from the "elvano_device_id_sp_name" preferences and returns "0" when
        // the key is absent. It returns "" when there is no context or the read throws.
        try {
            String smId = "";
            if (mContext != null) {
                smId = mContext.getSharedPreferences("elvano_device_id_sp_name", Context.MODE_PRIVATE).getString("shumei_id", "0");
            }
            BCoreLog.d("getsmID: smId:" + smId);
            return smId;
        } catch (Exception e) {
            BCoreLog.d("CaptchaManager()... getsmID() exception:" + e);
            e.printStackTrace();
        }
        return "";
    }

    public int getOrientation() {
        return orientation;
    }

    public String getECaptchaId() {
        return traditionalCaptchaId;
    }

    public String getRiskControlVersion(){
        return WindControlConstant.RISK_VERSION;
    }

    private static String mIsForeign;

    // 判斷是否購建立彈窗
    private static String mHideSdkRiskView = WindControlConstant.HideSdkRiskViewCode.SHOW;
    // 判斷是否建立验证
    private boolean isCaptcha = false;
    /**
     * Empty until init stores the YZIDManager id. It is sent in riskCheck's extend object and in
     * report.
     */
    private String elvanoId = "";
}
