/*
 * Singleton that finds, connects and serves one skip rope over BLE. startScan runs a repeating
 * name-filtered scan with a 60 s deadline. The first named result stops the scan, and connect
 * tracks the attempt in connectingDevice. ConnectCallback either rescans on failure or calls
 * onConnected, which hands the device to SkipRopeController. Commands go out through
 * SkipRopeController, and its data comes back via SkipListener to the home and page callbacks. The
 * scanning, connected and connectingDevice fields are shared by these callbacks and decide whether
 * a late result is still acted on; init must run before scanning.
 */
package com.clj.fastble.skipble

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import com.clj.fastble.BleManager
import com.clj.fastble.SkipResultDataBean
import com.clj.fastble.callback.BleGattCallback
import com.clj.fastble.callback.BleScanCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.data.BleScanState
import com.clj.fastble.exception.BleException
import com.clj.fastble.o.SkipRopeController
import com.clj.fastble.o.SkipRopeListener
import com.clj.fastble.scan.BleScanRuleConfig
import com.tencent.mars.xlog.LogUtils
import java.io.File
import java.lang.ref.WeakReference
import java.util.Locale

/**
 * 描述：跳绳的搜索、连接与运动数据管理类。搜索到跳绳后连接，连上后由 SkipRopeController 收发数据，
 * 首页（setHomeCallback）与运动页（setPageCallback）各注册一个回调。
 */
class BleSkipLinkManager private constructor() {

    /**
     * Main-looper handler for timeouts and delayed rescans; the SCAN_TIMEOUT token lets the
     * deadline be removed without touching the other posts.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var status = BleSkipStatus.SCAN
    private var bleDevice: BleDevice? = null
    /**
     * Non-null only between connect and that attempt's success or failure; ConnectCallback uses it
     * to tell whether a result is still wanted.
     */
    private var connectingDevice: BleDevice? = null
    /**
     * Gate for onScanning: it is cleared by the first named result, so later results from the same
     * scan do not start a second connect.
     */
    private var scanning = false
    private var connected = false
    private var homeCallback: BleSkipCallback? = null
    private var pageCallback: BleSkipCallback? = null
    /**
     * skipModel is reused by resume; the target fields only back the getters; userWeight is passed
     * to startSkip on connect, so a weight set earlier is applied then.
     */
    private var skipModel = 0
    private var targetCount = 100
    private var targetTime = 60
    private var heartRatePreset = 0
    private var userWeight = 0f

    private val scanCallback = ScanCallback(this)
    private val connectCallback = ConnectCallback(this)
    private val skipListener = SkipListener(this)

    /**
     * 初始化蓝牙，只搜索跳绳
     */
    fun init(activity: Activity) {
        // Without an adapter, the status becomes BLE_PERMISSION_FAILED and BleManager is left
        // uninitialised.
        if (BluetoothAdapter.getDefaultAdapter() == null) {
            setStatus(BleSkipStatus.BLE_PERMISSION_FAILED)
            return
        }
        BleManager.getInstance().init(activity.application)
        BleManager.getInstance().enableLog(true).setReConnectCount(1, 500).setMaxConnectCount(5)
        // Scan results are filtered by the name ROPE_NAME, and the library's auto-connect is off
        // because connect is driven by ScanCallback.
        BleManager.getInstance().initScanRule(
            BleScanRuleConfig.Builder().setDeviceName(true, ROPE_NAME).setAutoConnect(false).build()
        )
    }

    /**
     * 开始搜索跳绳；renewDelayed 为 true 时重新开始 60 秒的搜索计时
     */
    fun startScan(renewDelayed: Boolean) {
        // Does nothing while connected, so a delayed rescan that arrives after a connect cannot
        // restart scanning.
        if (connected) {
            return
        }
        scanning = true
        setStatus(BleSkipStatus.SCAN)
        if (BleScanState.STATE_SCANNING == BleManager.getInstance().getScanState()) {
            // Cancels any running scan so the new scan starts fresh.
            BleManager.getInstance().cancelScan()
        }
        if (renewDelayed) {
            // Only the old deadline is replaced; with renewDelayed false the first deadline
            // stands, e.g. a connect failure at 40 s still times out at 60 s.
            handler.removeCallbacksAndMessages(SCAN_TIMEOUT)
            // Timeout fires at uptime + 60000 ms, stopping the scan and reporting CONNECT_TIMEOUT.
            handler.postAtTime({
                scanning = false
                BleManager.getInstance().cancelScan()
                setStatus(BleSkipStatus.CONNECT_TIMEOUT)
            }, SCAN_TIMEOUT, SystemClock.uptimeMillis() + SCAN_TIME)
        }
        BleManager.getInstance().scan(scanCallback)
        notifyInfo("跳绳搜索中...")
    }

    /**
     * 断开跳绳并清除所有的搜索与连接
     */
    fun disconnectAndClear() {
        scanning = false
        connected = false
        // Removes the deadline and any pending rescans together.
        handler.removeCallbacksAndMessages(null)
        BleManager.getInstance().cancelScan()
        connectingDevice?.let { BleManager.getInstance().disconnect(it) }
        // Clearing this makes a connect that is still in flight disconnect itself in
        // onConnectSuccess instead of being adopted.
        connectingDevice = null
        bleDevice?.let { BleManager.getInstance().disconnect(it) }
        bleDevice = null
    }

    /**
     * Caches the status and pushes it to both callbacks, whichever are set.
     */
    fun setStatus(status: BleSkipStatus) {
        this.status = status
        homeCallback?.onStatusChanged(status)
        pageCallback?.onStatusChanged(status)
    }

    fun getStatus(): BleSkipStatus {
        return status
    }

    fun isConnected(): Boolean {
        // Both the local flag and BleManager's view of bleDevice must agree.
        return connected && BleManager.getInstance().isConnected(bleDevice)
    }

    /**
     * 首页的回调
     */
    fun setHomeCallback(callback: BleSkipCallback?) {
        // Replaces any earlier home callback; null stops home updates.
        homeCallback = callback
    }

    /**
     * 运动页的回调
     */
    fun setPageCallback(callback: BleSkipCallback?) {
        pageCallback = callback
    }

    fun getPageCallback(): BleSkipCallback? {
        return pageCallback
    }

    /**
     * 跳绳型号，如 s3
     */
    fun getRopeModel(): String {
        // The device name is lower-cased, e.g. "S3" gives "s3"; returns an empty string when no
        // device is set.
        return bleDevice?.name?.lowercase(Locale.getDefault()) ?: ""
    }

    /**
     * 固件版本，来自广播数据的第 8 到 10 字节
     */
    fun getFirmwareVersion(): String {
        // The record must hold at least 10 bytes; each byte is read unsigned, e.g. 1, 2, 10 gives
        // "1.2.10".
        val record = bleDevice?.scanRecord
        if (record == null || record.size < 10) {
            return ""
        }
        return "${record[7].toInt() and 0xFF}.${record[8].toInt() and 0xFF}.${record[9].toInt() and 0xFF}"
    }

    /**
     * 固件升级
     */
    fun upgradeFirmware(file: File) {
        SkipRopeController.getInstance().startFileUpload(file)
    }

    /**
     * 下发用户体重
     */
    fun sendUserWeight(weight: Float) {
        userWeight = weight
        // When not connected, the weight is only stored and reaches the rope through startSkip on
        // the next connect.
        if (isConnected()) {
            SkipRopeController.getInstance().sendUserWeight(weight)
        }
    }

    /**
     * 设置运动模式 0 自由跳，1 倒计时，2 倒计数
     */
    fun setSkipModel(model: Int) {
        // Stored so that resume can restart the same mode; the command is sent whether or not a
        // rope is connected.
        skipModel = model
        SkipRopeController.getInstance().sendModeCommand(model)
    }

    /**
     * 设置目标个数、目标时长与心率上限
     */
    fun setSportTarget(count: Int, time: Int, heartRate: Int) {
        targetCount = count
        targetTime = time
        heartRatePreset = heartRate
        SkipRopeController.getInstance().sendSportCommand(count, time, heartRate)
    }

    fun getTargetCount(): Int {
        return targetCount
    }

    fun getTargetTime(): Int {
        return targetTime
    }

    fun getHeartRatePreset(): Int {
        return heartRatePreset
    }

    /**
     * 开始运动
     */
    fun startSport(model: Int) {
        SkipRopeController.getInstance().sendWorkMode(model)
    }

    /**
     * 查询跳绳的运动数据
     */
    fun querySportData() {
        SkipRopeController.getInstance().sendQueryCommand()
    }

    /**
     * 暂停
     */
    fun pause() {
        SkipRopeController.getInstance().sendPauseCommand()
    }

    /**
     * 继续当前模式
     */
    fun resume() {
        // Uses the same sendWorkMode call as startSport, with the last mode given to setSkipModel
        // (0 by default).
        SkipRopeController.getInstance().sendWorkMode(skipModel)
    }

    /**
     * 查询跳绳当前状态
     */
    fun queryStatus() {
        SkipRopeController.getInstance().sendStatusQuery()
    }

    private fun notifyInfo(info: String) {
        homeCallback?.onInfo(info)
        pageCallback?.onInfo(info)
    }

    private fun connect(device: BleDevice) {
        // connectingDevice is set before connect so that ConnectCallback sees the attempt.
        setStatus(BleSkipStatus.CONNECTING)
        connectingDevice = device
        BleManager.getInstance().connect(device, connectCallback)
    }

    private fun onConnected(device: BleDevice) {
        // Removing the deadline keeps a later CONNECT_TIMEOUT from overriding a successful
        // connect.
        handler.removeCallbacksAndMessages(SCAN_TIMEOUT)
        connectingDevice = null
        bleDevice = device
        connected = true
        // Hands over the stored user weight together with the listener that fans data out to the
        // page callbacks.
        SkipRopeController.getInstance().startSkip(device, userWeight, skipListener)
        setStatus(BleSkipStatus.MODE_READY)
    }

    /**
     * 跳绳状态
     */
    enum class BleSkipStatus(var code: Int, var status: String) {
        BLE_PERMISSION_FAILED(-2, "蓝牙未打开"),
        SCAN(-1, "搜索中"),
        MODE_READY(0, "未开始"),
        MODE_STARTED(1, "运动中"),
        CONNECTING(4, "连接中"),
        CONNECT_TIMEOUT(5, "搜索超时"),
        DISCONNECT(10, "已断开")
    }

    class ScanCallback(manager: BleSkipLinkManager) : BleScanCallback() {
        /**
         * Holds the manager weakly; each callback returns quietly if it is gone.
         */
        private val managerRef = WeakReference(manager)

        override fun onScanStarted(success: Boolean) {
            LogUtils.d("BLE_RESULT", "跳绳蓝牙开始搜索")
        }

        override fun onScanning(bleDevice: BleDevice) {
            val manager = managerRef.get() ?: return
            // Ignores results while not scanning and devices without a name.
            if (!manager.scanning || TextUtils.isEmpty(bleDevice.name)) {
                return
            }
            manager.scanning = false
            BleManager.getInstance().cancelScan()
            LogUtils.d("BLE_RESULT", "${bleDevice.name}---搜索成功，关闭搜索，去连接")
            manager.connect(bleDevice)
        }

        override fun onScanFinished(scanResultList: MutableList<BleDevice>?) {
            val manager = managerRef.get() ?: return
            // 没有搜索到时继续搜索，直到 60 秒超时
            if (manager.scanning) {
                // Rescans every 2 s while scanning is still true; the check is repeated inside the
                // runnable because the deadline can clear the flag in the meantime.
                manager.handler.postDelayed({ if (manager.scanning) BleManager.getInstance().scan(this) }, 2000)
            }
        }
    }

    class ConnectCallback(manager: BleSkipLinkManager) : BleGattCallback() {
        private val managerRef = WeakReference(manager)

        override fun onStartConnect() {
            LogUtils.d("BLE_RESULT", "跳绳开始连接")
        }

        override fun onConnectFail(bleDevice: BleDevice?, exception: BleException?) {
            val manager = managerRef.get() ?: return
            LogUtils.e("BLE_RESULT", "跳绳 onConnectFail : $exception")
            // A null connectingDevice means the attempt was cleared, so the failure is ignored;
            // otherwise the scan restarts without renewing the deadline.
            if (manager.connectingDevice == null) {
                return
            }
            manager.connectingDevice = null
            manager.startScan(false)
        }

        override fun onConnectSuccess(bleDevice: BleDevice, gatt: BluetoothGatt?, status: Int) {
            val manager = managerRef.get() ?: return
            if (manager.connectingDevice == null) {
                // The attempt was cleared while connecting, so the new link is dropped instead of
                // adopted.
                BleManager.getInstance().disconnect(bleDevice)
                return
            }
            manager.onConnected(bleDevice)
        }

        override fun onDisConnected(isActiveDisConnected: Boolean, device: BleDevice?, gatt: BluetoothGatt?, status: Int) {
            val manager = managerRef.get() ?: return
            // bleDevice stays set after a disconnect, so getRopeModel and getFirmwareVersion keep
            // returning the last rope.
            manager.connected = false
            manager.setStatus(BleSkipStatus.DISCONNECT)
            // 非主动断开（跳绳关机）时 2 秒后重新搜索
            if (!isActiveDisConnected) {
                // Passing true starts a fresh 60 s window, and startScan proceeds because
                // connected is already false here.
                manager.handler.postDelayed({ manager.startScan(true) }, 2000)
            }
        }
    }

    /**
     * 把 SkipRopeController 的数据转给首页与运动页
     */
    class SkipListener(manager: BleSkipLinkManager) : SkipRopeListener {
        private val managerRef = WeakReference(manager)

        /**
         * Sends to the home callback first, then the page callback; nothing is sent if the manager
         * is gone.
         */
        private fun each(action: (BleSkipCallback) -> Unit) {
            val manager = managerRef.get() ?: return
            manager.homeCallback?.let(action)
            manager.pageCallback?.let(action)
        }

        override fun onStatus(status: Int) = each { it.onUpgradeStatus(status) }

        override fun onError(erro: String?) = each { it.onError(erro) }

        override fun onSkipData(deviceType: Int, dataBean: SkipResultDataBean?) = each { it.onSkipData(deviceType, dataBean) }

        override fun onCountData(count: Int, duration: Int, heartRate: Int) = each { it.onCountData(count, duration, heartRate) }

        override fun onSummaryData(dataBean: SkipResultDataBean?) = each { it.onSummaryData(dataBean) }

        override fun onSportData(mode: Int, status: Int, dataBean: SkipResultDataBean) = each { it.onSportData(mode, status, dataBean) }

        /**
         * The event code passes unchanged as the argument of onLowBattery.
         */
        override fun onEvent(event: Int) = each { it.onLowBattery(event) }

        override fun onSportSummary(deviceType: Int, dataBean: SkipResultDataBean?, surplusCount: Int) =
            each { it.onSportSummary(deviceType, dataBean, surplusCount) }

        override fun onCountResult(dataBean: SkipResultDataBean?, count: String?) = each { it.onCountResult(dataBean, count) }
    }

    companion object {
        private const val ROPE_NAME = "S3"
        private const val SCAN_TIME = 60000L
        /**
         * A plain object used only for its identity as the handler token for the scan deadline.
         */
        private val SCAN_TIMEOUT = Any()

        /**
         * Created on first use under a lock, so concurrent getInstance calls share one manager.
         */
        private val singleton: BleSkipLinkManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            BleSkipLinkManager()
        }

        fun getInstance(): BleSkipLinkManager {
            return singleton
        }
    }
}
