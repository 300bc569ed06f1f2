// Stand-in for Umeng's Meizu push channel receiver (not served): hands a push that arrives over the Meizu channel to the app's push service.
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.umeng.message.PushAgent;

/** The message JSON is the "body" string extra. */
public class MeizuPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String body = intent.getStringExtra("body");
        if (body != null) {
            PushAgent.getInstance(context).dispatchMessage(body);
        }
    }
}
