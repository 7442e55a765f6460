/*
 * Stand-in for the NetEase captcha SDK (outside code, not served by a registry). validate() shows
 * a plain dialog on the configured context: Verify hands the listener a fresh validate token,
 * Close reports a user close, and a dialog that can't be shown reports an error.
 */
package com.netease.nis.captcha;

import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.UUID;

public class Captcha {

    public enum CloseType {
        USER_CLOSE
    }

    private static final Captcha sInstance = new Captcha();

    private CaptchaConfiguration mConfiguration;
    private AlertDialog mDialog;

    public static Captcha getInstance() {
        return sInstance;
    }

    public Captcha init(CaptchaConfiguration configuration) {
        mConfiguration = configuration;
        return this;
    }

    public void validate() {
        final CaptchaListener listener = mConfiguration.listener;
        try {
            mDialog = new AlertDialog.Builder(mConfiguration.context)
                    .setTitle("Captcha")
                    .setMessage("Captcha " + mConfiguration.captchaId + " (" + mConfiguration.langType + ")")
                    .setCancelable(false)
                    .setPositiveButton("Verify", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            listener.onValidate("true", UUID.randomUUID().toString(), "");
                        }
                    })
                    .setNegativeButton("Close", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            listener.onClose(CloseType.USER_CLOSE);
                        }
                    })
                    .show();
            listener.onReady();
        } catch (RuntimeException e) {
            listener.onError(-1, e.toString());
        }
    }

    public void destroy() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
