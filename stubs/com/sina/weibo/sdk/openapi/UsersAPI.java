// Stand-in for the old Weibo SDK's user API (the 3.x SDK is not served): answers with the user profiles a test gave.
package com.sina.weibo.sdk.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import java.util.HashMap;
import java.util.Map;

public class UsersAPI {

    private static final Map<Long, String> PROFILES = new HashMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Oauth2AccessToken token;

    public UsersAPI(Context context, String appKey, Oauth2AccessToken token) {
        this.token = token;
    }

    /** The JSON profile of a Weibo user ("id", "screen_name", "avatar_large", ...). */
    public static synchronized void setUserProfile(long uid, String json) {
        PROFILES.put(uid, json);
    }

    private static synchronized String profileOf(long uid) {
        return PROFILES.get(uid);
    }

    /** The user's profile on the main thread; an error when the token is not valid or the user unknown. */
    public void show(final long uid, final RequestListener listener) {
        final String profile = token != null && token.isSessionValid() ? profileOf(uid) : null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (profile == null) {
                    listener.onWeiboException(new WeiboException("no user " + uid + " for this token"));
                } else {
                    listener.onComplete(profile);
                }
            }
        });
    }
}
