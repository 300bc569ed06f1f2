/*
 * Runs a Bluetooth scale session: it scans for a scale, connects to it, opens the right measure
 * page through a navigation host, and moves to error, close or success pages when things go wrong
 * or results arrive. Scan and connection callbacks do not act at once; they post numbered messages
 * to a main-thread Handler, and processMessage turns each message into a reconnect, a rescan, a
 * search timeout or a measure timeout. The flags scanning and errorOccurred, and the counters
 * connectFailCount and disconnectCount, are shared between these callbacks and decide whether a
 * late event is still handled. The Bluetooth state broadcast and the location and permission
 * checks lead back into navigateToSearchFragment, which restarts scanning.
 */
package com.sl.module_mother.view

import android.app.AlertDialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.provider.Settings
import android.text.TextUtils
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import com.clj.fastble.BleManager
import com.clj.fastble.EvaluationResultBean
import com.clj.fastble.data.BleDevice
import com.clj.fastble.data.BleScanState
import com.clj.fastble.exception.BleException
import com.clj.fastble.callback.BleGattCallback
import com.clj.fastble.callback.BleScanCallback
import com.clj.fastble.scale.BaseScale
import com.clj.fastble.scale.FeScale
import com.clj.fastble.scale.ScaleManager
import com.clj.fastble.scan.BleScanRuleConfig
import com.clj.fastble.utils.HexUtil
import com.sl.module_mother.BleMotherPermissions
import com.sl.module_mother.R
import com.sl.module_mother.databinding.ActivityBleMotherBinding
import com.sl.module_mother.fragment.BleBabyMeasureFragment
import com.sl.module_mother.fragment.BleErrorFragment
import com.sl.module_mother.fragment.BleMYMeasureFragment
import com.sl.module_mother.fragment.BleSearchFragment
import com.sl.module_mother.viewModel.BleViewModel
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.baseKt.BaseActivity
import com.dralerex.drasalor.android.lib_common.baseKt.Callback2
import com.dralerex.drasalor.android.lib_common.baseKt.TitleClickHandler
import com.dralerex.drasalor.android.lib_common.baseKt.live_data.AppModeLiveData
import com.dralerex.drasalor.android.lib_common.baseKt.observeProgress
import com.dralerex.drasalor.android.lib_common.baseKt.observeToasts
import com.dralerex.drasalor.android.lib_common.fragment.MYScaleAlertFragment
import com.dralerex.drasalor.android.lib_common.window.rom.RomUtils
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils
import permissions.dispatcher.PermissionRequest
import java.lang.ref.WeakReference

class BleMotherActivity : BaseActivity(), com.clj.fastble.BleMeasureListener {
    private lateinit var viewModel: BleViewModel
    /**
     * Counts connect failures starting from 1, not 0, so the first failure lifts it to 2;
     * onConnectFail compares it with 3 and 5, and it goes back to 1 after Bluetooth is turned off.
     */
    private var pendingCount = 0
    private var connectFailCount = 1
    /**
     * Counts unexpected disconnects that led to a rescan; connectToDevice sets it back to 0, so at
     * most 3 such rescans happen between two connections.
     */
    private var disconnectCount = 0

    /**
     * While true, scan results and finished scans are acted on; it is set false once a matching
     * scale is found, and on error, retry, timeout or result, so late callbacks are ignored.
     */
    private var scanning = true
    var alertFragment: MYScaleAlertFragment? = null
    /**
     * Set on the first connect failure of an attempt and on error or finish; while set, further
     * onConnectFail calls return early, and connectToDevice clears it for the next attempt.
     */
    private var errorOccurred = false
    private val searchTimeoutMessage = 136
    private var lastTime = 0L
    private var connectAttempts = 0
    /**
     * The handler, scan callback and connect callback hold the activity only weakly, so pending
     * messages or callbacks kept by BleManager cannot keep a finished activity alive.
     */
    private val handler = MotherHandler(this)
    private val scanCallback = ScanResultCallback(this)
    private val connectCallback = ConnectStateCallback(this)
    private var receiverRegistered = false

    /**
     * Registered with observeForever, so it is not tied to the lifecycle; onDestroy removes it. An
     * app mode of 1 closes this screen with no transition animation.
     */
    private val appModeObserver = Observer<Int> {
        if (it == 1) {
            finish()
            overridePendingTransition(0, 0)
        }
    }

    // 延时发送的消息回调
    class MotherHandler(activity: BleMotherActivity) : Handler() {
        /**
         * Messages are delivered on the looper of the thread that built the handler; when the
         * activity is already gone, the message is dropped.
         */
        var activityRef: WeakReference<BleMotherActivity>
        init {
            activityRef = WeakReference(activity)
        }

        override fun handleMessage(msg: Message) {
            val activity = activityRef.get()
            if (activity != null) {
                activity.processMessage(msg, activity)
            }
        }
    }

    // 扫描的回调
    class ScanResultCallback(activity: BleMotherActivity) : BleScanCallback() {
        var activityRef: WeakReference<BleMotherActivity>
        private var scanCount: Int = 0
        init {
            activityRef = WeakReference(activity)
        }

        override fun onScanStarted(success: Boolean) {
            LogUtils.d("BLE_RESULT", "开始搜索")
        }

        /**
         * Only named devices count. A VScale_FE whose scan record has 16 bytes or fewer, or whose
         * byte at index 8 equals 3, is taken. Any other named device leaves scanning on and only
         * brings up the scanning dialog.
         */
        override fun onScanning(bleDevice: BleDevice) {
            LogUtils.d("BLE", HexUtil.formatHexString(bleDevice.scanRecord))
            if (TextUtils.isEmpty(bleDevice.name)) {
                return
            }
            val activity = activityRef.get()
            if (null == activity || activity.isFinishing) {
                return
            }
            if (activity.scanning) {
                val bleDeviceName: String? = bleDevice.name
                val broadcastBytes = bleDevice.scanRecord
                val isFirst= if(broadcastBytes.size <= 16){
                    true
                }else{
                    // Index 8 exists here because this branch runs only for records longer than 16
                    // bytes.
                    broadcastBytes[8] == 3.toByte()

                }
                // 搜索到设备,关闭搜索，发送消息出去，等待连接
                if ("VScale_FE" == bleDeviceName && isFirst) {
                    // Clearing scanning first makes later results from the scan that is being
                    // cancelled fall through the check above.
                    activity.scanning = false
                    scanCount = 0
                    BleManager.getInstance().cancelScan()
                    LogUtils.d("BLE_RESULT",bleDevice.name + "搜索成功，关闭搜索，去连接")
                    // 136 is also the value of searchTimeoutMessage, so the 500 ms delayed message
                    // takes the branch of processMessage that reads the device from msg.obj and
                    // connects to it.
                    activity.scheduleMessage(bleDevice,  136,  500)
                } else {
                    // 如果有正在扫描提示框就不弹
                    if (activity.alertFragment == null) {
                        // Created once and reused, so repeated non-matching results never stack
                        // dialogs; show is skipped while it is already added.
                        activity.alertFragment = MYScaleAlertFragment.createDialog(4, false)
                    }
                    //展示扫描的中间弹框页面
                    if (activity.alertFragment != null && !activity.alertFragment!!.isAdded) {
                        activity.alertFragment?.showNow(activity.supportFragmentManager , "MYScaleAlertFragment");
                    }
                }

            }
        }

        override fun onScanFinished(scanResultList: List<BleDevice>) {
            val activity = activityRef.get()
            if (null == activity || activity.isFinishing) {
                return
            }
            if (activity.scanning) { // 多次搜索不到就延迟2秒后再次搜索
                // Counts empty scan rounds since the last back-off or found device; the fifth in
                // a row backs off for 2 s instead of rescanning at once.
                scanCount++
                if (scanCount >= 5) {
                    scanCount = 0
                    BleManager.getInstance().cancelScan()
                    activity.handler.removeMessages(activity.searchTimeoutMessage)
                    activity.handler.sendEmptyMessageDelayed(activity.searchTimeoutMessage, 2000)
                    LogUtils.d("BLE_RESULT","多次搜索不到设备，关闭搜索，延迟2秒后再次搜索")
                } else {
                    LogUtils.d("BLE_RESULT","没有搜索到，继续搜索")
                    // Rescans at once without renewing the 30 second message 153, so that deadline
                    // keeps running from the last startScan(true).
                    activity.startScan(false)
                }
            }
        }

    }

    //蓝牙连接的回调
    class ConnectStateCallback(activity: BleMotherActivity) : BleGattCallback() {

        var activityRef: WeakReference<BleMotherActivity>
        init {
            activityRef = WeakReference(activity)
        }


        override fun onStartConnect() {
            LogUtils.d("BLE_RESULT","开始连接")
        }

        /**
         * With connectFailCount starting at 1, the 1st and 2nd failures (count 2 and 3) schedule a
         * reconnect after 500 ms. The 3rd and 4th failures (count 4 and 5) drop the GATT callback
         * and rescan. The 5th failure (count 6) shows a toast, turns the adapter off and resets
         * the count to 1. Because errorOccurred is set here, only the first failure of each
         * connect attempt is counted.
         */
        override fun onConnectFail(bleDevice: BleDevice, exception: BleException) {
            val activity = activityRef.get()
            LogUtils.e("BLE_RESULT","onConnectFail : " + exception)
            if (activity == null) {
                return
            }
            if (activity.errorOccurred) {
                return
            }
            activity.errorOccurred = true
            activity.connectFailCount++
            CrashReport.postCatchedException(Exception(exception.code.toString() +exception.description))
            if (activity.connectFailCount > 3) {
                if (activity.connectFailCount > 5) {
                    // 检测到您多次连接失败，建议您重新打开蓝牙测量
                    ToastUtils.showLongToast("检测到您多次连接失败，建议您重新打开蓝牙测量")
                    LogUtils.e("BLE_RESULT","onConnectFail -->重试6次后去提示用户断开蓝牙重新连接 "+ activity.connectFailCount )
                    // Turning the adapter off sends a STATE_OFF broadcast, which
                    // bluetoothStateReceiver answers by moving to the close page.
                    BluetoothAdapter.getDefaultAdapter().disable()
                    activity.connectFailCount = 1
                } else { // 计数为4至5时重新搜索
                    LogUtils.e("BLE_RESULT","onConnectFail -->重试4次后去重新搜索 "+ activity.connectFailCount)
                    BleManager.getInstance().removeConnectGattCallback(bleDevice);
                    activity.startScan(false)
                }
            } else { // 计数不超过3时尝试重新连接
                // The log shows the count minus one, so it reads 1 on the first reconnect.
                LogUtils.e("BLE_RESULT","onConnectFail -->去重新连接 "+ (activity.connectFailCount - 1))
                activity.scheduleMessage(bleDevice, 10086,  500);
            }
        }

        override fun onConnectSuccess(bleDevice: BleDevice, gatt: BluetoothGatt, status: Int) {
            // Cancels any scan still running before the activity check, so scanning stops even if
            // the activity is gone or finishing.
            BleManager.getInstance().cancelScan();
            val activity = activityRef.get() ?:return
            if (activity.isFinishing) {
                return;
            }
            LogUtils.d("BLE_RESULT","3006连接成功 连接次数："+ activity.connectFailCount)
            activity.onConnected(bleDevice);
        }

        override fun onDisConnected(isActiveDisConnected: Boolean, device: BleDevice, gatt: BluetoothGatt, status: Int) {
            LogUtils.d("BLE_RESULT","连接中断 isActiveDisConnected=$isActiveDisConnected")
            val activity = activityRef.get() ?:return
            // Only a disconnect the app did not start triggers a rescan; a disconnect it started,
            // for example through disconnectAllDevice in onPause, is only logged.
            if (!isActiveDisConnected && activity.disconnectCount < 3) {
                activity.disconnectCount++
                activity.startScan(false);
            }
        }
    }


    // 广播接收系统蓝牙变化
    private val bluetoothStateReceiver = object : BroadcastReceiver() {
        // STATE_OFF leaves scanning for the close page; STATE_ON runs the location permission
        // check again, which leads back into scanning. The turning-on and turning-off states are
        // only logged.
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == BluetoothAdapter.ACTION_STATE_CHANGED) {
                when (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
                    BluetoothAdapter.STATE_OFF -> {
                        LogUtils.d(getTag(),"STATE_OFF 手机蓝牙关闭")
                        navigateToCloseFragment()
                    }
                    BluetoothAdapter.STATE_TURNING_ON -> {
                        LogUtils.d(getTag(),"STATE_TURNING_ON 手机蓝牙正在开启")
                    }
                    BluetoothAdapter.STATE_ON -> {
                        LogUtils.d(getTag(),"STATE_ON 手机蓝牙开启")
                        BleMotherPermissions.requestLocationWithCheck(this@BleMotherActivity)
                    }
                    BluetoothAdapter.STATE_TURNING_OFF -> {
                        LogUtils.d(getTag(),"STATE_TURNING_OFF 手机蓝牙正在关闭")
                    }
                }
            }
        }
    }

    private fun registerBluetoothReceiver() {
        val filter = IntentFilter().apply {
            addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        }
        registerReceiver(bluetoothStateReceiver, filter)
        // onDestroy reads this flag, so it unregisters only when the receiver was registered;
        // initView returns before registering when there is no adapter.
        receiverRegistered = true
    }

     //跳转错误界面
    private fun navigateToErrorFragment(errorInfo: String) {
        // Clearing scanning and setting errorOccurred makes scan and connect callbacks that arrive
        // later do nothing, so they cannot move the user away from the error page.
        scanning = false
        errorOccurred = true
        BleManager.getInstance().cancelScan()
        val currentFragment = supportFragmentManager.findFragmentById(R.id.nav_host_ble_fragment) as NavHostFragment?
        val currentPrimaryFragment = currentFragment?.childFragmentManager?.primaryNavigationFragment
        // When the error page is already the primary fragment, the navigate call is skipped, so
        // repeated errors do not stack error pages; the single-top option covers the same case in
        // the back stack.
        if (currentPrimaryFragment !is BleErrorFragment) {
            currentFragment?.navController?.navigate(
                R.id.fragment_ble_error,
                Bundle().apply {
                    putString("errorMsg", errorInfo)
                },
                NavOptions.Builder().setLaunchSingleTop(true).build()
            )
        }
    }

    //跳转到关闭界面
    private fun navigateToCloseFragment() {
        BleManager.getInstance().cancelScan()
        // BleManager is destroyed as well as stopped, so leaving this page later goes through
        // startScan, which rebuilds the scan state.
        BleManager.getInstance().destroy()
        val currentFragment = supportFragmentManager.findFragmentById(R.id.nav_host_ble_fragment) as NavHostFragment?
        val options = NavOptions.Builder().setLaunchSingleTop(true).build()
        currentFragment?.navController?.navigate(R.id.fragment_ble_close, null, options)
    }

   private fun connectToDevice(bleDevice: BleDevice) {
        // Drops any pending search-timeout or rescan message so it cannot start a scan while this
        // connection is being set up, and resets the per-connection counters and the error flag.
        handler.removeMessages(searchTimeoutMessage)
        connectAttempts = 0
        disconnectCount=0
        errorOccurred = false
        // Posting runs the connect on a later turn of the main looper, after the scan or message
        // callback that called this method has returned.
        handler.post {
            BleManager.getInstance().setMaxConnectCount(3).connect(bleDevice, connectCallback)
        }
    }

    private fun processMessage(msg: Message, activity: BleMotherActivity) {
        // Read once before the switch; the message handlers use it to decide which page should
        // react.
        val defaultFragment=activity.getVisibleFragment()
        when(msg.what ){
            136->{
                // A message sent with sendEmptyMessageDelayed on the searchTimeoutMessage value
                // also lands here, with a null obj, so it takes the startScan(false) path.
                val bleDevice: BleDevice? = msg.obj as BleDevice?
                LogUtils.d("BleConnectActivity", "当前divice的状态是否正常：${bleDevice != null}")
                if (bleDevice != null) {
                    activity.connectToDevice(bleDevice)
                } else {
                    activity.startScan(false)
                }
            }
            searchTimeoutMessage->{
                activity.startScan(false)
            }
            10086 -> {
                val bleDevice = msg.obj as BleDevice
                activity.connectToDevice(bleDevice); // 重新连接
            }
            // This is the 30 second search deadline set by startScan(true). The log code 3004 is
            // used only when scanning is still on and no connect failure has been counted
            // (connectFailCount == 1); otherwise it is 3005. On the search page it leads to the
            // error page; on either measure page the scan stops and that page shows its failure
            // view.
            153 -> {
                val ret = if (activity.scanning && 1 == activity.connectFailCount) "3004搜索不到设备" else "3005连接不到设备"
                if(defaultFragment is BleSearchFragment){
                    LogUtils.e("BLE_RESULT",ret )
                    activity.navigateToErrorFragment("连接失败，请重试")
                }else{
                    if (defaultFragment is BleMYMeasureFragment) {
                        LogUtils.e("BLE_RESULT","重试的时候" + ret)
                        activity.scanning = false
                        BleManager.getInstance().cancelScan()
                        defaultFragment.showFailure()   // 显示错误界面
                    }else if(defaultFragment is BleBabyMeasureFragment) {
                        LogUtils.e("BLE_RESULT","重试的时候" + ret)
                        activity.scanning = false
                        BleManager.getInstance().cancelScan()
                        defaultFragment.showFailure()   // 显示错误界面
                    }
                }
            }
            // This is the measure deadline set in onConnected after FeScale.DEFAULT_TIMEOUT. The
            // scale state picks the failure text: state 6 on the MY page asks to remove the tray,
            // and state 7 on the baby page asks to insert it. The why string only feeds the log;
            // for example, state 4 logs "write失败" and shows the default failure view. With no
            // measure task, nothing is shown.
            120->{
                if(defaultFragment is BleMYMeasureFragment){
                    val connector: ScaleManager? = defaultFragment.getMeasureTask()
                    var why = "write成功，还没收到测量数据"
                    if (connector != null) {
                        val baseScale: BaseScale = connector.scale
                        val state: Int = baseScale.state
                        if (state == 6) {
                            LogUtils.d("BLE_RESULT","3010需要去除托盘")
                            defaultFragment.showFailure("请去除托盘")   // 显示错误界面
                        } else {
                            defaultFragment.showFailure()   // 显示错误界面
                        }
                        if (state == 1) {
                            why = "notify失败"
                        } else if (state == 4) {
                            why = "write失败"
                        } else if (state == 2) {
                            why = "没有收到体重数据，无法进行写入"
                        } else if (state == 3) {
                            why = "开始write"
                        } else if (state == 5) {
                            why = "write成功，还没收到测量数据"
                        } else {
                            why = state.toString()
                        }
                        LogUtils.d("BLE_RESULT","3010测量超时，失败原因：" + why)
                    }
                }else if(defaultFragment is BleBabyMeasureFragment){
                    val connector: ScaleManager? = defaultFragment.measurer
                    var why = "write成功，还没收到测量数据"
                    if (connector != null) {
                        val baseScale: BaseScale = connector.scale
                        val state: Int = baseScale.state
                        if (state == 7){
                            LogUtils.d("BLE_RESULT","3010需要插入托盘")
                            defaultFragment.showFailure(defaultFragment.context?.getString(R.string.MYPlateNotInstalled))   // 显示错误界面
                        } else {
                            defaultFragment.showFailure()   // 显示错误界面
                        }
                        if (state == 1) {
                            why = "notify失败"
                        } else if (state == 4) {
                            why = "write失败"
                        } else if (state == 2) {
                            why = "没有收到体重数据，无法进行写入"
                        } else if (state == 3) {
                            why = "开始write"
                        } else if (state == 5) {
                            why = "write成功，还没收到测量数据"
                        } else {
                            why = state.toString()
                        }
                        LogUtils.d("BLE_RESULT","3010测量超时，失败原因：" + why)
                    }
                }
            }
        }
    }

    // 连接的消息成功回调
    fun onConnected(bleDevice: BleDevice) {
        // When the MY measure page is already on screen, the device is handed straight to it, and
        // no 120 deadline is set for it here.
        val currentFragment = supportFragmentManager.findFragmentById(R.id.nav_host_ble_fragment) as NavHostFragment?
        val currentPrimaryFragment = currentFragment?.childFragmentManager?.primaryNavigationFragment

        if (currentPrimaryFragment is BleMYMeasureFragment) {
            (getVisibleFragment() as BleMYMeasureFragment?)?.startMeasure(bleDevice)
        } else {
            // Any pending search deadline or older measure deadline is removed before the new
            // measure deadline starts, so neither can fire after a successful connect.
            handler.removeMessages(153)
            handler.removeMessages(120)
            // DEFAULT_TIMEOUT is in milliseconds; the log divides by 1000 to show seconds.
            LogUtils.e("BLE_RESULT","发送测量操作" + FeScale.DEFAULT_TIMEOUT / 1000 + "秒倒计时")
            handler.sendEmptyMessageDelayed(120, FeScale.DEFAULT_TIMEOUT)
            // 获取首次设定的类型，进入到测量界面
            when (intent.getIntExtra("type", FeScale.TYPE_BODY)) {
                FeScale.TYPE_BABY -> {
                    currentFragment?.navController?.navigate(
                        R.id.fragment_ble_baby_measure,
                        Bundle().apply {
                            putParcelable("BleDevice", bleDevice)
                        }
                    )
                }
                FeScale.TYPE_PREGNANT -> {
                    currentFragment?.navController?.navigate(
                        R.id.fragment_ble_pregnant_mother_measure,
                        Bundle().apply {
                            putParcelable("BleDevice", bleDevice)
                        }
                    )
                }
                FeScale.TYPE_BODY -> {
                    currentFragment?.navController?.navigate(
                        R.id.fragment_ble_measure,
                        Bundle().apply {
                            putParcelable("BleDevice", bleDevice)
                        }
                    )
                }
            }
        }
    }

    // 跳转到搜列表界面
    private fun navigateToSearchFragment() {
        val currentFragment =supportFragmentManager.findFragmentById(R.id.nav_host_ble_fragment)as NavHostFragment?
        val currentPrimaryFragment = currentFragment?.childFragmentManager?.primaryNavigationFragment
        // Stays on the search page or the MY measure page when either is on screen, and otherwise
        // navigates to search as single-top; both paths start a new scan with the 30 second
        // deadline.
        if ((currentPrimaryFragment is BleSearchFragment)||
            (currentPrimaryFragment is BleMYMeasureFragment)
        ) {
        } else {
            currentFragment?.navController?.navigate(
                R.id.fragment_ble_search,
                null,
                NavOptions.Builder().setLaunchSingleTop(true).build()
            )
        }
        startScan(true)
    }

    // 返回判断 GPS定位是否打开
    private fun isLocationEnabled(context: Context): Boolean {
        // Location counts as on when either the network provider or the GPS provider is enabled.
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val networkProvider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        val gpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        LogUtils.d("BLE_RESULT","networkProvider :$networkProvider gpsProvider :$gpsProvider")
        return gpsProvider || networkProvider
    }


    // 延迟发送消息
    private fun scheduleMessage(bleDevice: BleDevice?, what: Int, delayTime: Int) {
        // The MY page's release() call runs before every scheduled message, including reconnects.
        if (getVisibleFragment() is BleMYMeasureFragment) {
            (getVisibleFragment() as BleMYMeasureFragment).getMeasureTask()?.release()
        }
        // Any pending message with the same what is removed first, so only one reconnect or one
        // connect message is ever queued; for example, two quick failures give a single 10086
        // message 500 ms after the second one.
        handler.removeMessages(what)
        val message = Message.obtain()
        message.what = what
        message.obj = bleDevice
        handler.sendMessageDelayed(message, delayTime.toLong())

    }

    // 获取主Fragment
    private fun getVisibleFragment(): Fragment? {
        // Returns the nav host's primary navigation fragment; this is the page the message
        // handlers and scheduleMessage test against.
        val currentFragment = supportFragmentManager.findFragmentById(R.id.nav_host_ble_fragment) as NavHostFragment?
       return currentFragment?.childFragmentManager?.primaryNavigationFragment
    }

    private fun startScan(renewDelayed: Boolean) {
        // Removes any pending delayed rescan, so a scan started early is not followed by a second
        // one.
        handler.removeMessages(searchTimeoutMessage)
        scanning = true
        // BleManager is destroyed before every scan, which also clears state left from an earlier
        // connection attempt.
        BleManager.getInstance().destroy()

        // BleManager's getScanState() is compared with STATE_SCANNING before a new scan is started.
        if (BleScanState.STATE_SCANNING == BleManager.getInstance().getScanState()) {
            BleManager.getInstance().cancelScan()
        }

        // Only scans that start a new search reset the 30 second 153 deadline; rescans started by
        // callbacks pass false and keep the running deadline.
        if (renewDelayed) {
            handler.removeMessages(153)
            LogUtils.d("BLE_RESULT","发送搜索30秒计时")
            handler.sendEmptyMessageDelayed(153,  30000);
        }
        BleManager.getInstance().scan(scanCallback);
    }

    private fun openLocationSettings() {
        // Request code 2 is matched in onActivityResult, which checks location again when the user
        // comes back from settings.
        startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 2)
    }

    override fun onConnectFailed(erro: Int) {
        TODO("Not yet implemented")
    }

    override fun onConnectRetry() {
        TODO("Not yet implemented")
    }

    /**
     * Stops scan handling and ignores late connect failures; when asked, it clears every pending
     * message, including the 153 and 120 deadlines, before going back to the search page and a new
     * 30 second scan.
     */
    override fun onRetryScan(removeMessage: Boolean) {
        scanning = false
        errorOccurred = true
        if (removeMessage) {
            handler.removeCallbacksAndMessages(null)
        }
        navigateToSearchFragment()
    }

    /**
     * Clears all pending messages so neither the search nor the measure deadline can fire, then
     * stops and tears down BleManager.
     */
    override fun cancelMeasureTimeout() {
        scanning = false
        errorOccurred = true
        handler.removeCallbacksAndMessages(null)
        BleManager.getInstance().cancelScan()
        BleManager.getInstance().destroy()
    }

    /**
     * The result itself is not used here; the session is only shut down the same way as in
     * cancelMeasureTimeout, and navigation to the result page follows the view model's evaluate
     * LiveData in initView.
     */
    override fun onMeasureResult(isGuest: Boolean, evaluationResultBean: EvaluationResultBean?) {
        scanning = false
        errorOccurred = true
        handler.removeCallbacksAndMessages(null)
        BleManager.getInstance().cancelScan()
        BleManager.getInstance().destroy()
    }

    fun checkLocationAndScan() {
        // Leads to the search page and scanning when location is on; otherwise it opens the
        // location settings screen, and the result comes back through onActivityResult.
        if (isLocationEnabled(this)) {
            navigateToSearchFragment()
        } else {
            openLocationSettings()
        }
    }

    /**
     * Both permission outcomes end the screen after a toast, so no scan is started without the
     * permission.
     */
    fun onLocationPermissionDenied() {
        LogUtils.e("BLE_RESULT","3003拒绝开启定位权限，需要去设置界面手动开启")
        ToastUtils.showShortToast(context, R.string.NoLongerRequestLocationPermissions)
        finish()
    }

    fun onPermissionRejected() {
        ToastUtils.showShortToast(context, R.string.RejectionWillNotBeMeasured)
        finish()
    }

    override fun initView(savedInstanceState: Bundle?) {
        val binding= DataBindingUtil.setContentView<ActivityBleMotherBinding>(this, R.layout.activity_ble_mother)
        binding.setClick(BackFinishCallback())

        // Without an adapter the activity finishes before the receiver is registered and before
        // BleManager is set up.
        val btAdapter = BluetoothAdapter.getDefaultAdapter()
        if (btAdapter == null) {
            ToastUtils.showShortToast(context, getString(R.string.notSupportTheBluetooth))
            LogUtils.e("BLE_RESULT","3002 + " + getString(R.string.notSupportTheBluetooth))
            finish();
            return;
        }
        registerBluetoothReceiver()

        BleManager.getInstance().init(application)
        // Sets the library-wide defaults: 3 reconnect tries spaced 500 ms apart, and a 20000 ms
        // connect timeout; connectToDevice sets the max connect count again on each connect.
        BleManager.getInstance().enableLog(true).setReConnectCount(3, 500).setMaxConnectCount(4)
            .setConnectOverTime(20000)
        // The rule lists several scale names, but onScanning still acts only on a VScale_FE
        // device.
        val scanConfig = BleScanRuleConfig.Builder()
            .setDeviceName(false, "VScale", "BodyMini1", "BodyMini", "VScale_M2", "VScaleM1", "VScaleM1_pro", "VScale_M1",
                "VScaleM1_new", "VScale_M2_new", "VScaleM1_pro_new", "VScale_FE")
            .setAutoConnect(false)
            .build();

        BleManager.getInstance().initScanRule(scanConfig)
        // When Bluetooth is off, the close page is shown and scanning waits for the STATE_ON
        // broadcast; when it is on, the location permission check is the first step toward
        // scanning.
        if (!btAdapter.isEnabled) {
            navigateToCloseFragment()
            // The LiveData observers below and the AppModeLiveData observer are still registered;
            // the Bluetooth STATE_ON broadcast resumes only through the permission check.
        }else{
            BleMotherPermissions.requestLocationWithCheck(this)
        }
         /**
          * livedata 观察提交失败返回的数据
          */
        viewModel.failure.observe(this) {
            if (it != null && it.msg != null) {
                navigateToErrorFragment("上传失败：${it.msg}")
            }
        }

        /**
         * livedata 观察评估接口的数据
         */
        viewModel.getEvaluateLiveData().observe(this) { data ->
            if (data != null) {
                // Marks the screen's result as OK before showing the success page, so the caller
                // sees success even if the user leaves from that page.
                setResult(RESULT_OK)
                val  nav = supportFragmentManager.findFragmentById(R.id.nav_host_ble_fragment) as NavHostFragment?
                nav?.navController?.navigate(R.id.fragment_ble_measure_success,Bundle().apply { putParcelable("EvaluateNewData", data) })
            }
        }

        /**
         * livedata 观察孕妈评估接口的数据
         */
        viewModel.getEvaluateNewLiveData().observe(this) { data ->
            if (data != null) {
                setResult(RESULT_OK)
                val  nav = supportFragmentManager.findFragmentById(R.id.nav_host_ble_fragment) as NavHostFragment?
                nav?.navController?.navigate(R.id.fragment_ble_pregnant_mother_success,Bundle().apply { putParcelable("EvaluateNewData", data) })
            }
        }

        // Registered last; the early return for a missing adapter skips this, and onDestroy's
        // removeObserver has nothing to remove in that case.
        AppModeLiveData.instance.observeForever(appModeObserver)
    }


    fun onLocationDenied(request: PermissionRequest) {
        // The dialog cannot be dismissed by tapping outside, so the user must either cancel, which
        // ends the request and the screen, or open settings through request.proceed().
        AlertDialog.Builder(context)
            .setTitle(R.string.warmPrompt)
            .setMessage(R.string.gpsNotifyMsg)
            .setNegativeButton(R.string.cancel) { dialog, which ->
                request.cancel()
                activity!!.finish()
            }
            .setPositiveButton(R.string.setting, PermissionSettingListener(request))
            .setCancelable(false)
            .show()
    }

    private class PermissionSettingListener(private val request: PermissionRequest) :
        DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, which: Int) {
            request.proceed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the location settings request from openLocationSettings is handled. If location is
        // still off, a ROM-specific hint is shown and the screen finishes.
        if (requestCode == 2) {
            if (isLocationEnabled(this)) {
                navigateToSearchFragment()
            }else{
                LogUtils.e("BLE_RESULT","3003拒绝开启定位服务，需要去设置界面手动开启 oppo 在下拉菜单中打开位置服务或者在设置——其他设置——设备与隐私——位置信息——定位服务开启 vivo 在设置中开启位置服务")
                if(RomUtils.checkIsOppoRom()){ ToastUtils.showLongToast(context, "测量需要开启定位服务，您可以在下拉菜单中打开位置服务或者在设置——其他设置——设备与隐私——位置信息——定位服务开启")
                }else if(RomUtils.checkIsVivoRom()){ ToastUtils.showShortToast(activity, "测量需要开启定位服务，您可以在设置中开启位置服务")
                }else{ ToastUtils.showShortToast(activity, "测量需要开启定位服务，您可以在设置中开启位置服务")}
                finish()
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears every pending message before the callbacks lose their activity reference, so no
        // scan or connect starts after destroy.
        handler.removeCallbacksAndMessages(null)
        if (receiverRegistered) {
            unregisterReceiver(bluetoothStateReceiver)
            receiverRegistered = false
        }
        // The scanning dialog is dismissed and dropped, so it does not outlive the activity.
        alertFragment?.let {
            it.dismiss()
            alertFragment = null
        }
        AppModeLiveData.instance.removeObserver(appModeObserver)
    }

    override fun onPause() {
        super.onPause()
        // BleManager is torn down only when the screen is really finishing, not on every pause; a
        // device disconnect started here is an active disconnect, so onDisConnected does not
        // rescan.
        if (isFinishing) {
            LogUtils.d(getTag(),"onPause的时候清除BleManager")
            BleManager.getInstance().cancelScan()
            BleManager.getInstance().disconnectAllDevice()
            BleManager.getInstance().destroy()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The grant results are forwarded to BleMotherPermissions, which handles the permission
        // outcome for this activity.
        BleMotherPermissions.onRequestPermissionsResult(this, requestCode, grantResults)
    }



    override fun getViewModels(): List<ViewModel>? {
        // Assigns the lateinit viewModel that initView's observers use, and wires its toast and
        // progress streams. The returned list is empty, so no view model is handed back to the
        // caller through it.
        viewModel = ViewModelProvider(this).get(BleViewModel::class.java)
        observeToasts(viewModel, this)
        observeProgress(viewModel, this, this)
        return emptyList()
    }



    /**
     * The title back button and execute both finish the activity, and onPause then releases
     * BleManager because the activity is finishing.
     */
    inner class BackFinishCallback : Callback2, TitleClickHandler {
        override fun execute() {
            finish()
        }

        override fun onBackClick() {
            execute()
        }
    }




}
