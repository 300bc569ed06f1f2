// Stand-in for Umeng share's UMShareAPI (the share SDK is not served): third-party sign-in that reports the user a test gave it, and app-installed checks.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.ContextUtil;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    private static final Map<SHARE_MEDIA, Map<String, String>> USERS = new EnumMap<>(SHARE_MEDIA.class);
    private static final Map<SHARE_MEDIA, Throwable> ERRORS = new EnumMap<>(SHARE_MEDIA.class);
    private static UMShareAPI instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private UMShareConfig config = new UMShareConfig();

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        ContextUtil.setContext(context);
        return instance;
    }

    /**
     * The user a sign-in on the platform gives back (keys such as "uid", "openid", "name",
     * "iconurl", "gender"); null makes the user cancel it.
     */
    public static synchronized void setSignInUser(SHARE_MEDIA platform, Map<String, String> user) {
        ERRORS.remove(platform);
        if (user == null) {
            USERS.remove(platform);
        } else {
            USERS.put(platform, new HashMap<>(user));
        }
    }

    /** Makes sign-ins on the platform fail with the error. */
    public static synchronized void setSignInError(SHARE_MEDIA platform, Throwable error) {
        ERRORS.put(platform, error);
    }

    public void setShareConfig(UMShareConfig config) {
        this.config = config;
    }

    public UMShareConfig getShareConfig() {
        return config;
    }

    /** Whether the platform's app is installed; platforms the system shares to always are. */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        String appPackage = platform.getAppPackage();
        if (appPackage == null) {
            return true;
        }
        try {
            activity.getPackageManager().getPackageInfo(appPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Signs in on the platform and reads the user: onStart at once, then, on the main thread,
     * onComplete with the user given by setSignInUser, onError with the error given by
     * setSignInError, or onCancel when none was given.
     */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        listener.onStart(platform);
        final Map<String, String> user;
        final Throwable error;
        synchronized (UMShareAPI.class) {
            Map<String, String> given = USERS.get(platform);
            user = given == null ? null : new HashMap<>(given);
            error = ERRORS.get(platform);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onError(platform, UMAuthListener.ACTION_GET_PROFILE, error);
                } else if (user != null) {
                    listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, user);
                } else {
                    listener.onCancel(platform, UMAuthListener.ACTION_GET_PROFILE);
                }
            }
        });
    }

    /**
     * Results of the platforms' screens come back here; this stand-in opens none and reports on
     * the main thread instead.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Drops the sign-in results not yet reported, so no listener of a closed screen is called. */
    public void release() {
        handler.removeCallbacksAndMessages(null);
    }
}
