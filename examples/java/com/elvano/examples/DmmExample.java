/*
 * Drives DmmManager through one sign-in cycle inside a Robolectric activity and prints each step
 * and every result that reaches the shared LoginThirdCallback. SdkManager is initialised before
 * DmmManager. The calls then run in a fixed order: login, a simulated activity result,
 * publishSession, logout, then publishSession again. isLoggedIn is printed on either side of
 * logout so the two publishSession outcomes can be compared.
 */
package com.elvano.examples;

import android.app.Activity;

import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.common.oauth.LoginThirdCallback;
import com.elvano.sdk.gtarcade.common.oauth.dmm.DmmManager;
import com.elvano.sdk.gtarcade.common.oauth.dmm.DmmUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The DMM example: plays the gtarcade SDK's caller of DmmManager under Robolectric, on the DMM
 * OLG ID stand-in, and prints each callback. Run:
 *   mvn -q test -Dtest=DmmExample
 */
@RunWith(RobolectricTestRunner.class)
public class DmmExample {

    @Test
    public void run() {
        // setup() takes the activity through create, start and resume, so the managers receive a
        // running Activity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // One callback instance is passed to login and to both publishSession calls, so its output
        // alone does not show which call answered.
        LoginThirdCallback callback = new LoginThirdCallback() {
            @Override
            public void onSuccess(DmmUser user) {
                System.out.println("  onSuccess: DmmUser{showName=" + user.getShowName() + ", userId="
                        + user.getUserId() + ", token=" + user.getToken() + "}");
            }

            @Override
            public void onFilure(String msg) {
                System.out.println("  onFilure: " + msg);
            }
        };
        DmmManager dmm = DmmManager.getInstance();
        System.out.println("> SdkManager.init (assets/gtarcade_config.json), DmmManager.init");
        SdkManager.getInstance().init(activity);
        dmm.init(activity);
        // Prints whether DmmManager.init reported success, before any login is tried.
        System.out.println("  configured: " + dmm.getIsInitDmmSuccess());
        System.out.println("> login");
        dmm.login(activity, callback);
        System.out.println("> onActivityResult(975914, RESULT_OK): the login screen's result");
        // Delivers request code 975914 with RESULT_OK and a null Intent, as a finished login
        // screen would, since no real screen runs here.
        dmm.onActivityResult(975914, Activity.RESULT_OK, null);
        System.out.println("> publishSession");
        dmm.publishSession(activity, callback);
        System.out.println("> isLoggedIn = " + dmm.isLoggedIn());
        System.out.println("> logout");
        dmm.logout();
        System.out.println("> isLoggedIn = " + dmm.isLoggedIn());
        System.out.println("> publishSession");
        dmm.publishSession(activity, callback);
    }
}
