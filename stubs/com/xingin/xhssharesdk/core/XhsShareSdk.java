// Stand-in for the Xiaohongshu share SDK (not served): records the shared notes and reports to the share callback.
package com.xingin.xhssharesdk.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xingin.xhssharesdk.XhsShareSdkTools;
import com.xingin.xhssharesdk.callback.XhsShareCallback;
import com.xingin.xhssharesdk.callback.XhsShareRegisterCallback;
import com.xingin.xhssharesdk.model.config.XhsShareGlobalConfig;
import com.xingin.xhssharesdk.model.sharedata.XhsNote;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class XhsShareSdk {

    public static final int ERROR_NOT_REGISTERED = 1;
    public static final int ERROR_NOT_INSTALLED = 2;
    public static final int ERROR_EMPTY_NOTE = 3;

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final List<XhsNote> SHARED = new ArrayList<>();
    private static String appId;
    private static XhsShareGlobalConfig config;
    private static XhsShareCallback shareCallback;

    private XhsShareSdk() {
    }

    public static void registerApp(Context context, String id, XhsShareGlobalConfig globalConfig,
                                   XhsShareRegisterCallback callback) {
        boolean ok = id != null && !id.isEmpty() && globalConfig != null;
        synchronized (XhsShareSdk.class) {
            if (ok) {
                appId = id;
                config = globalConfig;
            }
        }
        if (callback == null) {
            return;
        }
        if (ok) {
            callback.onSuccess();
        } else {
            callback.onError(ERROR_NOT_REGISTERED, "app id or config missing", null);
        }
    }

    /** The callback the result of the share goes to; null stops reporting. */
    public static synchronized void setShareCallback(XhsShareCallback callback) {
        shareCallback = callback;
    }

    /**
     * Hands the note to the Xiaohongshu app. The result reaches, on the main thread, the share
     * callback set by then.
     */
    public static void shareNote(Context context, final XhsNote note) {
        final String sessionId = UUID.randomUUID().toString();
        final int error;
        final String message;
        synchronized (XhsShareSdk.class) {
            if (appId == null) {
                error = ERROR_NOT_REGISTERED;
                message = "registerApp was not called";
            } else if (!XhsShareSdkTools.isXhsInstalled(context)) {
                error = ERROR_NOT_INSTALLED;
                message = "Xiaohongshu is not installed";
            } else if (note == null || note.getImageInfo() == null || note.getImageInfo().getImages().isEmpty()) {
                error = ERROR_EMPTY_NOTE;
                message = "the note has no image";
            } else {
                error = 0;
                message = null;
                // Unlike the real SDK, which opens the Xiaohongshu app so the user can post the
                // note, this stub opens nothing and only adds the note to a list, so a success
                // reported here means no post was made.
                SHARED.add(note);
            }
        }
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                XhsShareCallback callback;
                synchronized (XhsShareSdk.class) {
                    callback = shareCallback;
                }
                if (callback == null) {
                    return;
                }
                if (error == 0) {
                    callback.onSuccess(sessionId);
                } else {
                    callback.onError(sessionId, error, message, null);
                }
            }
        });
    }

    /** The notes shared so far, oldest first. */
    public static synchronized List<XhsNote> getSharedNotes() {
        return new ArrayList<>(SHARED);
    }

    public static synchronized XhsShareGlobalConfig getConfig() {
        return config;
    }
}
