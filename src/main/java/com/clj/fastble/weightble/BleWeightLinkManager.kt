/*
 * Drives the link to one Bluetooth weight scale. It scans for the bound scale, connects to it,
 * hands the connection to a ScaleConnector and passes the scale's events to a single
 * IBleWeightMeasureStatus listener. A lazily created singleton holds the flags, the stage and the
 * callbacks, and the three callback classes and MeasureHandler reach it only through
 * WeakReferences. A scan match goes from ScanCallback into a delayed handler message that
 * connects, and ConnectCallback then moves the stage to MEASURING or back to scanning.
 * MeasureCallback passes scale data on, mostly while connected is true. Call init before
 * restartScan, because init sets up BleManager and the scan rule.
 */
package com.clj.fastble.weightble

import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.content.Context
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import com.clj.fastble.BleManager
import com.clj.fastble.EvaluationResultBean
import com.clj.fastble.OfflineHighEvaluaItem
import com.clj.fastble.R
import com.clj.fastble.callback.BleGattCallback
import com.clj.fastble.callback.BleScanCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.data.BleScanState
import com.clj.fastble.exception.BleException
import com.clj.fastble.scale.DrasalorWeightScale
import com.clj.fastble.scale.ScaleConnector
import com.clj.fastble.scale.ScaleMeasureListener
import com.clj.fastble.scan.BleScanRuleConfig
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.utils.SpUtils
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils
import java.lang.ref.WeakReference
import java.util.Locale
import permissions.dispatcher.PermissionRequest

/**
 * The constructor is private, so the companion's instance is the only way to get a manager.
 */
class BleWeightLinkManager private constructor() {

    private var lastActionTime = 0L
    private var connecting = false
    private val fragmentName = "com.sl.module_weight.fragment.BleWeightFragment"
    private val maxConnectRetry = 2
    private var connectRetryCount = 0
    private var connectErrorCount = 0
    /**
     * Current stage shown to the listener. Only restartScan, onDeviceConnected, onScanning and the
     * 153 message report a change; setStatus3 and disconnectAndClear set it silently.
     */
    private var status = BleStatus.SCAN
    /**
     * Starts at 1 and restartScan puts it back to 1, so onConnectFail's increment lasts only until
     * the restartScan call it makes itself.
     */
    private var connectCount = 1
    /**
     * Holds the application context rather than the Activity given to init.
     */
    private var context: Context? = null
    /**
     * MeasureHandler uses Handler's no-argument constructor, so it binds to the Looper of
     * whichever thread first reads instance.
     */
    private val handler = MeasureHandler(this)
    /**
     * While false, onScanning and onScanFinished ignore results. onScanning clears it on a match
     * so the rest of that scan's results are dropped.
     */
    private var scanning = true
    /**
     * Gates the scale commands and most MeasureCallback forwarding. Only onDeviceConnected sets it
     * to true.
     */
    private var connected = false
    /**
     * One listener at a time; setMeasureStatus replaces it and every notification is skipped while
     * it is null.
     */
    private var measureStatus: IBleWeightMeasureStatus? = null
    /**
     * A new ScaleConnector is made on each connection. disconnectAndClear releases it but keeps
     * the reference, so the command methods also check connected.
     */
    private var scale: ScaleConnector? = null
    /**
     * Holds the last successful result. It is cleared on measure failure, on scale error and in
     * disconnectAndClear.
     */
    private var evaluationResult: EvaluationResultBean? = null
    private var unit: Int = 0

    /**
     * The three callbacks are made once and reused for every scan and connection, so state inside
     * them, such as ScanCallback.scanCount, carries across sessions.
     */
    private val connectCallback = ConnectCallback(this)

    private val scanCallback = ScanCallback(this)

    private val measureCallback = MeasureCallback(this)

    /**
     * Removes any pending message with the same what before posting, so only the latest one runs.
     * For example, two 136 posts 300 ms apart connect only the second device, 500 ms after it was
     * posted.
     */
    private fun sendDelayedMessage(bleDevice: BleDevice?, what: Int, delayTime: Int) {
        handler.removeMessages(what)
        val message = Message.obtain()
        message.what = what
        message.obj = bleDevice
        handler.sendMessageDelayed(message, delayTime.toLong())
    }

    fun setUnit(unit: Int) {
        this.unit = unit
    }

    fun getUnit(): Int {
        return unit
    }

    /**
     * With no adapter, sets BLE_NOT_SUPPORT, shows a toast, logs, notifies the listener and
     * returns before BleManager is set up.
     */
    fun init(context: Activity) {
        this.context = context.applicationContext
        if (BluetoothAdapter.getDefaultAdapter() == null) {
            status = BleStatus.BLE_NOT_SUPPORT
            ToastUtils.show(context.getString(R.string.notSupportTheBluetooth))
            LogUtils.e("BLE_RESULT", "3002 + " + context.getString(R.string.notSupportTheBluetooth))
            notifyError(3002, context.getString(R.string.notSupportTheBluetooth))
            return
        }

        // Sets BleManager's reconnect count, max connect count and a 20000 ms connect timeout;
        // connectDevice later sets the max connect count to 3 before each connect.
        BleManager.getInstance().init(context.application)
        val build = BleManager.getInstance()
            .enableLog(true)
            .setReConnectCount(1, 500)
            .setMaxConnectCount(5).apply {
                setConnectOverTime(20000)
            }
        // The scan rule matches the device name; onScanning also requires the stored uuid before
        // it connects.
        val options = BleScanRuleConfig.Builder().setDeviceName(false, "drasalor weight").setAutoConnect(false).build()
        BleManager.getInstance().initScanRule(options)
    }

    fun proceedPermission(request: PermissionRequest) {
        request.proceed()
    }

    private fun isLocationEnabled(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val networkProvider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        val gpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        LogUtils.d("BLE_RESULT", "networkProvider :$networkProvider gpsProvider :$gpsProvider")
        return gpsProvider || networkProvider
    }

    /**
     * Handles the handler's message codes. 136 carries the device from onScanning, and 119 is
     * posted by onScanFinished after five finishes. 153 is the 60-second timer started by
     * restartScan(true), and 10086 connects the device in obj with no null check.
     */
    private fun handleMessageInternal(msg: Message, manager: BleWeightLinkManager) {
        when (msg.what) {
            136 -> {
                val bleDevice = msg.obj as BleDevice?
                LogUtils.d("BleWeightLinkManage", "当前divice的状态是否正常：${bleDevice != null}")
                // A 136 with no device goes back to scanning without restarting the 60-second
                // timer.
                if (bleDevice == null) {
                    manager.restartScan(false)
                    return
                }
                manager.connectDevice(bleDevice)
            }
            119 -> manager.restartScan(false)
            153 -> {
                // Picks the log text from scanning and connectCount.
                LogUtils.e("BLE_RESULT", if (manager.scanning && manager.connectCount == 1) "3004搜索不到设备" else "3005连接不到设备")

                manager.scanning = false
                manager.connected = false
                // Only SCAN and CONNECTING become failure stages and are reported; in any other
                // stage the listener hears nothing here.
                when (this.status) {
                    BleStatus.SCAN -> {
                        this.status = BleStatus.SCAN_FAILED
                        measureStatus?.onBleStatus(this.status)
                    }
                    BleStatus.CONNECTING -> {
                        this.status = BleStatus.CONNECT_FAILED
                        measureStatus?.onBleStatus(this.status)
                    }
                    else -> {}
                }
                // disconnectAndClear removes every handler message, and resetAndRestartScan(true)
                // then posts a new 153. So while nothing connects, this runs again every 60
                // seconds until onDeviceConnected removes it.
                manager.disconnectAndClear()
                manager.resetAndRestartScan(true)
            }
            10086 -> manager.connectDevice(msg.obj as BleDevice)
        }
    }

    /**
     * Back to the SCAN stage with connectCount 1, then a new scan with scanCallback. Passing false
     * leaves a running 153 timer as it is, so the 60 seconds count from the last
     * restartScan(true), not from this call.
     */
    fun restartScan(renewDelayed: Boolean) {
        connectCount = 1
        status = BleStatus.SCAN
        measureStatus?.onBleStatus(status)

        // Drops a pending 2-second rescan from onScanFinished, since this call already rescans.
        handler.removeMessages(119)
        scanning = true
        connected = false
        // cancelScan() is called first only while getScanState() reports STATE_SCANNING.
        if (BleScanState.STATE_SCANNING == BleManager.getInstance().getScanState()) {
            BleManager.getInstance().cancelScan()
        }
        if (renewDelayed) {
            handler.removeMessages(153)
            LogUtils.d("BLE_RESULT", "发送搜索60秒计时")
            handler.sendEmptyMessageDelayed(153, 60000)
        }
        BleManager.getInstance().scan(scanCallback)
        measureStatus?.onTip("蓝牙搜索中...")
    }

    /**
     * Passes only the text to the listener, and does nothing when no listener is set.
     */
    private fun notifyError(errorCode: Int, error: String) {
        measureStatus?.onError(error)
    }

    /**
     * Resets the per-connection counters. The connect is posted to the handler, so it runs after
     * the current message, on the handler's Looper thread.
     */
    private fun connectDevice(bleDevice: BleDevice) {
        connectRetryCount = 0
        connectErrorCount = 0
        connecting = false
        measureStatus?.onTip("蓝牙连接中...")
        handler.post {
            BleManager.getInstance()
                .setMaxConnectCount(3)
                .connect(bleDevice, connectCallback)
        }
    }

    /**
     * Called from ConnectCallback.onConnectSuccess. It removes the 60-second 153 timer so a
     * connected scale is not torn down, then starts a new ScaleConnector with measureCallback.
     */
    fun onDeviceConnected(bleDevice: BleDevice) {
        this.status = BleStatus.MEASURING
        LogUtils.d("qmx", "体重秤，连接成功后发通知，bleWeightMeasureStatus-----${this.measureStatus}")
        measureStatus?.onBleStatus(this.status)
        connected = true
        handler.removeMessages(153)
        scale = ScaleConnector()
        scale?.start(bleDevice, null, measureCallback)
        measureStatus?.onTip("测量中...")
    }

    /**
     * Full teardown: releases the scale, stops the scan, disconnects, destroys BleManager and
     * removes every pending handler message and runnable, including a queued 136 connect and a
     * ReconnectRunnable. It sets DISCONNECT without telling the listener.
     */
    fun disconnectAndClear() {
        LogUtils.d("qmy", "体重秤，ble断开，清除")
        scale?.release()
        scanning = false
        connecting = false
        BleManager.getInstance().cancelScan()
        BleManager.getInstance().disconnectAllDevice()
        BleManager.getInstance().destroy()
        handler.removeCallbacksAndMessages(null)
        status = BleStatus.DISCONNECT
        evaluationResult = null
    }

    /**
     * Zero, reset and start-measure need a live connection and a DrasalorWeightScale; otherwise the
     * user only gets a toast.
     */
    fun zeroScale() {
        if (scale?.currentScale() is DrasalorWeightScale && connected) {
            (scale?.currentScale() as DrasalorWeightScale).zero()
        } else {
            ToastUtils.show("请将称踩亮后重新设置！！")
        }
    }

    fun resetScale() {
        if (scale?.currentScale() is DrasalorWeightScale && connected) {
            (scale?.currentScale() as DrasalorWeightScale).reset()
        } else {
            ToastUtils.show("请将称踩亮后重新设置！！")
        }
    }

    /**
     * With the default false, rescans without touching the 60-second timer; the 153 handler passes
     * true to start a new one.
     */
    fun resetAndRestartScan(renewDelayed: Boolean = false) {
        scanning = true
        connected = false
        restartScan(renewDelayed)
    }

    /**
     * Changes the stage without notifying; onScanning sets CONNECTING here and then notifies the
     * listener itself.
     */
    fun setStatus3(status3: BleStatus) {
        this.status = status3
    }

    fun getStatus3(): BleStatus {
        return status
    }

    fun setEvaluationResult(evaluationResult: EvaluationResultBean?) {
        this.evaluationResult = evaluationResult
    }

    fun getEvaluationResult(): EvaluationResultBean? {
        return evaluationResult
    }

    fun setScale(scale: ScaleConnector?) {
        this.scale = scale
    }

    fun getScale(): ScaleConnector? {
        return scale
    }

    /**
     * Calling it with no argument clears the listener.
     */
    fun setMeasureStatus(measureStatus: IBleWeightMeasureStatus? = null) {
        this.measureStatus = measureStatus
    }

    /**
     * Clears only when the same object is still registered, so a leaving screen cannot remove a
     * newer listener set by another screen.
     */
    fun removeMeasureStatus(measureStatus: IBleWeightMeasureStatus) {
        if (this.measureStatus === measureStatus) {
            this.measureStatus = null
        }
    }

    fun startScaleMeasure() {
        if (scale?.currentScale() is DrasalorWeightScale && connected) {
            (scale?.currentScale() as DrasalorWeightScale).startMeasure()
        } else {
            ToastUtils.show("请将秤踩亮！！！")
        }
    }

    /**
     * Unlike zeroScale, resetScale and startScaleMeasure, this does nothing, not even a toast,
     * when no DrasalorWeightScale is connected. The byte goes straight to the scale, and the unit
     * field is left alone.
     */
    fun setScaleUnit(unit : Byte) {
        if (scale?.currentScale() is DrasalorWeightScale && connected) {
            (scale?.currentScale() as DrasalorWeightScale).setUnit(unit)
        }
    }

    /**
     * 属性状态
     */
    enum class BleStatus(var code: Int, var status: String, var value: EvaluationResultBean? = null) {

        /**
         * 蓝牙权限没开
         */
        BLE_PERMISSION_FAILED(-2, "蓝牙未打开"),

        /**
         * 设备不支持蓝牙
         */
        BLE_NOT_SUPPORT(-2, "不支持蓝牙4.0"),

        /**
         * 正在搜索设备中
         */
        SCAN(-1, "搜索中"),

        /**
         * 蓝牙搜索失败
         */
        SCAN_FAILED(2, "搜索失败"),

        /**
         * 设备在连接中
         */
        CONNECTING(3, "连接中"),

        /**
         * 连接失败
         */
        CONNECT_FAILED(4, "连接失败"),

        /**
         * 测量中
         */
        MEASURING(5, "测量中"),

        /**
         * 测量失败
         */
        MEASURE_FAILED(6, "测量超时"),

        /**
         * This entry and MEASURE_SUCCESS_EMPTY share the same text and differ only in code (7 and
         * 11), so compare entries or codes, not the text.
         */
        MEASURE_SUCCESS(7, "保存"),

        MEASURE_SUCCESS_EMPTY(11, "保存"),

        /**
         * disconnectAndClear sets this after every teardown, including failures and drops.
         */
        DISCONNECT(10, "保存成功后，断开"),

        /**
         * 成功-不保存
         */
        MEASURE_SUCCESS_NO_SAVE(13, "测量成功后，没有保存"),

    }


    /**
     * Connection outcomes reach the manager through a WeakReference and are ignored once it is
     * empty.
     */
    class ConnectCallback(activity: BleWeightLinkManager) : BleGattCallback() {
        private var managerRef: WeakReference<BleWeightLinkManager> = WeakReference(activity)

        fun getManagerRef(): WeakReference<BleWeightLinkManager> {
            return managerRef
        }

        fun setManagerRef(managerRef: WeakReference<BleWeightLinkManager>) {
            this.managerRef = managerRef
        }

        override fun onStartConnect() {
            LogUtils.d("BLE_RESULT","开始连接")
        }

        /**
         * Logs before checking the manager, bumps connectCount and logs its old value. It then
         * goes back to scanning instead of retrying the connect, and restartScan sets connectCount
         * back to 1.
         */
        override fun onConnectFail(bleDevice: BleDevice, exception: BleException) {
            val manager = managerRef.get()
            LogUtils.e("BLE_RESULT", "onConnectFail : $exception")
            if (manager == null) return

            manager.connecting = true
            manager.connectCount = manager.connectCount + 1
            LogUtils.e("BLE_RESULT", "onConnectFail -->去重新连接 ${manager.connectCount - 1}")
            manager.restartScan(false)
        }

        override fun onConnectSuccess(bleDevice: BleDevice, gatt: BluetoothGatt, status: Int) {
            // The scan is cancelled even if the manager reference is empty.
            BleManager.getInstance().cancelScan()
            val manager = managerRef.get() ?: return

            LogUtils.d("BLE_RESULT", "3006连接成功 连接次数：${manager.connectCount}")
            LogUtils.d("qmx", "体重秤，连接成功-----3006连接成功 连接次数：${manager.connectCount}")
            manager.onDeviceConnected(bleDevice)

        }


        /**
         * Any disconnect, requested or not, sets connected false and fully tears down through
         * disconnectAndClear.
         */
        override fun onDisConnected(isActiveDisConnected: Boolean, bleDevice: BleDevice, gatt: BluetoothGatt, status: Int) {
            val manager = managerRef.get()
            LogUtils.d("BLE_RESULT", "连接中断清除所有开始的连接行为")
            LogUtils.d("BLE_RESULT", "连接中断 isActiveDisConnected=$isActiveDisConnected  ")
            manager?.connected = false
            manager?.disconnectAndClear()

            // Only a disconnect the app did not request triggers a rescan, 2 s later with a fresh
            // 60-second timeout. It is posted on the manager's MeasureHandler, so a later
            // disconnectAndClear cancels it.
            if (!isActiveDisConnected && manager != null) {
                manager.handler.postDelayed(ReconnectRunnable(manager), 2000)
            }
        }

        /**
         * Holds the manager strongly, but only while it sits in the handler queue, until it runs
         * or disconnectAndClear removes it.
         */
        private class ReconnectRunnable(private val manager: BleWeightLinkManager) : Runnable {
            override fun run() {
                manager.restartScan(true)
            }
        }
    }

    class ScanCallback(activity: BleWeightLinkManager) : BleScanCallback() {
        private var managerRef: WeakReference<BleWeightLinkManager> = WeakReference(activity)

        fun getManagerRef(): WeakReference<BleWeightLinkManager> {
            return managerRef
        }

        fun setManagerRef(managerRef: WeakReference<BleWeightLinkManager>) {
            this.managerRef = managerRef
        }

        /**
         * Counts finished scans that ended while scanning was still true. It goes back to 0 only
         * at the fifth such finish, so earlier finishes carry into later sessions.
         */
        private var scanCount = 0
        override fun onScanStarted(success: Boolean) {
            LogUtils.d("BLE_RESULT", "BleWeightLink体重秤蓝牙开始搜索")
        }

        /**
         * For example, finishes 1 to 4 each start a new scan at once; the fifth cancels scanning
         * and posts 119 to rescan after 2000 ms.
         */
        override fun onScanFinished(scanResultList: List<BleDevice>) {
            val manager = managerRef.get()
            if (manager != null && manager.scanning) {
                scanCount++
                if (scanCount >= 5) {
                    BleManager.getInstance().cancelScan()
                    manager.sendDelayedMessage(null, 119, 2000)
                    LogUtils.d("BLE_RESULT", "体重秤多次搜索不到设备，关闭搜索，延迟2秒后再次搜索")
                    scanCount = 0
                } else {
                    LogUtils.d("BLE_RESULT", "体重秤搜索次数---$scanCount")
                    manager.restartScan(false)
                    LogUtils.d("BLE_RESULT", "BleWeightLink体重秤蓝牙没有搜索到，继续搜索")
                }
            }
        }

        override fun onScanning(bleDevice: BleDevice) {

            LogUtils.d("BLE_RESULT", "体重秤蓝牙扫描原始数据---${ com.clj.fastble.utils.HexUtil.formatHexString(
                bleDevice.scanRecord)}")
            // Results with no name are dropped before the manager is looked up.
            val bleDeviceName =
                if (TextUtils.isEmpty(bleDevice.name)) return else bleDevice.name
            val manager = managerRef.get() ?: return
            if (!manager.scanning) {
                return
            }
            // Builds the uuid from the MAC address. For example, "AA:BB:CC:DD:EE:FF" splits into a
            // list whose toString is "[AA, BB, CC, DD, EE, FF]". The substring strips the brackets
            // and removing ", " gives "AABBCCDDEEFF", which is then lowercased with the default
            // locale.
            val macListString = bleDevice.mac.split(":").toString()
            val uuid = macListString.substring(1, macListString.length - 1)
                .replace(", ", "").lowercase(Locale.getDefault())

            val scanInfo = """uuid = $uuid bleDeviceName = $bleDeviceName"""

            // Reads the bound scale's uuid saved under "deviceUuid" in the "weightUsersInfo"
            // SpUtils store. Both this uuid and the device name must match.
            val spUuid = SpUtils("weightUsersInfo").getString("deviceUuid")
            LogUtils.d("qmx","体重秤蓝牙扫描返回---macListString--$macListString---Constants.WEIGHT_FE_BLE---drasalor weight---bleDeviceName---$bleDeviceName---uuid---$uuid---spUuid---$spUuid")

            // On a match, scanning is cleared first so later results are dropped. CONNECTING is
            // reported, and the connect runs 500 ms later through message 136.
            if ("drasalor weight" == bleDeviceName && uuid == spUuid) {
                manager.scanning = false
                BleManager.getInstance().cancelScan()
                LogUtils.d("BLE_RESULT", "${bleDevice.name}---搜索成功，关闭搜索，去连接")
                manager.setStatus3(BleStatus.CONNECTING)
                manager.measureStatus?.onBleStatus(manager.getStatus3())
                manager.sendDelayedMessage(bleDevice, 136, 500)
            } else {
                // Every named device that is not the bound "drasalor weight" scale shows this
                // toast, once per scan result.
                ToastUtils.show("搜索的秤与当前绑定的秤不一致!")
                LogUtils.e("BleWeightLinkManage", "提示搜索的秤与当前绑定的秤不一致!!!")
            }
        }
    }

    /**
     * The reference is nullable; setManagerRef(null) turns every callback into a no-op.
     */
    class MeasureCallback(manager: BleWeightLinkManager): ScaleMeasureListener {
        private var managerRef: WeakReference<BleWeightLinkManager>? = WeakReference(manager)

        fun getManagerRef(): WeakReference<BleWeightLinkManager>? {
            return managerRef
        }

        fun setManagerRef(managerRef: WeakReference<BleWeightLinkManager>?) {
            this.managerRef = managerRef
        }

        /**
         * This and the other state callbacks below pass events on only while connected is true;
         * failure, error and success are passed on even after a disconnect.
         */
        override fun onTimeModel(time: Int, model: Int) {
            val m1 = managerRef
            if (m1 != null) {
                val manager1 = m1.get()
                if (manager1 != null && manager1.connected) {
                    manager1.measureStatus?.onTimeModel(time, model)
                }
            }
        }

        override fun onUnitChanged(unit: Int) {
            val m1 = managerRef
            if (m1 != null) {
                val manager1 = m1.get()
                if (manager1 != null && manager1.connected) {
                    manager1.measureStatus?.onUnitChanged(unit)
                }
            }
        }

        override fun onOfflineData(list: List<OfflineHighEvaluaItem>?) {
            val m1 = managerRef
            if (m1 != null) {
                val manager1 = m1.get()
                if (manager1 != null && manager1.connected) {
                    manager1.measureStatus?.onOfflineData(list)
                }
            }
        }

        /**
         * The stored result is cleared before the listener hears of the failure.
         */
        override fun onMeasureFailure(erro: String) {
            val m1 = managerRef
            if (m1 != null) {
                val manager1 = m1.get()
                if (manager1 != null) {
                    manager1.setEvaluationResult(null)
                    manager1.measureStatus?.onMeasureFailure(erro)
                    LogUtils.d("BleWeightLinkManage", "measuringFailure")
                }
            }
        }

        /**
         * One specific error text also shows a toast before the result is cleared and the listener
         * is told.
         */
        override fun onError(erro: String) {
            val m1 = managerRef
            if (m1 != null) {
                val manager1 = m1.get()
                if (manager1 != null) {

                    if ("notify不支持，需要扣电池" == erro)
                        ToastUtils.showMessage("请您卸掉电池，重启秤")
                    manager1.setEvaluationResult(null)
                    manager1.measureStatus?.onError(erro)
                }
            }
        }

        /**
         * The listener is told before the result is stored, so getEvaluationResult inside
         * onMeasureSuccess still returns the previous result.
         */
        @SuppressLint("CheckResult")
        override fun onMeasureSuccess(deviceType: Int, evaluationResultBean: EvaluationResultBean) {
            val m1 = managerRef
            if (m1 != null) {
                val manager1 = m1.get()
                if (manager1 != null) {
                    manager1.measureStatus?.onMeasureSuccess(deviceType, evaluationResultBean)
                    manager1.setEvaluationResult(evaluationResultBean)
                    LogUtils.d("BleWeightLinkManage", "measuringSuccess1")
                }
            }
        }

        override fun onMeasureState(status: Int) {
            val m1 = managerRef
            if (m1 != null) {
                val manager1 = m1.get()
                if (manager1 != null && manager1.connected) {
                    manager1.measureStatus?.onMeasureState(status)
                }
            }
        }

        override fun onDeviceStatue(statue: Int) {
            val m1 = managerRef
            if (m1 != null) {
                val manager1 = m1.get()
                if (manager1 != null && manager1.connected) {
                    manager1.measureStatus?.onDeviceStatue(statue)
                }
            }
        }

        override fun onFormatResult(statue: Int) {
            val m1 = managerRef
            if (m1 != null) {
                val manager1 = m1.get()
                if (manager1 != null && manager1.connected) {
                    manager1.measureStatus?.onFormatResult(statue)
                    LogUtils.d("BleWeightLinkManager  收到格式化")
                }
            }
        }
    }

    /**
     * Every message runs on this handler's Looper. A message that arrives after the WeakReference
     * is emptied is dropped.
     */
    class MeasureHandler(activity: BleWeightLinkManager) : Handler() {
        private var managerRef: WeakReference<BleWeightLinkManager> = WeakReference(activity)

        fun getManagerRef(): WeakReference<BleWeightLinkManager> {
            return managerRef
        }

        fun setManagerRef(managerRef: WeakReference<BleWeightLinkManager>) {
            this.managerRef = managerRef
        }

        override fun handleMessage(msg: Message) {
            val manager = managerRef.get()
            if (manager != null) {
                manager.handleMessageInternal(msg, manager)
            }
        }
    }

    companion object {

        /**
         * 懒线程安全
         */
        val instance: BleWeightLinkManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            // The lazy block runs once under a lock. It also constructs MeasureHandler, so the
            // first thread to read instance must have a Looper, or the Handler constructor throws.
            BleWeightLinkManager()
        }

    }
}
