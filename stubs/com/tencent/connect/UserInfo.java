// Stand-in for the QQ SDK's user profile request (the QQ SDK is not served): answers with the profile of the signed-in user a test gave.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class UserInfo {

    private final QQToken token;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    /** onComplete with the profile JSON on the main thread; onError when the token is not of that user. */
    public void getUserInfo(final IUiListener listener) {
        final JSONObject user = Tencent.signInUserFor(token);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (user == null) {
                    listener.onError(new UiError(100030, "token not valid", null));
                } else {
                    listener.onComplete(user);
                }
            }
        });
    }
}
