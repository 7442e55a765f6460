/*
 * Drives the risk module through Platform, SuperSDK and direct calls under Robolectric, checking
 * which captcha app id and key it leaves in CaptchaManager and when its calls are refused. Because
 * module state carries over between tests, the captcha test is the one that sees the module before
 * any init and the config test ends with the module refused.
 */
package com.elvano.bcore.module.risk;

import static com.elvano.TestHost.results;
import static com.elvano.TestHost.shippedConfig;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.elvano.analysis.yzid.YZIDManager;
import com.elvano.android.framework.JsonUtils;
import com.elvano.bcore.module.config.ConfigHandler;
import com.elvano.fengkong.CaptchaManager;
import com.elvano.platform.AppActivity;
import com.elvano.platform.Platform;
import com.supersdk.openapi.SuperSDK;

import org.json.JSONObject;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * The risk module's config and init. The SDK's modules are singletons for the whole JVM:
 * the tests run by name, and the last one forbids the module.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RiskModuleTest {

    @Test
    public void captchaManagerStartsAfterInitAndTheCallOrAtOnceWhenForeign() throws Exception {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Lua function 7 receives every result; results reads them back from the bridge log.
        Platform.registerScriptHandler(7);
        Platform.invoke("risk", "reportRisk", "{\"account\":\"u1\",\"token_ip\":\"10.0.0.1\",\"is_foreign\":\"0\"}");
        Platform.invoke("risk", "riskCheck", "{\"userId\":\"u1\",\"ip\":\"10.0.0.1\"}");
        // Before init a report answers with the plain string unInit and a check with code 0 and
        // data unInit, and the captcha manager has no app id yet.
        assertEquals("unInit", results(7, "risk", "riskReport").get(0));
        JSONObject check = (JSONObject) results(7, "risk", "riskCheck").get(0);
        assertEquals(0, check.getInt("code"));
        assertEquals("unInit", check.getString("data"));
        assertNull(CaptchaManager.getInstance().getAppId());

        // Marks the shared config as foreign and attaches a module config holding only the 0190001
        // entry, then calls init directly instead of through Platform.
        JSONObject config = shippedConfig(activity).put("is_foreign", "1");
        ConfigHandler.getInstance().init(JsonUtils.parseObject(config.toString()));
        RiskModule.getInstance().attachBaseContext(activity.getApplication(), activity,
                "{\"sdk_list\":[{\"sdk_id\":\"0190001\",\"extr\":{\"appid\":\"foreign-app\",\"appkey\":\"k\"}}]}");
        RiskModule.getInstance().init(activity, new HashMap<String, String>(), RiskModule.getInstance().getModuleListener());
        // In the foreign case init alone starts the captcha manager with that entry's appid, and
        // the YZID manager yields a non-empty id.
        assertEquals("foreign-app", CaptchaManager.getInstance().getAppId());
        assertFalse(YZIDManager.getInstance().getYZID(activity).isEmpty());

        // Setting up a second activity leaves the id as it was; only the riskModuleInitByYoozoo
        // call replaces it with risk-app-1 and risk-key-1.
        Robolectric.buildActivity(AppActivity.class).setup();
        assertEquals("init alone does not start it", "foreign-app", CaptchaManager.getInstance().getAppId());
        Platform.invoke("risk", "riskModuleInitByYoozoo", null);
        assertEquals("risk-app-1", CaptchaManager.getInstance().getAppId());
        assertEquals("risk-key-1", CaptchaManager.getInstance().getAppKey());
    }

    @Test
    public void configTakesThe0190001EntryAndAnEmptyConfigForbidsTheModule() {
        // First checks that the framework parser gives its own JSONObject type, not org.json's,
        // for sdk_list entries.
        assertTrue("sdk_list entries are JSONObjects", JsonUtils.parseObject("{\"sdk_list\":[{\"sdk_id\":\"1\"}]}")
                .getJSONArray("sdk_list").get(0) instanceof com.elvano.android.framework.json.JSONObject);
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // With two entries the 0190001 one is taken even though it comes second, so the id and key
        // become mine and my-key, not other.
        RiskModule.getInstance().attachBaseContext(activity.getApplication(), activity, "{\"sdk_list\":["
                + "{\"sdk_id\":\"0190002\",\"extr\":{\"appid\":\"other\",\"appkey\":\"other-key\"}},"
                + "{\"sdk_id\":\"0190001\",\"extr\":{\"appid\":\"mine\",\"appkey\":\"my-key\"}}]}");
        Platform.invoke("risk", "riskModuleInitByYoozoo", null);
        assertEquals("mine", CaptchaManager.getInstance().getAppId());
        assertEquals("my-key", CaptchaManager.getInstance().getAppKey());

        // Level 3 with countdown 0 starts a window activity while the module is allowed.
        Map<String, Object> window = new HashMap<>();
        window.put("riskLevel", 3);
        window.put("countDown", 0);
        SuperSDK.invoke("risk", "showRiskWindow", window);
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        // Attaching an empty config makes the manager refuse the module, so the same call now
        // starts nothing and any test run after this one would find it refused.
        RiskModule.getInstance().attachBaseContext(activity.getApplication(), activity, "");
        SuperSDK.invoke("risk", "showRiskWindow", window);
        assertNull("a forbidden module's calls are refused", shadowOf(activity).getNextStartedActivity());
    }
}
