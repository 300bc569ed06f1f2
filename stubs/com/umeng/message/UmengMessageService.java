// Stand-in for Umeng push's UmengMessageService: hands each message started with it to onMessage on a worker thread.
package com.umeng.message;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/** The message JSON is the "body" string extra of the intent. */
public abstract class UmengMessageService extends Service {

    public abstract void onMessage(Context context, Intent intent);

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        if (intent != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    onMessage(UmengMessageService.this, intent);
                }
            }, "UmengMessageService").start();
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
