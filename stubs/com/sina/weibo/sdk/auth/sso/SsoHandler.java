// Stand-in for the old Weibo SDK's sign-in (the 3.x SDK is not served): reports the Weibo user a test gave it (or cancel) to the listener.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {

    private static Bundle signInValues;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AuthInfo authInfo;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.authInfo = authInfo;
    }

    /**
     * What a sign-in gives back: "uid", "access_token", "expires_in" (seconds), "refresh_token";
     * null makes the user cancel.
     */
    public static synchronized void setSignInValues(Bundle values) {
        signInValues = values == null ? null : new Bundle(values);
    }

    private static synchronized Bundle getSignInValues() {
        return signInValues == null ? null : new Bundle(signInValues);
    }

    /** onComplete with the given values on the main thread, or onCancel when none were given. */
    public void authorize(final WeiboAuthListener listener) {
        final Bundle values = getSignInValues();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (values == null) {
                    listener.onCancel();
                } else {
                    listener.onComplete(values);
                }
            }
        });
    }

    /** Weibo's screen answers through the listener here, so there is no activity result to read. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }

    public AuthInfo getAuthInfo() {
        return authInfo;
    }
}
