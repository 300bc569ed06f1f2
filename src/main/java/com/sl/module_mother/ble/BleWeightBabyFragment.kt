/*
 * Runs a Bluetooth LE baby-weighing session inside a fragment. It checks Bluetooth, location
 * permission and location services, then scans for a scale and connects to it. It hands the device
 * to a ScaleManager and relays readings and state changes to a BleWeightBabyCallback. Control runs
 * from lifecycle resume (checkBluetoothOnResume) through checkPermissionAndScan and startScan into
 * ScanCallback, then through the BabyHandler queue to connectDevice, ConnectCallback,
 * onDeviceConnected and MeasureCallback. The same handler carries a 60-second watchdog that shows
 * a restart dialog and starts over if no connection is made. Shared mutable state (status,
 * scanning, active, measuring and the global BleWeightBabyConfig.connected flag) decides which
 * callbacks act, and pausing tears everything down through disconnectBle.
 */
package com.sl.module_mother.ble

import android.Manifest
import android.annotation.SuppressLint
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
import com.clj.fastble.callback.BleGattCallback
import com.clj.fastble.callback.BleScanCallback
import com.clj.fastble.scale.ScaleStatusListener
import com.clj.fastble.scale.ScaleManager
import com.clj.fastble.scale.FeScale
import com.clj.fastble.scan.BleScanRuleConfig
import com.clj.fastble.utils.HexUtil
import com.google.gson.Gson
import com.sl.module_mother.R
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean
import com.dralerex.drasalor.android.lib_common.fragment.BleRestartBabyFragment
import com.dralerex.drasalor.android.lib_common.fragment.MYScaleAlertFragment
import com.dralerex.drasalor.android.lib_common.utils.SpUtils
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils
import com.dralerex.drasalor.android.lib_common.widget.NormalCircleBtnChangeDialog
import io.reactivex.Observable
import java.lang.ref.WeakReference
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import permissions.dispatcher.PermissionUtils

class BleWeightBabyFragment : Fragment() {
    private var connectAttempts = 0
    private var scanAttempts = 0
    /**
     * Starts at 1 and is reset to 1 by every checkBluetoothOnResume. Each onConnectFail adds 1, so
     * any value above 1 makes the watchdog log a connection failure (3005) instead of a search
     * failure (3004).
     */
    private var connectTimes = 1
    private var startTimeMillis = 0L
    private var reconnectPending = false
    /**
     * Set true only by beginMeasurement, for its 3 s window. While it is true, the delayed status
     * report in MeasureCallback.onResult is skipped. Scan, connect, disconnect and error paths
     * force it back to false.
     */
    private var measuring = false
    /**
     * Latest reading from the scale. It is set in onResult, cleared on measure errors, failures
     * and disconnectBle, and copied onto MEASURE_SUCCESS.value when the reading is stable.
     */
    private var evaluationResult: EvaluationResultBean? = null

    /**
     * Created on the first non-matching scan hit and reused afterwards; onDestroy dismisses it and
     * drops the reference.
     */
    private var alertFragment: MYScaleAlertFragment? = null
    /**
     * Created by the watchdog and reused; it is shown only when not already visible.
     */
    private var restartFragment: BleRestartBabyFragment? = null

    /**
     * Built the first time a permission is missing and reused for later prompts.
     */
    private var locationDialog: NormalCircleBtnChangeDialog? = null
    private var bluetoothDialog: NormalCircleBtnChangeDialog? = null
    /**
     * True after a connection succeeds or on resume. False while scanning, after a disconnect or
     * after the watchdog fires. MeasureCallback.onError forwards errors only while it is true.
     */
    private var active = false

    /**
     * Replaced by a new ScaleManager on each successful connection and released by disconnectBle.
     */
    private var scaleClient: ScaleManager? = null
    /**
     * Receives every status change, info text, reading and error. It is nulled in onDestroy, after
     * which all reports are silently dropped by the ?. calls.
     */
    private var statusListener: BleWeightBabyCallback? = null

    /**
     * Each constant carries a numeric code and display text, and the codes do not follow the order
     * of the flow. value is a var on the enum constants themselves, so it is shared by every
     * reader of that constant across the process, not held per fragment.
     */
    enum class BleStatus(var code: Int, var status: String, var value: EvaluationResultBean? = null) {
        BLE_PERMISSION_DENIED(-4, "蓝牙权限未允许"),
        BLE_NOT_ENABLE(-3, "蓝牙未打开"),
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
     * Every piece of delayed work goes through this one handler: connect or rescan, the watchdog,
     * the delayed rescan after a disconnect, and the permission prompt. That lets disconnectBle
     * cancel all of it with a single call.
     */
    @SuppressLint("HandlerLeak")
    private var handler: Handler = BabyHandler(this)

    /**
     * Gates ScanCallback, which ignores hits and scan-finished events while it is false. It is set
     * by startScan and on resume, and cleared once a matching scale is found, on disconnect and
     * when the watchdog fires.
     */
    private var scanning = true
    /**
     * Current state reported to the listener. setStatus4 and disconnectBle change it without
     * notifying, so the listener's last value can differ from this field.
     */
    private var status = BleStatus.SCAN
    /**
     * All three callbacks hold only weak references to the fragment and do nothing once it has
     * been collected.
     */
    private val measureCallback: ScaleStatusListener = MeasureCallback(this)
    private var scanCallback: BleScanCallback = ScanCallback(this)


    private var connectCallback: BleGattCallback =
        ConnectCallback(this)


    /**
     * Reacts only to adapter state changes; the turning-on and turning-off states are just logged.
     */
    private val bluetoothStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == BluetoothAdapter.ACTION_STATE_CHANGED) {
                val state = intent.getIntExtra(
                    BluetoothAdapter.EXTRA_STATE,
                    BluetoothAdapter.ERROR
                )
                when (state) {
                    BluetoothAdapter.STATE_TURNING_ON -> { // 蓝牙正在开启
                        LogUtils.d(
                            TAG,
                            "STATE_TURNING_ON 手机蓝牙正在开启"
                        )
                    }
                    BluetoothAdapter.STATE_ON -> { // 蓝牙已开启
                        LogUtils.d(
                            TAG,
                            "STATE_ON 手机蓝牙开启"
                        )
                        // Bluetooth coming back on restarts the permission check and scan
                        // directly. This is what recovers from BLE_NOT_ENABLE, because
                        // checkBluetoothOnResume skips scanning while that status is set unless
                        // retry is true.
                        checkPermissionAndScan()
                    }
                    BluetoothAdapter.STATE_TURNING_OFF -> { // 手机蓝牙正在关闭
                        LogUtils.d(
                            TAG,
                            "STATE_TURNING_OFF 手机蓝牙正在关闭"
                        )
                    }
                    BluetoothAdapter.STATE_OFF -> { // 手机蓝牙关闭
                        LogUtils.d(TAG, "STATE_OFF 手机蓝牙关闭")

                        // Teardown when the radio goes off: report the error, drop the connection,
                        // then record and report BLE_NOT_ENABLE so that the next STATE_ON restarts
                        // scanning.
                        notifyError(3000, "蓝牙未打开")
                        disconnectBle()
                        setStatus4(BleStatus.BLE_NOT_ENABLE)
                        statusListener?.onStatusChanged(status)
                        // Clearing the shared flag re-enables onResult and handler message
                        // processing for the next session.
                        BleWeightBabyConfig.connected = false
                        measuring = false
                    }
                }
            }
        }
    }

    /**
     * Registered on the host activity only when an adapter exists; onDestroy unregisters under the
     * same condition.
     */
    private fun registerBluetoothReceiver() {
        val filter = IntentFilter()
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        activity?.registerReceiver(bluetoothStateReceiver, filter)
    }

    private fun checkPermissionAndScan() {
        // hasSelfPermissions requires every listed permission, so both coarse and fine location
        // must be granted to skip the prompt.
        val has = PermissionUtils.hasSelfPermissions(
            requireContext(),
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        if (has) {
            startScanIfLocationOn()
        } else {
            // The prompt is posted on handler with a 1 s delay, so a disconnectBle within that
            // second (for example on pause) cancels it before it shows.
            handler.postDelayed(Runnable {
                if (locationDialog == null) {
                    locationDialog =
                        NormalCircleBtnChangeDialog.Builder(requireContext())
                            .setWidth(0.7f)     // 设置缩放属性
                            .setCancelable(false) // 设置取消属性
                            .setContentText(resources.getString(R.string.bleNeedLocationMsg)) // 设置文字属性
                            .setLeftButtonText(resources.getString(R.string.cancel))
                            .setRightButtonText("允许")
                            .setLeftClickListener { v ->
                                locationDialog?.dismiss()
                            }
                            .setRightClickListener { v ->
                                BleWeightBabyFragmentPermissionsDispatcher.requestLocationPermission(
                                    this@BleWeightBabyFragment
                                )
                                locationDialog?.dismiss()
                            }
                            .create()

                }
                locationDialog?.show()
            }, 1000L)
        }
    }

    /**
     * Location services must also be on (GPS or network provider). Otherwise the system settings
     * screen opens, and returning from it resumes the fragment, which runs the whole check again.
     */
    fun startScanIfLocationOn() {
        if (isLocationEnabled(requireContext())) {
            // Passing true renews the 60-second watchdog.
            startScan(true)
        } else openLocationSettings()
    }

    /**
     * The error text is not used; any measurement failure restarts scanning with a fresh 60-second
     * watchdog.
     */
    private fun restartScanAfterError(erro: String?) {
        startScan(true)
    }

    private fun handleBleMessage(
        msg: Message,
        context: BleWeightBabyFragment
    ) {
        // Once the shared connected flag is set (by a measurement overload), every queued scan,
        // connect and watchdog message is dropped until checkBluetoothOnResume clears the flag.
        if (BleWeightBabyConfig.connected) {
            return
        }

        when (msg.what) {
            // Sent with a device after a matching scan hit (connect after 500 ms), or with null
            // after five empty scans (rescan after 2 s without renewing the watchdog).
            MSG_CONNECT_OR_RETRY_SCAN -> {
                val bleDevice = msg.obj as BleDevice?
                LogUtils.d("BleConnectActivity", "当前divice的状态是否正常：${bleDevice != null}")
                if (bleDevice != null) {
                    connectDevice(bleDevice)
                } else {
                    startScan(false)
                }
            }
            MSG_SEARCH_TIMER -> {
                startScan(false)
            }

            // The watchdog armed by startScan(true): no connection was made in time.
            // onDeviceConnected removes it, so it fires only while still scanning or connecting.
            MSG_CHANNEL_SEARCH -> {
                    // Example: connectTimes is 1 and scanning is true, so 3004 is logged because
                    // the scale was never found. After one failed connect, connectTimes is 2 and
                    // 3005 is logged.
                    LogUtils.e(
                        "BLE_RESULT",
                        if (scanning && connectTimes == 1) "3004搜索不到设备" else "3005连接不到设备"
                    )
                    if (restartFragment == null) restartFragment =
                        BleRestartBabyFragment()
                    if (restartFragment?.isVisible == false) restartFragment?.show(
                        context.childFragmentManager,
                        "BleRestartBabyFragment"
                    )
                    context.scanning = false
                    active = false
                    // Only SCAN and CONNECTING are turned into failures, and each is reported
                    // before disconnectBle overwrites status with DISCONNECT.
                    if (status == BleStatus.SCAN) {
                        status = BleStatus.SCAN_FAILED
                        statusListener?.onStatusChanged(status)
                    } else if (status == BleStatus.CONNECTING) {
                        status = BleStatus.CONNECT_FAILED
                        statusListener?.onStatusChanged(status)
                    }
                    // 需要断开重连
                    context.disconnectBle()
                    // After disconnectBle has cleared every pending handler message, this resets
                    // the shared flags and connectTimes and starts the permission and scan chain
                    // again.
                    context.checkBluetoothOnResume(true)
            }
            MSG_DELAY_CONNECT -> {
                val bleDevice = msg.obj as BleDevice
                connectDevice(bleDevice)
            }
        }
    }

    /**
     * Clears the retry bookkeeping, then posts the connect so it runs after the current callback
     * returns. setMaxConnectCount(3) replaces the 5 set in onCreate.
     */
    private fun connectDevice(bleDevice: BleDevice) {
        connectAttempts = 0
        scanAttempts = 0
        reconnectPending = false
        statusListener?.onInfo("蓝牙连接中...")
        handler.post {
            BleManager.getInstance().setMaxConnectCount(3)
                .connect(bleDevice, connectCallback)
        }
    }


    // 测量数据回调
    class MeasureCallback : ScaleStatusListener {
        var fragmentRef: WeakReference<BleWeightBabyFragment>? = null

        constructor(activity: BleWeightBabyFragment) {
            fragmentRef = WeakReference(activity)
        }

        override fun onMeasureError(erro: String) {
            fragmentRef?.get()?.let { fragment ->
                if ("notify不支持，需要扣电池" == erro) {
                    ToastUtils.showMessage("请您卸掉电池，重启秤")
                }
                fragment.evaluationResult = null
                fragment.notifyMeasureError(erro)
                // Setting connected here makes later onResult() calls and all handler messages no-ops
                // until checkBluetoothOnResume resets it.
                if (fragment.getString(R.string.measure_overload) == erro) {
                    BleWeightBabyConfig.connected = true
                }
                fragment.measuring = false
            }
        }

        /**
         * Unlike onMeasureError, which only reports, a failure clears the reading and rescans with
         * a renewed watchdog.
         */
        override fun onFailure(erro: String) {
            fragmentRef?.get()?.let { fragment ->
                fragment.evaluationResult = null
                fragment.restartScanAfterError(erro)
                fragment.measuring = false
            }
        }

        @SuppressLint("CheckResult")
        override fun onResult(deviceType: Int, evaluationResultBean: EvaluationResultBean) {
            // The overload path sets connected, so any reading after an overload is ignored.
            if (BleWeightBabyConfig.connected) {
                return
            }
            fragmentRef?.get()?.let { fragment ->
                fragment.notifyWeight(evaluationResultBean)
                fragment.evaluationResult = evaluationResultBean

                // A reading counts as stable only if its weight is above zero. Example: 3.25 gives
                // MEASURE_SUCCESS, 0 gives MEASURE_SUCCESS_EMPTY. Neither branch notifies; the
                // listener learns the status only from the delayed report below.
                var isStable = evaluationResultBean.weight > 0f

                var scaleType = evaluationResultBean.scaleValueType == 160
                        || evaluationResultBean.scaleValueType == 128


                if (isStable) {
                    fragment.setStatus4(BleStatus.MEASURE_SUCCESS)

                    // For scaleValueType 160 or 128 the result is stored on the shared
                    // MEASURE_SUCCESS enum constant; any other type clears it, so no earlier
                    // reading is passed on.
                    if (scaleType && (fragment.getEvaluationResult()?.weight ?: 0f) > 0) {
                        fragment.status.value = fragment.getEvaluationResult()
                    } else {
                        fragment.status.value = null
                    }
                } else {
                    fragment.setStatus4( BleStatus.MEASURE_SUCCESS_EMPTY)
                }



                // The status is reported 3 s later, and only if no measurement is in progress at
                // that moment. If beginMeasurement ran in between, its 3 s window may still hold
                // measuring true and the report is skipped. Each reading starts its own timer.
                Observable.timer(3, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { _ ->
                        if (!fragment.measuring) {
                            fragment.statusListener?.onStatusChanged(fragment.getStatus4())
                        }
                    }
            }
        }


        override fun onError(type: Int) {
            // Only type 0 is handled. It is forwarded only while the session is active, but
            // measuring is cleared either way.
            if (type == 0) {
                fragmentRef?.get()?.let { fragment ->
                    if (fragment.isActive()) {
                        fragment.statusListener?.onError(type)
                    }
                    fragment.measuring = false
                }
            }
        }
    }

    /**
     * Only the message reaches the listener, through onMeasureError; errorCode is not passed on.
     */
    fun notifyError(errorCode: Int, error: String?) {
        statusListener?.onMeasureError(error)
    }

    private fun notifyWeight(massKg: EvaluationResultBean) {
        LogUtils.d(TAG, "weight :${massKg?.weight}")
        val callback: ScaleStatusListener? = statusListener
        // The reading goes to the listener with device type 32.
        callback?.onResult(32, massKg)
    }

    /**
     * Handles BleManager scan events. scanCount lives on this single instance and so carries over
     * across successive scans.
     */
    class ScanCallback : BleScanCallback {
        var fragmentRef: WeakReference<BleWeightBabyFragment> = WeakReference<BleWeightBabyFragment>(null)
        private var scanCount = 0

        constructor(activity: BleWeightBabyFragment) {
            fragmentRef = WeakReference(activity)
        }

        override fun onScanning(bleDevice: BleDevice) {
            LogUtils.d("BLE", HexUtil.formatHexString(bleDevice.scanRecord))
            // Devices without an advertised name are skipped before any fragment state is checked.
            if (TextUtils.isEmpty(bleDevice.name)) {
                return
            }
            fragmentRef.get()?.let { fragment ->
                if (fragment.isVisible) return
                // A matching hit clears scanning, so later hits from the same scan are ignored.
                if (!fragment.scanning) return  // 是否正在扫描模块

                fragment.measuring = false
                val name = bleDevice.name
                val data = bleDevice.scanRecord
                // A hit matches when the name is VScale_FE and either the scan record has at most
                // 16 bytes or byte index 8 equals 0x03. The size test runs first, so data[8] is
                // read only when the record is longer than 16 bytes. Example: a 20-byte record
                // with data[8] = 0x03 matches; with data[8] = 0x01 it goes to the alert.
                if ("VScale_FE" == name && (data.size <= 16 || data[8] == 0x03.toByte())) {
                    fragment.scanning = false
                    scanCount = 0
                    BleManager.getInstance().cancelScan()
                    LogUtils.d(
                        "BLE_RESULT",
                        bleDevice.name + "搜索成功，关闭搜索，去连接"
                    )
                    fragment.status = BleStatus.CONNECTING
                    fragment.statusListener?.onStatusChanged(fragment.status)
                    // The connect goes through the handler after 500 ms. sendDelayedMessage first
                    // removes any pending message of the same kind, so a repeat hit replaces it.
                    fragment.sendDelayedMessage(bleDevice, MSG_CONNECT_OR_RETRY_SCAN, 500)

                } else {
                    // Any other named device that passed the scan rule shows the alert dialog; the
                    // isAdded check keeps it from stacking.
                    if (fragment.alertFragment == null) {
                        fragment.alertFragment = MYScaleAlertFragment.createDialog(2, true)
                    }
                    if (fragment.alertFragment?.isAdded == false) {
                        fragment.alertFragment?.showNow(fragment.childFragmentManager, "MYScaleAlertFragment")
                    }
                }


            }
        }

        override fun onScanFinished(scanResultList: List<BleDevice>) {
            fragmentRef.get()?.let { fragment ->
                if (fragment.isVisible) return
                // Example: scans 1 to 4 that end empty rescan at once, and the 5th waits 2 s
                // instead. None of these rescans renews the watchdog, so it keeps counting from
                // the last startScan(true).
                if (fragment.scanning) {
                    // scanCount is reset when it reaches 5 or a matching device is found.
                    // Reaching 5 stops scanning and queues a null-device retry 2 s later.
                    scanCount++
                    if (scanCount >= 5) {
                        scanCount = 0
                        BleManager.getInstance().cancelScan()
                        fragment.sendDelayedMessage(null, MSG_CONNECT_OR_RETRY_SCAN, 2000)
                        LogUtils.d("BLE_RESULT", "多次搜索不到设备，关闭搜索，延迟2秒后再次搜索")
                    } else {
                        LogUtils.d("BLE_RESULT", "搜索次数$scanCount")
                        fragment.startScan(false)
                        LogUtils.d("BLE_RESULT", "BleWeightBaby宝宝蓝牙没有搜索到，继续搜索")
                    }
                }
            }
        }

        override fun onScanStarted(success: Boolean) {
            LogUtils.d("BLE_RESULT", "BleWeightBaby宝宝蓝牙开始搜索")
        }
    }


    // 连接回调
    class ConnectCallback : BleGattCallback {
        var fragmentRef: WeakReference<BleWeightBabyFragment> = WeakReference<BleWeightBabyFragment>(null)

        constructor(activity: BleWeightBabyFragment) {
            fragmentRef = WeakReference(activity)
        }

        override fun onConnectFail(bleDevice: BleDevice, exception: BleException) {
            val fragment = fragmentRef.get()
            LogUtils.e("BLE_RESULT", "onConnectFail : $exception")
            fragment?.let { fragment ->
                fragment.measuring = false
                // A failed connect does not retry the same device. It bumps connectTimes and goes
                // back to scanning without renewing the watchdog, so the original 60 s still
                // bounds all attempts.
                fragment.reconnectPending = true
                fragment.connectTimes++
                LogUtils.e(
                    "BLE_RESULT",
                    "onConnectFail -->去重新连接 ${fragment.connectTimes - 1}"
                )
                fragment.startScan(false)
            }

        }

        override fun onConnectSuccess(
            bleDevice: BleDevice,
            gatt: BluetoothGatt,
            status: Int
        ) {
            // The scan is cancelled before the weak reference is checked, so it stops even if the
            // fragment is gone.
            BleManager.getInstance().cancelScan()
            fragmentRef.get()?.let { fragment ->
                if (fragment.isVisible) return
                LogUtils.d(
                    "BLE_RESULT",
                    "3006连接成功 连接次数：${fragment.connectTimes}"
                )
                fragment.measuring = false
                fragment.onDeviceConnected(bleDevice)
            }
        }

        override fun onDisConnected(isActiveDisConnected: Boolean, bleDevice: BleDevice, gatt: BluetoothGatt, status: Int) {
            val fragment = fragmentRef.get()
            LogUtils.d("BLE_RESULT", "连接中断清除所有开始的连接行为")
            LogUtils.d("BLE_RESULT", "连接中断 isActiveDisConnected=$isActiveDisConnected  ")
            // Any disconnect, from either side, destroys BleManager and clears the handler queue.
            fragment?.apply {
                active = false
                measuring = false
                disconnectBle()
            }
            // Only a disconnect this side did not start schedules a rescan. The post comes after
            // disconnectBle above, so that call's queue clearing does not remove it.
            if (!isActiveDisConnected) {
                fragment?.apply {
                    val context = this
                    // Posted on `handler`, so a later disconnectBle's removeCallbacksAndMessages
                    // cancels it.
                    handler.postDelayed(
                        Runnable { context.startScan(true) },
                        2000L
                    )
                }
            }
        }

        override fun onStartConnect() {
            LogUtils.d("BLE_RESULT", "开始连接")
        }

    }


    fun onDeviceConnected(bleDevice: BleDevice) {
        val context = this
        // Reports MEASURING and removes MSG_CHANNEL_SEARCH, which stops the watchdog.
        status = BleStatus.MEASURING
        context.statusListener?.onStatusChanged(context.status)
        active = true
        handler.removeMessages(MSG_CHANNEL_SEARCH)
        scaleClient = ScaleManager()
        // 连接成功后，赋值获取数据
        val spfUtil = SpUtils(
            requireContext()
            , "motherInfo"
        )

        // The user profile is read as JSON from the motherInfo preferences. Age, height and sex
        // are copied from it, and baby mode is forced on before ScaleManager.start attaches
        // measureCallback.
        val motherInfo: BaseUserBean = Gson().fromJson(
            spfUtil.getString("motherInfo"),
            BaseUserBean::class.java
        )
        val user = User()
        user.age = calculateAge(motherInfo.birthday)
        user.height = motherInfo.height
        user.sex = motherInfo.gender
        user.isBabyMode = true
        scaleClient?.start(
            bleDevice,
            user,
            context.measureCallback
        )
        context.statusListener?.onInfo("测量中...")
    }

    /**
     * birthday is an int in yyyyMMdd form. The age counts calendar years only and ignores month
     * and day: someone born 30 years before the current year gets 30 even before this year's
     * birthday. Ages below 1 become 1, and a value that fails to parse returns 0.
     */
    fun calculateAge(birthday: Int): Int {
        val simpleDateFormat = SimpleDateFormat("yyyyMMdd", Locale.CHINA)
        try {
            val birthParse = simpleDateFormat.parse(birthday.toString())
            if (birthParse != null) {
                val calendar = Calendar.getInstance()
                calendar.time = birthParse
                val birthYear = calendar.get(Calendar.YEAR)
                val currentDate = Calendar.getInstance()
                val currentYear = currentDate.get(Calendar.YEAR)
                val age = currentYear - birthYear
                LogUtils.e("measureData    getAge  = ${age}")
                return if (age>=1) {
                    age
                } else {
                    1
                }
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return 0
    }

    /**
     * Removing first keeps at most one pending message per what; a null obj means rescan rather
     * than connect.
     */
    private fun sendDelayedMessage(bleDevice: BleDevice?, what: Int, delayTime: Int) {
        handler.removeMessages(what)
        val message = Message.obtain()
        message.what = what
        message.obj = bleDevice
        handler.sendMessageDelayed(message, delayTime.toLong())
    }

    /**
     * Every call marks the session as scanning, drops a pending connect or rescan, and cancels any
     * scan already running before starting a new one. Only renewDelayed = true restarts the
     * 60-second watchdog. Example: startScan(true) at 0 s followed by rescans with false still
     * lets the watchdog fire at 60 s.
     */
    private fun startScan(renewDelayed: Boolean) {
        val context = this
        status = BleStatus.SCAN
        context.statusListener?.onStatusChanged(context.status)
        handler.removeMessages(MSG_CONNECT_OR_RETRY_SCAN)
        scanning = true
        active = false
        if (BleScanState.STATE_SCANNING == BleManager.getInstance()
                .getScanState()
        ) {
            BleManager.getInstance().cancelScan()
        }
        if (renewDelayed) {
            handler.removeMessages(MSG_CHANNEL_SEARCH)
            LogUtils.d("BLE_RESULT", "发送搜索60秒计时")
            handler.sendEmptyMessageDelayed(MSG_CHANNEL_SEARCH, 60 * 1000L)
        }
        BleManager.getInstance()
            .scan(context.scanCallback)
        context.statusListener?.onInfo("蓝牙搜索中...")
    }


    fun getStatus4(): BleStatus {
        return status
    }


    /**
     * Does not notify the listener; callers report the status themselves when needed.
     */
    fun setStatus4(bleStatus: BleStatus) {
        status = bleStatus
    }


    fun setStatusListener(bleWeightStatus: BleWeightBabyCallback? = null) {
        statusListener = bleWeightStatus
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without an adapter it stops before registering the receiver or configuring BleManager.
        if (BluetoothAdapter.getDefaultAdapter() == null) {
            status = BleStatus.BLE_NOT_SUPPORT
            statusListener?.onStatusChanged(status)
            ToastUtils.showError(getString(R.string.notSupportTheBluetooth))
            LogUtils.e("BLE_RESULT", "3002 + " + getString(R.string.notSupportTheBluetooth))
            notifyError(3002, getString(R.string.notSupportTheBluetooth))
            return
        }

        registerBluetoothReceiver()

        // Configures BleManager on each fragment creation: one reconnect after 500 ms, up to 5
        // connections, a 20000 ms connect timeout, and scanning limited to the listed device
        // names.
        BleManager.getInstance().apply {
            init(activity?.application)
            enableLog(true)
            setReConnectCount(1, 500)
            setMaxConnectCount(5)
            setConnectOverTime(20000)
            val scanRules = BleScanRuleConfig.Builder()
                .setDeviceName(
                    false,
                    "VScale",

                    "BodyMini1",
                    "BodyMini",
                    "VScale_M2",
                    "VScaleM1",
                    "VScaleM1_pro",
                    "VScale_M1",
                    "VScaleM1_new",
                    "VScale_M2_new",
                    "VScaleM1_pro_new",
                    "VScale_FE"
                )
                .setAutoConnect(false)
                .build()
            initScanRule(scanRules)
        }
        // Resume starts the check-and-scan chain and pause tears it down, so a session lives only
        // while the fragment is resumed.
        lifecycle.addObserver(object :LifecycleObserver{
            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun connectListener() {
                checkBluetoothOnResume()
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            fun disconnectListener() {
                LogUtils.d(TAG, "ON_PAUSE")
                disconnectBle()
            }
        })
    }

    /**
     * Steps in order: release the scale client, stop scanning, disconnect, destroy the manager,
     * then clear every handler message and runnable. Status becomes DISCONNECT without notifying
     * the listener, and active and measuring are left unchanged.
     */
    fun disconnectBle() {
        scaleClient?.release()
        scanning = false
        reconnectPending = false
        BleManager.getInstance().cancelScan()
        BleManager.getInstance().disconnectAllDevice()
        BleManager.getInstance()
            .destroy()
        handler.removeCallbacksAndMessages(null)
        status = BleStatus.DISCONNECT
        evaluationResult = null
    }

    /***
     * 检测蓝牙状态显示
     */
    fun checkBluetoothOnResume(retry: Boolean = false) {
        // Clearing connected re-enables handler messages and readings. connectTimes goes back to
        // 1, so the watchdog log starts again as a search failure.
        BleWeightBabyConfig.connected = false
        scanning = true
        active = true
        val defaultAdapter = BluetoothAdapter.getDefaultAdapter()
        connectTimes = 1
        LogUtils.d(TAG, "ON_RESUME")
        if (!defaultAdapter.isEnabled) {
            statusListener?.onInfo("蓝牙未打开")
            status = BleStatus.BLE_NOT_ENABLE
            statusListener?.onStatusChanged(status)
        } else if (status != BleStatus.BLE_NOT_ENABLE || retry) {
            checkPermissionAndScan()
        }
    }

    fun notifyMeasureError(error: String? = "测量失败") {
        // Always reported with code -1; when no text is passed, the default text is used.
        notifyError(-1, error)
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtils.d("onDestroy", "onDestroy")
        BleWeightBabyConfig.connected = false
        // 仅在支持蓝牙时注册过广播
        if (BluetoothAdapter.getDefaultAdapter() != null) {
            activity?.unregisterReceiver(bluetoothStateReceiver)
        }
        // Open dialogs are dismissed and their references dropped; the listener is nulled last so
        // nothing reports after destroy.
        alertFragment?.apply {
            dismiss()
            alertFragment = null
        }
        restartFragment?.apply {
            dismiss()
            restartFragment = null
        }
        statusListener = null
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the result to the generated dispatcher, which calls the matching permission
        // handler of this fragment.
        BleWeightBabyFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults)
    }

    /**
     * Message codes used by BabyHandler; MSG_CHANNEL_SEARCH is the 60-second watchdog.
     */
    companion object {
        private const val TAG = "BleWeightFragment"
        private const val MSG_CONNECT_OR_RETRY_SCAN = 136
        private const val MSG_CHANNEL_SEARCH = 153
        private const val MSG_SEARCH_TIMER = 136

        private const val MSG_DELAY_CONNECT = 10086
    }

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates it.
     * Messages that arrive after the fragment has been collected are dropped.
     */
    class BabyHandler : Handler {
        var fragmentRef: WeakReference<BleWeightBabyFragment> =
            WeakReference<BleWeightBabyFragment>(null)

        constructor(activity: BleWeightBabyFragment) : super() {
            fragmentRef = WeakReference(activity)
        }

        override fun handleMessage(msg: Message) {
            fragmentRef.get()?.let { fragment ->
                fragment.handleBleMessage(msg, fragment)
            }
        }
    }

    fun setEvaluationResult(evaluationResult: EvaluationResultBean?) {
        this.evaluationResult = evaluationResult
    }

    fun getEvaluationResult(): EvaluationResultBean? {
        return evaluationResult
    }

    fun getScaleClient(): ScaleManager? {
        return scaleClient
    }

    fun setScaleClient(scaleClient: ScaleManager?) {
        this.scaleClient = scaleClient
    }

    /**
     * Sets and reports BLE_PERMISSION_DENIED, shows a toast, and reports the same text as error
     * -1; scanning is not started.
     */
    fun onPermissionRejected() {
        status = BleStatus.BLE_PERMISSION_DENIED
        statusListener?.onStatusChanged(status)
        ToastUtils.showMessageRes(context, R.string.RejectionWillNotBeMeasured)
        notifyError(-1, R.string.RejectionWillNotBeMeasured.let { getString(it) })
    }

    /**
     * Same denied state as onPermissionRejected, but with no toast and a different message.
     */
    fun onLocationPermissionDenied() {
        status = BleStatus.BLE_PERMISSION_DENIED

        statusListener?.onStatusChanged(status)
        LogUtils.e("BLE_RESULT", "3003拒绝开启定位权限，需要去设置界面手动开启")
        notifyError(-1, getString(R.string.NoLongerRequestLocationPermissions))
    }

    /**
     * Applies only when the scale client's scale is an FeScale. measuring stays true for 3 s,
     * suppressing MeasureCallback's delayed status report.
     */
    @SuppressLint("CheckResult")
    fun beginMeasurement() {
        if (scaleClient?.scale is FeScale) {
            (scaleClient?.scale as FeScale).requestMeasure()
            measuring = true
            Observable.timer(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { _ ->
                    measuring = false
                }
        }
    }

    fun setActive(active: Boolean) {
        this.active = active
    }

    fun isActive(): Boolean {
        return active
    }

    private fun openLocationSettings() {
        startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 2)
    }


    /**
     * Location counts as on when either the GPS or the network provider is enabled.
     */
    private fun isLocationEnabled(context: Context): Boolean {
        val locationManager =
            context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

        val networkProvider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        val gpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        LogUtils.d("BLE_RESULT", "networkProvider :$networkProvider gpsProvider :$gpsProvider")

        return gpsProvider || networkProvider
    }

}
