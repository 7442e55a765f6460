/*
 * Plain mutable holder for a DMM user's display name, user id and token; each field stays null
 * until its setter runs, and no value is checked.
 */
package com.elvano.sdk.gtarcade.common.oauth.dmm;

public class DmmUser {

    private String showName;
    private String userId;
    private String token;

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
