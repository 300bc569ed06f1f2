// Stand-in for the QQ SDK (not served): a sign-in reports the QQ user a test gave it (or cancel) to the listener; a share is recorded.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Tencent {

    /** The package of the QQ app. */
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final List<Bundle> SHARED = new ArrayList<>();
    private static JSONObject signInUser;

    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /**
     * The QQ user a sign-in gives back: "openid", "access_token", "expires_in", and the profile
     * ("nickname", "figureurl_qq_2", ...); null makes the user cancel.
     */
    public static synchronized void setSignInUser(JSONObject user) {
        signInUser = user;
    }

    static synchronized JSONObject getSignInUser() {
        return signInUser;
    }

    /** The given user when the token belongs to them, else null. */
    public static synchronized JSONObject signInUserFor(QQToken token) {
        if (signInUser == null || !token.isSessionValid()) {
            return null;
        }
        return signInUser.optString("openid").equals(token.getOpenId())
                && signInUser.optString("access_token").equals(token.getAccessToken()) ? signInUser : null;
    }

    /** The share parameters handed to QQ so far, oldest first. */
    public static synchronized List<Bundle> getShared() {
        return new ArrayList<>(SHARED);
    }

    /**
     * Signs in: onComplete with {"openid", "access_token", "expires_in"} of the given user on the
     * main thread, or onCancel when none was given.
     */
    public int login(Activity activity, String scope, final IUiListener listener) {
        final JSONObject user = getSignInUser();
        JSONObject answer = null;
        if (user != null) {
            answer = new JSONObject();
            try {
                answer.put("ret", 0);
                answer.put("openid", user.getString("openid"));
                answer.put("access_token", user.getString("access_token"));
                answer.put("expires_in", user.optString("expires_in", "7776000"));
            } catch (JSONException e) {
                throw new IllegalArgumentException("the QQ user needs openid and access_token", e);
            }
        }
        final JSONObject result = answer;
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (result == null) {
                    listener.onCancel();
                } else {
                    listener.onComplete(result);
                }
            }
        });
        return 0;
    }

    /** Hands the image or page to QQ: onComplete when QQ is installed, onError otherwise. */
    public void shareToQQ(Activity activity, Bundle params, final IUiListener listener) {
        boolean installed;
        try {
            activity.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        if (installed) {
            synchronized (Tencent.class) {
                SHARED.add(new Bundle(params));
            }
        }
        final boolean ok = installed;
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    JSONObject result = new JSONObject();
                    try {
                        result.put("ret", 0);
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                    listener.onComplete(result);
                } else {
                    listener.onError(new UiError(-6, "QQ is not installed", null));
                }
            }
        });
    }

    /** QQ's screens answer through the listener here, so there is no activity result to read. */
    public static boolean handleResultData(Intent data, IUiListener listener) {
        return false;
    }

    /** QQ's screens answer through the listener here, so there is no activity result to read. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public String getOpenId() {
        return token.getOpenId();
    }

    public String getAccessToken() {
        return token.getAccessToken();
    }

    public QQToken getQQToken() {
        return token;
    }

    /** When the token expires, in milliseconds since the epoch. */
    public long getExpiresIn() {
        return token.getExpireTime();
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }
}
