/*
 * Defines the action and extra key that MyIntentService uses to broadcast a background location.
 * onReceive reads the action and an isCanSave flag that defaults to false, but does no work in its
 * matching branch.
 */
package com.gardelia.daemon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 后台定位变化的广播
 */

public class LocationChangBroadcastReceiver extends BroadcastReceiver {
    public static final String ACTION_LOCATION_IN_BACKGROUND = "location_in_background";
    public static final String EXTRA_LOCATION_DATA = "location_data";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        boolean isCanSave = intent.getBooleanExtra("isCanSave", false);

        if (action.equals(ACTION_LOCATION_IN_BACKGROUND)) {
        }
    }
}
