package cn.com.drasalor.mybody;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.umeng.message.UmengMessageService;

public class UmengNotificationService extends UmengMessageService {
    @Override
    public void onMessage(Context context, Intent intent) {
       // A toast needs a Looper, so it is shown on the main thread and this thread returns at once.
       String message = intent.getStringExtra("body");
       new Handler(Looper.getMainLooper()).post(new Runnable() {
           @Override
           public void run() {
               ToastUtils.show(context,message);
           }
       });
    }
}
