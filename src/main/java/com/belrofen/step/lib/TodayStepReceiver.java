/*
 * A broadcast receiver whose onReceive ignores every intent and does nothing.
 */
package com.belrofen.step.lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class TodayStepReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
