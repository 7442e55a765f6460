/*
 * Serves as the base for models that a dialog activity drives. The activity forwards its
 * lifecycle, permission and result callbacks to the matching hooks here, which do nothing unless a
 * subclass overrides them. onBackPressed is the only hook with behavior: it opens another model's
 * screen, built from four overridable getters whose defaults supply nothing.
 */
package com.elvano.fengkong.model;

import static com.elvano.fengkong.constant.WindControlConstant.KEY_LIST_PARAMETER;
import static com.elvano.fengkong.constant.WindControlConstant.PARAMETER;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.elvano.fengkong.CaptchaActivity;
import com.elvano.fengkong.CaptchaDiaLogActivity;

import java.io.Serializable;
import java.util.List;

public class BaseModel<T> {
    /**
     * Activity the hooks act on; subclasses must set it before onBackPressed runs with a non-empty
     * back model, because that path builds and starts an intent from it.
     */
    protected CaptchaDiaLogActivity mSdkActivity;

    /**
     * 功能说明: 在onCreate()里面调用,一般用来初始化一些全局属性<br>
     */
    public void onCreate(Bundle savedInstanceState) {
    }


    /**
     * 功能说明: 在onPause()里面调用<br>
     */
    public void onPause() {
    }


    /**
     * 功能说明:  在onResume()里面调用<br>
     */
    public void onResume() {
    }


    /**
     * 功能说明: 在onStart()里面调用<br>
     */
    public void onStart() {
    }


    /**
     * 功能说明: 在onStop()里面调用<br>
     */
    public void onStop() {
    }


    /**
     * 功能说明: 在onDestroy()里面调用<br>
     */
    public void onDestroy() {
    }


    /**
     * 功能说明:  在onSaveInstanceState()里面调用<br>
     */
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * 功能说明: 在onBackPressed()里面调用<br>
     */
    public boolean onBackPressed() {
        // A null or empty model name means there is no screen to return to, so with the default
        // getter returning "" the whole block is skipped.
        String model = getBackModel();
        if (!TextUtils.isEmpty(model)) {
            Intent intent = new Intent(mSdkActivity, CaptchaActivity.class);
            intent.putExtra(CaptchaActivity.MODEL_NAME, model);
            // The back data extras are copied in before PARAMETER and the list are put, so those
            // two keys replace any same-named extras.
            if (getBackData() != null) {
                intent.putExtras(getBackData());
            }
            intent.putExtra(PARAMETER, getBackParameter());
            // The cast needs getBackList to return a Serializable list or null; null is cast
            // without error.
            intent.putExtra(KEY_LIST_PARAMETER, (Serializable) getBackList());
            mSdkActivity.startActivity(intent);
        }
        // Returns false whether or not a screen was started.
        return false;
    }

    protected Intent getBackData() {
        return null;
    }

    protected String getBackParameter() {
        return "";
    }

    protected List<T> getBackList() {
        return null;
    }

    protected String getBackModel() {
        return "";
    }


    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }


}
