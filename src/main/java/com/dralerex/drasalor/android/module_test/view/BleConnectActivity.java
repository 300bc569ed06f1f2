/*
 * Runs a screen that finds a scale over Bluetooth Low Energy, connects to it and hosts the
 * measuring step, swapping Bluetooth-off, connecting, connect-failed and measure fragments in one
 * container. Startup checks Bluetooth, then location permission and the location service, and only
 * then scans. The scan callback stops at the first accepted named device and, after 500 ms, hands
 * it to the handler, which connects. The gatt callback then retries, rescans or shows the measure
 * fragment. All delayed work (scan and measure timeouts, delayed connects, rescans) goes through
 * one TimeoutHandler, and the scanning and connectFinished flags and the counters are shared state
 * read and written by both callbacks and the activity.
 */
package com.dralerex.drasalor.android.module_test.view;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.clj.fastble.BleManager;
import com.clj.fastble.EvaluationResultBean;
import com.clj.fastble.BleMeasureListener;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scale.BaseScale;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.clj.fastble.utils.HexUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.baseKt.live_data.AppModeLiveData;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.event.BusManager;
import com.dralerex.drasalor.android.lib_common.event.ChangeTrend;
import com.dralerex.drasalor.android.lib_common.fragment.MYScaleAlertFragment;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.utils.ByteUtils;
import com.dralerex.drasalor.android.lib_common.window.rom.RomUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.module_test.R;
import com.dralerex.drasalor.android.module_test.contract.DeviceContract;
import com.dralerex.drasalor.android.module_test.fragment.BleConnectFailedFragment;
import com.dralerex.drasalor.android.module_test.fragment.BleConnectingFragment;
import com.dralerex.drasalor.android.module_test.fragment.BleMeasureFragment;
import com.dralerex.drasalor.android.module_test.fragment.BleNoOpenFragment;
import com.dralerex.drasalor.android.module_test.presenter.ProgressDataPresenter;

import java.lang.ref.WeakReference;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;
import permissions.dispatcher.PermissionUtils;

/**
 * 蓝牙连接界面
 */
@Route(path = "/test/BleConnectActivity")
@RuntimePermissions
public class BleConnectActivity extends BaseActivity<DeviceContract.DeviceView, ProgressDataPresenter> implements BleMeasureListener, DeviceContract.DeviceView {

    private static final String TAG = "BleConnectActivity";
    /**
     * Deadline for finding and connecting a device, armed for 30 s only by startScan(true).
     */
    public static final int SCAN_TIMEOUT_MSG = 153;
    /**
     * Has the same value, 136, as SCAN_RESTART_MSG, so removing either kind of message also
     * removes pending messages of the other, including a delayed connect queued by the scan
     * callback.
     */
    public static final int SCAN_RETRY_MSG = 136;
    /**
     * Measuring deadline, armed in showMeasureFragment and cleared by onMeasureResult or
     * cancelMeasureTimeout.
     */
    public static final int MEASURE_TIMEOUT_MSG = 120;
    /**
     * Delayed reconnect after a failed connect; obj carries the BleDevice to reconnect to.
     */
    private static final int CONNECT_RETRY_MSG = 10086;
    /**
     * Sent with a BleDevice in obj after a scan hit, or with no obj after repeated empty scans;
     * the handler connects in the first case and rescans in the second.
     */
    private static final int SCAN_RESTART_MSG = 136;
    private MYScaleAlertFragment scaleAlertFragment;
    private Toolbar toolbar;
    private int bluetoothState;
    private int pendingStatus;
    /**
     * Holds the activity through a WeakReference, so queued delayed messages do not keep a
     * destroyed activity reachable; messages that arrive after it is collected are dropped.
     */
    static class TimeoutHandler extends Handler {
        WeakReference<BleConnectActivity> activityRef;
        public TimeoutHandler(BleConnectActivity activity) {
            activityRef = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            BleConnectActivity activity = activityRef.get();
            // Activity already collected: the message is ignored.
            if (activity == null) {

            } else {
                String extraMessage;
                // Checked first, so a message with value 136 always lands here, whichever constant
                // was used to send it.
                if (SCAN_RESTART_MSG == msg.what) {
                    BleDevice bleDevice = (BleDevice) msg.obj;
                    LogUtils.d(TAG, "当前divice的状态是否正常：" + (bleDevice != null));
                    if (bleDevice != null) {
                        activity.connectDevice(bleDevice);
                    } else {
                        activity.startScan(false);
                    }
                } else if (SCAN_TIMEOUT_MSG == msg.what && activity.getVisibleFragment() instanceof BleConnectingFragment) {
                    if (activity.scanning && activity.connectAttempts == 1) {
                        extraMessage = "3004搜索不到设备";
                    } else {
                        extraMessage = "3005连接不到设备";
                    }
                    LogUtils.e("BLE_RESULT", extraMessage);
                    activity.onConnectFailed(0);
                } else if (SCAN_TIMEOUT_MSG == msg.what && activity.getVisibleFragment() instanceof BleMeasureFragment) {
                    if (activity.scanning && activity.connectAttempts == 1) {
                        extraMessage = "3004搜索不到设备";
                    } else {
                        extraMessage = "3005连接不到设备";
                    }
                    LogUtils.e("BLE_RESULT", "重试的时候" + extraMessage);
                    activity.scanning = false;
                    BleManager.getInstance().cancelScan();
                    ((BleMeasureFragment) activity.getVisibleFragment()).onMeasureFailed();
                } else if (MEASURE_TIMEOUT_MSG == msg.what && activity.getVisibleFragment() instanceof BleMeasureFragment) {
                    BleMeasureFragment measureFragment = ((BleMeasureFragment) activity.getVisibleFragment());
                    measureFragment.onMeasureFailed();
                    String tips = "";
                    if (measureFragment.getBleMeasurer() != null) {
                        BaseScale scale = measureFragment.getBleMeasurer().getScale();
                        if (scale != null) {
                            switch (scale.getState()) {
                                case 1:
                                    tips = "notify失败";
                                    break;
                                case 4:
                                    tips = "write失败";
                                    break;
                                case 2:
                                    tips = "没有收到体重数据，无法进行写入";
                                    break;
                                case 3:
                                    tips = "开始write";
                                    break;
                                case 5:
                                    tips = "write成功，还没收到测量数据";
                                    break;
                                default:
                                    tips = String.valueOf(scale.getState());
                                    break;
                            }
                        }
                    }
                    LogUtils.d("BLE_RESULT", "3010测量超时，失败原因：" + tips);
                } else if (CONNECT_RETRY_MSG == msg.what) {
                    BleDevice bleDevice = (BleDevice) msg.obj;
                    activity.connectDevice(bleDevice);
                } else if (SCAN_RETRY_MSG == msg.what) {
                    activity.startScan(false);
                }
            }
        }
    }

    /**
     * Created with the activity on the main thread, so every handled message, and every connect
     * posted through it, runs on the main looper.
     */
    private Handler handler = new TimeoutHandler(this);
    public static final int RESULT_LOCATION_ON = 2;
    /**
     * True while scan results may be accepted. It is cleared when a device is picked, on connect
     * failure and on finish. The scan callbacks ignore hits and stop rescanning while it is false.
     */
    private boolean scanning = true;
    /**
     * Makes onConnectFail act once per connect attempt. connectDevice clears it, and the first
     * failure callback sets it.
     */
    private boolean connectFinished;
    /**
     * Reset before each connect but not read anywhere in this class.
     */
    private int retryCount = 0;
    public static final int REQUEST_PERMISSION_CODE = 1313;

    /**
     * 连接尝试次数，默认1，超过2将停止尝试重新连接，去重新扫描
     */
    private int connectAttempts = 1;
    /**
     * 开始连接的时间
     */
    private static long lastConnectStartTime;
    private BleConnectingFragment connectingFragment;
    private FrameLayout containerLayout;
    private BleNoOpenFragment noOpenFragment;
    private boolean measureSucceeded;
    /**
     * Any app mode other than 1 closes this screen with no transition animation. It is registered
     * only when Bluetooth was already on in initView.
     */
    private Observer<Integer> appModeObserver = new Observer<Integer>() {
        @Override
        public void onChanged(Integer integer) {
            if (integer != 1) {
                finish();
                overridePendingTransition(0, 0);
            }
        }
    };

    private BleScanCallback scanCallback = new ScanCallback(this);
    private BleGattCallback gattCallback = new ConnectCallback(this);

    /**
     * Counts passive disconnects that triggered a rescan. connectDevice resets it, so each
     * connection gets at most three rescans.
     */
    private int disconnectCount = 0;
    private TextView rightButton;
    private TextView titleLabel;

    //蓝牙状态监听
    private BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Turning on restarts the permission, location and scan flow. Turning off stops
            // scanning and shows the Bluetooth-off fragment. The intermediate states are only
            // logged.
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                bluetoothState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                switch (bluetoothState) {
                    case BluetoothAdapter.STATE_ON:
                        LogUtils.d(TAG, "STATE_ON 手机蓝牙开启");
                        checkPermissionsThenScan();
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        LogUtils.d(TAG, "STATE_TURNING_ON 手机蓝牙正在开启");
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        LogUtils.d(TAG, "STATE_OFF 手机蓝牙关闭");
                        showBluetoothClosed();
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        LogUtils.d(TAG, "STATE_TURNING_OFF 手机蓝牙正在关闭");
                        break;
                    default:
                        break;
                }
            }
        }
    };

    private void registerBluetoothReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);//监听蓝牙开启状态广播
        // Registered on mContext and unregistered in onDestroy through the same field.
        mContext.registerReceiver(bluetoothStateReceiver, filter);
    }

    /**
     * Shows an explanation dialog before the system prompt when either location permission is
     * missing. Its negative button (labelled Agree) starts the request, its positive button
     * (labelled reject) closes the screen, and the dialog cannot be dismissed otherwise. When both
     * permissions are already held, it goes straight to the PermissionsDispatcher-generated
     * helper, which runs checkLocationAndScan.
     */
    private void checkPermissionsThenScan() {
        if (!PermissionUtils.hasSelfPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
            new AlertDialog.Builder(mContext)
                    .setTitle(R.string.warmPrompt)
                    .setMessage(R.string.gpsNotifyMsg)
                    .setNegativeButton(R.string.Agree, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            BleConnectActivityPermissionsDispatcher.checkLocationAndScanWithPermissionCheck(BleConnectActivity.this);
                        }
                    })
                    .setPositiveButton(R.string.reject, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ToastUtils.showShortToast(mContext, R.string.RejectionWillNotBeMeasured);
                            finish();
                        }
                    })
                    .setCancelable(false)
                    .show();
        } else {
            BleConnectActivityPermissionsDispatcher.checkLocationAndScanWithPermissionCheck(this);
        }
    }

    /**
     * Starts a fresh connect attempt. It drops a pending 136 message, resets the disconnect
     * counter and clears connectFinished so the next failure is counted. The connect itself is
     * posted to the handler, so it runs on the main thread after the current callback returns.
     */
    private void connectDevice(final BleDevice device) {
        handler.removeMessages(SCAN_RETRY_MSG);
        retryCount = 0;
        disconnectCount = 0;
        connectFinished = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Limits connections to 3 at connect time, overriding the 4 set in initView.
                BleManager.getInstance()
                        .setMaxConnectCount(3).connect(device, gattCallback);
            }
        });
    }

    /**
     * Connects by MAC address on the UI thread. Unlike connectDevice, it leaves connectFinished
     * and pending messages untouched.
     */
    private void connectDeviceByMac(final String mac) {
        retryCount = 0;
        disconnectCount = 0;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BleManager.getInstance().connect(mac, gattCallback);
            }
        });
    }

    private void initToolbar() {
        containerLayout = (FrameLayout) findViewById(R.id.ble_connect_container);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Transparent toolbar. The back icon is tinted black here and white later in
        // showMeasureFragment.
        toolbar.setBackgroundColor(0);
        Drawable icon = ContextCompat.getDrawable(mContext, R.drawable.icon_back);
        DrawableCompat.setTint(icon, 0xFF000000);
        toolbar.setNavigationIcon(icon);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) toolbar.getLayoutParams();
        // Mutates the existing LayoutParams object without calling setLayoutParams.
        layoutParams.height = getResources().getDimensionPixelOffset(R.dimen.dp_40);
        titleLabel = (TextView) findViewById(R.id.mToolBarTitleLabel);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        rightButton = (TextView) findViewById(R.id.mToolBarRightBtn);
    }

    /**
     * Shows the connecting fragment unless it is already visible. It adds the fragment when the
     * container is empty and replaces the current one otherwise. It then records the start time
     * and scans with a fresh 30 s deadline.
     */
    private void showConnectingAndScan() {
        toolbar.setVisibility(View.VISIBLE);
        if (!(getVisibleFragment() instanceof BleConnectingFragment)) {
            connectingFragment = BleConnectingFragment.newInstance();
            if (getVisibleFragment() != null) {
                replaceFragment(connectingFragment, R.id.ble_connect_container);
            } else {
                addFragment(connectingFragment, R.id.ble_connect_container);
            }
        }
        lastConnectStartTime = System.currentTimeMillis();
        startScan(true);
    }

    private void showBluetoothClosed() {
        // Clearing these stops a timeout from later replacing the Bluetooth-off screen with the
        // failed screen, and stops a queued rescan or delayed connect from running while Bluetooth
        // is off.
        handler.removeMessages(SCAN_TIMEOUT_MSG);//扫描时间超时
        handler.removeMessages(MEASURE_TIMEOUT_MSG);//测量超时
        handler.removeMessages(SCAN_RETRY_MSG);//扫描重试
        BleManager.getInstance().cancelScan();
        noOpenFragment = BleNoOpenFragment.newInstance();
        replaceFragment(noOpenFragment, R.id.ble_connect_container);
    }

    /**
     * 网络定位或GPS定位是否开启
     */
    public static boolean isLocationEnabled(@NonNull Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(LOCATION_SERVICE);
        boolean networkProvider = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        boolean gpsProvider = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        LogUtils.d("BLE_RESULT", "networkProvider :" + networkProvider + " " + "gpsProvider :" + gpsProvider);
        // Either provider is enough; for example, network on and GPS off returns true.
        if (gpsProvider || networkProvider) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The result comes back in onActivityResult under RESULT_LOCATION_ON, where location is
     * checked again.
     */
    private void openLocationSettings() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(intent, RESULT_LOCATION_ON);
    }

    /**
     * Queues msg with the device after delay ms, first removing any pending message of the same
     * kind so only the latest device is used. If the measure fragment is showing, its measurer is
     * paused first so it does not act during the reconnect.
     */
    private void connectWithDelay(BleDevice bleDevice, int msg, int delay) {
        if (getVisibleFragment() instanceof BleMeasureFragment) {
            BleMeasureFragment fragment = (BleMeasureFragment) getVisibleFragment();
            if (fragment.getBleMeasurer() != null) {
                fragment.getBleMeasurer().pause();
            }
        }
        handler.removeMessages(msg);
        Message message = Message.obtain();
        message.what = msg;
        message.obj = bleDevice;
        handler.sendMessageDelayed(message, delay);
    }

    /**
     * Restarts scanning without necessarily renewing the deadline. Rescans triggered from
     * callbacks pass false, so the 30 s deadline keeps counting from the last startScan(true).
     * Setting scanning to true is what lets the scan callback accept a hit again.
     */
    private void startScan(boolean renewDelayed) {
        handler.removeMessages(SCAN_RETRY_MSG);
        scanning = true;
        if (scanCallback == null) {
            return;
        }
        // BleManager is destroyed before each scan, and any scan still reported as running is then
        // cancelled, so the new scan starts from a reset manager.
        BleManager.getInstance().destroy();
        if (BleScanState.STATE_SCANNING == BleManager.getInstance().getScanState()) {
            BleManager.getInstance().cancelScan();
        }
        if (renewDelayed) {
            handler.removeMessages(SCAN_TIMEOUT_MSG);
            LogUtils.d("BLE_RESULT", "发送搜索30秒计时");
            handler.sendEmptyMessageDelayed(SCAN_TIMEOUT_MSG, 30 * 1000L);
        }
        BleManager.getInstance().scan(scanCallback);
    }

    @Override
    protected ProgressDataPresenter createPresenter() {
        return new ProgressDataPresenter();
    }

    /**
     * A result with isDeleteTemp true does not count as success, but the measure timeout is still
     * cleared in both cases. A successful measurement also ends experience mode when a
     * non-negative virtual id is set, and makes finish navigate to the main screen.
     */
    @Override
    public void onMeasureResult(boolean isDeleteTemp, EvaluationResultBean evaluationResultBean) {
        if (!isDeleteTemp) {
            measureSucceeded = true;
            if (UserSession.getInstance().getVirtualId() >= 0) {
                ToastUtils.showShortToast(mContext, "测量成功，退出体验模式");
                UserSession.getInstance().resetAll();
            }
        }
        handler.removeMessages(MEASURE_TIMEOUT_MSG);
    }

    /**
     * Receives connect events for every connect call. Like the handler, it holds the activity
     * weakly and does nothing once it is gone.
     */
    static class ConnectCallback extends BleGattCallback {
        WeakReference<Activity> activityRef;

        public ConnectCallback(Activity activity) {
            activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void onStartConnect() {
            //开始连接
            LogUtils.d("BLE_RESULT", "开始连接");
        }

        @Override
        public void onConnectFail(BleDevice bleDevice, BleException exception) {
            BleConnectActivity activity = (BleConnectActivity) activityRef.get();
            LogUtils.e("BleConnectActivity", "onConnectFail : " + exception.toString());
            if (activity == null) {
            } else {
                // Ignores extra failure reports for the same attempt until connectDevice starts a
                // new one.
                if (activity.connectFinished) {
                    return;
                }
                activity.connectFinished = true;
                activity.connectAttempts += 1;
                CrashReport.postCatchedException(new Exception(exception.getCode() + exception.getDescription()));
                // Example: connectAttempts starts at 1. The first failure makes it 2, so the
                // device is retried after 500 ms. The second failure makes it 3, so the device's
                // gatt callback is removed and a new scan starts.
                if (activity.connectAttempts > 2) {
                    LogUtils.e("BLE_RESULT", "onConnectFail -->重试2次后去搜索 " + (activity.connectAttempts - 1));
                    BleManager.getInstance().removeConnectGattCallback(bleDevice);
                    activity.startScan(false);//重试2次后还是不行，则去搜索
                } else {
                    LogUtils.e("BLE_RESULT", "onConnectFail -->去重新连接 " + (activity.connectAttempts - 1));
                    activity.connectWithDelay(bleDevice, CONNECT_RETRY_MSG, 500);
                }
            }
        }

        @Override
        public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
            // Scanning is cancelled even if the activity is gone or finishing; the measure screen
            // is only shown while it is alive.
            BleManager.getInstance().cancelScan();
            BleConnectActivity activity = (BleConnectActivity) activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                LogUtils.d("BLE_RESULT", "3006连接成功"
                        + " 连接次数：" + activity.connectAttempts
                        + "耗时：" + (System.currentTimeMillis() - lastConnectStartTime) / 1000 + "秒");
                activity.showMeasureFragment(bleDevice);
            }
        }

        @Override
        public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, BluetoothGatt gatt, int status) {
            LogUtils.d("BLE_RESULT", "连接中断 isActiveDisConnected=" + isActiveDisConnected);
            BleConnectActivity activity = (BleConnectActivity) activityRef.get();
            if (activity == null) {

            } else if (!isActiveDisConnected && activity.disconnectCount < 3) {  //不是主动断开，就开始重试
                activity.disconnectCount += 1;
                activity.startScan(false);
            }
        }
    }

    /**
     * Picks the device to connect to from scan results. It holds the activity weakly and counts
     * consecutive scans that ended without a pick.
     */
    static class ScanCallback extends BleScanCallback {
        WeakReference<Activity> activityRef;
        private int emptyScanCount;
        public ScanCallback(Activity activity) {
            activityRef = new WeakReference<Activity>(activity);
        }
        @Override
        public void onScanStarted(boolean success) {
            //开始扫描
            LogUtils.d("BLE_RESULT", "开始搜索");
        }

        @Override
        public void onScanning(final BleDevice bleDevice) {
            LogUtils.d("BLE", HexUtil.formatHexString(bleDevice.getScanRecord()));
            // Nameless advertisements are skipped before the activity is looked up.
            if (TextUtils.isEmpty(bleDevice.getName())) {
                return;
            }
            BleConnectActivity activity = (BleConnectActivity) activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                // Once a device has been picked, the remaining hits from the same scan are
                // ignored.
                if (!activity.scanning) {
                    return;
                }
                String name = bleDevice.getName();
                byte[] data = bleDevice.getScanRecord();

                // A VScale_FE device whose scan record is longer than 16 bytes and has unsigned
                // byte 8 equal to 3 is not connected. Instead, a single reusable alert dialog is
                // shown (created once, shown only if not already added), and scanning goes on.
                if ("VScale_FE".equalsIgnoreCase(name) && data.length > 16 && ByteUtils.unsignedByte(data[8]) == 3) {
                    if (activity.scaleAlertFragment == null) {
                        activity.scaleAlertFragment = MYScaleAlertFragment.createDialog(1, false);
                    }
                    if (!activity.scaleAlertFragment.isAdded()) {
                        activity.scaleAlertFragment.show(activity.getSupportFragmentManager(), "mMYScaleAlertFragment");
                    }
                } else {
                    activity.scanning = false;
                    //搜索到立即关闭搜索，并连接该设备
                    BleManager.getInstance().cancelScan();
                    LogUtils.d("BLE_RESULT", bleDevice.getName() + "搜索成功，关闭搜索，去连接");
                    // The device travels in obj, so the handler's 136 branch connects to it 500 ms
                    // later. A startScan or showBluetoothClosed call before then drops this
                    // connect.
                    activity.connectWithDelay(bleDevice, SCAN_RESTART_MSG, 500);
                }
            }
        }

        @Override
        public void onScanFinished(List<BleDevice> scanResultList) {
            BleConnectActivity activity = (BleConnectActivity) activityRef.get();
            if (activity == null) {

            } else if (activity.isFinishing()) {
            } else if (!activity.scanning) {
            } else {
                emptyScanCount++;
                // On the fifth empty scan, scanning is cancelled and a message with no device is
                // queued for 2 s later. The handler then calls startScan(false). Earlier empty
                // scans restart scanning immediately.
                if (emptyScanCount >= 5) {
                    emptyScanCount = 0;
                    BleManager.getInstance().cancelScan();
                    activity.handler.removeMessages(SCAN_RESTART_MSG);
                    activity.handler.sendEmptyMessageDelayed(SCAN_RESTART_MSG, 2 * 1000L);
                    LogUtils.d("BLE_RESULT", "多次搜索不到设备，关闭搜索，延迟2秒后再次搜索");
                } else {
                    LogUtils.d("BLE_RESULT", "没有搜索到，继续搜索");
                    activity.startScan(false);
                }
            }

        }
    }

    /**
     * Runs only with both location permissions granted. BLE scanning also needs the location
     * service on, so the scan starts only when a provider is enabled; otherwise the system
     * location settings are opened.
     */
    @NeedsPermission({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    void checkLocationAndScan() {
        if (isLocationEnabled(mContext)) {
            showConnectingAndScan();
        } else {
            openLocationSettings();
        }
    }

    @OnNeverAskAgain({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    void onLocationPermissionNeverAskAgain() {
        LogUtils.e("BLE_RESULT", "3003拒绝开启定位权限，需要去设置界面手动开启");
        ToastUtils.showShortToast(mContext, R.string.NoLongerRequestLocationPermissions);
        finish();
    }

    /**
     * Called from a fragment to start over. It resets the attempt counter, marks the current
     * connect attempt as finished so late failure callbacks are ignored, and scans with a new 30 s
     * deadline. With isStop true, every queued message and runnable is dropped first, including
     * the measure timeout.
     */
    @Override
    public void onRetryScan(boolean isStop) {
        scanning = false;
        connectFinished = true;
        connectAttempts = 1;
        lastConnectStartTime = System.currentTimeMillis();
        if (isStop) {
            handler.removeCallbacksAndMessages(null);
        }
        startScan(true);
    }

    @Override
    public void onConnectRetry() {
        showConnectingAndScan();
    }

    @OnPermissionDenied({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    void onLocationPermissionDenied() {
        ToastUtils.showShortToast(mContext, R.string.RejectionWillNotBeMeasured);
        finish();
    }

    @Override
    public void onConnectFailed(int errorCode) {
        scanning = false;
        connectFinished = true;
        BleManager.getInstance().cancelScan();
        BleConnectFailedFragment connectFailedFragment = BleConnectFailedFragment.newInstance(errorCode);
        replaceFragment(connectFailedFragment, R.id.ble_connect_container);
        rightButton.setVisibility(View.VISIBLE);
    }

    /**
     * The PermissionsDispatcher rationale hook. Cancelling both declines the request and closes
     * the screen; the settings button continues the request.
     */
    @OnShowRationale({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    void showLocationRationale(final PermissionRequest request) {
        new AlertDialog.Builder(mContext)
                .setTitle(R.string.warmPrompt)
                .setMessage(R.string.gpsNotifyMsg)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                        mActivity.finish();

                    }
                })
                .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * Every exit path (back, toolbar home, errors, app mode change) goes through here. After a
     * successful measurement, it posts ChangeTrend and opens the main screen at position 0. The
     * flag is cleared so a repeated finish does not navigate twice.
     */
    @Override
    public void finish() {
        super.finish();
        scanning = false;
        if (measureSucceeded) {
            BusManager.getBus().post(new ChangeTrend());
            ARouter.getInstance().build("/main/MainActivity")
                    .withInt("position", 0)
                    .navigation();
            measureSucceeded = false;
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ble_connect;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initToolbar();
        registerBluetoothReceiver();
        LogUtils.d("BLE_RESULT", "3001"
                + "用户ID：" + UserSession.getInstance().loadUserId(mContext)
                + " 设备机型：" + AppUtils.getBrand() + " " + AppUtils.getModel()
                + " 系统版本：Android " + AppUtils.getOsVersion());
        // The manager is set up here before any scan. The connect timeout is 20000 ms, and failed
        // connects are retried 3 times 500 ms apart inside the library before onConnectFail.
        BleManager.getInstance().init(mActivity.getApplication());
        BleManager.getInstance()
                .enableLog(true)
                .setReConnectCount(3, 500)
                .setMaxConnectCount(4)
                .setConnectOverTime(20000);
        // Restricts scanning to the listed device names. This is also the only place VScale_FE
        // results can come from for the special case in onScanning.
        BleScanRuleConfig scanRule = new BleScanRuleConfig.Builder()
                .setDeviceName(false, "VScale", "BodyMini1", "BodyMini", "VScale_M2", "VScaleM1", "VScaleM1_pro", "VScale_M1", "VScaleM1_new", "VScale_M2_new", "VScaleM1_pro_new", "VScale_FE")
                .setAutoConnect(false)
                .build();
        BleManager.getInstance().initScanRule(scanRule);
        //step1:判断设备是否支持蓝牙
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // No adapter means no Bluetooth hardware, so the screen closes straight away.
        if (bluetoothAdapter == null) {
            // 设备不支持蓝牙
            ToastUtils.showShortToast(mContext, getString(R.string.notSupportTheBluetooth));
            LogUtils.e("BLE_RESULT", "3002" + getString(R.string.notSupportTheBluetooth));
            finish();
        } else {
            //step2：判断蓝牙是否开启
            if (!bluetoothAdapter.isEnabled()) {
                // Bluetooth off: the Bluetooth-off fragment is shown, and the receiver restarts
                // the flow when it turns on. The app mode observer is not registered on this path.
                showBluetoothClosed();
            } else {
                checkPermissionsThenScan();
                AppModeLiveData.Companion.getInstance().observeForever(appModeObserver);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from location settings: the service is checked again, and if it is still off
        // the screen closes after a ROM-specific hint.
        if (requestCode == RESULT_LOCATION_ON) {
            if (isLocationEnabled(mActivity)) {
                showConnectingAndScan();
            } else {
                LogUtils.e("BLE_RESULT", "3003" + "拒绝开启定位服务，"
                        + "需要去设置界面手动开启 oppo 在下拉菜单中打开位置服务或者在设置——其他设置——设备与隐私——位置信息——定位服务开启 vivo 在设置中开启位置服务");

                if (RomUtils.checkIsOppoRom()) {
                    //oppo 提示
                    ToastUtils.showLongToast(mContext, "测量需要开启定位服务，您可以在下拉菜单中打开位置服务或者在设置——其他设置——设备与隐私——位置信息——定位服务开启");
                } else if (RomUtils.checkIsVivoRom()) {
                    //vivo
                    ToastUtils.showShortToast(mActivity, "测量需要开启定位服务，您可以在设置中开启位置服务");
                } else {
                    ToastUtils.showShortToast(mActivity, "测量需要开启定位服务，您可以在设置中开启位置服务");
                }

                finish();
            }
        } else if (requestCode == REQUEST_PERMISSION_CODE && resultCode == Activity.RESULT_CANCELED) {
            ToastUtils.showShortToast(mActivity, getString(R.string.DeniedPermissionsWillNotBeAvailable));
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back never pops fragments; it always closes the screen through finish.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        scanning = false;
        // removeCallbacksAndMessages(null) already drops every queued message and runnable,
        // including the three types removed just before it.
        mContext.unregisterReceiver(bluetoothStateReceiver);
        handler.removeMessages(SCAN_TIMEOUT_MSG);//扫描时间超时
        handler.removeMessages(MEASURE_TIMEOUT_MSG);//测量超时
        handler.removeMessages(SCAN_RETRY_MSG);
        handler.removeCallbacksAndMessages(null);
        if (scaleAlertFragment != null) {
            scaleAlertFragment.dismiss();
            scaleAlertFragment = null;
        }
        AppModeLiveData.Companion.getInstance().removeObserver(appModeObserver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // BLE resources are only released when the activity is actually closing, not on a
        // temporary pause, so a connection survives going to the background.
        if (isFinishing()) {
            LogUtils.d(TAG, "onPause的时候清除BleManager");
            BleManager.getInstance().cancelScan();
            BleManager.getInstance().disconnectAllDevice();
            BleManager.getInstance().destroy();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets the generated dispatcher route the result to checkLocationAndScan,
        // onLocationPermissionDenied or onLocationPermissionNeverAskAgain.
        BleConnectActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
        // NOTE: delegate the permission handling to generated method
    }

    @Override
    public void cancelMeasureTimeout() {
        handler.removeMessages(MEASURE_TIMEOUT_MSG);
    }

    @Override
    protected void setStatusBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.4f)
                .titleBarMarginTop(R.id.toolbar)
                .init();
    }

    @Override
    public void showDevices(DataBean data) {
        ToastUtils.showLongToast(mContext, "上传成功");
    }

    /**
     * Called on connect success. It switches the toolbar to the white measuring style, replaces
     * the scan deadline with a measure deadline of BaseScale.timeoutMillis, and then reuses a
     * visible measure fragment for the new device (as after a disconnect and rescan) or swaps one
     * in.
     */
    public void showMeasureFragment(BleDevice bleDevice) {
        Drawable icon = ContextCompat.getDrawable(mContext, R.drawable.icon_back);
        DrawableCompat.setTint(icon, 0xFFFFFFFF);
        toolbar.setNavigationIcon(icon);
        titleLabel.setText(getString(R.string.measure));
        titleLabel.setTextColor(Color.WHITE);
        handler.removeMessages(SCAN_TIMEOUT_MSG);
        handler.removeMessages(MEASURE_TIMEOUT_MSG);
        LogUtils.e("BLE_RESULT", "发送测量操作30秒倒计时");
        handler.sendEmptyMessageDelayed(MEASURE_TIMEOUT_MSG, BaseScale.timeoutMillis);
        if (getVisibleFragment() instanceof BleMeasureFragment) {
            ((BleMeasureFragment) getVisibleFragment()).connectDevice(bleDevice);
        } else {
            BleMeasureFragment measureFragment = BleMeasureFragment.newInstance(bleDevice);
            replaceFragment(measureFragment, R.id.ble_connect_container);
        }
    }
}
