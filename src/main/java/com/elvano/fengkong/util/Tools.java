/*
 * Prepares and signs requests to the risk service and answers a few device and text lookups around
 * them. completeRequest adds appId and timestamp before calling completeSign, so the signature
 * covers both fields. The domain helpers read ConfigHandler and BCoreUrls on every call. Language
 * texts are read by reflection from nested LayoutConstant classes, one class per language.
 */
package com.elvano.fengkong.util;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.inputmethod.InputMethodManager;

import com.elvano.android.framework.http.RequestParams;
import com.elvano.bcore.base.BCoreUrls;
import com.elvano.bcore.module.config.ConfigHandler;
import com.elvano.fengkong.CaptchaManager;
import com.elvano.fengkong.constant.WindControlConstant;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class Tools {

    /**
     * Every per-language class must declare each of these six keys as a public static String,
     * since getLanguageString reads all of them.
     */
    private static final String[] LANGUAGE_KEYS = {
            LayoutConstant.LANGUAGE_KEY_TRY, LayoutConstant.LANGUAGE_KEY_STOP,
            LayoutConstant.LANGUAGE_KEY_TITLE, LayoutConstant.LANGUAGE_KEY_MINUTES,
            LayoutConstant.LANGUAGE_KEY_REQUENT, LayoutConstant.LANGUAGE_KEY_ABNORMAL};

    /**
     * Adds "sign": the MD5 hex of the parameters sorted by name as "k=v&k=v", followed by the
     * appkey.
     */
    public static void completeSign(RequestParams params) {
        // The signing text sorts names, joins the raw unencoded values and appends the appkey:
        // params b=2 and a=1 with appkey K give "a=1&b=2K".
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params.getBodyParams()).entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        text.append(CaptchaManager.getInstance().getAppKey());
        // sign is added after hashing, so it is not part of its own input; signing twice would
        // fold the first sign into the second hash.
        params.addBodyParameter("sign", md5(text.toString()));
    }

    /**
     * Adds appId and timestamp, then signs.
     */
    public static void completeRequest(RequestParams params) {
        // appId and timestamp must be added before completeSign so they are part of the signed
        // text.
        params.addBodyParameter("appId", CaptchaManager.getInstance().getAppId());
        params.addBodyParameter("timestamp", String.valueOf(System.currentTimeMillis()));
        completeSign(params);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            // BigInteger(1, ...) reads the digest as a positive number, and %032x restores leading
            // zeros so the hash is always 32 hex digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The endpoint for path: the report domain for kind "report", else the risk domain. The
     * config's risk_report_domain and risk_domain replace the built-in domains when set.
     */
    public static String getSuperSDKUrl(String path, String kind) {
        // Example: kind "report" on a foreign build with no risk_report_domain set gives
        // REPORT_HW_HTTPS followed by path; any other kind uses the risk domains.
        boolean foreign = BCoreUrls.getInstance().isForeign();
        String domain;
        if ("report".equals(kind)) {
            domain = ConfigHandler.getInstance().getConfigInfo("risk_report_domain",
                    foreign ? WindControlConstant.REPORT_HW_HTTPS : WindControlConstant.REPORT_HTTPS);
        } else {
            domain = ConfigHandler.getInstance().getConfigInfo("risk_domain",
                    foreign ? WindControlConstant.DOMAIN_HW_HTTPS : WindControlConstant.DOMAIN_HTTPS);
        }
        // No separator is added between domain and path.
        return domain + path;
    }

    public static String getDeviceId(Context context) {
        // Returns the device's ANDROID_ID from secure settings.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * The risk window's texts in a language, from LayoutConstant.RiskString&lt;suffix&gt;. ko, ja
     * and in/id map to the suffixes kr, jp and id; null or a language with no texts gives English.
     */
    public static Map<String, String> getLanguageString(String language) {
        // Codes are compared exactly as given, so "KO" or "en_US" skip the mapping and fall back
        // to English unless a class with that exact suffix exists.
        String suffix = language == null ? "en" : language;
        switch (suffix) {
            case "ko":
                suffix = "kr";
                break;
            case "ja":
                suffix = "jp";
                break;
            case "in":
                suffix = "id";
                break;
            default:
                break;
        }
        Class<?> strings;
        try {
            // Builds a nested class name such as LayoutConstant$RiskStringkr.
            strings = Class.forName(LayoutConstant.class.getName() + "$RiskString" + suffix);
        } catch (ClassNotFoundException e) {
            strings = LayoutConstant.RiskStringen.class;
        }
        Map<String, String> map = new HashMap<>();
        try {
            for (String key : LANGUAGE_KEYS) {
                // getField sees only public fields and get(null) needs them to be static; a class
                // missing any key throws IllegalStateException here.
                map.put(key, (String) strings.getField(key).get(null));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return map;
    }
}
