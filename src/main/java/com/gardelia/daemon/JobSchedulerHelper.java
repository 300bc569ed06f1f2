/*
 * Schedules and cancels the periodic job that runs AliveJobService. getInstance creates the helper
 * on its first call and keeps the context passed then for all later calls. scheduleKeepAlive does
 * nothing below API 21 or while AliveJobService reports a live instance.
 */
package com.gardelia.daemon;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

/**
 * JobScheduler开启定时任务
 */
public class JobSchedulerHelper {

    private static JobSchedulerHelper instance;
    //JobId
    private static final int JOB_ID = 1;
    private JobScheduler jobScheduler;
    private Context context;

    @TargetApi(21)
    private JobSchedulerHelper(Context ctxt) {
        this.context = ctxt;
        jobScheduler = (JobScheduler) ctxt.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    public static JobSchedulerHelper getInstance(Context ctxt) {
        if (instance == null) {
            instance = new JobSchedulerHelper(ctxt);
        }
        return instance;
    }

    private boolean isBelowApi21() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    @TargetApi(21)
    public void scheduleKeepAlive() {
        //AliveJobService已在运行或系统版本低于21时不启动
        if (AliveJobService.isRunning() || isBelowApi21()) {
            return;
        }

        JobInfo.Builder builder = new JobInfo.Builder(JOB_ID, new ComponentName(context, AliveJobService.class));
        // 10000 ms is 10 seconds; the platform may enforce a longer minimum period for periodic
        // jobs.
        builder.setPeriodic(10000);  //每隔多少毫秒执行
        builder.setPersisted(true);  //设置设备重启后，是否还执行
        // With charging required, the job only runs while the device is plugged in.
        builder.setRequiresCharging(true);  //当插入充电器，执行该任务

        JobInfo info = builder.build();
        jobScheduler.schedule(info);
    }

    @TargetApi(21)
    public void cancelKeepAlive(){
        if(isBelowApi21()){
            return;
        }

        // cancelAll removes every job this app has scheduled, not only JOB_ID.
        jobScheduler.cancelAll();
    }

}
