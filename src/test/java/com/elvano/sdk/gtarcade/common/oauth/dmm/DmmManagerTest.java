/*
 * Robolectric tests of DmmManager's login, session and activity-result handling. Results arrive
 * through a LoginThirdCallback that records each user and failure message in order. Some tests
 * swap fields by reflection: SdkManager's config, to change the login settings, and the DmmOlgId
 * singleton's token. Failures are checked against the app's string resources and against log lines
 * counted with TestHost.logCount.
 */
package com.elvano.sdk.gtarcade.common.oauth.dmm;

import static com.elvano.TestHost.logCount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.dmm.android.sdk.olgid.DmmOlgId;
import com.elvano.game.R;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.common.oauth.LoginThirdCallback;
import com.elvano.sdk.gtarcade.config.GameConfig;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The DMM login helper on the DMM OLG ID stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DmmManagerTest {

    private final List<DmmUser> users = new ArrayList<>();
    private final List<String> failures = new ArrayList<>();
    private final LoginThirdCallback callback = new LoginThirdCallback() {
        @Override
        public void onSuccess(DmmUser user) {
            users.add(user);
        }

        @Override
        public void onFilure(String msg) {
            failures.add(msg);
        }
    };
    private Activity activity;
    private DmmManager dmm;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkManager.getInstance().init(activity);
        // The DmmOlgId instance is shared across tests, so its login is cleared before each one.
        DmmOlgId.getInstance().logout();
        dmm = new DmmManager();
    }

    /**
     * Looks only at fields declared on the target's own class, not at inherited ones.
     */
    private static void setField(Object target, String name, Object value) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    @Test
    public void loginAndPublishSessionGiveTheDmmUserUntilLogout() throws Exception {
        dmm.init(activity);
        dmm.login(activity, callback);
        dmm.onActivityResult(975914, Activity.RESULT_OK, null);
        assertTrue(dmm.isLoggedIn());
        dmm.publishSession(activity, callback);
        DmmUser user = users.get(0);
        // The user's show name is "dmm" followed by its user id. Its token is JSON whose "token"
        // field must be non-empty.
        assertEquals("dmm" + user.getUserId(), user.getShowName());
        assertFalse(new JSONObject(user.getToken()).getString("token").isEmpty());
        assertTrue(failures.isEmpty());

        // Once signed out, publishing a session fails with the login-failed text.
        dmm.logout();
        assertFalse(dmm.isLoggedIn());
        dmm.publishSession(activity, callback);
        assertEquals(activity.getString(R.string.gta_login_failed), failures.get(0));
    }

    @Test
    public void dmmOffOrNotConfiguredFailsWithTheResourceText() throws Exception {
        // A config with dmm_login "1" and no app id makes login fail with the data-exception text
        // and log excCode=100123.
        setField(SdkManager.getInstance(), "mConfig", new GameConfig(new JSONObject("{\"dmm_login\":\"1\"}")));
        dmm.init(activity);
        dmm.login(activity, callback);
        assertEquals(activity.getString(R.string.gta_data_exception), failures.get(0));
        assertTrue(logCount("MonitorUtils", "excCode=100123") > 0);

        setField(SdkManager.getInstance(), "mConfig",
                new GameConfig(new JSONObject("{\"dmm_login\":\"0\",\"dmm_app_id\":\"dmm-app-1\"}")));
        dmm.init(activity);
        dmm.login(activity, callback);
        dmm.publishSession(activity, callback);
        // With dmm_login "0", login and publishSession each fail, giving 1 + 2 = 3 failures.
        assertEquals(3, failures.size());
        assertEquals(activity.getString(R.string.gta_data_exception), failures.get(2));
        assertFalse(dmm.isLoggedIn());
    }

    @Test
    public void aBodyWithoutTokenAndFailedLoginScreenResultsFail() throws Exception {
        dmm.init(activity);
        dmm.login(activity, callback);
        // org.json drops a key put with a null value, so the body becomes {"data":{}} with no
        // token. The session then fails with excCode=100135.
        setField(DmmOlgId.getInstance(), "mToken", null);
        dmm.publishSession(activity, callback);
        assertTrue(users.isEmpty());
        assertEquals(activity.getString(R.string.gta_data_exception), failures.get(0));
        assertTrue(logCount("MonitorUtils", "excCode=100135") > 0);

        // Each of these four results adds a failure, 1 + 4 = 5, each logged as checked below.
        dmm.onActivityResult(975914, Activity.RESULT_CANCELED, null);
        dmm.onActivityResult(975914, 238499, new Intent().putExtra("error_code", "E42").putExtra("error_message", "denied"));
        dmm.onActivityResult(975914, 570534, new Intent().putExtra("http_status", 503).putExtra("already_register", true));
        dmm.onActivityResult(975914, 12345, null);
        assertEquals(5, failures.size());
        assertEquals(activity.getString(R.string.gta_login_failed), failures.get(4));
        assertTrue(logCount("GtaLog", "Error Code = E42 ,Error description = denied") > 0);
        assertTrue(logCount("GtaLog", "HTTP status 错误状态码 = 503 ,配置文件注册错误") > 0);
        assertTrue(logCount("GtaLog", "resultCode = 12345") > 0);
        // An OK result for request code 374016 logs its success line and adds no failure.
        dmm.onActivityResult(374016, Activity.RESULT_OK, null);
        assertEquals(5, failures.size());
        assertTrue(logCount("GtaLog", "个人资料注册成功") > 0);
    }
}
