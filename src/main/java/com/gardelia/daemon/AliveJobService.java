/*
 * When the scheduler runs the job, checks whether the app's process is alive and, if it is not,
 * relaunches OutdoorAndIndoorActivity with an isRestart extra. onStartJob posts a message carrying
 * the JobParameters to a handler and returns true; the handler performs the check and then calls
 * jobFinished. onStopJob drops any message still pending. isRunning lets JobSchedulerHelper skip
 * scheduling while an instance exists.
 */
package com.gardelia.daemon;

import android.annotation.TargetApi;
import android.app.Service;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.gardelia.view.OutdoorAndIndoorActivity;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;

/**
 * Job定时轮询是否存活着
 */
@TargetApi(21)
public class AliveJobService extends JobService {

    private final static String TAG = "KeepAliveService";

    // JobId
    private static final int JOB_ID = 1;

    /**
     * The Handler is built without a Looper argument, so it takes the looper of the thread that
     * creates the service, which is the main thread, and handleMessage runs there.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            //1, 先检查自己进程是否活着
            if (AppUtils.isAppAlive(getApplicationContext(), getPackageName())) {
                LogUtils.d(TAG, "APP活着呢");
            } else {
                //2, APP被杀，重启
                Intent intent = new Intent(getApplicationContext(), OutdoorAndIndoorActivity.class);
                // NEW_TASK is required to start an activity from a non-activity context; CLEAR_TOP
                // drops any activities above an existing instance of the target.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("isRestart", true);
                startActivity(intent);
                LogUtils.d(TAG, "APP被杀死，重启...");
            }

            // Passing false asks the scheduler not to retry this run; the call closes the work
            // that onStartJob left open by returning true.
            jobFinished((JobParameters) msg.obj, false);
            return true;
        }
    });


    private static volatile Service instance;
    public static boolean isRunning() {//这里简单判空
        return instance!=null;
    }

    /**
     * Job启动
     * @param params
     * @return 当前是否还有未完成的工作
     */
    @Override
    public boolean onStartJob(JobParameters params) {
        // Set here and cleared in onDestroy, so isRunning is true while this service exists.
        instance = this;
        Message msg = Message.obtain(handler, JOB_ID, params);
        handler.sendMessage(msg);
        return true;
    }

    /**
     * Job中断
     * @param params
     * @return 是否需要从新Schedule
     */
    @Override
    public boolean onStopJob(JobParameters params) {
        handler.removeMessages(JOB_ID);
        return false;
    }

    @Override
    public void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
