/*
 * Runs one Bluetooth LE weighing session from a fragment. Resuming checks Bluetooth and location,
 * a scan looks for a VScale_FE whose advert passes a byte test, the device is connected, and a
 * ScaleManager measures with a profile built from stored user data. Scan, GATT and scale callbacks
 * hold weak references to the fragment, move it through BleStatus values and tell the listener.
 * One MessageHandler carries the delayed connect, rescan, 60 s scan timeout and measure timeout
 * messages. Pausing, Bluetooth turning off, scan timeouts and repeated connect failures call
 * resetConnection, which clears those messages and the shared flags.
 */
package com.sl.module_mother.ble

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.provider.Settings
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.clj.fastble.BleManager
import com.clj.fastble.EvaluationResultBean
import com.clj.fastble.User
import com.clj.fastble.data.BleDevice
import com.clj.fastble.data.BleScanState
import com.clj.fastble.exception.BleException
import com.clj.fastble.scale.ScaleStatusListener
import com.clj.fastble.scale.ScaleManager
import com.clj.fastble.scale.FeScale
import com.clj.fastble.callback.BleGattCallback
import com.clj.fastble.callback.BleScanCallback
import com.clj.fastble.scan.BleScanRuleConfig
import com.clj.fastble.utils.HexUtil
import com.google.gson.Gson
import com.sl.module_mother.R
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean
import com.dralerex.drasalor.android.lib_common.fragment.BleRestartFragment
import com.dralerex.drasalor.android.lib_common.fragment.MYScaleAlertFragment
import com.dralerex.drasalor.android.lib_common.utils.SpUtils
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils
import java.lang.ref.WeakReference
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import permissions.dispatcher.PermissionRequest

class BleWeightFragment : Fragment() {
    private var connectRetries = 0
    /**
     * Counts passive disconnects that led to a rescan. onDisConnected caps it at 3, and each
     * connectDevice zeroes it, so the cap applies between two connects.
     */
    private var measureRetries = 0
    private var lastTimestamp: Long = 0
    /**
     * Latch set by the first onConnectFail of an attempt, so later failure callbacks for the same
     * attempt are ignored; connectDevice and resetConnection clear it.
     */
    private var connectFailed = false
    /**
     * Kept across scan hits so the same dialog is reused; dismissed and dropped in onDestroy.
     */
    private var alertFragment: MYScaleAlertFragment? = null
    /**
     * Set true by resumeBluetoothCheck and startMeasurement, and false by startScan, a scan
     * timeout and any disconnect; ScaleCallback.onError forwards only while it is true.
     */
    private var measuring = false
    /**
     * Created fresh by startMeasurement and released by resetConnection; MSG_MEASURE_TIMEOUT reads
     * its scale state.
     */
    private var scaleController: ScaleManager? = null
    /**
     * Latest scale result; onDisConnected uses it to tell an unsaved weighing from a failed one,
     * and resetConnection nulls it.
     */
    private var lastResult: EvaluationResultBean? = null
    private var statusListener: BleWeightCallback? = null
    private val handler = MessageHandler(this)
    /**
     * While true, scan hits are acted on; cleared when a scale is picked or the session is reset.
     * Together with connectStage it picks the scan-timeout error code.
     */
    private var scanning = true
    /**
     * Set to 1 on each resume; each counted connect failure adds one, and onConnectFail branches
     * on the total.
     */
    private var connectStage = 1

    /** 状态码 */
    var status =
        BleStatus.SCAN

    /** 扫描 */
    private val scanCallback = ScanCallback(this)

    /** 连接 */
    private val gattCallback = GattCallback(this)

    /** 秤回调 */
    private val scaleCallback = ScaleCallback(this)

    /** 蓝牙状态回调 */
    private val stateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Reacts only to adapter state broadcasts; ERROR as the default means a missing extra
        // matches no branch.
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (action == BluetoothAdapter.ACTION_STATE_CHANGED) {
                val blueState = intent.getIntExtra(
                    BluetoothAdapter.EXTRA_STATE,
                    BluetoothAdapter.ERROR
                )
                when (blueState) {
                    BluetoothAdapter.STATE_TURNING_ON -> {
                        LogUtils.d(
                            TAG,
                            "STATE_TURNING_ON 手机蓝牙正在开启"
                        )
                    }

                    BluetoothAdapter.STATE_ON -> {
                        LogUtils.d(
                            TAG,
                            "STATE_ON 手机蓝牙开启"
                        )
                        // Turning Bluetooth on asks for location again through
                        // BleWeightPermissions, the same step resumeBluetoothCheck takes.
                        BleWeightPermissions.requestLocation(this@BleWeightFragment)
                    }

                    BluetoothAdapter.STATE_TURNING_OFF -> LogUtils.d(
                        TAG,
                        "STATE_TURNING_OFF 手机蓝牙正在关闭"
                    )

                    BluetoothAdapter.STATE_OFF -> {
                        LogUtils.d(TAG, "STATE_OFF 手机蓝牙关闭")
                        notifyError(3000, "蓝牙未打开")
                        // resetConnection sets DISCONNECT, so the failed status is assigned after
                        // it and then reported.
                        resetConnection()
                        status = BleStatus.BLE_PERMISSION_FAILED
                        statusListener?.onStatusChanged(status)
                    }
                }
            }
        }
    }

    /**
     * Without an adapter it reports BLE_NOT_SUPPORT and returns early, so no receiver, BLE setup
     * or lifecycle observer exists on such a device.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val adapter = BluetoothAdapter.getDefaultAdapter()
        if (adapter == null) {
            status = BleStatus.BLE_NOT_SUPPORT
            statusListener?.onStatusChanged(status)
            val message = getString(R.string.notSupportTheBluetooth)
            ToastUtils.showText(message)
            LogUtils.e(BLE_RESULT, "3002 + $message")
            notifyError(
                3002,
                getString(R.string.notSupportTheBluetooth)
            )

            return
        }
        registerStateReceiver()
        // 初始化 BLE
        BleManager.getInstance().init(activity?.application)
        // Library-wide defaults: one reconnect after 500 ms, at most 5 connections and a 20000 ms
        // connect timeout; connectDevice later lowers the connection count to 3.
        BleManager.getInstance().enableLog(true)
            .setReConnectCount(1, 500L)
            .setMaxConnectCount(5)
            .setConnectOverTime(20000)
        // Filters the scan by exact device name (the false flag turns off fuzzy matching) with no
        // auto-connect. Only VScale_FE gets connected in onScanning; the other names lead to the
        // alert dialog.
        val scanRuleConfig = BleScanRuleConfig.Builder()
            .setDeviceName(
                false, "VScale", "BodyMini1",
                "BodyMini",
                "VScale_M2",
                "VScaleM1",
                "VScaleM1_pro",
                "VScale_M1",
                "VScaleM1_new",
                "VScale_M2_new",
                "VScaleM1_pro_new",
                "VScale_FE"
            ).setAutoConnect(false).build()
        BleManager.getInstance().initScanRule(scanRuleConfig)
        // Resume starts a fresh session and pause tears it down, so scanning and connections
        // happen only while the fragment is resumed.
        lifecycle.addObserver(object : LifecycleObserver {

            /**ble恢复连接
             */
            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun connectListener() {
                resumeBluetoothCheck()
            }

            /**ble断开连接
             */
            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            fun disconnectListener() {
                LogUtils.d("BleWeightFragment", "ON_PAUSE")
                resetConnection()
            }

        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // 不支持蓝牙时 onCreate 未注册广播
        if (BluetoothAdapter.getDefaultAdapter() != null) {
            activity?.unregisterReceiver(stateReceiver)
        }
        alertFragment?.dismiss()
        alertFragment = null
    }

    /**
     * 处理权限回调结果
     *
     * @param requestCode  请求码
     * @param permissions  请求的权限列表
     * @param grantResults 授权结果
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        BleWeightPermissions.handleRequestResult(this, requestCode, grantResults)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 清理蓝牙相关状态
     */
    fun resetConnection() {
        // Releases the scale first, then cancels the scan and disconnects before destroy. Removing
        // every handler message drops pending connects, rescans and both timeouts. The listener is
        // not told of DISCONNECT; callers that want a status report set and send one afterwards.
        scaleController?.release()
        scanning = false
        connectFailed = false
        BleManager.getInstance().cancelScan()
        BleManager.getInstance().disconnectAllDevice()
        BleManager.getInstance().destroy()
        handler.removeCallbacksAndMessages(null)
        status = BleStatus.DISCONNECT
        lastResult = null
    }

    /** 连接成功后开始测量 */
    fun startMeasurement(bleDevice: BleDevice) {
        // Cancels the scan timeout and arms the measure timeout before the scale starts, so a
        // scale that never answers ends in MSG_MEASURE_TIMEOUT.
        status = BleStatus.MEASURING
        statusListener?.onStatusChanged(status)
        measuring = true
        handler.removeMessages(MSG_SCAN_FAILED)
        handler.removeMessages(MSG_MEASURE_TIMEOUT)
        handler.sendEmptyMessageDelayed(
            MSG_MEASURE_TIMEOUT,
            FeScale.DEFAULT_TIMEOUT
        )
        scaleController = ScaleManager()
        val gson = Gson()
        // The profile is read as JSON saved under the motherInfo key; baby mode is always set on
        // the scale user.
        val decodedString = SpUtils(requireContext(), "motherInfo").getString("motherInfo")

        val bean: BaseUserBean = gson.fromJson(decodedString, BaseUserBean::class.java)
        val user = User()
        user.age = calculateAge(bean.birthday)
        user.height = bean.height
        user.sex = bean.gender
        user.isBabyMode = true
        scaleController?.start(bleDevice, user, scaleCallback)
        statusListener?.onInfo("测量中...")
    }

    /**
     * Parses birthday as an eight-digit yyyyMMdd number and uses only its year. A gap of 3 years
     * gives 3, a gap of 0 gives the floor value 1, and an unparseable value gives 0. Month and day
     * never change the result.
     */
    fun calculateAge(birthday: Int): Int {
        val simpleDateFormat = SimpleDateFormat("yyyyMMdd", Locale.CHINA)
        try {
            val parse = simpleDateFormat.parse(birthday.toString())
            return if (parse != null) {
                val instance = Calendar.getInstance()
                // 生日
                instance.time = parse
                val year = instance[Calendar.YEAR]
                // 当前年份
                val nowYear = Calendar.getInstance()[Calendar.YEAR]
                LogUtils.e("measureData    getAge  = " + (nowYear - year))
                if (nowYear - year >= 1) (nowYear - year) else (1)
            } else {
                0
            }
        } catch (e: ParseException) {
            e.printStackTrace()
            return 0
        }
    }

    /**
     * 蓝牙状态码
     */
    enum class BleStatus(var code: Int, var status: String, var value: EvaluationResultBean? = null) {
        /**
         * code is not unique (two entries use -2), and MEASURE_SUCCESS and MEASURE_SUCCESS_EMPTY
         * share their text, so callers tell entries apart by identity. value is a mutable field on
         * a shared singleton entry, so a result stored in it stays until overwritten.
         */
        BLE_PERMISSION_FAILED(-2, "蓝牙未打开"),
        BLE_NOT_SUPPORT(-2, "不支持蓝牙4.0"),
        SCAN(-1, "搜索中"),
        SCAN_FAILED(2, "搜索失败"),
        CONNECTING(3, "连接中"),
        CONNECT_FAILED(4, "连接失败"),
        MEASURING(5, "测量中"),
        MEASURE_FAILED(6, "测量超时"),
        MEASURE_SUCCESS(7, "保存"),
        MEASURE_SUCCESS_EMPTY(11, "保存"),
        DISCONNECT(10, "保存成功后，断开"),
        MEASURE_SUCCESS_NO_SAVE(13, "测量成功后，没有保存");
    }

    /**
     * Sends the text with code -1; the default text is used only when no argument is passed.
     */
    fun reportError(error: String? = "测量失败") {
        notifyError(-1, error)
    }

    /**
     * The listener receives only the text, so error codes show up only in logs.
     */
    fun notifyError(errorCode: Int, error: String?) {
        statusListener?.onMeasureError(error)
    }

    /**
     * Returns the measuring flag, not scanning.
     */
    fun isScanningState(): Boolean {
        return measuring
    }

    fun setMeasuring(measuring: Boolean) {
        this.measuring = measuring
    }

    /**
     * With no listener set, every status and error report is dropped, since each call site uses a
     * safe call.
     */
    fun setStatusListener(bleWeightStatus: BleWeightCallback? = null) {
        statusListener = bleWeightStatus
    }

    fun getLastResult(): EvaluationResultBean? {
        return lastResult
    }

    fun setLastResult(lastResult: EvaluationResultBean?) {
        this.lastResult = lastResult
    }

    /**
     * 处理扫码错误 ，重试扫描
     */
    private fun retryScanAfterError(error: String?) {
        // The error text is ignored; a full rescan with a new 60 s timeout follows.
        startScan(true)
    }

    /**
     * Keeps at most one pending message per what value by removing earlier ones first.
     * MSG_START_SCAN and MSG_CONNECT share 136, so scheduling either replaces a pending one of the
     * other.
     */
    private fun scheduleMessage(device: BleDevice?, what: Int, delayTime: Int) {
        handler.removeMessages(what)
        val message = Message.obtain()
        message.what = what
        message.obj = device
        handler.sendMessageDelayed(message, delayTime.toLong())
    }

    private fun registerStateReceiver() {
        val filter = IntentFilter()
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        activity?.registerReceiver(stateReceiver, filter)
    }

    /**
     * 检查定位服务是否开启，开启则开始扫描
     */
    fun checkLocationAndScan() {
        // Either the network or the GPS provider is enough; with both off the settings screen
        // opens and no scan starts.
        val context = requireContext()
        if (!isLocationEnabled(context)) {
            // Location settings are not satisfied. Ask the user to change them.
            openLocationSettings()
        } else {
            startScan(true)
        }
    }

    private fun openLocationSettings() {
        startActivityForResult(
            Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
            2
        )
    }

    private fun isLocationEnabled(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val networkProvider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        val gpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        LogUtils.d(BLE_RESULT, "networkProvider :$networkProvider gpsProvider :$gpsProvider")
        return gpsProvider || networkProvider
    }

    /**
     * After this, resumeBluetoothCheck skips the location request unless it is called with retry.
     */
    fun onLocationPermissionDenied() {
        status = BleStatus.BLE_PERMISSION_FAILED
        statusListener?.onStatusChanged(status)
        LogUtils.e(
            BLE_RESULT,
            "3003拒绝开启定位权限，需要去设置界面手动开启"
        )
        notifyError(
            -1,
            getString(R.string.NoLongerRequestLocationPermissions)
        )
    }

    /**
     * 拒绝开启蓝牙
     */
    fun onBluetoothPermissionDenied() {
        // Shows a toast and reports the same text to the listener.
        status = BleStatus.BLE_PERMISSION_FAILED
        statusListener?.onStatusChanged(status)
        ToastUtils.showToast(context, R.string.RejectionWillNotBeMeasured)
        notifyError(-1, getString(R.string.RejectionWillNotBeMeasured))
    }

    /**
     * ON_RESUME 时检查蓝牙状态
     */
    fun resumeBluetoothCheck(retry: Boolean = false) {
        // Sets the flags and connectStage afresh on every resume, so connect failures are counted
        // from the start again.
        scanning = true
        measuring = true
        // Not null-checked here; onCreate adds the observer that calls this only when an adapter
        // exists.
        val mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        connectStage = 1
        LogUtils.d(TAG, "ON_RESUME")
        if (!mBluetoothAdapter.isEnabled) {
            statusListener?.onInfo("蓝牙未打开")
            status = BleStatus.BLE_PERMISSION_FAILED
            statusListener?.onStatusChanged(status)
        } else {
            val status = this@BleWeightFragment.status
            // After a permission failure, only retry true asks for location again. Bluetooth off
            // also sets this status, and the STATE_ON broadcast then requests location directly.
            if (status != BleStatus.BLE_PERMISSION_FAILED || retry) {
                BleWeightPermissions.requestLocation(this)
            }
        }
    }

    /**
     * 重连 Ble 设备
     */
    private fun reconnectLater() {
        // Tears down, then schedules a null-device 136 message that the handler turns into
        // startScan(false) 2 s later. That scan has no timeout, because resetConnection removed
        // MSG_SCAN_FAILED.
        resetConnection()
        scheduleMessage(null, MSG_START_SCAN, 2000)
    }

    /**
     * 连接BleDevice
     */
    private fun connectDevice(bleDevice: BleDevice) {
        // Removing 136 also drops a pending MSG_CONNECT, since both share the value. Retry
        // counters and the failure latch are zeroed for each attempt.
        handler.removeMessages(MSG_START_SCAN)
        connectRetries = 0
        measureRetries = 0
        connectFailed = false
        statusListener?.onInfo("蓝牙连接中...")
        // Posted rather than called, so the connect runs later on the handler's looper, after the
        // current callback returns; the connection cap is set to 3 before each connect.
        handler.post(object : Runnable {
            override fun run() {
                BleManager
                    .getInstance()
                    .setMaxConnectCount(3)
                    .connect(
                        bleDevice,
                        gattCallback
                    )
            }
        })
    }

    /** 开始扫描 */
    private fun startScan(renewDelayed: Boolean) {
        // Destroys the library's connections and cancels a running scan before starting, so only
        // one scan runs. renewDelayed true rearms MSG_SCAN_FAILED for 60000 ms; false keeps
        // whatever deadline is pending, or none.
        status =
            BleStatus.SCAN
        statusListener?.onStatusChanged(status)
        handler.removeMessages(MSG_START_SCAN)
        scanning = true
        measuring = false
        BleManager.getInstance().destroy()
        if (BleScanState.STATE_SCANNING === BleManager.getInstance().getScanState()) {
            BleManager.getInstance().cancelScan()
        }
        if (renewDelayed) {
            handler.removeMessages(MSG_SCAN_FAILED)
            LogUtils.d(BLE_RESULT, "发送搜索30秒计时")
            handler.sendEmptyMessageDelayed(MSG_SCAN_FAILED, (1000 * 60).toLong())
        }
        BleManager.getInstance().scan(scanCallback)
        statusListener?.onInfo("蓝牙搜索中...")
    }

    /**
     * Handler() binds to the looper of the thread that creates it; the weak reference lets the
     * fragment be collected, after which messages are dropped.
     */
    class MessageHandler(activity: BleWeightFragment) : Handler() {
        var activityRef: WeakReference<BleWeightFragment> = WeakReference(activity)

        override fun handleMessage(msg: Message) {
            val fragment = activityRef.get()
            if (fragment != null) {
                when (msg.what) {
                    // Because MSG_START_SCAN shares 136 with MSG_CONNECT, every 136 message lands
                    // here. A device gets connected, and null starts a scan without a new timeout.
                    MSG_CONNECT -> {
                        val device = msg.obj as BleDevice?
                        LogUtils.d("BleConnectActivity", "当前divice的状态是否正常：" + (device != null))
                        if (device != null) {
                            fragment.connectDevice(device)
                        } else {
                            fragment.startScan(false)
                        }
                    }

                    MSG_START_SCAN -> fragment.startScan(false)

                    // The 60 s deadline from startScan(true). If scanning is still true at stage
                    // 1, nothing was found (3004); any other case is reported as a connect failure
                    // (3005).
                    MSG_SCAN_FAILED -> {
                        LogUtils.e(
                            BLE_RESULT,
                            if (fragment.scanning && 1 == fragment.connectStage)
                                "3004搜索不到设备"
                            else
                                "3005连接不到设备"
                        )
                        fragment.notifyError(
                            if (fragment.scanning && 1 == fragment.connectStage)
                                3004
                            else
                                3005,
                            if (fragment.scanning && 1 == fragment.connectStage)
                                "搜索不到母婴秤"
                            else
                                "连接设备失败，请重试"
                        )
                        //这里有可能是搜索，连接超时
                        fragment.scanning = false
                        fragment.measuring = false
                        // The listener hears SCAN_FAILED or CONNECT_FAILED; resetConnection then
                        // sets DISCONNECT without reporting it.
                        if (fragment.status == BleStatus.SCAN) {
                            fragment.status = BleStatus.SCAN_FAILED
                            fragment.statusListener?.onStatusChanged(fragment.status)
                        } else if (fragment.status == BleStatus.CONNECTING) {
                            fragment.status = BleStatus.CONNECT_FAILED
                            fragment.statusListener?.onStatusChanged(fragment.status)
                        }
                        fragment.resetConnection()
                    }

                    MSG_CONNECT_SUCCESS -> {
                        val device = msg.obj as BleDevice
                        fragment.connectDevice(device)
                    }

                    MSG_MEASURE_TIMEOUT -> {
                        // Armed by startMeasurement with FeScale.DEFAULT_TIMEOUT. The scale's
                        // state number only changes the logged reason, except 7, which sends a
                        // tray message and keeps the current status. A null controller or scale
                        // falls to the else branch and logs null.
                        val scaleDevice = fragment.scaleController?.scale
                        when (scaleDevice?.state) {
                            1 -> {
                                val bleFailed = "notify失败"
                                fragment.status = BleStatus.MEASURE_FAILED
                                fragment.statusListener?.onStatusChanged(fragment.status)
                                fragment.notifyError(3010, "测量超时，请重试")
                                LogUtils.d(
                                    BLE_RESULT,
                                    "3010测量超时，失败原因：$bleFailed"
                                )
                            }

                            5 -> {
                                val bleFailed = "write成功，还没收到测量数据"
                                fragment.status = BleStatus.MEASURE_FAILED
                                fragment.statusListener?.onStatusChanged(fragment.status)
                                fragment.notifyError(3010, "测量超时，请重试")
                                LogUtils.d(
                                    BLE_RESULT,
                                    "3010测量超时，失败原因：$bleFailed"
                                )
                            }

                            7 -> {
                                fragment.notifyError(3010, "请插入托盘")
                            }

                            2 -> {
                                val bleFailed = "没有收到体重数据，无法进行写入"
                                fragment.status = BleStatus.MEASURE_FAILED
                                fragment.statusListener?.onStatusChanged(fragment.status)
                                fragment.notifyError(3010, "测量超时，请重试")
                                LogUtils.d(
                                    BLE_RESULT,
                                    "3010测量超时，失败原因：$bleFailed"
                                )
                            }

                            3 -> {
                                val bleFailed = "开始write"
                                fragment.status = BleStatus.MEASURE_FAILED
                                fragment.statusListener?.onStatusChanged(fragment.status)
                                fragment.notifyError(3010, "测量超时，请重试")
                                LogUtils.d(
                                    BLE_RESULT,
                                    "3010测量超时，失败原因：$bleFailed"
                                )
                            }

                            4 -> {
                                val bleFailed = "write失败"
                                fragment.status = BleStatus.MEASURE_FAILED
                                fragment.statusListener?.onStatusChanged(fragment.status)
                                fragment.notifyError(3010, "测量超时，请重试")
                                LogUtils.d(
                                    BLE_RESULT,
                                    "3010测量超时，失败原因：$bleFailed"
                                )
                            }

                            else -> {
                                val bleFailed = scaleDevice?.state.toString()
                                fragment.status = BleStatus.MEASURE_FAILED
                                fragment.statusListener?.onStatusChanged(fragment.status)
                                fragment.notifyError(3010, "测量超时，请重试")
                                LogUtils.d(
                                    BLE_RESULT,
                                    "3010测量超时，失败原因：$bleFailed"
                                )
                            }
                        }
                    }

                    MSG_START_SCAN -> fragment.startScan(false)
                    else -> {}
                }
            }
        }
    }

    class ScanCallback(activity: BleWeightFragment) : BleScanCallback() {
        /**
         * Counts consecutive scan rounds that finished while scanning was still true; reset on a
         * match and after the fifth round.
         */
        private var emptyScanCount = 0
        var fragmentRef: WeakReference<BleWeightFragment> = WeakReference(activity)

        override fun onScanStarted(success: Boolean) {
            LogUtils.d(BLE_RESULT, "BleWeight开始搜索")
        }

        override fun onScanning(bleDevice: BleDevice) {
            // Nameless devices are skipped after their record is logged.
            LogUtils.d("BLE", HexUtil.formatHexString(bleDevice.scanRecord))
            if (TextUtils.isEmpty(bleDevice.name)) {
                return
            }
            val fragment = fragmentRef.get()
            // Hits count only while the fragment is not visible and scanning is set; the first
            // match clears scanning, so later hits in the same round do nothing.
            if (fragment != null && !fragment.isVisible) {
                if (!fragment.scanning) {
                    return
                }
                val deviceName = bleDevice.name
                val scanRecord = bleDevice.scanRecord
                // 只连接广播数据符合条件的 VScale_FE，其余情况弹出秤提示
                if ("VScale_FE" == deviceName && (scanRecord.size <= 16 || scanRecord[8].toInt() == 3)) {
                    fragment.scanning = false
                    emptyScanCount = 0
                    BleManager.getInstance().cancelScan()
                    LogUtils.d(BLE_RESULT, bleDevice.name + "搜索成功，关闭搜索，去连接")
                    fragment.status = BleStatus.CONNECTING
                    fragment.statusListener?.onStatusChanged(fragment.status)
                    // Connects after 500 ms through the handler; scheduleMessage drops any earlier
                    // 136 message.
                    fragment.scheduleMessage(bleDevice, MSG_CONNECT, 500)
                } else {
                    // The alert is created once and reused. It is shown only if not already
                    // added, so repeated scan hits do not stack dialogs.
                    if (fragment.alertFragment == null) {
                        fragment.alertFragment = MYScaleAlertFragment.createDialog(2, true)
                    }
                    val alert = fragment.alertFragment
                    if (alert != null && !alert.isAdded) {
                        fragment.alertFragment?.showNow(fragment.childFragmentManager, "MYScaleAlertFragment")
                    }
                }
            }
        }

        override fun onScanFinished(scanResultList: List<BleDevice>) {
            val fragment = fragmentRef.get()
            if (fragment != null && !fragment.isVisible && fragment.scanning) {
                // emptyScanCount is reset at 5 and when a device is found. After 5 rounds in a row
                // with no result, the scan stops. A null-device message then becomes a new scan 2 s
                // later without a new timeout. Fewer rounds rescan at once and keep the current
                // deadline.
                if (++emptyScanCount >= 5) {
                    emptyScanCount = 0
                    BleManager.getInstance().cancelScan()
                    fragment.scheduleMessage(null, MSG_CONNECT, 2000)
                    LogUtils.d(BLE_RESULT, "多次搜索不到设备，关闭搜索，延迟2秒后再次搜索")
                } else {
                    LogUtils.d(BLE_RESULT, "BleWeight没有搜索到，继续搜索")
                    fragment.startScan(false)
                }
            }
        }
    }

    class GattCallback(activity: BleWeightFragment) : BleGattCallback() {
        var fragmentRef: WeakReference<BleWeightFragment> = WeakReference(activity)

        override fun onConnectFail(bleDevice: BleDevice, exception: BleException) {
            // The library is destroyed before the fragment check, so connections are torn down
            // even when the fragment is gone.
            BleManager.getInstance().destroy()
            val fragment = fragmentRef.get()
            LogUtils.e(BLE_RESULT, "onConnectFail : $exception")
            if (fragment == null) {
                return
            }
            if (fragment.connectFailed) {
                return
            }
            fragment.connectFailed = true
            // Trace from 1: the first failure makes 2 and reconnects the same device after 500 ms.
            // At 3 and 4 it resets and rescans after 2 s. At 5 it shows BleRestartFragment and
            // returns to 1. Only resume and this branch reset the count, so it carries over across
            // rescans.
            fragment.connectStage = fragment.connectStage + 1
            val code = exception.code.toString()
            val defaultAdapter: BluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
            // Posts the error code, the bonded device list and the description to Bugly as a
            // caught exception.
            val report = code + defaultAdapter.bondedDevices.toString() + exception.description
            CrashReport.postCatchedException(Exception(report))
            if (fragment.connectStage > 2) {
                fragment.reconnectLater()
                if (fragment.connectStage > 4) {
                    LogUtils.e(
                        BLE_RESULT,
                        "onConnectFail -->重试" + fragment.connectStage + "次后去提示用户断开蓝牙重新连接 "
                    )
                    // This second reset removes the rescan that reconnectLater just scheduled, so
                    // the restart prompt is the only follow-up.
                    fragment.resetConnection()
                    BleRestartFragment().show(fragment.childFragmentManager, "BleRestartFragment")
                    fragment.connectStage = 1
                } else {
                    LogUtils.e(
                        BLE_RESULT,
                        "onConnectFail -->重试" + fragment.connectStage + "后去重新搜索 "
                    )
                    fragment.reconnectLater()
                }
            } else {
                LogUtils.e(BLE_RESULT, "onConnectFail -->去重新连接 " + (fragment.connectStage - 1))
                fragment.scheduleMessage(bleDevice, MSG_CONNECT, 500)
            }
        }

        override fun onConnectSuccess(bleDevice: BleDevice, gatt: BluetoothGatt, status: Int) {
            // Cancels the scan again in case it still runs; measurement starts only under the same
            // visibility condition used in onScanning.
            BleManager.getInstance().cancelScan()
            val fragment = fragmentRef.get()
            if (fragment != null && !fragment.isVisible) {
                LogUtils.d(BLE_RESULT, "3006连接成功 连接次数：" + fragment.connectStage)
                fragment.startMeasurement(bleDevice)
            }
        }

        override fun onDisConnected(isActiveDisConnected: Boolean, bleDevice: BleDevice, gatt: BluetoothGatt, status: Int) {
            // measuring is cleared on any disconnect; an active disconnect stops here.
            val fragment = fragmentRef.get()
            LogUtils.d(BLE_RESULT, "连接中断 isActiveDisConnected=$isActiveDisConnected  ")
            fragment?.setMeasuring(false)
            if (!isActiveDisConnected && fragment != null) {
                val result = fragment.getLastResult()
                // A usable weight needs scaleValueType 160 or 128 and a weight above 0. If the
                // babyWeightSave flag is not set (default false), the status becomes
                // MEASURE_SUCCESS_NO_SAVE carrying the result.
                val hasWeight = result != null &&
                        (result.scaleValueType == 160 || result.scaleValueType == 128) &&
                        result.weight > 0
                val saved = SpUtils("babyWeightSave").getBoolean("babyWeightSave", false)
                if (hasWeight && !saved) {
                    fragment.status = BleStatus.MEASURE_SUCCESS_NO_SAVE
                    fragment.status.value = fragment.getLastResult()
                    fragment.statusListener?.onStatusChanged(fragment.status)
                } else if (fragment.measureRetries < 3) {
                    fragment.measureRetries = fragment.measureRetries + 1
                    fragment.resetConnection()
                    if (!isActiveDisConnected) {
                        // This goes through the fragment's handler, so a later resetConnection
                        // (as on pause) cancels it.
                        fragment.handler.postDelayed({ fragment.startScan(true) }, 2000L)
                    }
                }
            }
        }

        override fun onStartConnect() {
            LogUtils.d(BLE_RESULT, "开始连接")
        }
    }

    class ScaleCallback(activity: BleWeightFragment) : ScaleStatusListener {
        var fragmentRef: WeakReference<BleWeightFragment>? = WeakReference(activity)

        /**
         * Any scale failure clears the result and restarts scanning with a new timeout; the text
         * is not used.
         */
        override fun onFailure(erro: String) {
            val fragment = fragmentRef?.get()
            if (fragment != null) {
                fragment.setLastResult(null)
                fragment.retryScanAfterError(erro)
            }
        }

        override fun onMeasureError(erro: String) {
            val fragment = fragmentRef?.get()
            if (fragment != null) {
                // This exact text from the scale also shows a tip to remove the battery; every
                // measure error then goes to the listener with code -1.
                if ("notify不支持，需要扣电池" == erro) {
                    ToastUtils.showTip("请您卸掉电池，重启秤")
                }
                fragment.setLastResult(null)
                fragment.reportError(erro)
            }
        }

        override fun onResult(deviceType: Int, evaluationResultBean: EvaluationResultBean) {
            val fragment = fragmentRef?.get()
            if (fragment != null) {
                // The listener gets the raw result before status is set, whatever the weight.
                fragment.reportWeight(evaluationResultBean)
                fragment.setLastResult(evaluationResultBean)
                // A weight of 0 or less gives MEASURE_SUCCESS_EMPTY and leaves that entry's value
                // as it was. A positive weight gives MEASURE_SUCCESS, whose value holds the result
                // only for scaleValueType 160 or 128: weight 3.5 with type 128 is kept, with type
                // 0 it becomes null.
                if (evaluationResultBean.weight <= 0) {
                    fragment.status = BleStatus.MEASURE_SUCCESS_EMPTY
                } else {
                    fragment.status = BleStatus.MEASURE_SUCCESS
                    val result = fragment.getLastResult()
                    val hasWeight = result != null &&
                            (result.scaleValueType == 160 || result.scaleValueType == 128) &&
                            result.weight > 0
                    fragment.status.value = if (hasWeight) fragment.getLastResult() else null
                }
                fragment.statusListener?.onStatusChanged(fragment.status)
            }
        }

        override fun onError(type: Int) {
            // Only type 0 is forwarded, and only while measuring is true; startScan and
            // disconnects clear that flag.
            if (type == 0) {
                val fragment = fragmentRef?.get()
                if (fragment != null && fragment.isScanningState()) {
                    fragment.statusListener?.onError(type)
                }
            }
        }
    }

    /**
     * Sent to the listener as type 32; a null result is allowed and logged as null.
     */
    private fun reportWeight(evaluationResultBean: EvaluationResultBean?) {
        LogUtils.d(TAG, "weight :" + evaluationResultBean?.weight)
        statusListener?.onResult(
            32,
            evaluationResultBean
        )
    }

    fun setScaleController(scaleController: ScaleManager?) {
        this.scaleController = scaleController
    }

    fun getScaleController(): ScaleManager? {
        return scaleController
    }

    fun notifyFeScale() {
        // Only an FeScale receives this call. Other scale types are left alone.
        if (scaleController?.scale is FeScale) {
            (scaleController?.scale as FeScale).requestMeasure()
        }
    }

    /**
     * Continues the pending permission request at once; no rationale is shown here.
     */
    fun handlePermissionRequest(request: PermissionRequest) {
        request.proceed()
    }

    companion object {
        private const val TAG = "BleWeightFragment"
        /**
         * MSG_START_SCAN and MSG_CONNECT share 136, so the handler cannot tell them apart, and
         * scheduleMessage for one replaces the other.
         */
        private const val MSG_START_SCAN = 136
        private const val MSG_SCAN_FAILED = 153
        private const val MSG_CONNECT = 136
        private const val MSG_CONNECT_SUCCESS = 10086
        private const val MSG_MEASURE_TIMEOUT = 120

        private const val BLE_RESULT = "BLE_RESULT"
    }
}
