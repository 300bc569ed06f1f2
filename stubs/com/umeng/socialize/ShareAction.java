// Stand-in for Umeng share's ShareAction (the share SDK is not served): records what is shared and reports the result to the listener.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {

    /** One share that reached its platform. */
    public static final class Shared {
        public final SHARE_MEDIA platform;
        public final String text;
        public final UMImage image;
        public final UMWeb web;

        Shared(SHARE_MEDIA platform, String text, UMImage image, UMWeb web) {
            this.platform = platform;
            this.text = text;
            this.image = image;
            this.web = web;
        }
    }

    private static final List<Shared> SHARED = new ArrayList<>();
    private static boolean cancelNext;
    private static Throwable failNext;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SHARE_MEDIA platform;
    private String text;
    private UMImage image;
    private UMWeb web;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /** The user cancels the next share on the platform's screen. */
    public static synchronized void cancelNextShare() {
        cancelNext = true;
        failNext = null;
    }

    /** The next share fails with the error. */
    public static synchronized void failNextShare(Throwable error) {
        failNext = error;
        cancelNext = false;
    }

    /** What has been shared so far, oldest first. */
    public static synchronized List<Shared> getShared() {
        return new ArrayList<>(SHARED);
    }

    /**
     * Hands the content to the platform: onStart at once, then, on the main thread, onResult once
     * it is recorded, onCancel or onError as set for the next share, or onError when the
     * platform's app is not installed or no platform is set.
     */
    public void share() {
        final SHARE_MEDIA target = platform;
        final UMShareListener callback = listener;
        final Shared shared = new Shared(target, text, image, web);
        final boolean cancel;
        final Throwable failure;
        synchronized (ShareAction.class) {
            cancel = cancelNext;
            failure = failNext;
            cancelNext = false;
            failNext = null;
        }
        if (callback != null) {
            callback.onStart(target);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                Throwable error = failure;
                if (error == null && target == null) {
                    error = new IllegalStateException("no platform to share to");
                } else if (error == null && !cancel && !UMShareAPI.get(activity).isInstall(activity, target)) {
                    error = new IllegalStateException(target.getName() + " is not installed");
                }
                if (error == null && !cancel) {
                    synchronized (ShareAction.class) {
                        SHARED.add(shared);
                    }
                }
                if (callback == null) {
                    return;
                }
                if (error != null) {
                    callback.onError(target, error);
                } else if (cancel) {
                    callback.onCancel(target);
                } else {
                    callback.onResult(target);
                }
            }
        });
    }

    /** Drops the results not yet reported, so no listener of a closed screen is called. */
    public void close() {
        handler.removeCallbacksAndMessages(null);
    }
}
