package com.sl.module_eight_electrode.view

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.clj.fastble.EvaluationResultBean
import com.clj.fastble.OfflineHighEvaluaItem
import com.clj.fastble.eightelectrodeble.BleEightElectrodeLinkManager
import com.clj.fastble.eightelectrodeble.BleEightElectrodeLinkManager.BleStatus
import com.clj.fastble.eightelectrodeble.e
import com.clj.fastble.utils.HexUtil
import com.sl.module_eight_electrode.R
import com.sl.module_eight_electrode.bean.EightElectrodeSaveEvaluaParam
import com.sl.module_eight_electrode.bean.EightElectrodeVisitorSaveEvaluaParam
import com.sl.module_eight_electrode.databinding.ModuleEightActivityMainBinding
import com.sl.module_eight_electrode.dialog.EightElectrodeBleConnectingFragment
import com.sl.module_eight_electrode.viewModel.EightElectrodeMainViewModel
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.base.InitHelper
import com.dralerex.drasalor.android.lib_common.base.UserSession
import com.dralerex.drasalor.android.lib_common.baseKt.BaseActivity
import com.dralerex.drasalor.android.lib_common.dialog.WeightStandardOneButtonDialog
import com.dralerex.drasalor.android.lib_common.http.RequestContext
import com.dralerex.drasalor.android.lib_common.utils.SpUtils
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils
import com.dralerex.drasalor.android.lib_common.widget.NormalCircleBtnChangeDialog
import java.lang.ref.WeakReference
import java.util.HashMap
import permissions.dispatcher.PermissionUtils
import permissions.dispatcher.RuntimePermissions

@Route(path = "/eightElectrode/EightElectrodeMainActivity")
@RuntimePermissions
class EightElectrodeMainActivity : BaseActivity() {

    //视图绑定
    private lateinit var binding: ModuleEightActivityMainBinding

    private lateinit var viewModel: EightElectrodeMainViewModel

    //位置权限提示弹框
    private var changeDialog: NormalCircleBtnChangeDialog? = null

    //目前八电极体脂秤的状态
    private var bleStatus: BleStatus? = null

    //连接弹出框--连接中
    private var bleConnectingFragment: EightElectrodeBleConnectingFragment? = null

    private lateinit var spUtils: SpUtils

    //八电极测量回调
    private lateinit var callback: e

    private var duserMemberId = ""

    private var deviceUuid2 = ""

    private var isManual = false

    private var counter: Int? = 0

    private var birthdayText = ""

    private var bmiText: String = ""

    private var bleMac: String = ""

    private var measureResult = "0"

    private var isMeasuring = false

    private var currentStep = 0

    private var currentWeight = 0.0f

    private var measureCount = 0

    private var bleStatusSendPending = false

    private var isShowOnConnectting = false

    private val mainHandler: Handler = ActivityHandler(this)

    /**
     * Holds the activity only weakly, so messages still queued after the activity is gone do not
     * keep it in memory; once it has been collected, handleMessage drops the message.
     */
    class ActivityHandler(activity: EightElectrodeMainActivity) : Handler(Looper.getMainLooper()) {
        var activityRef: WeakReference<EightElectrodeMainActivity> = WeakReference(activity)

        override fun handleMessage(msg: Message) {
            activityRef.get()?.let {
                it.handleMainMessage(msg, it)
            }
        }
    }

    // 注册八电极秤的蓝牙回调
    private fun registerBleCallback() {
        // 初始化回调
        if (!::callback.isInitialized) {
            // Built only once per activity, so calling registerBleCallback again registers the
            // same instance with the link manager, not a new one.
            callback = object : e {
                override fun a(error: String?) {
                    LogUtils.d("zjr", "八电极首页 onWrite/NotifyFailure  $error")
                    if (null != mWeightStandardOneButtonDialog) {
                        mWeightStandardOneButtonDialog = null
                    }
                    mWeightStandardOneButtonDialog = WeightStandardOneButtonDialog.newInstance(
                        "测量错误，请等待秤面熄灭10秒后，重新点击上秤测量（请勿在秤即将熄灭时点击上秤测量）。",
                        "",
                        "确定",
                        "提示", false
                    )
                    mWeightStandardOneButtonDialog?.isCancelable = false
                    if (mWeightStandardOneButtonDialog?.isAdded == false && mWeightStandardOneButtonDialog?.isVisible == false) {
                        mWeightStandardOneButtonDialog?.show(
                            this@EightElectrodeMainActivity.supportFragmentManager,
                            "WeightStandardOneButtonDialog"
                        )
                    }
                    mWeightStandardOneButtonDialog?.withKnowListener(object :
                        WeightStandardOneButtonDialog.OnKnowListener {
                        override fun onKnowClick(view: View) {
                            // Closing through closeConnectDialog also clears the pending flag and
                            // the 99 timeout, so a failed write does not later fire the connection
                            // timeout.
                            closeConnectDialog()
                        }
                    })
                }

                override fun c(deviceType: Int, evaluationResultBean: EvaluationResultBean?) {

                }

                override fun d(list: List<OfflineHighEvaluaItem>?) {

                }

                override fun e(statue: Int) {

                }

                override fun f(unit: Int) {

                }

                override fun g(statue: Int) {
                    LogUtils.d("八电极收到恢复出厂设置命令，statue=$statue")
                    // Only a status of 0 counts as success; on success the device status is
                    // reloaded for deviceUuid2, and any other value only shows a toast.
                    if (statue == 0) { // 恢复出厂设置成功
                        val params: MutableMap<String, String> = HashMap(2)
                        params["deviceUuid"] = deviceUuid2
                        params["deviceType"] = "5"
                        viewModel.loadDeviceStatus(RequestContext.getInstance().getHeaders(mContext), params)
                    } else {
                        ToastUtils.showToast("恢复出厂设置失败!")
                    }
                }

                override fun h(info: String) {
                    //人体秤蓝牙未打开
                    if (getString(R.string.off_ble) == info) {
                        updateBleOffTip(true)
                    }
                }

                override fun j(status: BleStatus) {
                    // 重置页面蓝牙连接状态值，赋值最新的蓝牙状态
                    bleStatus = status
                    // Every even status code is handled here and returns, so the SCAN, CONNECTING,
                    // MEASURE_* and MEASURING checks below are only reached for odd codes. Among
                    // even codes, only BLE_PERMISSION_FAILED shows the off tip, and only while the
                    // permission prompt has not been shown.
                    if (status.code % 2 == 0) {
                        val instance = InitHelper.getInstance()
                        if (!instance.isPermissionShown()) {
                            if (status.code == BleStatus.BLE_PERMISSION_FAILED.code) {
                                updateBleOffTip(true)
                            }
                        }
                        return
                    }

                    if (status.code == BleStatus.SCAN.code) {
                        refreshConnectStatus()
                        return
                    }

                    if (status.code == BleStatus.CONNECTING.code) {
                        refreshConnectStatus()
                        return
                    }

                    if (status.code == BleStatus.MEASURE_SUCCESS.code) {
                        updateBleOffTip(false)
                        return
                    }
                    if (status.code == BleStatus.MEASURE_SUCCESS_EMPTY.code) {
                        updateBleOffTip(false)
                        return
                    }
                    if (status.code == BleStatus.MEASURE_SUCCESS_NO_SAVE.code) {
                        updateBleOffTip(false)
                        return
                    }

                    if (status.code == BleStatus.MEASURING.code) {
                        // Message 99 is the first-connection timeout (see the log line); it is
                        // cleared once the scale reports MEASURING so it cannot fire on a live
                        // connection. closeConnectDialog clears it too.
                        mainHandler.removeMessages(99)
                        LogUtils.d("zjr", "八电极秤，连接成功，remove首次连接20s超时MSG")

                        refreshConnectStatus()

                        LogUtils.d("zjr", "八电极秤，deviceStatus状态---${spUtils.getInt("eightElectrodeStatus")}")
                        // A non-zero stored eightElectrodeStatus triggers a rebind on every
                        // MEASURING report until the stored value goes back to 0.
                        if (spUtils.getInt("eightElectrodeStatus") != 0) {
                            LogUtils.d("zjr", "八电极秤，deviceStatus非0状态，调用重新绑定设备接口")
                            binderDevice()
                        }

                        // The uuid list is pushed to the link manager only after the connection
                        // reaches MEASURING, and only when the list is non-empty.
                        if (mDeviceUUidList != null && !mDeviceUUidList!!.isEmpty()) {
                            BleEightElectrodeLinkManager.b.a().z(mDeviceUUidList!!)
                        }
                    }
                }

                override fun i(statue: Int) {

                }

                override fun k(error: String?) {

                }

                override fun l(deviceType: Int, resultByte: ByteArray) {

                    // resultByte must hold at least 15 bytes, because index 14 is read here
                    // already and again below; a shorter array throws before anything is saved.
                    LogUtils.d(
                        "zjr",
                        "八电极首页 measuringResult  ${HexUtil.encodeHexStr(resultByte)}，测量结果：${resultByte[14]}"
                    )
                    // Cleared before the dialog check, so the flag resets even when the result
                    // below is ignored.
                    isMeasuring = false

                    if (null != bleConnectingFragment) {
                        // A result is saved or reported only while the connecting dialog is added
                        // and visible; otherwise it is dropped without any message.
                        if (bleConnectingFragment?.isAdded == true && bleConnectingFragment?.isVisible == true) {
                            // 下标14为测量状态，0表示测量完成
                            if (resultByte[14] == 0.toByte()) {
                                // Visitor results take the device uuid from the
                                // eightElectrodeUsersInfoSP store, not from deviceUuid2, and carry
                                // no member id.
                                if (isVisitorMode()) {
                                    val userId = UserSession.getInstance()
                                        .getUserId(mContext).toString()

                                    var measureData = HexUtil.encodeHexStr(resultByte)
                                    var mDeviceUuid = SpUtils(mContext, "eightElectrodeUsersInfoSP")
                                        .getString("eightElectrodeCurrentDeviceUuid")

                                    val params = EightElectrodeVisitorSaveEvaluaParam(
                                        userId,
                                        measureData,
                                        mDeviceUuid
                                    )
                                    viewModel.saveVisitorEvaluation(
                                        RequestContext.getInstance().getHeaders(mContext),
                                        params
                                    )
                                } else {

                                    val userId = UserSession.getInstance()
                                        .getUserId(mContext).toString()
                                    var memberId = duserMemberId

                                    var measureData = HexUtil.encodeHexStr(resultByte)
                                    var mDeviceUuid = deviceUuid2

                                    var params = EightElectrodeSaveEvaluaParam(
                                        userId,
                                        memberId,
                                        measureData,
                                        mDeviceUuid
                                    )
                                    viewModel.saveEvaluation(
                                        RequestContext.getInstance().getHeaders(mContext),
                                        params
                                    )
                                }
                            } else {
                                if (null != mWeightStandardOneButtonDialog) {
                                    mWeightStandardOneButtonDialog = null
                                }
                                mWeightStandardOneButtonDialog =
                                    WeightStandardOneButtonDialog.newInstance(
                                        "无法完成测量，可能未正常握住手柄。\n请重新上秤，重新拿起手柄再次测量。",
                                        "",
                                        "确定",
                                        "提示", false, R.drawable.eight_electrode_mea_img_pop_error_yellow
                                    )
                                mWeightStandardOneButtonDialog?.isCancelable = false
                                if (mWeightStandardOneButtonDialog?.isAdded == false && mWeightStandardOneButtonDialog?.isVisible == false) {
                                    mWeightStandardOneButtonDialog?.show(
                                        this@EightElectrodeMainActivity.supportFragmentManager,
                                        "WeightStandardOneButtonDialog"
                                    )
                                }
                                mWeightStandardOneButtonDialog?.withKnowListener(object :
                                    WeightStandardOneButtonDialog.OnKnowListener {
                                    override fun onKnowClick(view: View) {
                                        // Both dialogs are closed, but the timeout message and
                                        // bleStatusSendPending are left as they are, unlike the
                                        // write-failure dialog, which goes through
                                        // closeConnectDialog.
                                        mWeightStandardOneButtonDialog?.dismiss()
                                        bleConnectingFragment?.dismiss()
                                    }
                                })
                            }
                        }
                    }
                }

                // Asks the server for the header status of the current device, keyed only by
                // deviceUuid2.
                override fun m() {
                    val params: MutableMap<String, String> = HashMap(1)
                    params["deviceUuid"] = deviceUuid2
                    viewModel.loadHeaderStatus(RequestContext.getInstance().getHeaders(mContext), params)
                }

                override fun n(wifiName: String) {
                }
            }
        }
        BleEightElectrodeLinkManager.b.a().E(callback)
    }

    // 已有定位权限时直接启动，否则延时弹出定位权限提示框
    private fun checkLocationPermission() {
        if (PermissionUtils.hasSelfPermissions(
                mContext, "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION"
            )
        ) {
            startBle()
        } else {
            // The location prompt appears after a one-second delay. The dialog is built on first
            // use and then reused, so repeated checks show the same dialog.
            mainHandler.postDelayed({
                if (changeDialog == null) {
                    changeDialog = NormalCircleBtnChangeDialog.Builder(mContext).setWidthRatio(0.7f).setCancelable(false)
                        .setMessage(resources.getString(R.string.bleNeedLocationMsg))
                        .setNegativeText(resources.getString(R.string.cancel))
                        .setPositiveText("允许").setNegativeListener {
                            changeDialog?.dismissDialog()
                        }.setPositiveListener {
                            // The PermissionsDispatcher-generated wrapper starts BLE only once the
                            // system grants the permission; the negative button just closes the
                            // dialog and BLE stays off.
                            startBleWithPermissionCheck()
                            changeDialog?.dismissDialog()
                        }.create()
                }
                changeDialog?.showDialog()
            }, 1000L)
        }
    }

    private fun closeConnectDialog() {
        LogUtils.d("关闭连接八电极的弹框")
        // Clearing the pending flag and removing message 99 together stops a timeout from acting
        // on a dialog that has already been closed.
        bleStatusSendPending = false
        bleConnectingFragment?.dismiss()
        mainHandler.removeMessages(99)
    }
}
