/*
 * Receives a module's events as three strings: module name, event and message.
 */
package com.elvano.bcore.base;

public interface OnModuleListener {

    void onModule(String module, String event, String msg);
}
