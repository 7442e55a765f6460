/*
 * Stand-in for the Cocos2d-x engine's Cocos2dxActivity (engine not rebuilt here). It is a plain
 * Activity with no GL view; runOnGLThread runs the work on the UI thread, which plays the GL thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {

    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
