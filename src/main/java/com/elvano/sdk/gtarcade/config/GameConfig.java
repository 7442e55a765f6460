/*
 * Reads the gtarcade settings once from a JSON object into final fields, so a GameConfig never
 * changes after construction and its getters simply return them.
 */
package com.elvano.sdk.gtarcade.config;

import org.json.JSONObject;

/**
 * The game's settings for the gtarcade SDK; here the DMM login switch and the DMM OLG ID values.
 */
public class GameConfig {

    private final boolean dmmLogin;
    private final String dmmAppId;
    private final String dmmConsumerKey;
    private final String dmmConsumerSecret;
    private final String dmmAuthenticationClientId;
    private final String dmmAuthenticationClientSecret;
    private final String dmmAuthenticationSecretKey;
    private final String dmmRedirectURL;

    public GameConfig(JSONObject config) {
        // Only the text "1" turns DMM login on: optString gives "" for a missing key and the text
        // form of other values, so a JSON number 1 also counts, while true or "yes" do not.
        dmmLogin = "1".equals(config.optString("dmm_login"));
        // Each missing key becomes an empty string, never null, so callers cannot tell an absent
        // key from an empty one.
        dmmAppId = config.optString("dmm_app_id");
        dmmConsumerKey = config.optString("dmm_consumer_key");
        dmmConsumerSecret = config.optString("dmm_consumer_secret");
        dmmAuthenticationClientId = config.optString("dmm_authentication_client_id");
        dmmAuthenticationClientSecret = config.optString("dmm_authentication_client_secret");
        dmmAuthenticationSecretKey = config.optString("dmm_authentication_secret_key");
        dmmRedirectURL = config.optString("dmm_redirect_url");
    }

    public boolean isDmmLogin() {
        return dmmLogin;
    }

    public String getDmmAppId() {
        return dmmAppId;
    }

    public String getDmmConsumerKey() {
        return dmmConsumerKey;
    }

    public String getDmmConsumerSecret() {
        return dmmConsumerSecret;
    }

    public String getDmmAuthenticationClientId() {
        return dmmAuthenticationClientId;
    }

    public String getDmmAuthenticationClientSecret() {
        return dmmAuthenticationClientSecret;
    }

    public String getDmmAuthenticationSecretKey() {
        return dmmAuthenticationSecretKey;
    }

    public String getDmmRedirectURL() {
        return dmmRedirectURL;
    }
}
