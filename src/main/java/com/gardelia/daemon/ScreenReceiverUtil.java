/*
 * Registers one receiver on the given Context for screen-off, screen-on and user-present
 * broadcasts, and forwards each to the current listener. Calling registerListener again swaps the
 * listener without registering twice. unregister removes the receiver and clears the listener,
 * after which registerListener registers afresh.
 */
package com.gardelia.daemon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 监听亮屏、息屏、解锁
 */
public class ScreenReceiverUtil {

    private final Context context;
    private ScreenStateListener listener;
    private BroadcastReceiver receiver;

    public interface ScreenStateListener {
        void onScreenOff();

        void onScreenOn();

        void onUserPresent();
    }

    public ScreenReceiverUtil(Context context) {
        this.context = context;
    }

    public void registerListener(ScreenStateListener listener) {
        this.listener = listener;
        // The listener is replaced before this check, so a second call only changes who is
        // notified.
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Reads the outer field on each broadcast, so a listener swapped in later is used,
                // and nothing is called after unregister clears it.
                if (ScreenReceiverUtil.this.listener == null) {
                    return;
                }
                String action = intent.getAction();
                if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                    ScreenReceiverUtil.this.listener.onScreenOff();
                } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
                    ScreenReceiverUtil.this.listener.onScreenOn();
                } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                    ScreenReceiverUtil.this.listener.onUserPresent();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(receiver, filter);
    }

    public void unregister() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            // Nulled so a later registerListener registers again and a repeated unregister does
            // nothing.
            receiver = null;
        }
        listener = null;
    }
}
