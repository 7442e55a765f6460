/*
 * Builds its page model by reflection from a class name in the launching Intent, then forwards
 * each Activity callback to it after the matching super call. The model is created once in
 * onCreate and kept in a single field that every later callback reads. If the model cannot be
 * built, a plain BaseModel takes its place and the activity finishes, so the forwarding code never
 * sees a null model.
 */
package com.elvano.fengkong;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.fengkong.model.BaseModel;

/**
 * Dialog host for a page model. The model named by the "model" extra is built with this activity
 * and its Intent, sets the content view, and gets the lifecycle, back key and results.
 */
public class CaptchaDiaLogActivity extends Activity {

    private static final String TAG = "CaptchaDiaLogActivity";

    private BaseModel mModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String modelName = getIntent().getStringExtra(CaptchaActivity.MODEL_NAME);
        try {
            // getConstructor finds only a public constructor taking exactly
            // (CaptchaDiaLogActivity, Intent); a model without one lands in the catch below.
            mModel = (BaseModel) Class.forName(modelName)
                    .getConstructor(CaptchaDiaLogActivity.class, Intent.class)
                    .newInstance(this, getIntent());
        } catch (Exception e) {
            // Any failure lands here, including a null or unknown class name, a missing
            // constructor or an exception thrown by the constructor.
            BCoreLog.e(TAG, "no model " + modelName + ": " + e);
            mModel = new BaseModel();
            // finish() only schedules the close, so the rest of onCreate still runs on the
            // placeholder model.
            finish();
        }
        mModel.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mModel.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mModel.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mModel.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mModel.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mModel.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mModel.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // The model returns true to consume the back key; false lets the activity close as usual.
        if (!mModel.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mModel.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mModel.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
