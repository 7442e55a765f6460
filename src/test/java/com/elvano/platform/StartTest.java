/*
 * Robolectric tests of Platform's start-up and of its bridge between Lua and the SDK. Results sent
 * to a registered Lua handler are read back per module and function with TestHost.results. A
 * broken asset config shows the failed init and the retry that follows. The last test checks the
 * value types the invoke calls return.
 */
package com.elvano.platform;

import static com.elvano.TestHost.logCount;
import static com.elvano.TestHost.lua;
import static com.elvano.TestHost.results;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.res.AssetManager;

import com.supersdk.openapi.SuperSDK;

import org.json.JSONObject;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/**
 * The start, the Lua callbacks and Lua's calls into the SDK. Platform keeps its init
 * state in static fields for the whole JVM, so the broken start runs first (by name).
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest {

    /**
     * The launcher activity with an unreadable config while broken is set.
     */
    public static class BrokenConfigActivity extends AppActivity {
        /**
         * Static, so it holds across activities. It starts true so the first start fails, and the
         * test clears it before retrying init.
         */
        static boolean broken = true;

        @Override
        public AssetManager getAssets() {
            // An AssetManager with no assets, so the config file can't be opened.
            return broken ? new AssetManager() : super.getAssets();
        }
    }

    @Test
    public void startReachesLuaAndCallbacksFollowTheRegisteredHandler() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();
        assertTrue("no Lua handler yet", lua(0).isEmpty() && lua(5).isEmpty());

        // Only after a handler is registered do init and the callbacks reach Lua, here with code 1
        // for success.
        Platform.registerScriptHandler(5);
        Platform.superSdkInit();
        List<Object> init = results(5, "platform", "init");
        assertEquals(1, init.size());
        assertEquals(1, ((JSONObject) init.get(0)).getInt("code"));

        Platform.defaultCallback("platform", "checkPAStatus", "{\"status\":2}");
        Platform.superSdkInit();
        // After the forwarded callback and a second init, each of the two names must have two
        // results.
        assertEquals(2, results(5, "platform", "init").size());
        assertEquals(2, results(5, "platform", "checkPAStatus").size());

        // Once unregistered, callbacks reach no handler.
        Platform.unregisterScriptHandler();
        Platform.defaultCallback("risk", "riskReport", "onSuccess");
        assertTrue(results(5, "risk", "riskReport").isEmpty());
    }

    @Test
    public void brokenConfigGivesCode0OpensTheLogAndInitIsRetried() throws Exception {
        // The SDK log is closed first, so the later BCore check shows that the failed start opened
        // it.
        SuperSDK.openLog(false);
        Platform.registerScriptHandler(6);
        Robolectric.buildActivity(BrokenConfigActivity.class).setup();
        JSONObject failed = (JSONObject) results(6, "platform", "init").get(0);
        assertEquals(0, failed.getInt("code"));
        assertTrue(failed.getString("msg"), failed.getString("msg").contains("supersdk_config.json"));
        // An unknown call is made only so the open log writes a BCore line.
        SuperSDK.invokeBool("nosuch", "f", null);
        assertFalse("the SDK log is open", ShadowLog.getLogsForTag("BCore").isEmpty());

        // A stats call before init succeeds is sent now and again once init succeeds.
        Platform.invoke("stats", "reportCustomData", "{\"event\":\"login\"}");
        BrokenConfigActivity.broken = false;
        Platform.superSdkInit();
        assertEquals(1, ((JSONObject) results(6, "platform", "init").get(1)).getInt("code"));
        assertEquals(2, logCount("Platform", "moduleName: stats  funcName: reportCustomData"));
    }

    @Test
    public void luaCallsReachTheSdkAndItsModules() {
        Robolectric.buildActivity(AppActivity.class).setup();
        assertEquals("40001", Platform.invokeString("elvano", "getValue", "{\"key\":\"opid\"}"));
        assertEquals(12, Platform.invokeInt("tools", "getVersionCode", ""));
        assertFalse(Platform.invokeBool("risk", "noSuchFunction", "{\"a\":\"1\"}"));
        // An unknown module gives null from invokeObject and 0 from invokeFloat.
        assertNull(Platform.invokeObject("nosuch", "f", "{}"));
        assertEquals(0f, Platform.invokeFloat("nosuch", "f", null), 0f);
    }
}
