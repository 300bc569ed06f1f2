// Stand-in for Umeng push's UTrack: keeps the clicked and dismissed messages on this device instead of reporting them.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.List;

public class UTrack {

    /** Result of an alias change. */
    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }

    private static UTrack instance;

    private final List<UMessage> clicked = new ArrayList<>();
    private final List<UMessage> dismissed = new ArrayList<>();
    private boolean clearPrevMessage;

    private UTrack() {
    }

    public static synchronized UTrack getInstance(Context context) {
        if (instance == null) {
            instance = new UTrack();
        }
        return instance;
    }

    /** Whether the next tracked message also clears the earlier ones of the notification bar. */
    public synchronized void setClearPrevMessage(boolean clear) {
        clearPrevMessage = clear;
    }

    public synchronized boolean isClearPrevMessage() {
        return clearPrevMessage;
    }

    public synchronized void trackMsgClick(UMessage msg) {
        clicked.add(msg);
    }

    public synchronized void trackMsgDismissed(UMessage msg) {
        dismissed.add(msg);
    }

    public synchronized List<UMessage> getClickedMessages() {
        return new ArrayList<>(clicked);
    }

    public synchronized List<UMessage> getDismissedMessages() {
        return new ArrayList<>(dismissed);
    }
}
