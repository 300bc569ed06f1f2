/*
 * The onReceive method only reads the intent's action, so broadcasts delivered to this receiver
 * show nothing. The Wi-Fi and network handling sits in handleBroadcast, which turns Wi-Fi on/off,
 * Wi-Fi connection and connectivity broadcasts into short toasts.
 */
package com.gardelia.daemon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Parcelable;
import android.widget.Toast;

/**
 * 监听系统网络广播事件的Receiver
 */

public class KeepAliveReceiver extends BroadcastReceiver {

    private static final String TAG = "AliveBroadcastReceiver";

    // 不在onReceive中调用
    private void handleBroadcast(Context context, Intent intent) {
        //1.监听wifi的打开与关闭，与wifi的连接无关
        String action = intent.getAction();
        // The three action checks are separate ifs, but each broadcast carries one action, so at
        // most one branch runs.
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
            // The default 0 equals WIFI_STATE_DISABLING, which has no case here, so a missing
            // extra shows no toast; the enabling and unknown states are ignored as well.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
            switch (wifiState) {
                case WifiManager.WIFI_STATE_DISABLED: {
                    Toast.makeText(context, "wifi关闭", Toast.LENGTH_SHORT).show();
                    break;
                }
                case WifiManager.WIFI_STATE_ENABLED: {
                    Toast.makeText(context, "wifi开启", Toast.LENGTH_SHORT).show();
                    break;
                }
            }
        }
        //2.监听wifi的连接状态即是否连上了一个有效路由
        if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
            Parcelable parcelableExtra = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            // A missing network-info extra skips the branch. Only the CONNECTED state shows a
            // toast, so disconnects and connecting states stay silent.
            if (null != parcelableExtra) {
                NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                NetworkInfo.State state = networkInfo.getState();
                boolean isConnected = state == NetworkInfo.State.CONNECTED;
                if (isConnected) {
                    Toast.makeText(context, "设备连接到一个有效WIFI路由器", Toast.LENGTH_SHORT).show();
                }
            }
        }

        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            // Each connectivity broadcast produces exactly one toast, reporting whether the mobile
            // network is connected at that moment, whatever actually changed.
            ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            //3.监听移动网络的连接与断开状态，与wifi的连接无关
            if (conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnected()) {
                Toast.makeText(context, "移动网络打开", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "移动网络关闭", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        intent.getAction();
    }
}
