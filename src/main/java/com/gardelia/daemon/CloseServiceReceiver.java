/*
 * On any broadcast it receives, calls onDestroy directly on the service passed to its constructor.
 * The no-argument constructor leaves that service null, so such an instance ignores every
 * broadcast.
 */
package com.gardelia.daemon;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 用于接收关闭服务的广播
 */
public class CloseServiceReceiver extends BroadcastReceiver {

    Service service;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (service == null) return;
        service.onDestroy();
    }

    public CloseServiceReceiver(Service service) {
        this.service = service;
    }

    public CloseServiceReceiver() {
    }
}
