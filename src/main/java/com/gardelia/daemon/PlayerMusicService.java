/*
 * Plays looping audio until an exit broadcast carrying status 120 arrives. onCreate registers the
 * exit receiver, and each start command starts playback on a new thread. The receiver stores the
 * received status and stops the service on 120. onDestroy stops playback, unregisters the
 * receiver, and starts the service again unless the last status was 120. Every use of mediaPlayer
 * checks it for null first.
 */
package com.gardelia.daemon;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.tencent.mars.xlog.LogUtils;

/**
 * 该服务循环播放音乐，收到结束运动的广播时停止
 */
public class PlayerMusicService extends Service {
    private static final String TAG = "PlayerMusicService";
    /**
     * 音乐播放器
     */
    private MediaPlayer mediaPlayer;
    private int exitStatus;
    //接收退出广播的广播
    private CancleSportBroadcastReceiver exitReceiver;


    /**
     * desc   :退出运动的监听
     */
    public class CancleSportBroadcastReceiver extends BroadcastReceiver {

        /**
         * tag
         */
        public static final String TAG = "SportBroadcastReceiver";

        @Override
        public void onReceive(Context context, Intent intent) {
            //接收到广播
            if ("com.gardelia.view.exitsport".equals(intent.getAction())) {
                // A missing status extra reads as 128. exitStatus keeps only the latest value, and
                // onDestroy decides whether to restart from it.
                exitStatus = intent.getIntExtra("status", 128);
                LogUtils.d(TAG, "收到广播:" + exitStatus);
                if (exitStatus == 120) {  //结束运动，关闭播放，结束自己
                    stopSelf();
                }
            }
        }
    }

    /**
     * desc   :动态注册广播接收者，监听退出运动
     */
    private void registerExitReceiver() {
        exitReceiver = new CancleSportBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.gardelia.view.exitsport");
        registerReceiver(exitReceiver, filter);
    }

    /**
     * 开始播放
     */
    private void startPlayback() {

        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    /**
     * 停止播放
     */
    private void stopPlayback() {

        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //循环播放
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(true);
        }
        //注册退出广播
        registerExitReceiver();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //停止音乐
        stopPlayback();
        if (exitReceiver != null) {
            unregisterReceiver(exitReceiver);//取消接收广播
        }

        // Example: status 120 leads to stopSelf and then no restart here. Status 128, or no
        // broadcast at all (field default 0), leaves exitStatus different from 120, so a destroy
        // from any cause starts the service again.
        if (exitStatus != 120) { //没有点击结束运动，就重启这个服务
            startService(new Intent(getApplicationContext(), PlayerMusicService.class));

        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                //开始播放
                startPlayback();
            }
        }).start();
        // START_STICKY asks the system to recreate the service after its process is killed.
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
