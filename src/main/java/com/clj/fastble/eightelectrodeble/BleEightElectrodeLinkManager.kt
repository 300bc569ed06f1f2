/*
 * Keeps one shared manager that scans for a Bluetooth scale advertising the name "drasalor-8",
 * connects to the scale whose normalised MAC matches the one stored in preferences, and passes
 * scale events on to one registered listener. Call init first to set up BleManager and its scan
 * rule. startScan starts scanning; ScanCallback filters the results and schedules a connect
 * message through ManagerHandler; dispatchMessage then calls connectDevice;
 * ConnectCallback.onConnectSuccess calls onConnected, which starts a ScaleDeviceHandler whose
 * events go through MyScaleStatus to the listener. A failed connection or an unexpected disconnect
 * leads back into startScan, and the scanActive and isConnected flags gate what each callback may
 * still do.
 */
package com.clj.fastble.eightelectrodeble

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils

import com.clj.fastble.BleManager
import com.clj.fastble.EvaluationResultBean
import com.clj.fastble.OfflineHighEvaluaItem
import com.clj.fastble.R
import com.clj.fastble.data.BleDevice
import com.clj.fastble.data.BleScanState
import com.clj.fastble.exception.BleException
import com.clj.fastble.callback.BleGattCallback
import com.clj.fastble.callback.BleScanCallback
import com.clj.fastble.scan.BleScanRuleConfig
import com.clj.fastble.utils.HexUtil
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.utils.SpUtils
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils

import java.lang.ref.WeakReference
import java.util.Locale

/**
 * * 描述：开始主动和停止连接蓝牙设备管理类
 */
class BleEightElectrodeLinkManager private constructor() {
    /**
     * Built with the manager itself, so its no-argument Handler constructor binds to the looper of
     * whichever thread first calls getInstance.
     */
    private val handler = ManagerHandler(this)
    /**
     * Moves through SCAN, CONNECTING, MEASURING and DISCONNECT as the flow advances, and is sent
     * to the listener at most of those points.
     */
    var bleStatus: BleStatus = BleStatus.SCAN
    /**
     * Holds the application context rather than the Activity, so the singleton does not keep the
     * screen alive; it stays uninitialised until init runs.
     */
    private lateinit var context: Context

    /**
     * 是否正在扫描周围的设备
     */
    private var scanActive = true

    /**
     * 是否已经连接上蓝牙设备
     */
    private var isConnected = false

    /**
     * 是否需要重新连接设备
     */
    private var needRetry = false
    /**
     * Only one listener is held at a time; registering again replaces the previous one.
     */
    private var measureListener: IEightElectrodeBleStatus? = null
    var evaluationResultBean: EvaluationResultBean? = null

    /**
     * 重试扫描、连接设备的次数
     */
    private var retryCount = 1

    private var connectCount = 0
    private var failCount = 0

    /**
     * 扫描到设备，通知到App层
     */
    private val scanCallback = ScanCallback(this)

    /**
     * 连接上设置，开始与设备进行交互
     */
    private val connectCallback = ConnectCallback(this)

    /**
     * 设置状态回调监听
     */
    private val scaleListener = MyScaleStatus(this)

    /**
     * Calling this with no argument clears the listener.
     */
    fun setMeasureListener(measureStatus: IEightElectrodeBleStatus? = null) {
        this.measureListener = measureStatus
    }

    /**
     * 初始化蓝牙配置
     */
    fun init(context: Activity) {
        this.context = context.applicationContext
        // Returns null on hardware without Bluetooth; in that case init reports the error and
        // returns before BleManager is configured.
        val mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        if (mBluetoothAdapter == null) {
            bleStatus = BleStatus.BLE_NOT_SUPPORT
            val string = context.getString(R.string.notSupportTheBluetooth)
            ToastUtils.show(string)
            LogUtils.e("BLE_RESULT", "3002 + " + string)
            if (measureListener != null) {
                measureListener!!.measuredError(string)
            }
            return
        }
        BleManager.getInstance().init(context.application)
        // Reconnects once after a 500 ms interval, allows up to 5 connections and gives up on a
        // connect attempt after 20000 ms.
        BleManager.getInstance().enableLog(true).setReConnectCount(1, 500L).setMaxConnectCount(5)
                .setConnectOverTime(20000)
        // Scan results are limited to the device name "drasalor-8", and the library is told not to
        // auto-connect, so all connecting goes through connectDevice.
        val scanRuleConfig = BleScanRuleConfig.Builder().setDeviceName(false, "drasalor-8").setAutoConnect(false).build()
        BleManager.getInstance().initScanRule(scanRuleConfig)
    }

    /**
     * Reached only from dispatchMessage after a scan match. It resets the per-connection counters
     * and the retry flag, then posts the connect to the handler's looper.
     */
    private fun connectDevice(bleDevice: BleDevice) {
        connectCount = 0
        failCount = 0
        needRetry = false
        if (measureListener != null) {
            measureListener!!.updateTip("蓝牙连接中...")
        }
        handler.post {
            // Lowers the max connect count from the 5 set in init to 3 for each connect made from
            // here.
            val addBleManager = BleManager.getInstance().setMaxConnectCount(3)
            addBleManager.connect(bleDevice, connectCallback)
        }
    }

    /**
     * 已经连接上了设备
     *
     * @param bleDevice 连接上的蓝牙设备
     */
    fun onConnected(bleDevice: BleDevice) {
        // Later sends and most MyScaleStatus forwarding check this flag, so it must be set before
        // the scale handler starts delivering events.
        isConnected = true
        LogUtils.d("八电极蓝牙八电极蓝牙设置isConnected=true")
        // Builds a new handler on every connection and replaces the previous one; scale events
        // come back through scaleListener.
        scaleFactory = ScaleDeviceHandler()
        scaleFactory?.startScale(bleDevice, null, scaleListener)
        bleStatus = BleStatus.MEASURING
        LogUtils.d("qmt","八电极秤，连接成功后开始接收数据，eightElectrodeBleStatus-----" + measureListener)
        if (measureListener != null) {
            measureListener!!.updateBleStatus(bleStatus)
        }
        // Drops the pending 60000 ms scan timer that startScan(true) may have armed, because the
        // device has been found.
        handler.removeMessages(HANDLER_SCAN_TIME)
        if (measureListener != null) {
            measureListener!!.updateTip("测量中...")
        }
    }

    /**
     * Stays null until the first connection; onDisconnect stops it but does not clear it.
     */
    var scaleFactory: ScaleDeviceHandler? = null

    fun startMeasure() {
        LogUtils.d("scaleFactory?.baseScale is EightElectrodeScale    " + (scaleFactory?.baseScale is EightElectrodeScale) + "   isConnected  " + isConnected)
        // Sends the query only when the live scale is an EightElectrodeScale and the link is up;
        // otherwise it shows a toast asking the user to step on the scale so it lights up.
        if (scaleFactory?.baseScale is EightElectrodeScale && isConnected) {
            (scaleFactory?.baseScale as EightElectrodeScale).sendQuery()
        } else {
            ToastUtils.show("请将秤踩亮！！！")
        }
    }


    /**
     * @description 发送用户信息给秤
     */
    fun sendTesterInfo(testerInfoParams: Map<String, String>) {
        LogUtils.d("qmt", "传过来的测试者信息参数---$testerInfoParams")
        LogUtils.d("scaleFactory?.baseScale is EightElectrodeScale    " + (scaleFactory?.baseScale is EightElectrodeScale) + "   isConnected  " + isConnected)
        // Uses the same guard as startMeasure; if either condition fails, nothing is sent and only
        // the toast appears.
        if (scaleFactory?.baseScale is EightElectrodeScale && isConnected) {
            (scaleFactory?.baseScale as EightElectrodeScale).sendTesterInfo(testerInfoParams)
        } else {
            ToastUtils.show("请将秤踩亮！！！")
        }
    }

    /**
     * @description 发送配网config给八电极体脂秤
     */
    fun sendWifiConfig(wifiConfParams: Map<String, String>) {
        // Only the map keys are logged, so the configuration values never reach the log.
        LogUtils.d("qmt", "wifi配置页面传过来的参数---" + wifiConfParams.keys)
        LogUtils.d("scaleFactory?.baseScale is EightElectrodeScale    " + (scaleFactory?.baseScale is EightElectrodeScale) + "   isConnected  " + isConnected)
        if (scaleFactory?.baseScale is EightElectrodeScale && isConnected) {
            (scaleFactory?.baseScale as EightElectrodeScale).sendWifiConfig(wifiConfParams)
        } else {
            ToastUtils.show("请将秤踩亮！！！")
        }
    }

    /**
     * 用于删除同步
     */
    fun deleteUsers(delIds: MutableList<Int>) {
        LogUtils.d("qmt", "要删除的userID---$delIds")
        LogUtils.d("scaleFactory?.baseScale is EightElectrodeScale    " + (scaleFactory?.baseScale is EightElectrodeScale) + "   isConnected  " + isConnected)
        // Passes the ids straight to the scale; an empty list is forwarded as it is.
        if (scaleFactory?.baseScale is EightElectrodeScale && isConnected) {
            (scaleFactory?.baseScale as EightElectrodeScale).deleteUsers(delIds)
        } else {
            ToastUtils.show("请将秤踩亮！！！")
        }
    }

    /**
     * Turns scale callbacks into listener calls. Each method resolves the weak reference first and
     * does nothing if the manager has been collected.
     */
    class MyScaleStatus(manager: BleEightElectrodeLinkManager) : ScaleStatusListener {

        var managerRef: WeakReference<BleEightElectrodeLinkManager>? =
                WeakReference(manager)

        /**
         * 设置协议单位
         */
        override fun deviceUnit(unit: Int) {
            val manager = managerRef?.get()
            manager?.let {
                if (it.isConnected) {
                }
                LogUtils.d("BleEightElectrodeLinkManager.MyScaleStatus", "deviceUnit")
            }
        }

        /**
         * 失败的错误信息
         */
        override fun measuredError(error: String?) {
            val manager = managerRef?.get()
            manager?.let {
                // Matches the exact error text; in that case it also shows a toast asking the user
                // to take out the battery and restart the scale, and the error is still forwarded
                // below.
                if ("notify不支持，需要扣电池" == error) {
                    ToastUtils.showText("请您卸掉电池，重启秤")
                }
                // Any error wipes the last stored result, so evaluationResultBean never holds a
                // result from before a failure.
                it.evaluationResultBean = null
                if (it.measureListener != null) {
                    it.measureListener!!.measuredError(error)
                }
                LogUtils.d("BleEightElectrodeLinkManager.MyScaleStatus", "measuredError")
            }
        }

        /**
         * 测量的结果
         */
        override fun measuringSuccess(deviceType: Int, evaluationResultBean: EvaluationResultBean?) {
            val manager = managerRef?.get()
            manager?.let {
                if (it.measureListener != null) {
                    it.measureListener!!.measuringSuccess(deviceType, evaluationResultBean)
                }
                // Stored after the listener has been called, so during that call the field still
                // holds the previous result and the new one arrives only as the argument.
                it.evaluationResultBean = evaluationResultBean
                LogUtils.d("BleEightElectrodeLinkManager.MyScaleStatus", "measuringSuccess")
            }
        }

        /**
         * 测量的失败结果
         */
        override fun measuringFailure(error: String?) {
            val manager = managerRef?.get()
            manager?.let {
                it.evaluationResultBean = null
                if (it.measureListener != null) {
                    it.measureListener!!.measuringFailure(error)
                }
                LogUtils.d("BleEightElectrodeLinkManager.MyScaleStatus", "measuringFailure")
            }
        }

        /**
         * 测量的中间结果
         */
        override fun measuringResult(deviceType: Int, resultByte: ByteArray) {
            val manager = managerRef?.get()
            manager?.let {
                if (it.measureListener != null) {
                    it.measureListener!!.measuringResult(deviceType, resultByte)
                }
                LogUtils.d("BleEightElectrodeLinkManager.MyScaleStatus", "measuringResult")
            }
        }

        /**
         * 离线的高级评估数据
         */
        override fun offlineDatas(list: MutableList<OfflineHighEvaluaItem>?) {
            val manager = managerRef?.get()
            manager?.let {
                // Offline records are forwarded only while connected; if they arrive after
                // isConnected has been cleared, they are dropped.
                if (it.isConnected) {
                    if (it.measureListener != null) {
                        it.measureListener!!.offlineDatas(list)
                    }
                }
                LogUtils.d("BleEightElectrodeLinkManager.MyScaleStatus", "offlineDatas")
            }
        }

        /**
         * 重置设备状态
         */
        override fun resetDeviceStatus(statue: Int) {
            val manager = managerRef?.get()
            manager?.let {
                // Uses the same connected-only rule as offlineDatas; this also holds for
                // setStandardTime and switchUnitStatus below.
                if (it.isConnected) {
                    if (it.measureListener != null) {
                        it.measureListener!!.resetDeviceStatus(statue)
                    }
                }
                LogUtils.d("BleEightElectrodeLinkManager.MyScaleStatus", "resetDeviceStatus")
            }
        }

        /**
         * 设置标准时间
         */
        override fun setStandardTime(statue: Int) {
            val manager = managerRef?.get()
            manager?.let {
                if (it.isConnected) {
                    if (it.measureListener != null) {
                        it.measureListener!!.setStandardTime(statue)
                    }
                }
                LogUtils.d("BleEightElectrodeLinkManager.MyScaleStatus", "setStandardTime")
            }
        }

        /**
         * 切换单位
         */
        override fun switchUnitStatus(statue: Int) {
            val manager = managerRef?.get()
            manager?.let {
                if (it.isConnected) {
                    if (it.measureListener != null) {
                        it.measureListener!!.switchUnitStatus(statue)
                    }
                }
                LogUtils.d("BleEightElectrodeLinkManager.MyScaleStatus", "switchUnitStatus")
            }
        }

        /**
         * 发送配网信息的回调，秤回传
         */
        override fun sendWifiConfigResult(wifiName: String) {
            // Unlike the status callbacks, the Wi-Fi and tester-info replies are forwarded whether
            // or not isConnected is set.
            val manager = managerRef?.get()
            manager?.let {
                if (it.measureListener != null) {
                    it.measureListener!!.sendWifiConfigResult(wifiName)
                }
            }
        }

        /**
         * 发送用户信息的回调，秤回传
         */
        override fun sendTesterInfoResult() {
            val manager = managerRef?.get()
            manager?.let {
                if (it.measureListener != null) {
                    it.measureListener!!.sendTesterInfoResult()
                }
            }
        }

    }

    fun removeMeasureListener(callback: IEightElectrodeBleStatus) {
        // Compares by identity, so a screen that passes an older listener cannot unregister a
        // newer one.
        if (this.measureListener === callback) {
            this.measureListener = null
        }
    }

    /**
     * 重置所有的测试状态
     */
    fun resetConnection(retry: Boolean = false) {
        // Passing retry as true also arms the 60000 ms scan timeout inside startScan.
        scanActive = true
        isConnected = false
        LogUtils.d("八电极蓝牙设置isConnected=false")
        startScan(retry)
    }

    /**
     * 开始搜索附近的设备，然后自动连接对应的设备
     */
    fun startScan(renewDelayed: Boolean) {
        // Every new scan round sets the counter back to 1.
        retryCount = 1
        bleStatus = BleStatus.SCAN
        if (measureListener != null) {
            measureListener!!.updateBleStatus(bleStatus)
        }
        // Drops any delayed rescan that onScanFinished scheduled, so this call is not followed by
        // a second, duplicate scan.
        handler.removeMessages(HANDLER_MESSAGE_SCAN)
        scanActive = true
        isConnected = false
        LogUtils.d("八电极蓝牙设置isConnected=false")
        // Stops a scan that is still running before starting a new one.
        if (BleScanState.STATE_SCANNING == BleManager.getInstance().getScanState()) {
            BleManager.getInstance().cancelScan()
        }
        if (renewDelayed) {
            // Removes any earlier timer first, so only one 60000 ms timeout is ever pending.
            handler.removeMessages(HANDLER_SCAN_TIME)
            LogUtils.d("BLE_RESULT", "发送搜索60秒计时")
            handler.sendEmptyMessageDelayed(
                    HANDLER_SCAN_TIME, DEFAULT_SCAN_REPAIRING_TIME.toLong()
            )
        }
        // Results arrive in scanCallback.onScanning, and the end of the round arrives in
        // onScanFinished.
        BleManager.getInstance().scan(scanCallback)
        if (measureListener != null) {
            measureListener!!.updateTip("蓝牙搜索中...")
        }
    }

    /**
     * 设备断开后，重制所有的标记位
     */
    fun onDisconnect() {
        // Tears everything down: it stops the scale handler, clears scanActive so late scan
        // results are ignored, cancels the scan, disconnects and destroys BleManager, and drops
        // every queued handler message. isConnected is not touched here.
        LogUtils.d("qmk", "八电极秤，ble断开，清除")
        scaleFactory?.stop()
        scanActive = false
        needRetry = false
        BleManager.getInstance().cancelScan()
        BleManager.getInstance().disconnectAllDevice()
        BleManager.getInstance().destroy()
        // A null token removes all pending messages and posted runnables, including a connect
        // scheduled 500 ms earlier.
        handler.removeCallbacksAndMessages(null)
        bleStatus = BleStatus.DISCONNECT
        evaluationResultBean = null
    }

    /**
     * Holds the manager weakly and sends every message to dispatchMessage.
     */
    class ManagerHandler(activity: BleEightElectrodeLinkManager) : Handler() {
        var managerRef: WeakReference<BleEightElectrodeLinkManager> =
                WeakReference(activity)

        override fun handleMessage(msg: Message) {
            val manager = managerRef.get()
            manager?.dispatchMessage(msg, manager)
        }
    }

    /**
     * 蓝牙当前的连接状态
     */
    enum class BleStatus(var code: Int, var status: String, var value: EvaluationResultBean? = null) {
        /**
         * BLE_PERMISSION_FAILED and BLE_NOT_SUPPORT share code -2, so the code alone cannot tell
         * them apart; the properties are var, so any change is seen everywhere the constant is
         * used.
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
        MEASURE_SUCCESS_NO_SAVE(13, "测量成功后，没有保存")
    }


    /**
     * 扫描设备回调监听
     */
    class ScanCallback(activity: BleEightElectrodeLinkManager) : BleScanCallback() {
        var managerRef: WeakReference<BleEightElectrodeLinkManager> =
                WeakReference(activity)
        /**
         * Counts finished scan rounds without a match; onScanFinished resets it to 0 after the
         * fifth.
         */
        private var scanCount = 0

        override fun onScanStarted(success: Boolean) {
            LogUtils.d("BLE_RESULT", "八电极体脂秤蓝牙开始搜索")
        }

        /**
         * 扫描到设备，通知到App层
         */
        override fun onScanning(bleDevice: BleDevice) {
            // Logs the raw advertising record as hex for every result, including devices with no
            // name.
            LogUtils.d("BLE_RESULT", "八电极体脂秤蓝牙扫描原始数据---" + HexUtil.formatHexString(bleDevice.scanRecord))
            // Devices that advertise no name are skipped before any matching.
            if (TextUtils.isEmpty(bleDevice.name)) {
                return
            }
            val manager = managerRef.get()
            manager?.let {
                // Once a match has cleared scanActive, or onDisconnect has, further results in the
                // same round are ignored.
                if (!it.scanActive) {
                    return
                }

                val bleDeviceName=bleDevice.name

                // Strips the colons from the MAC by way of the list's string form, for example
                // "A4:C1:38:0F:12:EF" becomes "[A4, C1, 38, 0F, 12, EF]", then "A4, C1, 38, 0F,
                // 12, EF", then "A4C1380F12EF", and finally "a4c1380f12ef" after lowercasing with
                // the default locale.
                val macListString = bleDevice.mac.split(":").toString()
                val substring = macListString.substring(1, macListString.length - 1)
                val removeS = substring.replace(", ", "")

                val uuid = removeS.lowercase(Locale.getDefault())

                LogUtils.d("BleEightElectrodeLinkManage","uuid = "+uuid+" ,bleDeviceName = "+bleDeviceName)
                // This stored id is what the normalised MAC is compared against.
                val spUuid = SpUtils("eightElectrodeUsersInfoSP").getString("eightElectrodeCurrentDeviceUuid")

                LogUtils.d("qmt","八电极秤蓝牙扫描返回---macListString--$macListString---Constants.EIGHT_ELECTRODE_BLE---drasalor-8---bleDeviceName---$bleDeviceName---uuid---$uuid---spUuid---$spUuid")
                // When the stored uuid is the literal "onlyTestForEightElectrode", any device
                // named "drasalor-8" is accepted whatever its MAC. Otherwise both the name and the
                // normalised MAC must match the stored value.
                if ("drasalor-8"==bleDeviceName&&spUuid=="onlyTestForEightElectrode"){
                    // Both matching branches do the same thing: they stop accepting results,
                    // cancel the scan, report CONNECTING, and schedule the connect 500 ms later
                    // through the handler.
                    it.scanActive = false
                    BleManager.getInstance().cancelScan()
                    LogUtils.d("BLE_RESULT", "${bleDevice.name}---搜索成功，关闭搜索，去连接")
                    it.bleStatus = BleStatus.CONNECTING
                    if (it.measureListener != null) {
                        it.measureListener!!.updateBleStatus(it.bleStatus)
                    }
                    // scheduleMessage first removes any pending connect, so if a second match
                    // slips in, it replaces the first rather than queueing another.
                    it.scheduleMessage(bleDevice, HANDLER_MESSAGE_CONNECT, 500)
                }else if ("drasalor-8"==bleDeviceName && uuid==spUuid){
                    it.scanActive = false
                    BleManager.getInstance().cancelScan()
                    LogUtils.d("BLE_RESULT", "${bleDevice.name}---搜索成功，关闭搜索，去连接")
                    it.bleStatus = BleStatus.CONNECTING
                    if (it.measureListener != null) {
                        it.measureListener!!.updateBleStatus(it.bleStatus)
                    }
                    it.scheduleMessage(bleDevice, HANDLER_MESSAGE_CONNECT, 500)
                }else{
                    // Shows the mismatch toast once for each non-matching named result, so a
                    // device that keeps advertising can trigger it many times.
                    ToastUtils.show("搜索的秤与当前绑定的秤不一致!")
                    LogUtils.e("BleEightElectrodeLinkManage","提示搜索的秤与当前绑定的八电极秤不一致!!!")
                }
            }
        }

        /**
         * 搜索结束，此处对没有扫描到设备做了重试
         */
        override fun onScanFinished(scanResultList: MutableList<BleDevice>?) {
            val manager = managerRef.get()
            manager?.let {
                // After a match or a teardown, a finished round starts no new scan.
                if (!it.scanActive) {
                    return
                }
                // The first four empty rounds rescan at once; on the fifth, scanning pauses for
                // 2000 ms before HANDLER_MESSAGE_SCAN starts it again, and the count goes back to
                // 0.
                if (++scanCount >= 5) {
                    BleManager.getInstance().cancelScan()
                    it.scheduleMessage(null, HANDLER_MESSAGE_SCAN, 2000)
                    LogUtils.d("BLE_RESULT", "八电极秤多次搜索不到设备，关闭搜索，延迟2秒后再次搜索")
                    scanCount = 0
                } else {
                    LogUtils.d("BLE_RESULT", "八电极秤搜索次数---$scanCount")
                    // Passes false, so the 60000 ms timer armed earlier is neither reset nor
                    // re-armed.
                    it.startScan(false)
                }
            }
        }
    }


    /**
     * 连接蓝牙的监听回调
     */
    class ConnectCallback(activity: BleEightElectrodeLinkManager) : BleGattCallback() {
        var managerRef: WeakReference<BleEightElectrodeLinkManager> =
                WeakReference(
                        activity
                )

        override fun onConnectSuccess(bleDevice: BleDevice, gatt: BluetoothGatt?, status: Int) {
            // Cancels any scan still running once the link is up.
            BleManager.getInstance().cancelScan()
            val manager = managerRef.get()
            manager?.let {
                LogUtils.d(
                        "qmt",
                        "八电极秤，连接成功-----3006" + ",连接成功 连接次数：" + it.retryCount + ",gatt：" + gatt
                )
                it.onConnected(bleDevice)
            }
        }

        /**
         * 连接蓝牙失败，重新搜索
         */
        override fun onConnectFail(bleDevice: BleDevice?, exception: BleException?) {
            val manager = managerRef.get()
            LogUtils.e("BLE_RESULT", "onConnectFail : $exception")
            manager?.let {
                // Sets the retry flag and bumps the count, then rescans without arming the
                // timeout, so the scale has to be found again before it is reconnected.
                it.needRetry = true
                it.retryCount++
                LogUtils.e("BLE_RESULT", "onConnectFail -->去重新连接 " + (it.retryCount - 1))
                it.startScan(false)
            }
        }

        /**
         * 连接断开，非主动断开时重新进行搜索
         */
        override fun onDisConnected(isActiveDisConnected: Boolean, device: BleDevice?, gatt: BluetoothGatt?, status: Int) {
            val manager = managerRef.get()
            LogUtils.d("BLE_RESULT", "连接中断清除所有开始的连接行为")
            LogUtils.d("BLE_RESULT", "连接中断 isActiveDisConnected=$isActiveDisConnected  ,gatt：$gatt")
            // Cleared before teardown, so forwarding of offline data and status events stops
            // straight away.
            manager?.isConnected = false

            LogUtils.d("八电极蓝牙设置isConnected=false")

            manager?.onDisconnect()
            // Only a passive disconnect leads to a rescan, and that rescan re-arms the 60000 ms
            // timeout.
            if (!isActiveDisConnected && manager != null) {
                //非系统正常断开，同一waring级别处理
                Handler(Looper.getMainLooper()).postDelayed({ manager.startScan(true) }, 2000)
            }
        }

        /**
         * 连接蓝牙开始
         */
        override fun onStartConnect() {
            LogUtils.d("BLE_RESULT", "开始连接")
        }

        private fun disableBluetooth() {
            val adapter = BluetoothAdapter.getDefaultAdapter()
            if (adapter != null) {
                adapter.disable()
                LogUtils.d("八电极关闭蓝牙驱动")
                Handler(Looper.getMainLooper()).postDelayed(
                        {
                            adapter.enable()
                            LogUtils.d("八电极打开蓝牙驱动")
                        }, 2000
                )
            }
        }
    }

    /**
     * 延时发送消息给handler处理
     */
    private fun scheduleMessage(bleDevice: BleDevice?, messageCode: Int, delayTime: Int) {
        // Keeps at most one pending message per code; scheduling a code again replaces the earlier
        // one.
        handler.removeMessages(messageCode)
        val message = Message.obtain()
        message.what = messageCode
        // Carries the device for a connect, or null for a plain rescan.
        message.obj = bleDevice
        handler.sendMessageDelayed(message, delayTime.toLong())
    }


    /**
     * 蓝牙单例模式
     */
    companion object {
        /**
         * 定义了一个扫描的默认超时时间
         */
        private const val DEFAULT_SCAN_REPAIRING_TIME = 60000

        /**
         * 定义了一个扫描设备的延时操作
         */
        private const val HANDLER_MESSAGE_SCAN = 119

        /**
         * 定义了一个连接设备的延时操作
         */
        private const val HANDLER_MESSAGE_CONNECT = 136

        /**
         * 扫描的超时时间
         */
        private const val HANDLER_SCAN_TIME = 153

        /**
         * Synchronized lazy creation with the private constructor ensures one manager per process.
         */
        private val instanceLazy: Lazy<BleEightElectrodeLinkManager> =
                lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                    BleEightElectrodeLinkManager()
                }

        fun getInstance(): BleEightElectrodeLinkManager {
            return instanceLazy.value
        }
    }

    private fun dispatchMessage(msg: Message, manager: BleEightElectrodeLinkManager) {
        val handlerCode = msg.what
        // HANDLER_MESSAGE_SCAN starts a round without the timeout.
        if (HANDLER_MESSAGE_SCAN == handlerCode) {
            manager.startScan(false)
        } else if (HANDLER_MESSAGE_CONNECT == handlerCode) {
            // Cast to a nullable type because scheduleMessage can carry null; a connect message
            // with no device falls back to a new scan.
            val device = msg.obj as BleDevice?
            LogUtils.d("BleEightElectrodeLinkManage", "当前device的状态是否正常：" + (device != null))
            if (device != null) {
                manager.connectDevice(device)
            } else {
                manager.startScan(false)
            }
        }
    }
}
