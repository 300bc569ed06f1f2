/*
 * Runs a Bluetooth LE scan for a fixed list of scale names and reports progress and the first
 * named device it sees through a BleScanCallback listener. onCreate registers a Bluetooth on/off
 * receiver and sets up BleManager and its scan rule. resumeScan checks the adapter and location
 * permission, checkLocationAndScan checks location services, and startScan launches the scan and
 * arms a 60-second timeout message. FragmentScanCallback restarts the scan after each empty pass,
 * and FragmentHandler routes delayed messages to handleScanMessage. The status field and the
 * scanActive flag are shared by these paths; stopScan clears them and all pending messages.
 */
package com.sl.module_mother.fragment

import android.Manifest
import android.app.AlertDialog
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.provider.Settings
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.clj.fastble.BleManager
import com.clj.fastble.EvaluationResultBean
import com.clj.fastble.data.BleDevice
import com.clj.fastble.data.BleScanState
import com.clj.fastble.scan.BleScanRuleConfig
import com.clj.fastble.utils.HexUtil
import com.sl.module_mother.R
import com.sl.module_mother.ble.BleScanCallback
import com.sl.module_mother.ble.BleWeightHelper
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.fragment.BleRestartBabyFragment
import com.dralerex.drasalor.android.lib_common.fragment.MYScaleAlertFragment
import com.dralerex.drasalor.android.lib_common.fragment.StandardOneButtonDialog
import com.dralerex.drasalor.android.lib_common.utils.ScreenUtils
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils
import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.PermissionUtils

class SearchBleDevicesFragment : Fragment() {
    /**
     * Negative codes mark setup problems, -1 marks a scan in progress and positive codes mark
     * outcomes; status holds one of these and is pushed to the listener through onStatusChanged.
     */
    enum class BleStatus(var code: Int, var status: String, var value: EvaluationResultBean? = null) {
        BLE_NOT_SUPPORT(-4, "不支持蓝牙4.0"),
        BLE_PERMISSION_FAILED(-2, "蓝牙未打开"),
        SCAN(-1, "搜索中"),
        SCAN_SUCCEED(1, "搜索成功"),
        SCAN_FAILED(2, "搜索失败"),
        SCAN_TIMEOUT(3,"搜索超时")
    }
    /**
     * Only ever set to null here, in stopScan.
     */
    var evaluationResult: EvaluationResultBean? = null
    /**
     * Carries message 136 (device check) and message 153 (the 60-second scan timeout posted by
     * startScan). It keeps only a weak reference, so a delayed message does not keep a destroyed
     * fragment alive.
     */
    private val handler = FragmentHandler(this@SearchBleDevicesFragment)
    private var scanStartTime: Long = 0
    private var scanning = false
    /**
     * Gates onScanning and onScanFinished. startScan and resumeScan set it; a found device, the
     * timeout and stopScan clear it, so late scan results are ignored.
     */
    private var scanActive = true
    /**
     * Set from resumeScan's argument; when false, the timeout only reports SCAN_TIMEOUT and shows
     * no dialog.
     */
    private var showTimeout=true
    private var alertFragment: MYScaleAlertFragment? = null
    private var restartBabyFragment: BleRestartBabyFragment? = null
    /**
     * Incremented in onScanStarted while the fragment is not visible, and reset to 0 by
     * onScanFinished once it reaches 5.
     */
    private var scanCount = 0 //用于搜索若干次之后退出搜索
    private var scanMode = 1;
    /**
     * Public so callers can read the last state; most assignments are followed by onStatusChanged,
     * but stopScan's SCAN_FAILED is not reported.
     */
    var status: BleStatus = BleStatus.SCAN
    private var statusListener: BleScanCallback? = null
    fun setStatusListener(bleWeightStatus: BleScanCallback? = null) {
        statusListener = bleWeightStatus
    }
    /**
     * One callback instance is reused for every BleManager.scan call made by startScan.
     */
    private val bleScanCallback = FragmentScanCallback(this@SearchBleDevicesFragment)
    /**
     * Holds the fragment weakly. Each handler returns early while the fragment is visible, so
     * events are only processed while it is hidden.
     */
    class FragmentScanCallback(activity: SearchBleDevicesFragment) : com.clj.fastble.callback.BleScanCallback() {
        var activityRef: WeakReference<SearchBleDevicesFragment> = WeakReference(activity)
        override fun onScanStarted(success: Boolean) {
            LogUtils.d("BLE_RESULT", "SearchBleDevices开始搜索");
            val fragment = activityRef.get()
            if (fragment != null && fragment.isVisible) {
                return;
            }
            //不可见才需要进行搜索
            if (fragment != null) {
                fragment.scanCount++
            }
        }
        // Stops at the first device that has a name, is seen while the fragment is hidden, and
        // arrives while scanActive is true; unnamed devices are skipped and scanning continues.
        override fun onScanning(bleDevice: BleDevice) {
            LogUtils.d("BLE_RESULT","bleDevice = " + HexUtil.formatHexString(bleDevice.scanRecord))
            if (TextUtils.isEmpty(bleDevice.name)) {
                return
            }
            val fragment = activityRef.get()
            if (fragment != null && fragment.isVisible) {
                return;
            }
            if (fragment?.scanActive != true) {
                return
            }
            val tempName = bleDevice.name;
            val tempUuid = bleDevice.mac;
            //处理8电极的数据
            val tempArr = tempUuid.split(":").toTypedArray()
            // Stays empty for any other device name, or when the address has no colon.
            var macAddress = ""
            if (tempUuid.contains(":")) {
                // reverse works in place, so the branches below see the reversed array. For
                // "AA:BB:CC:DD:EE:FF", "drasalor weight" yields "FFEEDDCCBBAA".
                tempArr.reverse()
                if(tempName.equals("drasalor weight")){
                    for (i in tempArr) {
                        macAddress += i
                    }
                }
                // Reversing a second time restores the original order, so "AA:BB:CC:DD:EE:FF"
                // yields "AABBCCDDEEFF".
                if (tempName.equals("drasalor-8")) {
                    tempArr.reverse()
                    for (i in tempArr) {
                        macAddress += i
                    }
                }
            }
            val scanRecorder = bleDevice.scanRecord
            // 找到设备后停止扫描
            fragment?.scanActive = false
            BleManager.getInstance().cancelScan()  // 直接停止扫描
            LogUtils.d("BLE_RESULT", "${bleDevice.name}搜索成功，关闭搜索")
            // stopScan also destroys BleManager and removes every handler message, and it leaves
            // status at SCAN_FAILED, which is why status is set again just below.
            fragment?.stopScan()
            // 移除扫描超时消息
            fragment?.handler?.removeMessages(153)
            // The status change is sent before the result, so listeners see SCAN_SUCCEED before
            // they get the name, raw scan record and rebuilt address.
            fragment?.status = BleStatus.SCAN_SUCCEED
            fragment?.statusListener?.onStatusChanged(fragment.status)
            fragment?.statusListener?.onScanResult(tempName, scanRecorder, macAddress)
        }
        /**
         * scanCount>=5则取消本次搜索
         */
        override fun onScanFinished(scanResultList: List<BleDevice>) {
            // A pass that ends with no match restarts the scan here. Example: scanCount counts
            // passes 1 to 5; when the fifth pass finishes, the count is 5, so it resets to 0 and
            // scanning stops.
            val fragment = activityRef.get()
            if (fragment == null || fragment.isVisible) {
                return;
            }
            if (!fragment.scanActive) {
                return
            }
            if(fragment.scanCount >=5) {
                //停止5次就关闭掉
                fragment.scanCount = 0
                BleManager.getInstance().cancelScan();
                LogUtils.d("BLE_RESULT","多次搜索不到设备，关闭搜索")
            }else {
                LogUtils.d("BLE_RESULT","搜索次数" + fragment.scanCount)
                // Passing false keeps the existing 60-second timer, so retries do not push the
                // timeout back.
                fragment.startScan(false);
                LogUtils.d("BLE_RESULT", "SearchBleDevices没有搜索到，继续搜索");
            }
        }
    }
    /**
     * Handler() binds to the looper of the thread that builds the fragment.
     */
    class FragmentHandler(activity: SearchBleDevicesFragment) : Handler() {
        var activityRef: WeakReference<SearchBleDevicesFragment> = WeakReference(activity)
        override fun handleMessage(msg: Message) {
            val fragment = activityRef.get()
            if (fragment != null) {
                fragment.handleScanMessage(msg, fragment)
            }
        }
    }
    /**
     * Message 136 restarts the scan only when it carries no BleDevice. Message 153 is the scan
     * timeout.
     */
    private fun handleScanMessage(msg: Message, fragment: SearchBleDevicesFragment) {
        if (msg.what == 136) {
            val bleDevice = msg.obj as BleDevice?;
            LogUtils.d("BleConnectActivity", "当前divice的状态是否正常：" + (bleDevice != null));
            if (bleDevice == null) {
                fragment.startScan(false);
            }
        } else if (136 == msg.what) {
            fragment.startScan(false);
        } else if (153 == msg.what) {
            //搜索的逻辑
            //判断下是否不显示弹窗
            LogUtils.e("BLE_RESULT", if (fragment.scanActive && fragment.scanMode == 1) "3004搜索不到设备" else "3005连接不到设备");
            // With timeouts hidden, the scan is left running and only SCAN_TIMEOUT is reported.
            if(!showTimeout){
                this.status = BleStatus.SCAN_TIMEOUT
                statusListener?.onStatusChanged(this.status)
                return
            }
            // The dialog instance is reused across timeouts and shown again only when it is not
            // already visible.
            if (restartBabyFragment == null) {
                restartBabyFragment = BleRestartBabyFragment();
            }
            if (restartBabyFragment?.isVisible != true) {
                restartBabyFragment?.show(fragment.childFragmentManager, "BleRestartBabyFragment")
            }
            // 先设置扫描状态为非激活
            fragment.scanActive = false
            // Only a fragment still in SCAN reports SCAN_FAILED; any other state is left as it is.
            when (status) {
                BleStatus.SCAN -> {
                    status = BleStatus.SCAN_FAILED
                    statusListener?.onStatusChanged(status)
                }

                BleStatus.SCAN -> {
                    status = BleStatus.SCAN_FAILED
                    statusListener?.onStatusChanged(status)
                }

                else -> {

                }
            }
            fragment.stopScan()
            // Starts the whole check-and-scan cycle again with retry = true and showTimeout back
            // at its default of true.
            fragment.resumeScan(true)
        }
    }
    /**
     * The receiver is registered before the adapter check, so onDestroy's unregister matches it
     * even when Bluetooth is unsupported.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //注册监听蓝牙状态
        registerBluetoothReceiver()
        //判断设备蓝牙是否支持
        if (BluetoothAdapter.getDefaultAdapter() == null) {
            // This notify only reaches a listener set before onCreate runs.
            status = BleStatus.BLE_NOT_SUPPORT
            statusListener?.onStatusChanged(status)
            ToastUtils.showToast(getString(R.string.notSupportTheBluetooth))
            LogUtils.e("BLE_RESULT","3002 + ${getString(R.string.notSupportTheBluetooth)}")
            notifyError(3002, getString(R.string.notSupportTheBluetooth))
            return
        }
        // The application context is used, so BleManager does not hold the activity.
        BleManager.getInstance()
            .init(activity?.application)
        // Reconnect once after 500 ms, allow up to 5 connections, and time out a connect after
        // 20000 ms.
        BleManager.getInstance()
            .enableLog(true)
            .setReConnectCount(1, 500)
            .setMaxConnectCount(5)
            .setConnectOverTime(20000)
        // 配置扫描参数
        val scanConfig = BleScanRuleConfig.Builder()
            .setDeviceName(
                false, "VScale",
                "BodyMini1", "BodyMini", "VScale_M2", "VScaleM1", "VScaleM1_pro",
                "VScale_M1", "VScaleM1_new", "VScale_M2_new", "VScaleM1_pro_new",
                "VScale_FE", "BLUEX-SDK3", "drasalor weight", "WEIGHT_FAT_FE", "drasalor-8"
            )
            .setAutoConnect(false)
            .build()
        // The first setDeviceName argument is false, so only devices whose advertised name is in
        // this list are reported.
        BleManager.getInstance().initScanRule(scanConfig)
        // The resume hook is empty; scanning restarts only when a caller invokes resumeScan, while
        // every pause stops it through stopScan.
        lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun connectListener() {

            }
            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            fun disconnectListener() {
                LogUtils.d("BleWeightFragment","ON_PAUSE")
                stopScan()
            }
        })
    }
    //这里触发的蓝牙权限开启的动态授权申请
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // BleWeightHelper receives the grant results and decides whether to continue into the
        // location check.
        BleWeightHelper.onRequestPermissionsResult(this, requestCode, grantResults)
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
    /**
     * retry lets a caller scan again after a BLE_PERMISSION_FAILED state; without it, that state
     * makes this call do nothing.
     */
    fun resumeScan(retry: Boolean = false, showTimeout: Boolean = true) {
        // 重置扫描激活状态
        this.scanActive = true
        this.showTimeout = showTimeout
        val adapter = BluetoothAdapter.getDefaultAdapter()
        scanMode = 1;
        LogUtils.d("BleWeightFragment", "ON_RESUME");
        // Bluetooth being off sets BLE_PERMISSION_FAILED, which later calls without retry then
        // skip until Bluetooth comes back or retry is passed.
        if (!adapter!!.isEnabled) {
            statusListener?.onMessage("蓝牙未打开");
            status = BleStatus.BLE_PERMISSION_FAILED;
            statusListener?.onStatusChanged(status);
        } else if (status == BleStatus.BLE_PERMISSION_FAILED && !retry) {

        } else {
            // 检查位置权限
            val hasCoarsePermission = PermissionUtils.hasSelfPermissions(requireContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            // Both coarse and fine location must be granted. Otherwise a dialog whose negative
            // button agrees and whose positive button rejects and closes the host activity is
            // shown.
            if (!hasCoarsePermission) {
                val dialog = AlertDialog.Builder(context)
                    .setTitle(R.string.warmPrompt)
                    .setMessage(R.string.gpsNotifyMsg)
                    .setNegativeButton(R.string.Agree) { dialogInterface, i ->
                        BleWeightHelper.checkLocationAndScanWithPermissionCheck(this@SearchBleDevicesFragment)
                    }
                    // 拒绝后提示并关闭页面
                    .setPositiveButton(R.string.reject) { dialogInterface, i ->
                        ToastUtils.showToast(context, R.string.RejectionWillNotBeMeasured)
                        activity?.finish()
                    }
                    .setCancelable(false)
                    .show()

                // The window exists only after show(), so the size is set afterwards: 80% of the
                // screen width, e.g. 1080 px gives 864 px.
                val window = dialog.window!!
                val params = window.attributes
                params.width = (ScreenUtils.getScreenWidth(context) * 0.8).toInt()
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                params.gravity = Gravity.CENTER
                dialog.window!!.attributes = params
                // 位置权限成功-> 判断是否启动位置
            } else {
                checkLocationAndScan()
            }
        }
    }
    /**
     * Reached once permission is held; passing true arms a fresh 60-second timeout.
     */
    fun checkLocationAndScan() {
        if (isLocationEnabled(requireContext())) {
            startScan(true)
        } else {
            // 弹出对话框引导用户开启位置
            showLocationSettingsDialog()
        }
    }
    /**
     * Both permission outcomes leave status at BLE_PERMISSION_FAILED, so resumeScan without retry
     * stays idle afterwards.
     */
    fun onLocationPermissionRejected() {
        status = BleStatus.BLE_PERMISSION_FAILED
        statusListener?.onStatusChanged(status)
        ToastUtils.showToast(context, R.string.RejectionWillNotBeMeasured)
        notifyError(-1, getString(R.string.RejectionWillNotBeMeasured))
    }
    fun onLocationPermissionDenied() {
        status = BleStatus.BLE_PERMISSION_FAILED
        statusListener?.onStatusChanged(status)
        LogUtils.e("BLE_RESULT","3003拒绝开启定位权限，需要去设置界面手动开启")
        notifyError(-1, getString(R.string.NoLongerRequestLocationPermissions))
    }
    private fun showLocationSettingsDialog() {
        // The button opens the system location settings with request code 2; the dialog does not
        // start a scan by itself.
        val dialog = StandardOneButtonDialog.newInstanceWithArgs(0, "蓝牙服务需要开启定位权限", "去设置","", true)
            .withListener( object: StandardOneButtonDialog.ButtonClickListener {
                override fun onButtonClick(v: View?) {
                    val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    startActivityForResult(intent, 2)
                }
            })
        dialog.show(childFragmentManager, "StandardOneButtonDialog")
    }
    /**
     * Location counts as on when either the network or the GPS provider is enabled.
     */
    private fun isLocationEnabled(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val networkProvider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        val gpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        LogUtils.d("BLE_RESULT", "networkProvider :" + networkProvider + " gpsProvider :" + gpsProvider)
        return networkProvider || gpsProvider
    }
    /**
     * Lets a permission rationale flow go on to the system prompt.
     */
    fun proceedPermissionRequest(request: PermissionRequest) {
        request.proceed()
    }
    /**
     * Only the text reaches the listener; errorCode is not forwarded.
     */
    fun notifyError(errorCode: Int, error: String?) {
        statusListener?.onMessage(error)
    }
    private fun startScan(isNeedRenewStart: Boolean) {
        status = BleStatus.SCAN
        statusListener?.onStatusChanged(status)
        // A pending 136 device check is dropped so it cannot start a second scan.
        handler.removeMessages(136)
        scanActive = true
        // Any scan still running is cancelled so BleManager.scan starts a fresh pass.
        if (BleScanState.STATE_SCANNING == BleManager.getInstance().getScanState()) {
            BleManager.getInstance().cancelScan();
        }
        if (isNeedRenewStart) {
            handler.removeMessages(153)
            LogUtils.d("BLE_RESULT","发送搜索60秒计时")
            handler.sendEmptyMessageDelayed(153, 60000)
        }
        BleManager.getInstance().scan(bleScanCallback)
        // The "searching" text is sent through onConnectError.
        statusListener?.onConnectError("蓝牙搜索中...")
    }
    /**
     * Replaces any pending message of the same type, so at most one is queued per type, carrying
     * the device as obj.
     */
    private fun scheduleDeviceMessage(item: BleDevice, type: Int, millis: Int) {
        handler.removeMessages(type)
        val msg = Message.obtain()
        msg.what = type
        msg.obj = item
        handler.sendMessageDelayed(msg, millis.toLong())
    }
    /** 注册监听蓝牙状态 */
    private fun registerBluetoothReceiver() {
        val filter = IntentFilter()
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        activity?.registerReceiver(bluetoothStateReceiver, filter)
    }
    /**
     * Bluetooth turning on runs the permission-checked location scan again; turning off reports
     * the error, stops scanning and sets BLE_PERMISSION_FAILED.
     */
    private val bluetoothStateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (action == BluetoothAdapter.ACTION_STATE_CHANGED) {
                val blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
                when (blueState) {
                    BluetoothAdapter.STATE_TURNING_ON -> LogUtils.d("BLE_RESULT", "STATE_TURNING_ON 手机蓝牙正在开启")
                    BluetoothAdapter.STATE_ON -> {
                        LogUtils.d("BLE_RESULT", "STATE_ON 手机蓝牙开启")
                        BleWeightHelper.checkLocationAndScanWithPermissionCheck(this@SearchBleDevicesFragment)
                    }
                    BluetoothAdapter.STATE_TURNING_OFF -> LogUtils.d("BleWeightFragment", "STATE_TURNING_OFF 手机蓝牙正在关闭")
                    BluetoothAdapter.STATE_OFF -> {
                        LogUtils.d("BLE_RESULT", "STATE_OFF 手机蓝牙关闭")
                        notifyError(3000, "蓝牙未打开")
                        stopScan()
                        status = BleStatus.BLE_PERMISSION_FAILED
                        statusListener?.onStatusChanged(status)
                    }
                }
            }
        }
    }
    ///关闭弹窗，清除数据
    override fun onDestroy() {
        // Unregisters on the activity because registerBluetoothReceiver registered there, then
        // dismisses any dialog this fragment opened.
        super.onDestroy()
        LogUtils.d("onDestroy","onDestroy")
        // 清理资源
        activity?.unregisterReceiver(bluetoothStateReceiver)
        alertFragment?.dismiss()
        alertFragment=null
        restartBabyFragment?.dismiss()
        restartBabyFragment=null
    }
    /**
     * Besides cancelling the scan, it disconnects every device and destroys BleManager. It is used
     * by pause, Bluetooth off, the timeout and a found device.
     */
    fun stopScan() {
        scanActive = false
        scanning = false
        // 停止扫描
        BleManager.getInstance().cancelScan()
        BleManager.getInstance().disconnectAllDevice()
        BleManager.getInstance().destroy()
        // 移除所有Handler消息，防止之后出现"搜索不到设备"提示
        handler.removeCallbacksAndMessages(null)
        // Set without notifying the listener, so callers that need the listener informed must
        // report a status themselves.
        status = BleStatus.SCAN_FAILED
        evaluationResult = null
    }
}
