// Stand-in for the old Weibo SDK's access token (the 3.x SDK is not served).
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

public class Oauth2AccessToken {

    private String uid = "";
    private String token = "";
    private String refreshToken = "";
    private long expiresTime;

    /** From the values of a sign-in; null when they hold no token. */
    public static Oauth2AccessToken parseAccessToken(Bundle values) {
        if (values == null || values.getString("access_token") == null) {
            return null;
        }
        Oauth2AccessToken token = new Oauth2AccessToken();
        token.setUid(values.getString("uid", ""));
        token.setToken(values.getString("access_token"));
        token.setRefreshToken(values.getString("refresh_token", ""));
        String expiresIn = values.getString("expires_in", "0");
        long seconds;
        try {
            seconds = Long.parseLong(expiresIn);
        } catch (NumberFormatException e) {
            seconds = 0;
        }
        token.setExpiresTime(System.currentTimeMillis() + seconds * 1000);
        return token;
    }

    public boolean isSessionValid() {
        return token != null && !token.isEmpty() && System.currentTimeMillis() < expiresTime;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    /** Milliseconds since the epoch. */
    public long getExpiresTime() {
        return expiresTime;
    }

    public void setExpiresTime(long expiresTime) {
        this.expiresTime = expiresTime;
    }
}
