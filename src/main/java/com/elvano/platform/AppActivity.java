/*
 * Runs the game on the Cocos2d-x activity, starting Platform after the base activity is created
 * and passing each activity result on to SuperSDK's modules.
 */
package com.elvano.platform;

import android.content.Intent;
import android.os.Bundle;

import com.supersdk.openapi.SuperSDK;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's main activity.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Platform.onCreate(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The Cocos2d-x base sees the result first, then SuperSDK hands it to every registered
        // module.
        super.onActivityResult(requestCode, resultCode, data);
        SuperSDK.onActivityResult(requestCode, resultCode, data);
    }
}
