// Stand-in for Umeng push's UmengNotifyClickActivity: the screen a vendor-channel push opens; hands its intent to onMessage.
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

/** The message JSON is the "body" string extra of the intent that opens the screen. */
public class UmengNotifyClickActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onMessage(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        onMessage(intent);
    }

    /** Called with each intent that opens the screen. */
    public void onMessage(Intent intent) {
        Log.d("UmengNotifyClick", "message " + intent.getStringExtra("body"));
    }
}
