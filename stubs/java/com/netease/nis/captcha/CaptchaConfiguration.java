/*
 * Stand-in for the NetEase captcha SDK's configuration (outside code, not served by a registry).
 * It keeps what the stand-in dialog uses; the other builder settings are accepted and not used.
 */
package com.netease.nis.captcha;

import android.content.Context;

/**
 * build keeps the context passed to it, and a captchaId or language never set on the builder stays
 * null and appears as null in the Captcha dialog's message.
 */
public class CaptchaConfiguration {

    public enum ModeType {
        MODE_CAPTCHA
    }

    public enum LangType {
        LANG_ZH_CN, LANG_ZH_TW, LANG_EN, LANG_JA, LANG_KO, LANG_ID, LANG_VI, LANG_ES, LANG_TH,
        LANG_PT, LANG_AR, LANG_TR, LANG_FR, LANG_PL, LANG_IT, LANG_DE, LANG_RU
    }

    final Context context;
    final String captchaId;
    final CaptchaListener listener;
    final LangType langType;

    private CaptchaConfiguration(Builder builder, Context context) {
        this.context = context;
        captchaId = builder.captchaId;
        listener = builder.listener;
        langType = builder.langType;
    }

    public static class Builder {
        private String captchaId;
        private CaptchaListener listener;
        private LangType langType;

        public Builder captchaId(String captchaId) {
            this.captchaId = captchaId;
            return this;
        }

        public Builder listener(CaptchaListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder mode(ModeType mode) {
            return this;
        }

        public Builder languageType(LangType langType) {
            this.langType = langType;
            return this;
        }

        public Builder hideCloseButton(boolean hide) {
            return this;
        }

        public Builder backgroundDimAmount(float amount) {
            return this;
        }

        public Builder touchOutsideDisappear(boolean disappear) {
            return this;
        }

        public CaptchaConfiguration build(Context context) {
            return new CaptchaConfiguration(this, context);
        }
    }
}
