/*
 * Receives SuperSDK results as module name, function name and result string.
 */
package com.supersdk.openapi;

public interface OnSuperSDKListener {

    void onSuperSDK(String moduleName, String funcName, String result);
}
