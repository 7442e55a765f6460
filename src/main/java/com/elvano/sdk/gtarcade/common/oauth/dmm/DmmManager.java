/*
 * Wraps the DMM OLG ID SDK so the game SDK can log a player in through DMM and report the outcome
 * to a LoginThirdCallback. init hands the configured credentials to the SDK and starts an
 * asynchronous configure step, whose callback sets initDmmSuccess; every later entry point checks
 * that flag together with Tools.isShowDmmLogin() and does nothing with the SDK while either is
 * false. login opens the SDK login screen, whose result must be forwarded by the host through
 * onActivityResult. publishSession issues an internal session and then fetches the OLG ID,
 * building a DmmUser from it. Both entry points store their callback and context in shared fields
 * that every SDK callback reads later, so the most recent call decides who is notified.
 */
package com.elvano.sdk.gtarcade.common.oauth.dmm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dmm.android.sdk.olgid.DmmConfigureCallback;
import com.dmm.android.sdk.olgid.DmmGetOlgIdCallback;
import com.dmm.android.sdk.olgid.DmmGetOlgIdProgress;
import com.dmm.android.sdk.olgid.DmmOlgId;
import com.dmm.android.sdk.olgid.DmmOlgIdAccessTokenCallback;
import com.dmm.android.sdk.olgid.DmmOlgIdResult;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.common.monitor.MonitorData;
import com.elvano.sdk.gtarcade.common.monitor.MonitorUtils;
import com.elvano.sdk.gtarcade.common.oauth.LoginThirdCallback;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.module.base.GtaLog;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Single holder for the DMM login state; all SDK callbacks are anonymous inner classes that read
 * the fields below through DmmManager.this, so they see whatever values the last login or
 * publishSession call stored.
 */
public class DmmManager {

    /**
     * Created lazily by getInstance; because the constructor is public, a separately constructed
     * DmmManager keeps its own fields and its own init flag.
     */
    private static DmmManager sDmmManager;
    /**
     * Set by login and publishSession before any SDK call and read by every callback and by
     * onActivityResult; a null value is tolerated everywhere and only produces a debug log line
     * instead of a notification.
     */
    private LoginThirdCallback mCallback;
    /**
     * Context from the latest login or publishSession, used to look up failure strings and cast to
     * Activity when the profile registration screen is opened, so it must be an Activity by the
     * time that path runs.
     */
    private Context mActivity;
    /**
     * Starts false and becomes true only inside the configure onSuccess callback; login,
     * publishSession, isLoggedIn and logout all refuse to touch the SDK while it is false.
     */
    private boolean initDmmSuccess = false;

    /**
     * Synchronized so two threads calling at the same time cannot each create an instance; after
     * the first call it always returns the same object.
     */
    public static final synchronized DmmManager getInstance() {
        if (sDmmManager == null) {
            sDmmManager = new DmmManager();
        }
        return sDmmManager;
    }

    public DmmManager() {
    }

    /**
     * Clears the flag first, so that a repeated init marks DMM as not ready until the new
     * configure attempt succeeds; the flag turns true only when the SDK calls back, so code
     * reading it before that callback runs still sees false.
     */
    public void init(Context activity) {
        GameConfig config = SdkManager.getInstance().getConfig();
        initDmmSuccess = false;
        // Three conditions must hold: the DMM login switch is on, a GameConfig exists, and it
        // carries a non-empty DMM app id; if any fails, the else branch only logs and the flag
        // stays false.
        if (Tools.isShowDmmLogin() && config != null && !TextUtils.isEmpty(config.getDmmAppId())) {
            GtaLog.debugLog("DmmManager call initializeSDK and configure");
            DmmOlgId.initializeSDK(
                    activity,
                    config.getDmmAppId(),                  // (1) oLGIDアプリIDを入れます
                    config.getDmmConsumerKey(),               // (2) oLGIDコンシューマーキーを入れます
                    config.getDmmConsumerSecret(),            // (3) oLGIDコンシューマーシークレットを入れます
                    config.getDmmAuthenticationClientId(),    // (4) oLGID認証クライアントIDを入れます
                    config.getDmmAuthenticationClientSecret(),// (5) oLGID認証クライアントシークレットを入れます
                    config.getDmmAuthenticationSecretKey(),   // (6) oLGID認証シークレットキーを入れます
                    config.getDmmRedirectURL() + "://auth",   // (7) oLGID認証スキームを入れます
                    "1000",                                 // (8) oLGID認証用バージョンコードを入れます
                    "1000",                                 // (9) oLGID認証用バージョン名を入れます
                    "true",                                 // (10) oLGIDアプリ内プロファイル登録を行うか入れます
                    "true",                                 // (11) oLGIDアプリ内プロファイル登録に変更があった場合、登録処理前に確認メッセージを出すか入れます
                    null,                                   // (12) oLGID認証 HTTPアクセス用親証明書の変更パス
                    // 変更しない場合はnullを入れます
                    null,                                   // (13) oLGIDアプリ内プロファイル登録HTTPアクセス用親証明書の変更パス
                    // 変更しない場合はnullを入れます
                    null                                    // (14) oLGIDアプリ内プロファイル登録公開鍵のパス
                    // 変更しない場合はnullを入れます
            );

            // initializeSDK must run before getInstance so the singleton returned here is the one
            // configured with the credentials above.
            DmmOlgId instance = DmmOlgId.getInstance();

            // Each of the three outcomes writes the flag explicitly, so the last configure result
            // always wins, including a failure after an earlier success.
            instance.configure(new DmmConfigureCallback() {
                @Override
                public void onSuccess(final DmmOlgId oLGIDInstance,
                                      final DmmOlgIdResult result) {
                    initDmmSuccess = true;
                    GtaLog.debugLog("DmmManager init configure，Configure Success.");
                }

                @Override
                public void onFailure(final DmmOlgId oLGIDInstance,
                                      final DmmGetOlgIdProgress progress,
                                      final DmmOlgIdResult result) {
                    initDmmSuccess = false;
                    GtaLog.debugLog("DmmManager init configure，Configure Failure.");
                }

                @Override
                public void onCancel(final DmmOlgId oLGIDInstance) {
                    initDmmSuccess = false;
                    GtaLog.debugLog("DmmManager init configure，Configure Cancel.");
                }
            });
        } else {
            // Reached when DMM is switched off or the config lacks an app id; no configure call is
            // made, so the flag stays at the false set above.
            GtaLog.debugLog("DmmManager init configure，Configure Failure.");
        }
    }

    /**
     * Stores the callback and context before checking anything, because the login result arrives
     * later through onActivityResult, which reports only through these fields.
     */
    public void login(Context activity, LoginThirdCallback callback) {
        this.mActivity = activity;
        this.mCallback = callback;
        GtaLog.debugLog("是否需要DMM登录 = " + Tools.isShowDmmLogin() + " ,是否初始化dmm成功 = " + getIsInitDmmSuccess());
        // Fails fast with the generic data-exception string when DMM is switched off or configure
        // has not succeeded; the SDK is never called in that case.
        if (!Tools.isShowDmmLogin() || !getIsInitDmmSuccess()) {
            if (this.mCallback != null) {
                this.mCallback.onFilure(Tools.getString(activity, "gta_data_exception"));
            } else {
                GtaLog.debugLog("DmmManager login 失败，callback为空");
            }
            // The monitor event with code 100123 is sent only when the cause is a failed or
            // pending init; a disabled DMM login fails silently toward monitoring.
            if (!getIsInitDmmSuccess()) {
                MonitorData monitorData = new MonitorData.Builder("dmm", "client", "channel")
                        .excCode("100123")
                        .excTitle("DMM登录接口请求失败")
                        .excDesc("DMM登录接口请求失败")
                        .excDetail("失败详情：DMM初始化失败")
                        .build();
                MonitorUtils.getInstance().report(monitorData);
            }
            return;
        }
        //执行登录
        DmmOlgId instance = DmmOlgId.getInstance();
        // The context is cast to Activity, so a non-Activity context throws here; the boolean only
        // tells whether the SDK started the login and is just logged, while the outcome is handled
        // under the login request code in onActivityResult.
        boolean isSuccess = instance.login((Activity) activity);
        GtaLog.debugLog("DmmManager call login" + " isSuccess = " + isSuccess);
    }

    /**
     * Succeeds toward mCallback only along one path: the SDK reports PUBLISH_INT_SESSION and the
     * chained getOlgId call then succeeds; every other outcome either reports a failure or, for
     * the two token-refresh kinds, only logs.
     */
    public void publishSession(Context activity, LoginThirdCallback callback) {
        this.mActivity = activity;
        this.mCallback = callback;
        if (Tools.isShowDmmLogin() && getIsInitDmmSuccess()) {
            GtaLog.debugLog("DmmManager call publishInternalSession");
            DmmOlgId.getInstance().publishInternalSession(
                    new DmmOlgIdAccessTokenCallback() {
                        @Override
                        public void onSuccess(DmmOlgId oLGIDInstance, Kind kind) {
                            // Used solely for the debug line after the switch; the token update
                            // and extension kinds set it and reach mCallback with neither success
                            // nor failure.
                            String message;
                            switch (kind) {
                                case UPDATE_ACCESS_TOKEN:
                                    message = "访问令牌更新成功";
                                    break;
                                case EXTEND_ACCESS_TOKEN:
                                    message = "Access Token期限延长成功";
                                    break;
                                case PUBLISH_INT_SESSION:
                                    GtaLog.debugLog("DmmManager call getOlgId");
                                    // getOlgId delivers its result through the callback below; the
                                    // message after this call is assigned as soon as the request
                                    // is started, whatever its later outcome.
                                    DmmOlgId.getInstance().getOlgId(new DmmGetOlgIdCallback() {
                                        @Override
                                        public void onSuccess(DmmOlgId oLGIDInstance, DmmOlgIdResult result) {
                                            try {

                                                // Display name is "dmm" plus the OLG ID, so an ID of
                                                // "12345" yields "dmm12345"; the raw ID becomes the
                                                // user id.
                                                DmmUser publishUser = new DmmUser();
                                                publishUser.setShowName("dmm" + result.getOlgId());
                                                publishUser.setUserId(result.getOlgId());
                                                // The body is turned into a string and parsed; the
                                                // "data" field is read as a string and parsed again,
                                                // so both {"data":{"token":"abc"}} and a data string
                                                // holding that JSON produce the token value
                                                // {"token":"abc"}.
                                                if (result.getCallbackResponseBody() != null) {
                                                    JSONObject jsonObj = new JSONObject(String.valueOf(result.getCallbackResponseBody()));
                                                    // A missing "data" or "token" key throws a
                                                    // JSONException, which goes to the catch below and
                                                    // turns the whole result into a failure.
                                                    JSONObject data = new JSONObject(jsonObj.getString("data"));
                                                    JSONObject tokenObj = new JSONObject();
                                                    tokenObj.put("token", data.getString("token"));
                                                    publishUser.setToken(tokenObj.toString());
                                                } else {
                                                    JSONObject tokenObj = new JSONObject();
                                                    tokenObj.put("token", "");
                                                    publishUser.setToken(tokenObj.toString());
                                                }
                                                if (DmmManager.this.mCallback != null) {
                                                    DmmManager.this.mCallback.onSuccess(publishUser);
                                                } else {
                                                    GtaLog.debugLog("DmmManager login 失败，callback为空");
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                if (DmmManager.this.mCallback != null) {
                                                    DmmManager.this.mCallback.onFilure(Tools.getString(DmmManager.this.mActivity, "gta_data_exception"));
                                                } else {
                                                    GtaLog.debugLog("DmmManager login 失败，callback为空");
                                                }
                                                MonitorData monitorData = new MonitorData.Builder("dmm", "client", "channel")
                                                        .excCode("100135")
                                                        .excTitle("DMM登录接口请求失败")
                                                        .excDesc("DMM登录接口请求失败")
                                                        .excDetail("失败详情：" + e.getMessage())
                                                        .build();
                                                MonitorUtils.getInstance().report(monitorData);
                                            }

                                            // 返回処理
                                            final Map<String, Object> values = new LinkedHashMap<String, Object>();
                                            values.put("getOlgId success", "");
                                            values.put("OLGID", result.getOlgId());
                                            values.put("Callback status code", Integer.toString(result.getCallbackStatusCode()));
                                            // the response body carries the login token, so it is masked
                                            values.put("Callback response body", result.getCallbackResponseBody() != null ? "***" : null);

                                            final StringBuilder builder = new StringBuilder();
                                            for (final String key : values.keySet()) {
                                                final String value = String.valueOf(values.get(key));
                                                builder.append(key).append(" : ").append(value).append('\n');
                                            }

                                            GtaLog.debugLog("DmmManager getOlgId onSuccess = " + builder.toString());
                                        }

                                        @Override
                                        public void onFailure(DmmOlgId oLGIDInstance, DmmGetOlgIdProgress progress, DmmOlgIdResult result) {
                                            if (DmmManager.this.mCallback != null) {
                                                DmmManager.this.mCallback.onFilure(Tools.getString(DmmManager.this.mActivity, "gta_login_failed"));
                                            } else {
                                                GtaLog.debugLog("DmmManager login 失败，callback为空");
                                            }
                                            // 異常処理
                                            final Map<String, Object> values = new LinkedHashMap<String, Object>();
                                            values.put("getOlgId 发生错误", progress.name());
                                            values.put("Error 类型", result.getErrorKind().name());
                                            // HttpStatusError has no break, so after recording the
                                            // status code it runs into the NetworkError and
                                            // Unknown block and also records the cause's stack
                                            // trace.
                                            switch (result.getErrorKind()) {
                                                case HttpStatusError: {
                                                    final int errorCode = result.getErrorCode();
                                                    values.put("Http Status Code", Integer.toString(errorCode));
                                                }
                                                case NetworkError:
                                                case Unknown: {
                                                    final Throwable error = result.getCause();

                                                    // Renders the stack trace into a string so it can be
                                                    // stored in the map and sent with the monitor report
                                                    // as text.
                                                    final StringWriter writer = new StringWriter();
                                                    final PrintWriter printWriter = new PrintWriter(writer);
                                                    error.printStackTrace(printWriter);
                                                    printWriter.flush();
                                                    final String stackTrace = writer.toString();
                                                    values.put("Throwable description", stackTrace);

                                                    error.printStackTrace();
                                                    break;
                                                }
                                                case CheckUserError: {
                                                    final int errorCode = result.getErrorCode();
                                                    values.put("检查用户错误 Code", Integer.toString(errorCode));
                                                    // For this error code the SDK profile registration
                                                    // screen is opened using the stored context cast to
                                                    // Activity; mCallback has already received a
                                                    // failure, and the registration result arrives under
                                                    // the profile registration request code.
                                                    if (errorCode == 2000) {
                                                        // 個人情報登録画面を表示します
                                                        boolean isSuccess = DmmOlgId.getInstance().registerProfile((Activity) DmmManager.this.mActivity);
                                                        GtaLog.debugLog("DmmManager registerProfile" + " isSuccess = " + isSuccess);
                                                    }
                                                    break;
                                                }
                                                // Records the callback status code and body for this
                                                // error kind, so both end up in the debug log and in
                                                // the monitor detail.
                                                case OlgIdValidityError: {
                                                    final int httpStatusCode = result.getCallbackStatusCode();
                                                    final Object callbackBody = result.getCallbackResponseBody();
                                                    values.put("Callback Http Status Code", Integer.toString(httpStatusCode));
                                                    values.put("Callback Response Body", callbackBody);
                                                    break;
                                                }
                                                default:
                                                    break;
                                            }

                                            // Each entry becomes one "key : value" line;
                                            // String.valueOf turns a null value into "null"
                                            // instead of throwing.
                                            final StringBuilder builder = new StringBuilder();
                                            for (final String key : values.keySet()) {
                                                final String value = String.valueOf(values.get(key));
                                                builder.append(key).append(" : ").append(value).append('\n');
                                            }

                                            GtaLog.debugLog("DmmManager getOlgId onFailure = " + builder.toString());
                                            // The monitor detail carries the whole multi-line
                                            // diagnostic text built above, under the same code
                                            // 100135 as the other getOlgId failures.
                                            MonitorData monitorData = new MonitorData.Builder("dmm", "client", "channel")
                                                    .excCode("100135")
                                                    .excTitle("DMM登录接口请求失败")
                                                    .excDesc("DMM登录接口请求失败")
                                                    .excDetail("失败详情：" + builder)
                                                    .build();
                                            MonitorUtils.getInstance().report(monitorData);
                                        }

                                        @Override
                                        public void onCancel(DmmOlgId oLGIDInstance) {
                                            if (DmmManager.this.mCallback != null) {
                                                DmmManager.this.mCallback.onFilure(Tools.getString(DmmManager.this.mActivity, "gta_data_exception"));
                                            } else {
                                                GtaLog.debugLog("DmmManager login 失败，callback为空");
                                            }
                                            MonitorData monitorData = new MonitorData.Builder("dmm", "client", "channel")
                                                    .excCode("100135")
                                                    .excTitle("DMM登录接口请求失败")
                                                    .excDesc("DMM登录接口请求失败")
                                                    .excDetail("失败详情：用户取消")
                                                    .build();
                                            MonitorUtils.getInstance().report(monitorData);
                                        }
                                    }, "https://callback.sdk.example/sdk/dmm/callback");
                                    message = "Int会话发行完成";
                                    break;
                                // Any session kind not listed above counts as a login failure and
                                // is reported to mCallback and to monitoring with the "unknown
                                // state" message.
                                default:
                                    message = "未知状态";
                                    if (DmmManager.this.mCallback != null) {
                                        DmmManager.this.mCallback.onFilure(Tools.getString(DmmManager.this.mActivity, "gta_login_failed"));
                                    } else {
                                        GtaLog.debugLog("DmmManager login 失败，callback为空");
                                    }
                                    MonitorData monitorData = new MonitorData.Builder("dmm", "client", "channel")
                                            .excCode("100135")
                                            .excTitle("DMM登录接口请求失败")
                                            .excDesc("DMM登录接口请求失败")
                                            .excDetail("失败详情：" + message)
                                            .build();
                                    MonitorUtils.getInstance().report(monitorData);
                                    break;
                            }
                            GtaLog.debugLog("DmmManager publishInternalSession onSuccess = " + message);
                        }

                        @Override
                        public void onApiFailure(DmmOlgId oLGIDInstance, Kind kind, String errorId, String errorMessage) {
                            final Map<String, String> values = new LinkedHashMap<>();
                            values.put("访问令牌方法错误方法种类", kind.name());
                            values.put("Error ID", errorId);
                            values.put("Error Message", errorMessage);

                            final StringBuilder builder = new StringBuilder();
                            for (final String key : values.keySet()) {
                                final String value = values.get(key);
                                builder.append(key).append(" : ").append(value).append('\n');
                            }
                            if (DmmManager.this.mCallback != null) {
                                DmmManager.this.mCallback.onFilure(Tools.getString(DmmManager.this.mActivity, "gta_login_failed"));
                            } else {
                                GtaLog.debugLog("DmmManager login 失败，callback为空");
                            }
                            GtaLog.debugLog("DmmManager publishInternalSession onApiFailure = " + builder.toString());
                        }

                        @Override
                        public void onFailure(DmmOlgId oLGIDInstance, Kind kind, ErrorKind errorKind) {
                            String message;
                            switch (errorKind) {
                                case REQUIRE_LOGIN:
                                    message = " ,未登录：";
                                    break;
                                case NO_NEED_UPDATE:
                                    message = " ,无需访问令牌刷新：";
                                    break;
                                case ACCESS_TOKEN_EXPIRED:
                                    message = " ,访问令牌已过期：";
                                    break;
                                default:
                                    message = "未知错误：";
                                    break;
                            }
                            if (DmmManager.this.mCallback != null) {
                                DmmManager.this.mCallback.onFilure(Tools.getString(DmmManager.this.mActivity, "gta_login_failed"));
                            } else {
                                GtaLog.debugLog("DmmManager login 失败，callback为空");
                            }
                            GtaLog.debugLog("DmmManager publishInternalSession onFailure = " + kind.name() + message + errorKind.name());
                        }
                    }
            );
            GtaLog.debugLog("DmmManager 发行INT session");
        } else {
            if (this.mCallback != null) {
                this.mCallback.onFilure(Tools.getString(activity, "gta_data_exception"));
            } else {
                GtaLog.debugLog("DmmManager login 失败，callback为空");
            }
        }

    }


    /**
     * Must be called by the host with the results of the DMM screens; it reads mCallback and
     * mActivity, so it relies on a prior login or publishSession having stored them.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The check only logs; processing of the request code continues either way.
        if (!Tools.isShowDmmLogin() || !getIsInitDmmSuccess()) {
            GtaLog.debugLog("DmmManager onActivityResult 不需要DMM登录或者初始化dmm未成功");
        }
        // The catch turns any runtime error while reading the result, such as a missing extras
        // bundle or a failed cast, into a log line, so a bad result never propagates to the host.
        try {
            switch (requestCode) {
                // DMM登录结果
                case 975914: {
                    // Any result other than RESULT_OK reports the login-failed string once before
                    // the result is classified; RESULT_OK itself only logs, and this method never
                    // calls onSuccess.
                    if (resultCode != Activity.RESULT_OK) {
                        if (mCallback != null) {
                            mCallback.onFilure(Tools.getString(mActivity, "gta_login_failed"));
                        } else {
                            GtaLog.debugLog("DmmManager login 失败，callback为空");
                        }
                    }
                    // 返回処理
                    String message;
                    switch (resultCode) {
                        case Activity.RESULT_OK:
                            message = "登录DMM成功";
                            break;
                        case Activity.RESULT_CANCELED:
                            message = "登录取消(因在用于登录的Activity中按到返回键，或点击取消键等而终止Activity时返回)";
                            break;
                        // 登录页面出错
                        case 238499:
                            message = "登录DMM失败 : ";
                            // Only keys present in the extras are appended, each as a " ,name =
                            // value" fragment, so the message lists exactly the details the SDK
                            // supplied.
                            if (intent != null) {
                                final Bundle extras = intent.getExtras();
                                if (extras.containsKey("error_code"))
                                    message += " ,Error Code = " + extras.getString("error_code", "");
                                if (extras.containsKey("error_message"))
                                    message += " ,Error description = " + extras.getString("error_message");
                                if (extras.containsKey("failing_url"))
                                    message += " ,Failing URL = " + extras.getString("failing_url");
                            }
                            break;
                        // 个人简介登记页面出错
                        case 570534:
                            message = "DMM登记用户的个人简介失败 : ";
                            if (intent != null) {
                                final Bundle extras = intent.getExtras();
                                if (extras.containsKey("http_status"))
                                    message += " ,HTTP status 错误状态码 = " + extras.getInt("http_status");
                                if (extras.containsKey("already_register"))
                                    message += " ,配置文件注册错误";
                                // The network and fatal_error extras hold Throwable values stored
                                // as Serializable; their stack traces are rendered to strings so
                                // they can be added to the log message.
                                if (extras.containsKey("network")) {
                                    Throwable throwable = (Throwable) extras.getSerializable("network");
                                    StringWriter writer = new StringWriter();
                                    throwable.printStackTrace(new PrintWriter(writer));
                                    message += " ,网络错误 Throwable 描述 = " + writer.toString();
                                }
                                if (extras.containsKey("user_check"))
                                    message += " ,用户检查错误 = " + extras.getInt("user_check");
                                if (extras.containsKey("fatal_error")) {
                                    Throwable throwable = (Throwable) extras.getSerializable("fatal_error");
                                    StringWriter writer = new StringWriter();
                                    throwable.printStackTrace(new PrintWriter(writer));
                                    message += " ,致命解析错误 Throwable 描述 = " + writer.toString();
                                }
                                // Only the presence of this key is checked; its value is not read.
                                if (extras.containsKey("unknown"))
                                    message += " ,DMM未知错误(发生了无法探知的错误时设置。无需确认值，请仅确认该秘钥是否存在)";
                            }
                            break;
                        default:
                            message = "未知错误 : resultCode = " + resultCode;
                            break;
                    }
                    GtaLog.debugLog(message);
                    break;
                }
                // 个人资料注册结果
                case 374016: {
                    // Only a successful profile registration is logged; any other result code for
                    // this request passes without a log line or a callback.
                    if (resultCode == Activity.RESULT_OK) {
                        GtaLog.debugLog("个人资料注册成功");
                    }
                    break;
                }
            }
        } catch (Exception e) {
            GtaLog.debugLog("DmmManager login error: " + e);
            e.printStackTrace();
        }
    }

    /**
     * Returns false without asking the SDK while DMM is switched off or configure has not
     * succeeded, so a player logged in earlier reads as logged out until init succeeds again.
     */
    public boolean isLoggedIn() {
        if (Tools.isShowDmmLogin() && getIsInitDmmSuccess()) {
            DmmOlgId instance = DmmOlgId.getInstance();
            return instance.isLoggedIn();
        } else {
            return false;
        }
    }

    /**
     * Does nothing beyond logging the two gate values when DMM is switched off or not configured,
     * so no SDK session is cleared in that state.
     */
    public void logout() {
        GtaLog.debugLog("是否需要DMM登录 = " + Tools.isShowDmmLogin() + " ,是否初始化dmm成功 = " + getIsInitDmmSuccess());
        if (Tools.isShowDmmLogin() && getIsInitDmmSuccess()) {
            DmmOlgId instance = DmmOlgId.getInstance();
            instance.logout();
            GtaLog.debugLog("DmmManager 注销");
        }
    }

    /**
     * Reflects the latest configure outcome, or false while a configure started by init has not
     * yet called back.
     */
    public boolean getIsInitDmmSuccess() {
        return initDmmSuccess;
    }
}
