package cn.com.drasalor.mybody;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.umeng.message.UmengMessageService;

public class UmengNotificationService extends UmengMessageService {
    @Override
    public void onMessage(Context context, Intent intent) {
       // A toast needs a Looper on this thread. prepare throws if the thread already has one, and
       // loop blocks until it quits.
       String message = intent.getStringExtra("body");
       Looper.prepare();
       ToastUtils.show(context,message);
       Looper.loop();
    }
}
