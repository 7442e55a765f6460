package com.elvano;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.InputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import riskserver.RiskServer;

/**
 * What the tests share: the Lua side's view of the bridge, waiting on the main looper, and the
 * risk-control stand-in server on the port of the shipped config.
 */
public final class TestHost {

    private TestHost() {
    }

    /**
     * The JSON objects {moduleName, funcName, result} that reached Lua function id.
     */
    public static List<JSONObject> lua(int id) {
        List<JSONObject> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge")) {
            if (item.msg.startsWith(id + " <- ")) {
                try {
                    messages.add(new JSONObject(item.msg.substring((id + " <- ").length())));
                } catch (Exception e) {
                    throw new AssertionError(item.msg, e);
                }
            }
        }
        return messages;
    }

    /**
     * The results of module/func that reached Lua function id, parsed as JSON where they are.
     */
    public static List<Object> results(int id, String module, String func) throws Exception {
        List<Object> results = new ArrayList<>();
        for (JSONObject message : lua(id)) {
            if (module.equals(message.getString("moduleName")) && func.equals(message.getString("funcName"))) {
                String result = message.getString("result");
                results.add(result.startsWith("{") ? new JSONObject(result) : result);
            }
        }
        return results;
    }

    /**
     * How many log messages of tag contain text.
     */
    public static int logCount(String tag, String text) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            count += item.msg.contains(text) ? 1 : 0;
        }
        return count;
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    public static JSONObject shippedConfig(Context context) throws Exception {
        try (InputStream in = context.getAssets().open("supersdk_config.json")) {
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }

    /**
     * The risk server on the port of the config's risk_domain, checking signs with appKey and
     * reading the given accounts table.
     */
    public static HttpServer startRiskServer(Context context, String appKey, String accounts) throws Exception {
        File table = File.createTempFile("accounts", ".txt");
        table.deleteOnExit();
        Files.write(table.toPath(), accounts.getBytes(StandardCharsets.UTF_8));
        int port = URI.create(shippedConfig(context).getString("risk_domain")).getPort();
        return RiskServer.start(port, appKey, table.toPath());
    }
}
