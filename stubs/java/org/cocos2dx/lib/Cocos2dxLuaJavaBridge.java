/*
 * Stand-in for the Cocos2d-x engine's Lua bridge (engine and Lua VM not rebuilt here). It keeps no
 * Lua state: it logs, under the tag "Cocos2dxLuaJavaBridge", and prints each string that reaches a
 * Lua function.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {

    private static final String TAG = "Cocos2dxLuaJavaBridge";

    public static int retainLuaFunction(int luaFunctionId) {
        Log.i(TAG, "retain " + luaFunctionId);
        return 1;
    }

    public static int releaseLuaFunction(int luaFunctionId) {
        Log.i(TAG, "release " + luaFunctionId);
        return 0;
    }

    public static int callLuaFunctionWithString(int luaFunctionId, String value) {
        Log.i(TAG, luaFunctionId + " <- " + value);
        System.out.println("Lua function " + luaFunctionId + " <- " + value);
        return 0;
    }
}
