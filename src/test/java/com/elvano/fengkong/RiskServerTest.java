/*
 * Runs risk report, risk check and captcha verification end to end against a local HTTP risk
 * server on the configured port, signing with risk-key-1 and reading ACCOUNTS. Each test first
 * builds an AppActivity, fixes the Android ID, registers Lua function 8 and initialises the risk
 * module. Calls go through Platform.invoke; next waits on the main looper for a new result of the
 * function in the bridge log, and windowType reads risk windows from the activity's started
 * intents.
 */
package com.elvano.fengkong;

import static com.elvano.TestHost.logCount;
import static com.elvano.TestHost.results;
import static com.elvano.TestHost.startRiskServer;
import static com.elvano.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.elvano.android.framework.http.RequestParams;
import com.elvano.fengkong.callback.OnCheckCaptchaCallback;
import com.elvano.fengkong.constant.WindControlConstant;
import com.elvano.fengkong.util.Tools;
import com.elvano.platform.AppActivity;
import com.elvano.platform.Platform;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.List;

/**
 * Report, risk check and captcha check against the risk-control stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class RiskServerTest {

    /**
     * One account per line, id then level, so u2 gets riskLevel 2; u4 and u5 share u2's level but
     * u4's further numbers give window 4 and u5, with none, opens no window. u0 and u9 are not
     * listed.
     */
    private static final String ACCOUNTS = "u1 1\nu2 2 203 30 1200\nu4 2 201 10 600\nu5 2\nu3 3\n";
    private static final int LUA = 8;

    private AppActivity activity;
    private HttpServer server;

    @Before
    public void start() throws Exception {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        Platform.registerScriptHandler(LUA);
        Platform.invoke("risk", "riskModuleInitByYoozoo", null);
        // risk-key-1 is the key completeSign uses after riskModuleInitByYoozoo, as the sign test
        // shows; a server with another key refuses the sign.
        server = startRiskServer(activity, "risk-key-1", ACCOUNTS);
    }

    @After
    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private Object next(String func, String call, String params) throws Exception {
        // Counting earlier results lets the wait tell a new answer from older ones for the same
        // function.
        final int count = results(LUA, "risk", func).size();
        Platform.invoke("risk", call, params);
        // waitFor idles the main looper between checks, so answers posted to it reach the log; it
        // fails after ten seconds.
        waitFor(() -> {
            try {
                return results(LUA, "risk", func).size() > count;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        List<Object> all = results(LUA, "risk", func);
        // The newest result: a JSONObject when its text starts with a brace, otherwise the plain
        // string.
        return all.get(all.size() - 1);
    }

    private JSONObject check(String params) throws Exception {
        return (JSONObject) next("riskCheck", "riskCheck", params);
    }

    /**
     * The content_type of the risk window started since the last call, or -1 for none.
     */
    private int windowType() {
        // getNextStartedActivity consumes the intent, so each call sees only windows started since
        // the previous one.
        Intent started = shadowOf(activity).getNextStartedActivity();
        return started == null ? -1 : started.getIntExtra("content_type", -1);
    }

    @Test
    public void reportSendsASignedReportAndSetsTheTheme() throws Exception {
        // A foreign report answers onSuccess and sets WindControlConstant.mThemeType to 1.
        assertEquals("onSuccess", next("riskReport", "reportRisk",
                "{\"account\":\"u9\",\"token_ip\":\"10.0.0.1\",\"is_foreign\":\"1\"}"));
        assertEquals(1, WindControlConstant.mThemeType);
        // An empty account makes the report answer with the server's msg instead of onSuccess.
        assertEquals("the server's msg", "missing account", next("riskReport", "reportRisk",
                "{\"account\":\"\",\"token_ip\":\"10.0.0.1\",\"is_foreign\":\"0\"}"));
    }

    @Test
    public void riskCheckAnswersEachLevel() throws Exception {
        // u0 is not listed: code 1, riskLevel 0 and no window.
        JSONObject passed = check("{\"userId\":\"u0\",\"ip\":\"10.0.0.1\"}");
        assertEquals(1, passed.getInt("code"));
        assertEquals(0, passed.getJSONObject("data").getInt("riskLevel"));
        assertEquals(-1, windowType());

        JSONObject banned = check("{\"userId\":\"u2\",\"ip\":\"10.0.0.1\"}");
        assertEquals(1, banned.getInt("code"));
        assertEquals(2, banned.getJSONObject("data").getInt("riskLevel"));
        assertEquals(2, windowType());
        check("{\"userId\":\"u4\",\"ip\":\"10.0.0.1\"}");
        assertEquals(4, windowType());
        assertEquals("no extend or detail", 1, check("{\"userId\":\"u5\",\"ip\":\"10.0.0.1\"}").getInt("code"));
        assertEquals(-1, windowType());

        assertEquals(1, check("{\"userId\":\"u3\",\"ip\":\"10.0.0.1\"}").getInt("code"));
        assertEquals(3, windowType());
        // hideSDKRiskView 2 still answers Lua with code 1 but starts no level-3 window.
        assertEquals(1, check("{\"userId\":\"u3\",\"ip\":\"10.0.0.1\",\"hideSDKRiskView\":\"2\"}").getInt("code"));
        assertEquals("2 hides the window", -1, windowType());
        next("riskReport", "reportRisk", "{\"account\":\"u3\",\"token_ip\":\"10.0.0.1\",\"is_foreign\":\"0\"}");
        // With empty userId and ip the check uses the last report's account u3, so its level-3
        // window opens.
        check("{\"userId\":\"\",\"ip\":\"\"}");
        assertEquals("the report's account", 3, windowType());
    }

    @Test
    public void levelOneShowsTheCaptchaUnlessHiddenAndVerifyChecksIt() throws Exception {
        // hideSDKRiskView 1 suppresses the level-one captcha dialog; with no answer to wait for,
        // the test sleeps and idles the looper before checking that no dialog appeared.
        Platform.invoke("risk", "riskCheck", "{\"userId\":\"u1\",\"ip\":\"10.0.0.1\",\"hideSDKRiskView\":\"1\"}");
        Thread.sleep(500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // With value 2 the captcha dialog opens before any riskCheck answer reaches Lua; clicking
        // its positive button runs the captcha, whose success shows in the BCore log.
        Platform.invoke("risk", "riskCheck", "{\"userId\":\"u1\",\"ip\":\"10.0.0.1\",\"hideSDKRiskView\":\"2\"}");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(results(LUA, "risk", "riskCheck").isEmpty());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> logCount("BCore", "captchaYD... onSuccess") > 0);

        final String[] failed = new String[1];
        // Checking that captcha id with an empty value must end in onFailed with the server's
        // validate failed message.
        CaptchaManager.getInstance().checkSMCaptcha(CaptchaManager.getInstance().getECaptchaId(), "",
                new OnCheckCaptchaCallback() {
                    @Override
                    public void onSuccess(String captcha_key) {
                        failed[0] = "passed";
                    }

                    @Override
                    public void onFailed(String msg) {
                        failed[0] = msg;
                    }
                });
        waitFor(() -> failed[0] != null);
        assertEquals("validate failed", failed[0]);
    }

    @Test
    public void signIsTheMd5OfTheSortedParamsAndTheAppKey() throws Exception {
        RequestParams params = new RequestParams();
        params.addBodyParameter("b", "2");
        params.addBodyParameter("a", "1");
        Tools.completeSign(params);
        // Expected sign: params sorted by name and joined as a=1&b=2, then the app key appended,
        // hashed with MD5 and written as 32 lowercase hex digits, zero-padded by %032x.
        byte[] md5 = MessageDigest.getInstance("MD5").digest("a=1&b=2risk-key-1".getBytes("UTF-8"));
        assertEquals(String.format("%032x", new BigInteger(1, md5)), params.getBodyParams().get("sign"));
    }

    @Test
    public void riskCheckFailuresReachLuaWithCode0() throws Exception {
        // A server with another key rejects the sign: code 0, the fixed msg, and the server's sign
        // error text as data.
        server.stop(0);
        server = startRiskServer(activity, "another-key", ACCOUNTS);
        JSONObject refused = check("{\"userId\":\"u0\",\"ip\":\"10.0.0.1\"}");
        assertEquals(0, refused.getInt("code"));
        assertEquals("风控请求失败", refused.getString("msg"));
        assertEquals("sign error", refused.getString("data"));

        server.stop(0);
        // Same port, status 200 with an HTML body: a reply that is not JSON also gives code 0.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", server.getAddress().getPort()), 0);
        server.createContext("/", exchange -> {
            byte[] body = "<html>busy</html>".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        assertEquals("not JSON", 0, check("{\"userId\":\"u0\",\"ip\":\"10.0.0.1\"}").getInt("code"));

        server.stop(0);
        // Null so the After method skips stop; with nothing listening the check still reaches Lua
        // with code 0 and non-empty data.
        server = null;
        JSONObject unreachable = check("{\"userId\":\"u0\",\"ip\":\"10.0.0.1\"}");
        assertEquals(0, unreachable.getInt("code"));
        assertFalse(unreachable.getString("data").isEmpty());
    }
}
