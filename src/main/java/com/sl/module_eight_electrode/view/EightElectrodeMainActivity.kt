/*
 * Runs the home screen for an eight-electrode body scale. It drives the Bluetooth link through the
 * BleEightElectrodeLinkManager singleton, uploads each raw measurement frame through the view
 * model, and draws the latest evaluation, target weight and history list from the view model's
 * LiveData. initView checks the stored binding status, then loads the members, whose response
 * chains into queryLastRecord; onResume reads the visitor state and re-registers the Bluetooth
 * callback. A measure tap opens a gate (bleStatusSendPending) that lets status changes reach the
 * connecting dialog as sticky bus events, and arms a 20-second timeout message (what = 99) that
 * the MEASURING status cancels. The current member, device and binding status (0 bound, 1 to 3
 * need a rebind) are shared through the "eightElectrodeUsersInfoSP" preferences file, which the
 * other screens also read.
 */
package com.sl.module_eight_electrode.view

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.provider.Settings
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.clj.fastble.EvaluationResultBean
import com.clj.fastble.OfflineHighEvaluaItem
import com.clj.fastble.eightelectrodeble.BleEightElectrodeLinkManager
import com.clj.fastble.eightelectrodeble.BleEightElectrodeLinkManager.BleStatus
import com.clj.fastble.eightelectrodeble.IEightElectrodeBleStatus
import com.clj.fastble.utils.HexUtil
import com.dralerex.drasalor.android.lib_common.base.AppManager
import com.dralerex.drasalor.android.lib_common.base.InitHelper
import com.dralerex.drasalor.android.lib_common.base.UnitConverter
import com.dralerex.drasalor.android.lib_common.base.UserSession
import com.dralerex.drasalor.android.lib_common.baseKt.BaseActivity
import com.dralerex.drasalor.android.lib_common.baseKt.BaseDialogFragment
import com.dralerex.drasalor.android.lib_common.baseKt.TitleClickHandler
import com.dralerex.drasalor.android.lib_common.constants.AppConstants
import com.dralerex.drasalor.android.lib_common.dialog.WeightCancelButtonDialog
import com.dralerex.drasalor.android.lib_common.dialog.WeightStandardOneButtonDialog
import com.dralerex.drasalor.android.lib_common.event.BusManager
import com.dralerex.drasalor.android.lib_common.event.EightElectrodeDUserDeleteSuccessEvent
import com.dralerex.drasalor.android.lib_common.event.EightElectrodeDidBindWifiEvent
import com.dralerex.drasalor.android.lib_common.event.EightElectrodeHistoryItemDeleteSuccessEvent
import com.dralerex.drasalor.android.lib_common.event.EightElectrodeInitBleEvent
import com.dralerex.drasalor.android.lib_common.event.EightElectrodeMeasuringBleStatusEvent
import com.dralerex.drasalor.android.lib_common.event.EightElectrodeSwitchUnitEvent
import com.dralerex.drasalor.android.lib_common.event.EightElectrodeUnBindDeviceSuccessEvent
import com.dralerex.drasalor.android.lib_common.event.Subscribe
import com.dralerex.drasalor.android.lib_common.fragment.StandardTwoButtonTipDialog
import com.dralerex.drasalor.android.lib_common.fragment.WeightTargetFinishedDialog
import com.dralerex.drasalor.android.lib_common.glide.GlideCircleTransform
import com.dralerex.drasalor.android.lib_common.http.RequestContext
import com.dralerex.drasalor.android.lib_common.utils.AppSettingsOpener
import com.dralerex.drasalor.android.lib_common.utils.SpUtils
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils
import com.dralerex.drasalor.android.lib_common.utils.DateUtils
import com.dralerex.drasalor.android.lib_common.widget.NormalCircleBtnChangeDialog
import com.google.gson.Gson
import com.sl.module_eight_electrode.R
import com.sl.module_eight_electrode.adapter.EightElectrodeHomeHistoryDataAdapter
import com.sl.module_eight_electrode.bean.EightElectrodeLastEvaluaBean
import com.sl.module_eight_electrode.bean.EightElectrodeMembersBean
import com.sl.module_eight_electrode.bean.EightElectrodeSaveEvaluaParam
import com.sl.module_eight_electrode.bean.EightElectrodeSaveEvaluaSuccessBean
import com.sl.module_eight_electrode.bean.EightElectrodeSwitchMemberInfo
import com.sl.module_eight_electrode.bean.EightElectrodeTargetBean
import com.sl.module_eight_electrode.bean.EightElectrodeUserMemberInfo
import com.sl.module_eight_electrode.bean.EightElectrodeVisitorSaveEvaluaParam
import com.sl.module_eight_electrode.bean.EightElectrodeWeightDataBean
import com.sl.module_eight_electrode.bean.VisitorBean
import com.sl.module_eight_electrode.databinding.ModuleEightActivityMainBinding
import com.sl.module_eight_electrode.dialog.EightElectrodeBleConnectingFragment
import com.sl.module_eight_electrode.dialog.EightElectrodeMeasuringSuccessFragment
import com.sl.module_eight_electrode.dialog.EightElectrodeRecordWeightFragment
import com.sl.module_eight_electrode.dialog.EightElectrodeSwitchMemberInfoDialog
import com.sl.module_eight_electrode.dialog.VisitorModeDialog
import com.sl.module_eight_electrode.health.BodyInfoUtils
import com.sl.module_eight_electrode.viewModel.EightElectrodeMainViewModel
import com.tencent.mars.xlog.LogUtils
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import kotlin.math.abs
import kotlin.math.round
import kotlin.math.roundToInt
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.PermissionUtils
import permissions.dispatcher.RuntimePermissions

/**
 * 八电极主页面
 */

@Route(path = "/eightElectrode/EightElectrodeMainActivity")
@RuntimePermissions
class EightElectrodeMainActivity : BaseActivity() {

    /**
     * Set to false whenever a result frame arrives in measuringResult; the companion's
     * getLocationSettingsPending returns this flag.
     */
    private var isMeasuring:Boolean = false//标识正在测量

    private var bleMac = ""//连接的设备MAC
    private var deviceUuid = ""//设备UUID
    /**
     * Device UUID sent in almost every server request on this page (last record, saving, target,
     * binding, history links). It is filled from the master member in queryUsersInfo or the chosen
     * member in switchMember, and only replaced when the incoming UUID is non-blank.
     */
    private var deviceUuid2 = ""
    /**
     * Holds the target's raw "suggest" string set in updateTarget (cleared to "" when the target
     * is done), and is passed as "suggest" to the trend page.
     */
    private var deviceMac = ""
    /**
     * Unit code of the last evaluation as a string: "0" kg, "1" lb, any other value jin. It must
     * stay numeric because many callers parse it with toInt(); it starts as "0" until the first
     * record arrives.
     */
    private var measureResult = "0"//测量结果
    private var birthdayText = ""//用户生日

    private var bmiText = ""
    private var headImgUrl = ""//头像地址
    /**
     * Current member id sent as mqttUserId or memberId; queryLastRecord does nothing while it is
     * blank.
     */
    private var duserMemberId = ""
    private val memberList: MutableList<EightElectrodeUserMemberInfo> = ArrayList()//所有有数据用户
    /**
     * Holds the target weight in kg as a string ("-1" when no target is set); updateTarget and
     * showTargetWeightDialog write it, and it is passed as "targetWeight" to the trend page.
     */
    private var currentMemberId = "-1"
    private var visitorMode= false//游客模式
    private var measureCount = 0//测量次数
    private var currentWeight = 0f
    private var fatPercentageMax = 0f
    /**
     * Holds the target's hadDone flag (1 means reached), passed as "hadDone" to the trend page.
     */
    private var measureStep = 0//测量中状态
    /**
     * Holds the master member's gender from queryUsersInfo; openTrendAndReport stores it under
     * "gender" only when it is not null.
     */
    private var counter: Int? = 0//倒计时
    private lateinit var binding: ModuleEightActivityMainBinding
    private lateinit var viewModel: EightElectrodeMainViewModel
    /**
     * Target-weight picker, built once and reused by showTargetWeightDialog.
     */
    private var recordWeightFragment: EightElectrodeRecordWeightFragment? = null//体重记录Fragment
    /**
     * Manual weight-record picker, built once and reused by showFillInWeightFragment.
     */
    private var fillInWeightFragment: EightElectrodeRecordWeightFragment? = null//补录体重Fragment
    /**
     * Connecting dialog shown during a measurement; built once in showBleConnectingFragment and
     * dismissed by closeConnectDialog, the timeout and the save observers.
     */
    private var bleConnectingFragment: EightElectrodeBleConnectingFragment? = null

    private var fillInWeight:String? = null//补录体重
    /**
     * Holds the minimum body-fat percentage of the last record, passed as "fatPercentageMin" to
     * the trend page.
     */
    private var currentWeight2 = 0f
    /**
     * Assigned in queryUsersInfo. checkBindStatus runs before that in initView and therefore
     * builds its own SpUtils; any other use before queryUsersInfo would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var spUtils: SpUtils

    private var bleTipDialog: StandardTwoButtonTipDialog? = null
    /**
     * Holds the member-switch confirmation dialog built in onUserClick; the companion exposes it
     * as the pending dialog.
     */
    private var bleConnectDialog: StandardTwoButtonTipDialog? = null
    lateinit var historyAdapter: EightElectrodeHomeHistoryDataAdapter
    /**
     * Holds the body-fat percentage of the last record, passed as "fatPercentage" to the trend
     * page.
     */
    var startWeight = 0f
    /**
     * Main-looper handler that carries the 20-second search timeout (what = 99) and the delayed
     * prompts; onDestroy clears everything queued on it.
     */
    private val mainHandler: Handler = ActivityHandler(this)
    /**
     * Created once by registerBleCallback and handed to the link manager; onDestroy removes it
     * only if it was initialized.
     */
    private lateinit var bleCallback: IEightElectrodeBleStatus//单个设备操作回调
    private var changeDialog: NormalCircleBtnChangeDialog? = null//切换模式Dialog
    private var isFirstConnectScale = true//标识是否是第一次连接设备
    private var isScaleConnecting = false//标识设备是否是连接中
    private var disconnectDialog: NormalCircleBtnChangeDialog? = null//设备断开提醒Dialog
    /**
     * Latest status reported by the link manager; null until the first callback, in which case
     * sendBleStatusEvent reports SCAN.
     */
    private var bleStatus: BleEightElectrodeLinkManager.BleStatus? = null
    /**
     * Evaluation id of the record on screen, used as bodyEvaluaId when the detail page opens; a
     * visitor's first resume resets it to 0.
     */
    var currentStep:Int = 0
    var isLogin = true//是否是登录用户操作 true：登录 false：未登录
    private var isSetDataSuccess = false
    private var gotoDetailHandled = false
    private var confirmExitDialog: StandardTwoButtonTipDialog? = null
    private var confirmDialog:StandardTwoButtonTipDialog? = null
    private var confirmSwitchDialog:StandardTwoButtonTipDialog? = null
    private var oneButtonDialog: WeightStandardOneButtonDialog? = null
    /**
     * Member ids the server wants removed from the scale, taken from the last record. When the
     * list is non-empty, reaching MEASURING sends deleteUsers and delays the tester info by 5 s.
     * The list is cleared once the header-status request returns 1000.
     */
    private var delUserIds: ArrayList<Int>? = null

    /**
     * Guards against registering or unregistering bluetoothStateReceiver twice.
     */
    private var receiverRegistered = false

    /**
     * Only ACTION_STATE_CHANGED is handled. STATE_OFF marks the permission-failed status both here
     * and in the manager, then disconnects. STATE_ON goes through checkLocationPermission, which
     * scans at once or prompts for location; other states are ignored.
     */
    private val bluetoothStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == BluetoothAdapter.ACTION_STATE_CHANGED) {
                val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
                when (state) {
                    BluetoothAdapter.STATE_OFF -> {
                        //蓝牙关闭：标记为权限失败并断开连接
                        bleStatus = BleEightElectrodeLinkManager.BleStatus.BLE_PERMISSION_FAILED
                        BleEightElectrodeLinkManager.getInstance().bleStatus = BleEightElectrodeLinkManager.BleStatus.BLE_PERMISSION_FAILED
                        BleEightElectrodeLinkManager.getInstance().onDisconnect()
                    }
                    BluetoothAdapter.STATE_ON -> {
                        checkLocationPermission()
                    }
                }
            }
        }
    }

    /**
     * Idempotent because of receiverRegistered; startBleConnect calls it on each connection
     * attempt, and unregisterBleReceiver undoes it in onDestroy.
     */
    private fun registerBluetoothReceiver() {
        if (!receiverRegistered) {
            val filter = IntentFilter()
            receiverRegistered = true
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
            context?.registerReceiver(bluetoothStateReceiver, filter)
        }
    }

    /**
     * Holds the activity only through a WeakReference, so a delayed message still queued after the
     * activity is gone is dropped instead of reaching it.
     */
    class ActivityHandler(activity: EightElectrodeMainActivity) : Handler(Looper.getMainLooper()) {
        var activityRef: WeakReference<EightElectrodeMainActivity> = WeakReference(activity)

        override fun handleMessage(msg: Message) {
            activityRef.get()?.let { activity ->
                activity.onSearchMessage(msg=msg,activity=activity)
            }
        }
    }




    private var isManual = false


    /**
     * Gate for sendBleStatusEvent. A measure tap sets it to true; closeConnectDialog and
     * acknowledging the connection-failure dialog set it to false, after which status changes are
     * stored but not forwarded.
     */
    private var bleStatusSendPending = false

    private var isShowOnConnectting = false


    // 注册八电极秤的蓝牙回调
    private fun registerBleCallback() {
        // 初始化回调
        if (!::bleCallback.isInitialized) {
            // Built once; later calls only hand the same object to the manager again, so repeated
            // onResume calls do not create new listeners.
            bleCallback = object : IEightElectrodeBleStatus {
                // A write or notify failure during measuring. It shows a modal one-button dialog
                // whose OK runs closeConnectDialog, which also closes the gate and cancels the
                // timeout.
                override fun measuredError(error: String?) {
                    LogUtils.d("zjr", "八电极首页 onWrite/NotifyFailure  $error")
                    if (null != oneButtonDialog) {
                        oneButtonDialog = null
                    }
                    // A new dialog instance replaces any earlier one. A fresh instance is neither
                    // added nor visible, so the show check below passes.
                    oneButtonDialog = WeightStandardOneButtonDialog.newInstance(
                        "测量错误，请等待秤面熄灭10秒后，重新点击上秤测量（请勿在秤即将熄灭时点击上秤测量）。",
                        "",
                        "确定",
                        "提示", false
                    )
                    oneButtonDialog?.isCancelable = false
                    if (oneButtonDialog?.isAdded == false && oneButtonDialog?.isVisible == false) {
                        oneButtonDialog?.show(
                            this@EightElectrodeMainActivity.supportFragmentManager,
                            "WeightStandardOneButtonDialog"
                        )
                    }
                    // The listener is attached after show(); it is only read when the button is
                    // tapped, so this order works.
                    oneButtonDialog?.withKnowListener(object :
                        WeightStandardOneButtonDialog.OnKnowListener {
                        override fun onKnow(v: View) {
                            closeConnectDialog()
                        }
                    })
                }

                // These callbacks are not handled on this page.
                override fun measuringSuccess(deviceType: Int, evaluationResultBean: EvaluationResultBean?) {

                }

                override fun offlineDatas(list: List<OfflineHighEvaluaItem>?) {

                }

                override fun setStandardTime(statue: Int) {

                }

                override fun switchUnitStatus(unit: Int) {

                }

                // A statue of 0 means the scale confirmed a factory reset. The server is then
                // asked for the device status with deviceType "5", and the getDeviceStatusLiveData
                // observer turns a 1000 reply into stored status 2 and a rebind prompt.
                override fun resetDeviceStatus(statue: Int) {
                    LogUtils.d("八电极收到恢复出厂设置命令，statue=$statue")
                    if (statue == 0) { // 恢复出厂设置成功
                        val params: MutableMap<String, String> = HashMap(2)
                        params["deviceUuid"] = deviceUuid2
                        params["deviceType"] = "5"
                        viewModel.loadDeviceStatus(RequestContext.getInstance().getHeaders(mContext), params)
                    } else {
                        ToastUtils.showToast("恢复出厂设置失败!")
                    }
                }

                // Only the exact off_ble text shows the Bluetooth-off tip; any other tip text is
                // ignored.
                override fun updateTip(info: String) {
                    //人体秤蓝牙未打开
                    if (getString(R.string.off_ble) == info) {
                        updateBleOffTip(true)
                    }
                }

                // The status is stored before any branch runs, so sendBleStatusEvent reads the new
                // value whichever branch calls it.
                override fun updateBleStatus(status: BleStatus) {
                    // 重置页面蓝牙连接状态值，赋值最新的蓝牙状态
                    bleStatus = status
                    // Every even code returns here, so the branches below only ever see odd codes.
                    // The only even code acted on is BLE_PERMISSION_FAILED, which shows the tip
                    // only while InitHelper reports that no permission prompt has been shown.
                    if (status.code % 2 == 0) {
                        val instance = InitHelper.getInstance()
                        if (!instance.isPermissionShown()) {
                            if (status.code == BleStatus.BLE_PERMISSION_FAILED.code) {
                                updateBleOffTip(true)
                            }
                        }
                        return
                    }

                    // SCAN and CONNECTING are forwarded to the connecting dialog, which only
                    // happens while the gate is open.
                    if (status.code == BleStatus.SCAN.code) {
                        sendBleStatusEvent()
                        return
                    }

                    if (status.code == BleStatus.CONNECTING.code) {
                        sendBleStatusEvent()
                        return
                    }

                    // Each of the three measure-success codes closes the Bluetooth-off tip.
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

                    // MEASURING means the link is up and ready. The order is: cancel the 20 s
                    // timeout, forward the status (which also sends the tester info), rebind if
                    // the stored status is not 0, then send any deletions queued by the server.
                    if (status.code == BleStatus.MEASURING.code) {
                        mainHandler.removeMessages(99)
                        LogUtils.d("zjr", "八电极秤，连接成功，remove首次连接20s超时MSG")

                        sendBleStatusEvent()

                        LogUtils.d("zjr", "八电极秤，deviceStatus状态---${spUtils.getInt("eightElectrodeStatus")}")
                        // A non-zero stored status means the scale was unbound, reset or over its
                        // user limit. Connecting again therefore re-binds through loadDeviceData,
                        // and the binding observer stores 0 when resultType is 1.
                        if (spUtils.getInt("eightElectrodeStatus") != 0) {
                            LogUtils.d("zjr", "八电极秤，deviceStatus非0状态，调用重新绑定设备接口")
                            loadDeviceData()
                        }

                        // Runs right after sendBleStatusEvent returns; with deletions pending,
                        // that method delayed the tester info by 5 s, so the delete command
                        // reaches the manager first.
                        if (delUserIds != null && !delUserIds!!.isEmpty()) {
                            BleEightElectrodeLinkManager.getInstance().deleteUsers(delUserIds!!)
                        }
                    }
                }

                override fun measuringFailure(error: String?) {

                }

                // The frame must hold at least 15 bytes, because index 14 is read even for the
                // log. The frame is acted on only while the connecting dialog is added and
                // visible; otherwise only isMeasuring changes.
                override fun measuringResult(deviceType: Int, resultByte: ByteArray) {

                    LogUtils.d(
                        "zjr",
                        "八电极首页 measuringResult  ${HexUtil.encodeHexStr(resultByte)}，测量结果：${resultByte[14]}"
                    )
                    isMeasuring = false

                    if (null != bleConnectingFragment) {
                        if (bleConnectingFragment?.isAdded == true && bleConnectingFragment?.isVisible == true) {
                            // 下标14为测量状态，0表示测量完成
                            if (resultByte[14] == 0.toByte()) {
                                // Visitor upload: the device UUID is read from preferences rather
                                // than deviceUuid2, and the visitor's sex, age and height go with
                                // the hex-encoded frame. For example, a 20-byte frame becomes a
                                // 40-character hex string.
                                if (visitorMode) {
                                    val userId = UserSession.getInstance()
                                        .getUserId(mContext).toString()

                                    var measureData = HexUtil.encodeHexStr(resultByte)
                                    var mDeviceUuid = SpUtils(mContext, "eightElectrodeUsersInfoSP")
                                        .getString("eightElectrodeCurrentDeviceUuid")

                                    val params = EightElectrodeVisitorSaveEvaluaParam(
                                        userId,
                                        measureData,
                                        mDeviceUuid,
                                        visitorSex,
                                        visitorAge,
                                        visitorHeightValue
                                    )
                                    viewModel.saveVisitorEvaluation(
                                        RequestContext.getInstance().getHeaders(mContext),
                                        params
                                    )
                                } else {

                                    // Member upload: the current member id and deviceUuid2 are
                                    // sent with the hex frame; the response goes to
                                    // getSaveEvaluaLiveData.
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
                                // A non-zero status byte means the measurement did not finish. The
                                // OK button dismisses both dialogs, but unlike closeConnectDialog
                                // it leaves bleStatusSendPending and any queued message 99 as they
                                // are.
                                if (null != oneButtonDialog) {
                                    oneButtonDialog = null
                                }
                                oneButtonDialog =
                                    WeightStandardOneButtonDialog.newInstance(
                                        "无法完成测量，可能未正常握住手柄。\n请重新上秤，重新拿起手柄再次测量。",
                                        "",
                                        "确定",
                                        "提示", false, R.drawable.eight_electrode_mea_img_pop_error_yellow
                                    )
                                oneButtonDialog?.isCancelable = false
                                if (oneButtonDialog?.isAdded == false && oneButtonDialog?.isVisible == false) {
                                    oneButtonDialog?.show(
                                        this@EightElectrodeMainActivity.supportFragmentManager,
                                        "WeightStandardOneButtonDialog"
                                    )
                                }
                                oneButtonDialog?.withKnowListener(object :
                                    WeightStandardOneButtonDialog.OnKnowListener {
                                    override fun onKnow(v: View) {
                                        oneButtonDialog?.dismiss()
                                        bleConnectingFragment?.dismiss()
                                    }
                                })
                            }
                        }
                    }
                }

                // Called when the scale accepted the tester info. The header-status request that
                // follows clears delUserIds when it returns 1000.
                override fun sendTesterInfoResult() {
                    val params: MutableMap<String, String> = HashMap(1)
                    params["deviceUuid"] = deviceUuid2
                    viewModel.loadHeaderStatus(RequestContext.getInstance().getHeaders(mContext), params)
                }

                override fun sendWifiConfigResult(wifiName: String) {
                }
            }
        }
        // Runs on every call, including each onResume, so the manager always points at this page's
        // callback.
        BleEightElectrodeLinkManager.getInstance().setMeasureListener(bleCallback)
    }

    // 已有定位权限时直接启动，否则延时弹出定位权限提示框
    private fun checkLocationPermission() {
        // With both location permissions already granted, startBle is called directly. Otherwise,
        // after 1 s, a dialog offers "允许", which goes through the permission wrapper
        // startBleWithPermissionCheck.
        if (PermissionUtils.hasSelfPermissions(
                mContext, "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION"
            )
        ) {
            startBle()
        } else {
            mainHandler.postDelayed({
                // The dialog is built once and reused, although onLocationNeverAskAgain may
                // replace it with its own.
                if (changeDialog == null) {
                    changeDialog = NormalCircleBtnChangeDialog.Builder(mContext).setWidth(0.7f).setCancelable(false)
                        .setContentText(resources.getString(R.string.bleNeedLocationMsg))
                        .setLeftButtonText(resources.getString(R.string.cancel))
                        .setRightButtonText("允许").setLeftClickListener {
                            changeDialog?.dismiss()
                        }.setRightClickListener {
                            startBleWithPermissionCheck()
                            changeDialog?.dismiss()
                        }.create()
                }
                changeDialog?.show()
            }, 1000L)
        }
    }

    /**
     * Shared exit path for the connecting flow. It closes the gate first so no further status
     * events are posted, then dismisses the dialog and cancels the timeout.
     */
    private fun closeConnectDialog() {
        LogUtils.d("关闭连接八电极的弹框")
        bleStatusSendPending = false
        bleConnectingFragment?.dismiss()
        mainHandler.removeMessages(99)
    }

    // 蓝牙未打开时提示去打开，打开后关闭提示
    private fun updateBleOffTip(show: Boolean) {
        if (!show) {
            warnCircleDialog?.dismiss()
            return
        }
        if (warnCircleDialog == null) {
            warnCircleDialog = NormalCircleBtnChangeDialog.Builder(mContext).setWidth(0.7f).setTitleVisible(false)
                .setContentText(getString(R.string.off_ble))
                .setLeftButtonText(getString(R.string.cancel))
                .setRightButtonText("打开蓝牙")
                .setLeftClickListener { warnCircleDialog?.dismiss() }
                .setRightClickListener {
                    requestBluetoothEnable()
                    warnCircleDialog?.dismiss()
                }.create()
        }
        if (warnCircleDialog?.isShowing != true) {
            warnCircleDialog?.show()
        }
    }

    private var lastWeight: Float = 0f


    /**
     * Throws IllegalArgumentException when the birthday is after the current time; otherwise the
     * age comes from DateUtils.ageOn.
     */
    private fun computeAge(birthday: Date): Int {
        val now = Calendar.getInstance()
        val bir = Calendar.getInstance()
        bir.time = birthday
        // 检查生日日期是否在现在的日期之后
        require(!now.before(bir)) { "The birthDay is before Now.It's unbelievable!" }
        return DateUtils.ageOn(bir, now)
    }

    /**
     * Central refresh for the screen. It does nothing until both deviceUuid2 and duserMemberId are
     * non-blank; the response goes to showLastEvaluation. invokeFunName is only written to the
     * log.
     */
    private fun queryLastRecord(invokeFunName: String) {
        LogUtils.d("dbg", "查询八电极秤最后一条数据---invokeFunName---$invokeFunName")
        if (deviceUuid2.isNotBlank() && duserMemberId.isNotBlank()) {
            val params = HashMap<String, String>(2)
            params["deviceUuid"] = deviceUuid2
            params["mqttUserId"] = duserMemberId
            viewModel.loadLastEvaluation(RequestContext.getInstance().getHeaders(mContext), params)
        }
    }

    /**
     * Builds a local SpUtils because the spUtils field is only assigned later in initView by
     * queryUsersInfo.
     */
    private fun checkBindStatus() {
        val spUtils = SpUtils(mContext, "eightElectrodeUsersInfoSP")
        LogUtils.d("dbg", "八电极，绑定状态：" + spUtils.getInt("eightElectrodeStatus").toString())
        val eightElectrodeStatus = spUtils.getInt("eightElectrodeStatus")
        // Only status 0 starts a connection. Statuses 1 to 3 call onDisconnect() on the link
        // manager and offer a rebind, and any other value does nothing.
        when (eightElectrodeStatus) {
            0 -> { //默认情况，未解绑
                startBleConnect()
            }
            1 -> {
                BleEightElectrodeLinkManager.getInstance().onDisconnect()
                LogUtils.d("dbg", "首页getSPValue，设备解绑成功")
                // The "重新绑定" action only reconnects; the stored status stays non-zero until the
                // MEASURING branch rebinds and the binding observer writes 0.
                val newInstance = WeightCancelButtonDialog.newInstance(
                    "该设备已被解绑，请重新绑定后继续使用。",
                    "忽略", "重新绑定", "提示")
                    .withListener(object: WeightCancelButtonDialog.OnActionListener {
                        override fun onAction(v: View) {
                            startBleConnect()
                        }
                    })
                newInstance.show(
                    supportFragmentManager,
                    "WeightCancelButtonDialog"
                )
            }
            2 -> {
                BleEightElectrodeLinkManager.getInstance().onDisconnect()
                val newInstance = WeightCancelButtonDialog.newInstance(
                    "该设备已被初始化，请重新绑定后继续使用。",
                    "忽略", "重新绑定", "提示")
                    .withListener(object: WeightCancelButtonDialog.OnActionListener {
                        override fun onAction(v: View) {
                            startBleConnect()
                        }
                    })
                newInstance.show(
                    supportFragmentManager,
                    "WeightCancelButtonDialog"
                )
            }
            3 -> {
                BleEightElectrodeLinkManager.getInstance().onDisconnect()
                val newInstance = WeightCancelButtonDialog.newInstance(
                    "该设备绑定人数已超出上限，请重新绑定后继续使用。",
                    "忽略", "重新绑定", "提示")
                    .withListener(object: WeightCancelButtonDialog.OnActionListener {
                        override fun onAction(v: View) {
                            startBleConnect()
                        }
                    })
                newInstance.show(
                    supportFragmentManager,
                    "WeightCancelButtonDialog"
                )
            }
        }
    }

    /**
     * Assigns spUtils, registers an observer for the member list, then requests members using the
     * device UUID and type stored by an earlier session. The defaults are an empty UUID and type
     * 5.
     */
    private fun queryUsersInfo(invokeFunName: String) {
        LogUtils.d("dbg", "查询八电极秤getUsersInfo---invokeFunName---$invokeFunName")
        spUtils = SpUtils(mContext, "eightElectrodeUsersInfoSP")
        viewModel.getMembersLiveData().observe(this, Observer { eightElectrodeMembersBean: EightElectrodeMembersBean? ->
            if (eightElectrodeMembersBean != null) {
                val userInfo: List<EightElectrodeUserMemberInfo> = eightElectrodeMembersBean.userInfo
                memberList.clear()
                memberList.addAll(userInfo)
                // the master user of the device
                val indexOfFirstNotNull = userInfo.first { it.masterUser == 0 }

                binding.titleLayout.titleUserName.text = indexOfFirstNotNull.nickName
                val context = mContext
                if (context != null) {
                    Glide.with(context)
                        .load(indexOfFirstNotNull.headImg)
                        .error(if (indexOfFirstNotNull.gender != null && indexOfFirstNotNull.gender == 1) R.drawable.default_avatar_girl_round else R.drawable.default_avatar_boy_round)
                        .transform(GlideCircleTransform(mContext, R.dimen.dp_1, Color.WHITE))
                        .into(binding.titleLayout.titleUserHead)
                }
                // The master's gender is kept for openTrendAndReport.
                counter = indexOfFirstNotNull.gender
                headImgUrl = indexOfFirstNotNull.headImg ?: ""
                // duserMemberId, deviceType, gender, birthday and height must be non-null here,
                // and duserMemberId must be numeric, because of the !! and toInt() calls below.
                duserMemberId = indexOfFirstNotNull.duserMemberId!!
                if (!indexOfFirstNotNull.deviceUuid.isNullOrBlank()) {
                    deviceUuid2 = indexOfFirstNotNull.deviceUuid!!
                }
                // These keys form the current-member record that sendBleStatusEvent,
                // openMeasureDetailWeb and the visitor upload read back later.
                spUtils.putInt(
                    "eightElectrodeCurrentDUserMemberId",
                    indexOfFirstNotNull.duserMemberId!!.toInt()
                )
                spUtils.putInt(
                    "eightElectrodeCurrentDeviceType",
                    indexOfFirstNotNull.deviceType!!
                )
                spUtils.putString(
                    "eightElectrodeCurrentDeviceUuid",
                    indexOfFirstNotNull.deviceUuid
                )
                spUtils.putInt(
                    "eightElectrodeCurrentGender",
                    indexOfFirstNotNull.gender!!
                )
                // The birthday is stored under the "Age" key as a long; sendBleStatusEvent turns
                // it into an age with BodyInfoUtils.calculateAge.
                spUtils.putLong(
                    "eightElectrodeCurrentAge",
                    indexOfFirstNotNull.birthday!!.toLong()
                )
                spUtils.putInt(
                    "eightElectrodeCurrentHeight",
                    indexOfFirstNotNull.height!!.toInt()
                )
                spUtils.putString(
                    "eightElectrodeCurrentHeadImgUrl",
                    indexOfFirstNotNull.headImg
                )
                spUtils.putString(
                    "eightElectrodeCurrentNickName",
                    indexOfFirstNotNull.nickName
                )

                // Runs only after the member identity and device UUID are set, so queryLastRecord
                // has both values it requires.
                queryLastRecord("getUsersInfo")
            }
        })
        val params = HashMap<String, String>(3)
        // On a first launch nothing is stored yet, so an empty UUID is sent.
        val currentDeviceUuid = spUtils.getString("eightElectrodeCurrentDeviceUuid", "")
        params["deviceUuid"] = currentDeviceUuid
        params["deviceType"] =
            spUtils.getInt("eightElectrodeCurrentDeviceType", 5).toString()
        params["userId"] = UserSession.getInstance().getUserId(mContext).toString()
        LogUtils.d("dbg", "八电极秤，uuid->" + params["deviceUuid"])
        viewModel.loadMembers(RequestContext.getInstance().getHeaders(mContext), params)
    }

    /**
     * Only what = 99, the 20 s search timeout posted by a measure tap, is handled. It closes the
     * connecting dialog and shows the connection-failure dialog.
     */
    private fun onSearchMessage(msg: Message, activity: EightElectrodeMainActivity) {
        when(msg.what){
            // device search timed out
            99 -> {
                LogUtils.d("dbg", "八电极秤——搜索20s超时MSG")
                bleConnectingFragment?.dismiss()
                showBleConnectFailDialog()
            }
        }
    }

    /**
     * Registers the Bluetooth receiver and initializes the manager, then checks the default
     * adapter, which is assumed to exist. With Bluetooth off it only records
     * BLE_PERMISSION_FAILED; with it on, it continues to the location check and the scan.
     */
    private fun startBleConnect() {
        registerBluetoothReceiver()
        BleEightElectrodeLinkManager.getInstance().init(this)
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        if (!bluetoothAdapter.isEnabled) {
            // reads the log tag; the value is not used
            getTag()
            bleStatus = BleEightElectrodeLinkManager.BleStatus.BLE_PERMISSION_FAILED
            BleEightElectrodeLinkManager.getInstance().bleStatus = bleStatus!!
        } else {
            checkLocationPermission()
        }
    }

    /**
     * Location counts as enabled when either the GPS or the network provider is on.
     */
    private fun isLocationEnabled(context: Context): Boolean {
        val locationManager =
            context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val networkLocationEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        val gpsLocationEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        LogUtils.d(getTag(), "networkProvider :" + networkLocationEnabled + " gpsProvider :" + gpsLocationEnabled)
        return gpsLocationEnabled || networkLocationEnabled
    }

    private var state = 0




    /** 蓝牙连接状态 */


    /** 标记是否处于游客模式 */


    /** 为 true 时才向连接弹窗发送蓝牙状态事件 */


    /** 待删除的用户 id 列表 */
    private var currentMode = 0

    /**
     * Makes a visitor's first onResume clear the displayed values; onBackClick sets it back to
     * true when leaving visitor mode.
     */
    private var firstResume = true


    /**
     * 统一订阅 ViewModel 数据，驱动 UI 更新。
     */
    private fun observeViewModel() {
        // 订阅最近测量记录
        viewModel.getLastEvaluaLiveData().observe(this, Observer { bean ->
            if (bean != null) {
                showLastEvaluation(bean)
            }
        })


        // 订阅保存目标
        viewModel.getSaveTargetLiveData().observe(this, Observer { bean ->
            if (bean != null) {
                // A target value of 1 means the target was saved, and the refresh redraws the
                // target card.
                if(bean.target==1)queryLastRecord("saveTarget")
                else ToastUtils.showToast("我的目标设置失败")
            }
        })

        // 订阅状态返回
        viewModel.getStatusLiveData().observe(this, Observer { bean ->
            if (bean != null) {
                // 1000 means the manual weight from showFillInWeightFragment was saved.
                if(bean==1000)queryLastRecord("手动记录体重成功")
            }
        })

        // 订阅测量结果保存
        viewModel.getSaveEvaluaLiveData().observe(this, Observer { bean ->
            // 关闭连接中弹窗
            if(bleConnectingFragment!=null){
                bleConnectingFragment?.dismiss()
            }
            if (bean != null) {
                val bundle = Bundle()
                bundle.putString("score", bean.score.toString())
                bundle.putString("fatPercentage", bean.fatPercentage.toString())
                bundle.putString("manulType", bean.manulType.toString())
                bundle.putString("weight", bean.weight.toString())
                bundle.putString("mqttEvaluaId", bean.mqttEvaluaId.toString())
                bundle.putString("obesity", bean.obesity)
                bundle.putString("bmi", bean.bmi.toString())
                val deviceUuid = deviceUuid2
                bundle.putString("deviceUuid", deviceUuid)
                bundle.putBoolean("isVisitor", visitorMode)
                val dialog = EightElectrodeMeasuringSuccessFragment.newInstance(bundle)
                    .withListener(object : EightElectrodeMeasuringSuccessFragment.MeasuringSuccessListener {
                        override fun onMeasureAgain() {
                            MainActionListener().onMeasureButtonClick()
                        }

                        override fun onCheckMore() {
                            MainActionListener().openMeasureDetailWeb()
                        }
                    })
                dialog.show(this.supportFragmentManager, "EightElectrodeMeasuringSuccessFragment")
                queryLastRecord("在线测量成功")
            }
        })

        // The visitor result follows the same dialog path but is drawn straight from the save
        // response, because visitors have no member record to query.
        viewModel.getVisitorSaveEvaluaLiveData().observe(this, Observer { bean ->
            if(bleConnectingFragment!=null){
                bleConnectingFragment?.dismiss()
            }
            if (bean != null) {
                val bundle = Bundle()
                bundle.putString("score", bean.score.toString())
                bundle.putString("fatPercentage", bean.fatPercentage.toString())
                bundle.putString("manulType", bean.manulType.toString())
                bundle.putString("weight", bean.weight.toString())
                bundle.putString("mqttEvaluaId", bean.mqttEvaluaId.toString())
                bundle.putString("obesity", bean.obesity)
                bundle.putString("bmi", bean.bmi.toString())
                val deviceUuid = deviceUuid2
                bundle.putString("deviceUuid", deviceUuid)
                bundle.putBoolean("isVisitor", visitorMode)
                // 直接弹出测量成功弹窗
                val dialog = EightElectrodeMeasuringSuccessFragment.newInstance(bundle)
                    .withListener(object : EightElectrodeMeasuringSuccessFragment.MeasuringSuccessListener {
                        override fun onMeasureAgain() {
                            MainActionListener().onMeasureButtonClick()
                        }

                        override fun onCheckMore() {
                            MainActionListener().openMeasureDetailWeb()
                        }
                    })
                dialog.show(this.supportFragmentManager, "EightElectrodeMeasuringSuccessFragment")
                // Visitor results go to showLastMeasureData, while normal results go through
                // queryLastRecord.
                showLastMeasureData(bean)
            }
        })
        // 1000 confirms that the server recorded the scale's deletion of members, so the pending
        // id list is emptied.
        viewModel.getHeaderStatusLiveData().observe(this, Observer { statusCode ->
            if (statusCode != null) {
                LogUtils.d("设备端成功删除mqttUserIds后，调用接口删除指令"+statusCode)
                if (statusCode==1000) {
                    delUserIds?.clear()
                }
            }
        })
        // 1000 confirms the factory reset. Status 2 is stored and the link dropped, and the rebind
        // action registers the callback again before reconnecting.
        viewModel.getDeviceStatusLiveData().observe(this, Observer { statusCode ->
            if (statusCode != null) {
                if(statusCode == 1000){
                    ToastUtils.showToast("设备格式化成功!")
                    LogUtils.d("devlog","首页消息，设备格式化成功")
                    spUtils.putInt("eightElectrodeStatus", 2)
                    BleEightElectrodeLinkManager.getInstance().onDisconnect()
                    WeightCancelButtonDialog
                        .newInstance("该设备已被初始化，请重新绑定后继续使用。", "忽略", "重新绑定", "提示")
                        .withListener(object : WeightCancelButtonDialog.OnActionListener {
                            override fun onAction(v: View) {
                                registerBleCallback()
                                startBleConnect()
                            }
                        })
                        .show(supportFragmentManager, "WeightCancelButtonDialog")
                }else{
                    ToastUtils.showToast("设备格式化失败!")
                }
            }
        })
        // resultType 1 means the rebind succeeded, so status 0 is stored and the screen refreshes.
        // resultType 2 means the device's user quota is full; any other result type does nothing.
        viewModel.getBindingDevicesLiveData().observe(this, Observer { bean ->
            if (bean != null) {
                LogUtils.d("devlog","八电极秤重新绑定的设备信息---"+bean)
                if(bean.resultType==1){
                    ToastUtils.showToast("绑定成功！")
                    spUtils.putInt("eightElectrodeStatus", 0)
                    queryLastRecord("重新绑定设备成功")
                }else if(bean.resultType==2){
                    ToastUtils.showToast("绑定名额已满，建议绑定新设备或联系其他已绑定用户解绑，空出名额")
                }

            }
        })
    }

    /**
     * Rebinds deviceUuid2 for the logged-in user with device type 5; the result goes to
     * getBindingDevicesLiveData.
     */
    private fun loadDeviceData() {
        viewModel.bindDevice(UserSession.instance.getUserId(mContext).toString(),
            UserSession.instance.getUserType(mContext), 5, deviceUuid2)
    }

    /** 切换为正常账号模式 UI */
    private fun showNormalModeUi() {
        binding.visitorNotDisplayPartCl.visibility = View.VISIBLE
        binding.relTitleNomal.visibility = View.VISIBLE
        binding.relTitleVisitor.visibility = View.GONE
        queryLastRecord("returnToNormalMode")
    }

    /**
     * 向连接弹窗 Fragment 发送当前蓝牙状态事件。
     * 若为测量中状态，则同时发送测量者信息。
     */
    private fun sendBleStatusEvent() {
        if (!bleStatusSendPending) return
        val code = EightElectrodeMeasuringBleStatusEvent()
        if (bleStatus == null) {
            code.bleStatusCode = BleEightElectrodeLinkManager.BleStatus.SCAN.code
        } else {
            code.bleStatusCode = bleStatus!!.code
        }
        BusManager.getBus().postSticky(code)
        LogUtils.d("发送给EightElectrodeBleConnectingFragment的event：" + code.bleStatusCode)
        if (bleStatus != null && bleStatus!!.code == BleEightElectrodeLinkManager.BleStatus.MEASURING.code) {
            val params: HashMap<String, String> = HashMap(4)
            // A visitor is sent under the fixed id "FFFFFFFF"; a member is sent under the stored
            // current member id, defaulting to 0.
            val duserMemberId = if (visitorMode) "FFFFFFFF"
                else spUtils.getInt("eightElectrodeCurrentDUserMemberId", 0).toString()
            params.put("duserMemberId", duserMemberId)
            val age = spUtils.getLong("eightElectrodeCurrentAge", 0L)
            // A visitor's age comes from onResume or the visitor dialog; a member's age is
            // computed from the stored birthday value.
            params["testerAge"] = if (visitorMode) visitorAge.toString() else BodyInfoUtils.calculateAge(age).toString()
            val gender = spUtils.getInt("eightElectrodeCurrentGender", 0)
            // The stored gender is inverted before sending: a stored 0 is sent as "1", and any
            // other value is sent as "0". A visitor's sex "1" (male) is sent as "1".
            params.put("testerGender", if (visitorMode) (if (visitorSex == "1") "1" else "0") else if (gender == 0) "1" else "0")
            // A visitor's height is truncated to a whole number, for example 172.6 becomes "172";
            // a member's height is the stored integer.
            val height = spUtils.getInt("eightElectrodeCurrentHeight", 0);
            params.put("testerHeight", if (visitorMode) visitorHeightValue.toInt().toString() else height.toString())
            // 存在待删除的用户 id 时，延迟 5 秒再发送
            if (delUserIds != null && delUserIds!!.size > 0) {
                mainHandler.postDelayed(UploadRunnable(params), 5000L)
            } else {
                BleEightElectrodeLinkManager.getInstance().sendTesterInfo(params)
            }
        }
    }

    /**
     * The picker is built once with 50.0 as the start value. The chosen value is converted to kg
     * before upload; for example, unit 1 with "110" gives 110 / 2.2046 = "49.90", and unit 2 with
     * "100" gives "50.00".
     */
    private fun showFillInWeightFragment() {
        if (fillInWeightFragment == null) {
            fillInWeightFragment = EightElectrodeRecordWeightFragment
                .create(50.0f, "记录体重")
                .setOnWeightSelectedListener(object : EightElectrodeRecordWeightFragment.OnWeightSelectedListener {
                    @SuppressLint("SetTextI18n", "DefaultLocale")
                    override fun onWeightSelected(weight: String) {
                        LogUtils.d("devlog","setFillInWeight = "+weight)
                        fillInWeight = weight
                        //上传手动记录的体重
                        val params: MutableMap<String, String> = HashMap(4)
                        params["deviceUuid"] = deviceUuid2
                        params["mqttUserId"] = duserMemberId
                        // 按体重单位换算为 kg：0 为 kg，1 为 lb，其余为斤
                        var weightTransition: String
                        // Unlike the rest of the page, which uses measureResult, the unit here
                        // comes from UnitConverter.getWeightUnit.
                        if (UnitConverter.getWeightUnit(mContext) == 0) {
                            weightTransition = String.format("%.2f", weight.toFloat())
                        } else if (UnitConverter.getWeightUnit(mContext) == 1) {
                            weightTransition = String.format("%.2f", weight.toFloat() / 2.2046f)
                        } else {
                            weightTransition = String.format("%.2f", weight.toFloat() / 2)
                        }
                        params["weight"] = weightTransition
                        params["userId"] = UserSession.instance.getUserId(mContext).toString()
                        viewModel.loadSaveStatus(RequestContext.getInstance().getHeaders(mContext), params)
                    }
                })
        }
        // Shown only while the fragment is not already added, so a double tap does not add it
        // twice.
        if (fillInWeightFragment != null && !fillInWeightFragment!!.isAdded && fillInWeightFragment != null && !fillInWeightFragment!!.isVisible()) {
            fillInWeightFragment?.show(supportFragmentManager, "fillInWeightFragment")
        }
    }

    /**
     * A nested class rather than an inner one, so the queued task holds only the parameter map and
     * not the activity.
     */
    class UploadRunnable(private val mQueryParam: HashMap<String, String>) : Runnable {
        override fun run() {
            BleEightElectrodeLinkManager.getInstance().sendTesterInfo(mQueryParam)
        }
    }

    private var dataConflictDialog: StandardTwoButtonTipDialog? = null


    /**
     * 打开位置信息设置，引导用户开启定位
     */
    private fun openLocationSettings() {
        // Opens the system location settings with request code 2 when startBle finds location
        // turned off.
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        startActivityForResult(intent, 2)
    }

    /**
     * 重置指标图标状态（复位为默认灰色）
     */
    private fun resetIndexIcons() {
        if (binding.bmiIv.visibility == View.VISIBLE) {
            binding.bmiIv.visibility = View.INVISIBLE
            binding.eightElectrodeIndexDesc.visibility = View.GONE
            context?.let { ctx ->
                binding.bmiDest.setTextColor(ContextCompat.getColor(ctx, R.color.color_999999))
            }
        }
        if (binding.bodyFatRateIv.visibility == View.VISIBLE) {
            binding.bodyFatRateIv.visibility = View.INVISIBLE
            binding.eightElectrodeIndexDesc.visibility = View.GONE
            context?.let { ctx ->
                binding.bodyFatRateDest.setTextColor(ContextCompat.getColor(ctx, R.color.color_999999))
            }
        }
        if (binding.healthScoreIv.visibility == View.VISIBLE) {
            binding.healthScoreIv.visibility = View.INVISIBLE
            binding.eightElectrodeIndexDesc.visibility = View.GONE
            context?.let { ctx ->
                binding.healthScoreDest.setTextColor(ContextCompat.getColor(ctx, R.color.color_999999))
            }
        }
    }

    private fun logFlag(flag: Boolean) {
        val info = "b = $flag"
    }

    /**
     * 显示蓝牙连接中Fragment
     */
    private fun showBleConnectingFragment() {
        if (bleConnectingFragment == null) {
            bleConnectingFragment = EightElectrodeBleConnectingFragment().withListener(
                object : EightElectrodeBleConnectingFragment.ConnectingListener {
                    override fun onBackClick() {
                        closeConnectDialog()
                    }
                }
            )
        }
        if (bleConnectingFragment?.isAdded != true && bleConnectingFragment?.isVisible != true) {
            bleConnectingFragment?.show(supportFragmentManager, "eightElectrodeBleConnectingFragment")
        }
    }

    // ==================== 辅助方法 ====================

    /**
     * 检查历史记录中的各种状态，弹出相应提示框
     */
    private fun checkEvaluationState(evaluation: EightElectrodeLastEvaluaBean) {
        val hasEvalua = evaluation.lastData.hasEvalua
        val needScanCode = evaluation.deviceInfo.needScanCode
        val didBindWifi = spUtils.getInt("eightElectrodeCurrentDeviceDidBindWifi", 0)
        val notSureId = evaluation.notSureId

        LogUtils.d("八电极首页弹框逻辑，hasEvalua:$hasEvalua  needScanCode:$needScanCode  didBindWifi:$didBindWifi  notSureId$notSureId")

        // hasEvalua == 0
        if (hasEvalua == 0) {
            mainHandler.postDelayed({
                if (measureTipDialog == null) {
                    measureTipDialog = StandardTwoButtonTipDialog.newInstance("请完成一次在线称量，开启完整健康检测功能。", "稍后", "开始测量", "提示")
                }
                measureTipDialog?.withConfirmListener(object : StandardTwoButtonTipDialog.ButtonClickListener {
                    override fun onButtonClick(v: View) {
                        // 既然要测量，先跳转到测量页面
                        val activity = com.dralerex.drasalor.android.lib_common.base.AppManager
                            .getInstance().currentActivity ?: this@EightElectrodeMainActivity
                        if (activity != this@EightElectrodeMainActivity) {
                            this@EightElectrodeMainActivity.startActivity(
                                Intent(
                                    com.dralerex.drasalor.android.lib_common.base.AppManager
                                        .getInstance().currentActivity ?: this@EightElectrodeMainActivity,
                                    EightElectrodeMainActivity::class.java
                                )
                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            )
                        } else {
                            if (!bleStatusSendPending) {
                                MainActionListener().onMeasureButtonClick()
                            }
                        }
                    }
                })
                measureTipDialog?.withCancelListener(object : StandardTwoButtonTipDialog.TipClickListener {
                    override fun onTipClick(v: View) {
                        autoSaveEnabled = false
                    }
                })
                // Shown through the fragment manager of the current top activity, so it can appear
                // over another screen of the app.
                if (measureTipDialog?.isVisible != true) {
                    measureTipDialog?.show(
                        (com.dralerex.drasalor.android.lib_common.base.AppManager
                            .getInstance().currentActivity ?: this@EightElectrodeMainActivity).supportFragmentManager,
                        "WeightCancelButtonDialog"
                    )
                }
            }, 3000)
        }
        // hasEvalua != 0 && needScanCode == 1
        else if (needScanCode == 1) {
            // Opens the about-device screen with hasCheckedRegistProdStartScan set to true.
            mainHandler.postDelayed({
                if (bleTipDialog == null) {
                    bleTipDialog = StandardTwoButtonTipDialog.newInstance("请扫描机身二维码完成信息校验。", "稍后", "开始扫描", "提示")
                }
                bleTipDialog?.withConfirmListener(object : StandardTwoButtonTipDialog.ButtonClickListener {
                    override fun onButtonClick(v: View) {
                        val intent = Intent()
                        intent.setClass(this@EightElectrodeMainActivity, EightElectrodeAboutDeviceActivity::class.java)
                        intent.putExtra("hasCheckedRegistProdStartScan", true)
                        this@EightElectrodeMainActivity.startActivity(intent)
                    }
                })
                bleTipDialog?.withCancelListener(object : StandardTwoButtonTipDialog.TipClickListener {
                    override fun onTipClick(v: View) {
                        autoSaveEnabled = false
                    }
                })
                if (bleTipDialog?.isVisible != true) {
                    bleTipDialog?.show(this@EightElectrodeMainActivity.supportFragmentManager, "WeightCancelButtonDialog")
                }
            }, 3000)
        }
        // hasEvalua != 0 && needScanCode != 1 && 未配置Wifi
        else if (didBindWifi == 0) {
            mainHandler.postDelayed({
                if (confirmDialog == null) {
                    confirmDialog = StandardTwoButtonTipDialog.newInstance("配置WiFi即可实现离线检测，数据同步APP。", "跳过", "配置WiFi", "提示")
                }
                confirmDialog?.withConfirmListener(object : StandardTwoButtonTipDialog.ButtonClickListener {
                    override fun onButtonClick(v: View) {
                        val intent = Intent()
                        intent.setClass(this@EightElectrodeMainActivity, EightElectrodeWiFiConfigurationActivity::class.java)
                        this@EightElectrodeMainActivity.startActivity(intent)
                    }
                })
                confirmDialog?.withCancelListener(object : StandardTwoButtonTipDialog.TipClickListener {
                    override fun onTipClick(v: View) {
                        autoSaveEnabled = false
                    }
                })
                if (confirmDialog?.isVisible != true) {
                    confirmDialog?.show(
                        (com.dralerex.drasalor.android.lib_common.base.AppManager
                            .getInstance().currentActivity ?: this@EightElectrodeMainActivity).supportFragmentManager,
                        "WeightCancelButtonDialog"
                    )
                }
            }, 3000)
        }
        // hasEvalua != 0 && needScanCode != 1 && 已配置Wifi && notSureId > 0
        else if (notSureId > 0) {
            // The confirm button sends loadText with the suspect record id and then opens the
            // conflict screen at once; nothing on this page observes the loadText reply.
            mainHandler.postDelayed({
                if (dataConflictDialog == null) {
                    dataConflictDialog = StandardTwoButtonTipDialog.newInstance("发现您有可疑数据，请及时查看认领。", "稍后", "查看", "提示")
                }
                dataConflictDialog?.withConfirmListener(object : StandardTwoButtonTipDialog.ButtonClickListener {
                    override fun onButtonClick(v: View) {
                        val paramMap = HashMap<String, String>(3)
                        paramMap["notSureId"] = notSureId.toString()
                        paramMap["deviceUuid"] = deviceUuid2
                        paramMap["mqttUserId"] = duserMemberId
                        viewModel.loadText(RequestContext.getInstance().getHeaders(context), paramMap)
                        ARouter.getInstance().build("/eightElectrode/EightElectrodeDataConflictActivity").navigation()
                    }
                })
                dataConflictDialog?.withCancelListener(object : StandardTwoButtonTipDialog.TipClickListener {
                    override fun onTipClick(v: View) {
                        autoSaveEnabled = false
                    }
                })
                if (dataConflictDialog?.isVisible != true) {
                    dataConflictDialog?.show(
                        (com.dralerex.drasalor.android.lib_common.base.AppManager
                            .getInstance().currentActivity ?: this@EightElectrodeMainActivity).supportFragmentManager,
                        "WeightCancelButtonDialog"
                    )
                }
            }, 3000)
        }
    }

    /**
     * Static accessors that let other classes reach private state of a given instance. Note that
     * getLocationSettingsPending returns isMeasuring, setRefreshEnabled writes autoSaveEnabled,
     * and invokeByName runs queryLastRecord.
     */
    companion object {
        @JvmStatic
        fun getMainHandler(activity: EightElectrodeMainActivity): Handler = activity.mainHandler

        @JvmStatic
        fun setScanCodeDialog(activity: EightElectrodeMainActivity, dialog: StandardTwoButtonTipDialog?) {
            activity.bleTipDialog = dialog
        }

        @JvmStatic
        fun setOneButtonDialog(activity: EightElectrodeMainActivity, dialog: WeightStandardOneButtonDialog?) {
            activity.oneButtonDialog = dialog
        }

        @JvmStatic
        fun setPendingDialog(activity: EightElectrodeMainActivity, dialog: StandardTwoButtonTipDialog?) {
            activity.bleConnectDialog = dialog
        }

        @JvmStatic
        fun getPendingDialog(activity: EightElectrodeMainActivity): StandardTwoButtonTipDialog? = activity.bleConnectDialog

        @JvmStatic
        fun getBinding(activity: EightElectrodeMainActivity): ModuleEightActivityMainBinding = activity.binding

        @JvmStatic
        fun setBinding(activity: EightElectrodeMainActivity, binding: ModuleEightActivityMainBinding) {
            activity.binding = binding
        }

        @JvmStatic
        fun setDataConflictDialog(activity: EightElectrodeMainActivity, dialog: StandardTwoButtonTipDialog?) {
            activity.dataConflictDialog = dialog
        }

        @JvmStatic
        fun invokeByName(activity: EightElectrodeMainActivity, funName: String) {
            activity.queryLastRecord(funName)
        }

        /**
         * Uses !! on the base class's activity, so it throws when that value is null;
         * onLocationNeverAskAgain passes it to AppSettingsOpener.
         */
        @JvmStatic
        fun getHostActivity(activity: EightElectrodeMainActivity): Activity = activity.activity!!

        @JvmStatic
        fun setHostActivity(activity: EightElectrodeMainActivity, host: Activity?) {
            activity.setActivity(host)
        }

        @JvmStatic
        fun getLocationSettingsPending(activity: EightElectrodeMainActivity): Boolean = activity.isMeasuring


        @JvmStatic
        fun getWeightDialog(activity: EightElectrodeMainActivity): WeightStandardOneButtonDialog? {
            return activity.weightDialog }

        @JvmStatic
        fun setWarnCircleDialog(activity: EightElectrodeMainActivity, dialog: NormalCircleBtnChangeDialog?) { activity.warnCircleDialog = dialog }

        @JvmStatic
        fun setMeasureCircleDialog(activity: EightElectrodeMainActivity, dialog: NormalCircleBtnChangeDialog?) { activity.measureCircleDialog = dialog }

        @JvmStatic
        fun getBleTipDialog(activity: EightElectrodeMainActivity): StandardTwoButtonTipDialog? {
            return activity.bleTipDialog }

        @JvmStatic
        fun getMeasureTipDialog(activity: EightElectrodeMainActivity): StandardTwoButtonTipDialog? {
            return activity.measureTipDialog }

        @JvmStatic
        fun resetMeasure(activity: EightElectrodeMainActivity) {
            activity.resetIndexIcons()
        }

        @JvmStatic
        fun getDialog(activity: EightElectrodeMainActivity): NormalCircleBtnChangeDialog? {
            return activity.changeDialog
        }

        @JvmStatic
        fun setRefreshEnabled(activity: EightElectrodeMainActivity, enabled: Boolean) {
            activity.autoSaveEnabled = enabled
        }
    }




    private var bmiValue = ""


    /**
     * Connection-failure dialog, rebuilt each time showBleConnectFailDialog runs.
     */
    private var weightDialog: WeightStandardOneButtonDialog? = null

    /**
     * "Finish an online measurement" prompt, built once in checkEvaluationState and exposed
     * through getMeasureTipDialog.
     */
    private var measureTipDialog: StandardTwoButtonTipDialog? = null


    private var bleConnectingDialog: EightElectrodeBleConnectingFragment? = null

    private var weightDataFinishDialog: EightElectrodeRecordWeightFragment? = null


    /**
     * Makes the "gotoDetail" launch extra open the detail page only once per activity instance,
     * even though every refresh runs showLastEvaluation.
     */
    private var gotoDetailFlag = false

    /**
     * Same one-shot guard for the "gotoMeasure" launch extra.
     */
    private var enterMeasureFlag = false

    /**
     * Bluetooth-off tip built lazily by updateBleOffTip.
     */
    private var warnCircleDialog: NormalCircleBtnChangeDialog? = null

    private var measureCircleDialog: NormalCircleBtnChangeDialog? = null


    /**
     * A null or empty list hides the history card. Otherwise a new adapter replaces the old one,
     * and tapping an item opens the detail page for that item's mqttEvaluaId with the current
     * member and device.
     */
    private fun setupHistoryList(historyList: ArrayList<EightElectrodeWeightDataBean>?) {
        if (!historyList.isNullOrEmpty()) {
            binding.historyDataCl.visibility = View.VISIBLE

            // 历史数据
            val adapter = EightElectrodeHomeHistoryDataAdapter()
            historyAdapter = adapter

            binding.historyDataRl.adapter = historyAdapter
            historyAdapter.setList(historyList)
            historyAdapter.setOnItemClickListener { _, _, position ->
                LogUtils.d("八电极评估详情地址：${AppConstants.phyWebUrl}bodyBasic?userMemberId=${duserMemberId}&bodyEvaluaId=${historyList[position].mqttEvaluaId}&deviceUuid=${deviceUuid2}")
                ARouter.getInstance().build("/eightElectrode/EightElectrodeMeasureDetailWebActivity")
                    .withString("ReadTitle", "身体评估")
                    .withString(
                        "url",
                        "${AppConstants.phyWebUrl}bodyBasic?userMemberId=${duserMemberId}&bodyEvaluaId=${historyList[position].mqttEvaluaId}&deviceUuid=${deviceUuid2}"
                    )
                    .navigation()
            }
        } else {
            binding.historyDataCl.visibility = View.GONE
        }

    }

    @SuppressLint("SetTextI18n")
    private fun showLastEvaluation(data: EightElectrodeLastEvaluaBean) {
        LogUtils.d("eightElectrodeTag", "八电极秤，展示最后一条数据---$data")
        currentStep = data.lastData.mqttEvaluaId
        delUserIds = data.delUserToDevice
        measureResult = data.lastData.unit.toString()
        val usersInfoSp = SpUtils(context, "eightElectrodeUsersInfoSP")
        usersInfoSp.putString("eightElectrodeCurrentDeviceUnit", measureResult)
        LogUtils.d("eightElectrodeTag", "八电极，单位：${UnitConverter.getUnitName(measureResult.toInt())}")
        // Only codes 0, 1 and 2 update UnitConverter; any other code leaves its unit unchanged,
        // though the code is still used for the label and the conversion below.
        when (measureResult) {
            "0" -> {
                UnitConverter.getInstance(context).setUnit(0)
            }
            "1" -> {
                UnitConverter.getInstance(context).setUnit(1)
            }
            "2" -> {
                UnitConverter.getInstance(context).setUnit(2)
            }
        }

        // A weight of -1 means there is no measurement, so "--" is shown with the hint.
        if (-1F == data.lastData.weight) {
            // 体重
            binding.measureValueTv.text = "--"
            binding.measureValueUnitTv.text = UnitConverter.getUnitName(measureResult.toInt())
            binding.measureEightElectrodeHintTv.visibility = View.VISIBLE
        } else {
            // The weight arrives in kg and is converted for display. For example, 60 kg shows as
            // 60 with unit 0, 132.276 with unit 1 and 120 with unit 2.
            val dst = if (measureResult.toInt() == 0) {
                data.lastData.weight
            } else if (measureResult.toInt() == 1) {
                data.lastData.weight * 2.2046F
            } else {
                data.lastData.weight * 2F
            }
            // Counts up from 0 to the converted weight over 2 s. Frames are rounded to 2 decimals
            // for kg and lb and to 1 decimal otherwise, so 132.276 ends on "132.28".
            val valueAnimator = ValueAnimator.ofFloat(0f, dst).apply {
                interpolator = AccelerateDecelerateInterpolator()
                duration = 2000L
            }
            valueAnimator.addUpdateListener { animation: ValueAnimator ->
                val value: Float
                if (measureResult.toInt() == 0 || measureResult.toInt() == 1) {
                    value =
                        ((animation.animatedValue as Float) * 100).roundToInt().toFloat() / 100
                } else {
                    value =
                        ((animation.animatedValue as Float) * 10).roundToInt().toFloat() / 10
                }
                // 体重
                getBinding(this).measureValueTv.text = value.toString()
            }
            valueAnimator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    getTag()
                }
            })

            if (valueAnimator.isRunning) {
                valueAnimator.cancel()
            }
            valueAnimator.start()
            binding.measureValueUnitTv.text = UnitConverter.getUnitName(measureResult.toInt())
            // manulType 1 marks a manually entered weight, which keeps the hint visible.
            if (data.lastData.manulType == 1) {
                binding.measureEightElectrodeHintTv.visibility = View.VISIBLE
            } else {
                binding.measureEightElectrodeHintTv.visibility = View.GONE
            }
        }

        // Each index uses -1 to mean no value, which is shown as "--".
        if (data.lastData.bmi != -1F) {
            // BMI
            binding.bmiValue.text = data.lastData.bmi.toString()
        } else {
            binding.bmiValue.text = "--"
        }
        if (data.lastData.fatPercentage != -1F) {
            binding.bodyFatRateValue.text = data.lastData.fatPercentage.toString()
        } else {
            binding.bodyFatRateValue.text = "--"
        }
        // These three body-fat values are only kept for openTrendAndReport.
        startWeight = data.lastData.fatPercentage
        currentWeight2 = data.lastData.fatPercentageMin
        fatPercentageMax = data.lastData.fatPercentageMax
        if (data.lastData.score != -1) {
            // 健康评估结果
            binding.healthScoreValue.text = data.lastData.score.toString()
        } else {
            binding.healthScoreValue.text = "--"
        }
        // notPass is the number of failed indicators; any positive count shows the warning panel
        // with "N项".
        if (data.lastData.notPass > 0) {
            binding.eightElectrodeTipsWarnCl.visibility = View.VISIBLE
            binding.eightElectrodeTipsNormalCl.visibility = View.GONE
            binding.eightElectrodeTipsWarnCountsTv.text = data.lastData.notPass.toString() + "项"
        } else {
            binding.eightElectrodeTipsWarnCl.visibility = View.GONE
            binding.eightElectrodeTipsNormalCl.visibility = View.VISIBLE
        }

        LogUtils.d("八电极秤 设备绑定状态 " + usersInfoSp.getInt("eightElectrodeStatus"))
        // Prompts are considered only while the device is bound (status 0) and prompting has not
        // been switched off by a cancel.
        if (usersInfoSp.getInt("eightElectrodeStatus") == 0 && autoSaveEnabled) {
            checkEvaluationState(data)
        }

        updateTarget(data.target)

        // Reads the extras of the launching intent, so each one-shot jump needs the record to have
        // loaded first, which gives it a valid currentStep.
        if (!gotoDetailFlag) {
            if (intent.getStringExtra("gotoWhere") == "gotoDetail") {
                MainActionListener().openMeasureDetailWeb()
                gotoDetailFlag = true
            }
        }
        if (!enterMeasureFlag) {
            if (intent.getStringExtra("gotoWhere") == "gotoMeasure") {
                MainActionListener().onMeasureButtonClick()
                enterMeasureFlag = true
            }
        }

        // Saves device registration details for the other eight-electrode screens to read.
        usersInfoSp.putInt("eightElectrodeNeedScanCode",data.deviceInfo.needScanCode)
        usersInfoSp.putString("eightElectrodeRegistedTime",data.deviceInfo.registedTime)
        usersInfoSp.putString("eightElectrodeSnCode",data.deviceInfo.snCode)
        usersInfoSp.putString("eightElectrodeIdcCode",data.deviceInfo.idcCode)
        usersInfoSp.putString("eightElectrodePbatchNumber",data.deviceInfo.pbatchNumber)

        setupHistoryList(data.historyDataList)

    }


    /**
     * 连接匹配失败 提示弹窗
     */
    private fun showBleConnectFailDialog() {
        if (weightDialog != null) {
            weightDialog = null
        }
        weightDialog = WeightStandardOneButtonDialog.newInstance(
            "连接匹配失败，请稍后重试或检查手机蓝牙是否打开。",
            "设置蓝牙",
            "确定",
            "提示",
            false, R.drawable.eight_electrode_mea_img_pop_error_red
        )
        if (weightDialog != null && !weightDialog!!.isAdded &&
            weightDialog != null && !weightDialog!!.isVisible ) {
            weightDialog?.show(
                supportFragmentManager,
                "WeightStandardOneButtonDialog"
            )
        }
        weightDialog?.isCancelable = false
        // Dismissing clears the pending flag, so later status changes are not sent once the user
        // acknowledges the failure.
        weightDialog?.withKnowListener(object : WeightStandardOneButtonDialog.OnKnowListener {
            override fun onKnow(v: View) {
                getWeightDialog(this@EightElectrodeMainActivity)?.dismiss()
                bleStatusSendPending = false
            }

        });
        weightDialog?.withSettingListener(object : WeightStandardOneButtonDialog.OnSettingListener {
            override fun onSetting(v: View) {
                requestBluetoothEnable()
            }

        });
    }




    private var bleEnabled = false


    /**
     * When false, showLastEvaluation skips checkEvaluationState. It is set to false by cancelling
     * any prompt and set back through setRefreshEnabled.
     */
    private var autoSaveEnabled = true

    /**
     * 刷新目标体重卡片
     */
    private fun updateTarget(targetBean: EightElectrodeTargetBean) {
        currentMemberId = targetBean.targetWeight
        measureStep = targetBean.hadDone
        if (targetBean.targetWeight == "-1") {
            binding.eightElectrodeTargetCl.visibility = View.GONE
            binding.eightElectrodeTargetVs.run {
                if (isInflated) {
                    root.visibility = View.VISIBLE
                } else {
                    viewStub?.inflate()
                }
            }
            // clickHandler was set in initView, so the !! holds by the time a user can tap.
            binding.root.findViewById<View>(R.id.eight_electrode_target_vs)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        binding.clickHandler!!.showTargetWeightDialog()
                    }
                })
        } else {
            if (targetBean.pushWindow == 0) {
                val dialog: BaseDialogFragment =
                    WeightTargetFinishedDialog.create().withListener(object : WeightTargetFinishedDialog.OnButtonClickListener {
                        override fun onButtonClick(v: View?) {
                            val params = HashMap<String, String>(2)
                            params["deviceUuid"] = deviceUuid2
                            params["mqttUserId"] = duserMemberId
                            viewModel.saveHeartbeat(
                                RequestContext.getInstance().getHeaders(mContext),
                                params
                            )
                        }

                    })
                dialog.show(supportFragmentManager, "WeightTargetFinishedDialog")
            }
            if (binding.eightElectrodeTargetVs.isInflated) {
                binding.eightElectrodeTargetVs.root.visibility = View.GONE
            }
            binding.eightElectrodeTargetCl.visibility = View.VISIBLE
            if (targetBean.hadDone == 1) {
                mContext?.run {
                    val drawable =
                        ContextCompat.getDrawable(this, R.drawable.eight_electrode_target_finish_bg)
                    binding.eightElectrodeTargetCl.background = drawable
                }
                binding.targetMyValueTv.visibility = View.GONE
                binding.targetMyUnitTv.visibility = View.GONE
                binding.targetDifferenceValueTv.visibility = View.GONE
                binding.targetHadDoneTv.visibility = View.VISIBLE

                currentMemberId = targetBean.targetWeight
                deviceMac = ""
            } else {
                if (binding.targetHadDoneTv.visibility == View.VISIBLE) {
                    binding.targetMyValueTv.visibility = View.VISIBLE
                    binding.targetMyUnitTv.visibility = View.VISIBLE
                    binding.targetDifferenceValueTv.visibility = View.VISIBLE
                    binding.targetHadDoneTv.visibility = View.GONE
                }
                // For example, a target of "55" shows "55.00 kg", "121.25 lb" (55 × 2.2046) or
                // "110.00 斤".
                binding.targetMyValueTv.text = when {
                    measureResult.toInt() == 0 -> {
                        binding.targetMyUnitTv.text = "kg"
                        String.format(
                            "%.2f",
                            (targetBean.targetWeight.toFloat())
                        )

                    }
                    measureResult.toInt() == 1 -> {
                        binding.targetMyUnitTv.text = "lb"
                        String.format(
                            "%.2f",
                            (targetBean.targetWeight.toFloat()) * 2.2046f
                        )
                    }
                    else -> {
                        binding.targetMyUnitTv.text = "斤"
                        String.format(
                            "%.2f",
                            (targetBean.targetWeight.toFloat()) * 2
                        )
                    }
                }
                currentMemberId = targetBean.targetWeight
                // The sign of suggest picks the wording. For example, "-2.5" with unit 0 shows
                // "再减2.50kg" in the accent colour, a positive value shows "再增…" in red, and zero
                // shows an empty text. An empty suggest shows "--".
                if (targetBean.suggest.isNotEmpty()) {
                    val value =
                        when {
                            measureResult.toInt() == 0 -> {
                                targetBean.suggest.toFloat()
                            }
                            measureResult.toInt() == 1 -> {
                                targetBean.suggest.toFloat() * 2.2046f
                            }
                            else -> {
                                targetBean.suggest.toFloat() * 2
                            }
                        }
                    deviceMac = targetBean.suggest
                    binding.targetDifferenceValueTv.text = if (value > 0f) {
                        mContext?.run {
                            binding.targetDifferenceValueTv.setTextColor(
                                ContextCompat.getColor(
                                    this,
                                    R.color.qmui_config_color_red
                                )
                            )
                        }
                        when {
                            measureResult.toInt() == 0 -> {
                                "再增${String.format("%.2f", value)}kg"
                            }
                            measureResult.toInt() == 1 -> {
                                "再增${String.format("%.2f", value)}lb"
                            }
                            else -> {
                                "再增${String.format("%.2f", value)}斤"
                            }
                        }
                    } else if (value < 0f) {
                        mContext?.run {
                            binding.targetDifferenceValueTv.setTextColor(
                                ContextCompat.getColor(
                                    this,
                                    R.color.colorAccent
                                )
                            )
                        }
                        when {
                            measureResult.toInt() == 0 -> {
                                "再减${String.format("%.2f", abs(value))}kg"
                            }
                            measureResult.toInt() == 1 -> {
                                "再减${String.format("%.2f", abs(value))}lb"
                            }
                            else -> {
                                "再减${String.format("%.2f", abs(value))}斤"
                            }
                        }
                    } else {
                        ""
                    }
                } else {
                    mContext?.run {
                        binding.targetDifferenceValueTv.setTextColor(
                            ContextCompat.getColor(
                                this,
                                R.color.color_323232
                            )
                        )

                    }
                    binding.targetDifferenceValueTv.text = "--"
                }
            }
        }
    }




    /**
     * Draws a visitor result straight from the save response; it relies on measureResult still
     * holding the last unit, or "0" before any record. Unlike showLastEvaluation, it rounds with
     * round(), which sends halves to the even neighbour, instead of roundToInt(), which rounds
     * halves up, and it labels the unit with getUnitText.
     */
    private fun showLastMeasureData(it: EightElectrodeSaveEvaluaSuccessBean) {

        LogUtils.d("xyz", "八电极秤，访客模式展示最后一条数据---" + it)

        currentStep = it.mqttEvaluaId

        //  体重
        if (-1.0f != it.weight) {
            val startValue: Float = 0.0f
            val endValue: Float

            //  回显
            val unit = measureResult.toInt()
            if (unit == 0) {
                endValue = it.weight
            } else if (unit == 1) {
                endValue = it.weight * 2.2046f
            } else {
                endValue = it.weight * 2
            }
            val valueAnimator: ValueAnimator = ValueAnimator.ofFloat(startValue, endValue)
            valueAnimator.setInterpolator(AccelerateDecelerateInterpolator())
            valueAnimator.setDuration(2000)

            valueAnimator.addUpdateListener(ValueAnimator.AnimatorUpdateListener { animation ->
                val currentValue: Float
                //  单位为0或1时保留两位小数，否则保留一位小数
                currentValue = if (measureResult.toInt() == 0 || measureResult.toInt() == 1) {
                    (round(animation.animatedValue as Float * 100) / 100)
                } else {
                    (round(animation.animatedValue as Float * 10) / 10)
                }
                binding.measureValueTv.text = currentValue.toString()
            })
            valueAnimator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                }
            })
            if (valueAnimator.isRunning) {
                valueAnimator.cancel()
            }
            valueAnimator.start()

            binding.measureValueUnitTv.text = UnitConverter.getUnitText(measureResult.toInt())


            if (it.manulType == 1) {

                binding.measureEightElectrodeHintTv.visibility = View.VISIBLE
            } else {

                binding.measureEightElectrodeHintTv.visibility = View.GONE
            }
        } else {
            binding.measureValueTv.text = "--"
            binding.measureValueUnitTv.text = UnitConverter.getUnitText(measureResult.toInt())
            binding.measureEightElectrodeHintTv.visibility = View.VISIBLE
        }

        //  BMI
        if (it.bmi != -1.0f) {
            binding.bmiValue.text = (it.bmi).toString()
        } else {
            binding.bmiValue.text = "--"
        }

        //  体脂率
        if (it.fatPercentage != -1.0f) {
            binding.bodyFatRateValue.text = (it.fatPercentage).toString()
        } else {
            binding.bodyFatRateValue.text = "--"
        }

        //  健康总分
        if (it.score != -1) {
            binding.healthScoreValue.text = it.score.toString()
        } else {
            binding.healthScoreValue.text = "--"
        }


        //  体征情况
        val notPass = it.notPass

        if (notPass > 0) {
            binding.eightElectrodeTipsWarnCl.visibility = View.VISIBLE
            binding.eightElectrodeTipsNormalCl.visibility = View.GONE
            binding.eightElectrodeTipsWarnCountsTv.text = (notPass.toString() + "项")
        } else {
            binding.eightElectrodeTipsWarnCl.visibility = View.GONE
            binding.eightElectrodeTipsNormalCl.visibility = View.VISIBLE
        }
    }

    //  切换成员：刷新标题栏并保存当前成员信息
    private fun switchMember(user: EightElectrodeSwitchMemberInfo) {
        binding.titleLayout.titleUserName.text = user.nickName
        val context = getContext()
        if (context != null) {
            val gender = user.gender
            Glide.with(context).load(user.headImg)
                .error(
                    if (gender == null || gender != 1) R.drawable.default_avatar_boy_round
                    else R.drawable.default_avatar_girl_round
                )
                .transform(GlideCircleTransform(getContext(), R.dimen.dp_1, Color.WHITE))
                .into(binding.titleLayout.titleUserHead)
        }
        duserMemberId = user.duserMemberId!!
        if (!user.deviceUuid.isNullOrBlank()) {
            deviceUuid2 = user.deviceUuid!!
        }
        spUtils.putInt(
            "eightElectrodeCurrentDUserMemberId",
            if (!duserMemberId.isBlank()) duserMemberId.toInt() else 0
        )
        user.deviceType?.let {
            spUtils.putInt("eightElectrodeCurrentDeviceType", it.toInt())
        }
        spUtils.putString("eightElectrodeCurrentDeviceUuid", deviceUuid2)
        spUtils.putInt("eightElectrodeCurrentGender", user.gender!!)
        spUtils.putLong("eightElectrodeCurrentAge", user.birthday!!.toLong())
        spUtils.putInt("eightElectrodeCurrentHeight", user.height!!.toInt())
        spUtils.putString("eightElectrodeCurrentHeadImgUrl", user.headImg)
        spUtils.putString("eightElectrodeCurrentNickName", user.nickName)
        queryLastRecord("switchUserMethod")
    }

    /**
     * Starts the system enable-Bluetooth request with request code 1313.
     */
    private fun requestBluetoothEnable() {
        val enabler: Intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        startActivityForResult(enabler, 1313)
    }

    //  事件总线
    @Subscribe
    fun onDUserDeleted(event: EightElectrodeDUserDeleteSuccessEvent) {
        queryLastRecord("子成员删除成功")

        queryUsersInfo("3")
    }


    //  ================================权限=================================================
    /**
     * 动态权限申请
     */
    @NeedsPermission(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )
    /**
     * The permission library generates startBleWithPermissionCheck from this annotation.
     * checkLocationPermission calls this method directly only after it has confirmed both
     * permissions. It scans when location is on and otherwise opens the location settings.
     */
    fun startBle() {
        if (isLocationEnabled(this)) {
            BleEightElectrodeLinkManager.getInstance().startScan(true)
        } else {
            openLocationSettings()
        }
    }

    //  拒绝开启定位权限
    @OnPermissionDenied(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )
    fun onLocationPermissionDenied() {
        ToastUtils.show(getContext(), R.string.RejectionWillNotBeMeasured)
    }

    //  拒绝开启定位权限，并且不再次询问，需要去设置界面手动开启
    @OnNeverAskAgain(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )
    /**
     * Denied with "don't ask again": the dialog's right button opens this app's system settings
     * page for a manual grant.
     */
    fun onLocationNeverAskAgain() {
        LogUtils.e(
            getTag(),
            "3003拒绝开启定位权限，需要去设置界面手动开启"
        )
        // A new dialog is built on each denial, replacing any earlier prompt.
        changeDialog = null
        if (changeDialog == null) {
            changeDialog = NormalCircleBtnChangeDialog.Builder(getContext())
                .setWidth(0.7f)
                .setTitleVisible(false)
                .setContentText(getResources().getString(R.string.bleNeverAskLocationMsg))
                .setLeftButtonText(getResources().getString(R.string.cancel))
                .setRightButtonText("立即前往")
                .setLeftClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        changeDialog?.dismiss()
                    }
                })
                .setRightClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        AppSettingsOpener(getHostActivity()).open()
                        changeDialog?.dismiss()
                    }
                })
                .create()
        }
        if (changeDialog != null) {
            changeDialog!!.show()
        }
    }

    //  ================================权限=================================================


    @Subscribe
    fun onWifiBound(event: EightElectrodeDidBindWifiEvent) {
        queryLastRecord("WiFi配置成功")
    }


    @Subscribe
    fun onHistoryItemDeleted(event: EightElectrodeHistoryItemDeleteSuccessEvent) {
        queryLastRecord("EightElectrodeHistoryItemDeleteSuccessEvent")
    }

    @Subscribe
    fun onBleInitEvent(event: EightElectrodeInitBleEvent) {
        registerBleCallback()

        startBleConnect()
    }


    private var selectedDeviceUserId = "-1"
    /**
     * Visitor profile copied from the stored visitor JSON in onResume or from the visitor dialog.
     * The sex is compared with "1" when it is sent to the scale.
     */
    private var visitorSex = ""
    private var visitorBirthday = ""
    private var visitorHeight = ""
    private var currentSex = ""
    private var visitorHeightValue = 0f
    /**
     * Computed with computeAge from the visitor's birthday and sent as testerAge in visitor mode.
     */
    private var visitorAge = 0

    @Subscribe
    fun onSwitchUnitEvent(event: EightElectrodeSwitchUnitEvent) {
        queryLastRecord("switchUnit")
    }

    @Subscribe
    fun onUnBindDeviceSuccessEvent(event: EightElectrodeUnBindDeviceSuccessEvent) {
        LogUtils.d("xyz", "首页event消息，设备解绑成功")
        SpUtils(context(), "eightElectrodeUsersInfoSP").putInt("eightElectrodeStatus", 1)
        BleEightElectrodeLinkManager.getInstance().onDisconnect()
        LogUtils.d("当前  " + AppManager.getInstance().currentActivity?.localClassName)

        val dialog = WeightCancelButtonDialog.newInstance(
            "该设备已被解绑，请重新绑定后继续使用。",
            "忽略",
            "重新绑定",
            "提示"
        ).withListener(object : WeightCancelButtonDialog.OnActionListener {
            override fun onAction(v: View) {
                registerBleCallback()
                startBleConnect()
                // 延迟两秒后重新打开本页面
                mainHandler.postDelayed({
                    val intent = Intent(
                        AppManager.getInstance().currentActivity ?: this@EightElectrodeMainActivity,
                        this@EightElectrodeMainActivity.javaClass
                    )
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    startActivity(intent)
                }, 2000L)
            }
        })
        dialog.show(
            AppManager.getInstance().currentActivity?.supportFragmentManager
                ?: supportFragmentManager, "WeightCancelButtonDialog"
        )
    }


    /**
     * Each launch starts outside visitor mode. An "isNeedUpdate" flag that is true or missing
     * sends the user to the profile page and finishes this one. Otherwise the order matters:
     * queryUsersInfo assigns spUtils before observeViewModel registers observers that use it.
     */
    override fun initView(savedInstanceState: Bundle?) {
        binding = DataBindingUtil.setContentView(this, R.layout.module_eight_activity_main)
        binding.setClickHandler(MainActionListener())
        val isNeedUpdate = SpUtils(context(), "userInfo").getBoolean("isNeedUpdate", true)
        SpUtils(context(), "eightVisitorUsersInfoSP").putBoolean("eightIsVisitorMode", false)
        if (isNeedUpdate) {
            ARouter.getInstance().build("/main/CreateFileActivity").navigation()
            finish()
        } else {
            resetIndexIcons()
            checkBindStatus()
            queryUsersInfo("2")
            observeViewModel()
            // The spinner stops at once; the data refresh is skipped in visitor mode.
            binding.eightElectrodeSmartFl.setOnRefreshListener {
                binding.eightElectrodeSmartFl.finishRefresh()
                // 访客模式下不刷新
                if (!SpUtils(context(), "eightVisitorUsersInfoSP").getBoolean("eightIsVisitorMode", false)) {
                    queryLastRecord("下拉刷新")
                }
            }
        }
    }

    /**
     * Back goes through the same handler as the title bar, so in visitor mode it leaves visitor
     * mode instead of closing.
     */
    override fun onBackPressed() {
        val actionListener = MainActionListener()
        actionListener.onBackClick()
    }

    /**
     * Queued messages are removed first, so no timeout or delayed prompt runs during teardown. The
     * callback is detached before the link is dropped.
     */
    override fun onDestroy() {
        mainHandler.removeCallbacksAndMessages(null)
        if (::bleCallback.isInitialized) {
            BleEightElectrodeLinkManager.getInstance().removeMeasureListener(bleCallback)
        }
        BleEightElectrodeLinkManager.getInstance().onDisconnect()
        unregisterBleReceiver()
        super.onDestroy()
    }

    /**
     * Hands the result to the permission library's generated dispatcher, which calls startBle,
     * onLocationPermissionDenied or onLocationNeverAskAgain.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Re-reads the visitor flag and profile each time. A birthday such as "1990年1月2日" becomes
     * "1990-1-2", which parses as 2 January 1990. The height must be numeric, and a birthday in
     * the future throws from computeAge.
     */
    override fun onResume() {
        super.onResume()
        val visitor =
            SpUtils(context(), "eightVisitorUsersInfoSP")
        visitorMode = visitor.getBoolean("eightIsVisitorMode", false)
        val paraJson = visitor.getString("eightVisitorParaJson", "")
        val mVisitorBean: VisitorBean? = Gson().fromJson(paraJson, VisitorBean::class.java)
        LogUtils.d("xyz", "首页接收到的访客信息---" + mVisitorBean)
        if (mVisitorBean?.sex != null) {
            currentSex = mVisitorBean.sex
            val height = mVisitorBean.height
            val birthday = mVisitorBean.birthday.replace("年", "-").replace("月", "-").replace("日", "")
            visitorSex = mVisitorBean.sex
            visitorHeight = mVisitorBean.height
            visitorBirthday = mVisitorBean.birthday
            visitorHeightValue = height.toFloat()
            visitorAge = computeAge(SimpleDateFormat("yyyy-MM-dd").parse(birthday))
        }
        if (visitorMode) {
            binding.visitorNotDisplayPartCl.visibility = View.GONE
            binding.relTitleNomal.visibility = View.GONE
            binding.relTitleVisitor.visibility = View.VISIBLE

            // 首次进入访客模式时清空测量展示
            if (firstResume) {
                firstResume = false
                binding.measureValueTv.text = "--"
                binding.bmiValue.text = "--"
                binding.bodyFatRateValue.text = "--"
                binding.healthScoreValue.text = "--"
                binding.eightElectrodeTipsNormalCl.visibility = View.VISIBLE
                binding.eightElectrodeTipsWarnCl.visibility = View.GONE
                currentStep = 0
                binding.measureEightElectrodeHintTv.visibility = View.VISIBLE
            }
        } else {
            showNormalModeUi()
        }
        // Runs on every resume so the manager's listener points back at this page after another
        // screen has used the link.
        registerBleCallback()
    }

    /**
     * Only unregisters when the flag shows an earlier registration, so repeated calls are
     * harmless.
     */
    fun unregisterBleReceiver() {
        if (receiverRegistered) {
            receiverRegistered = false
            context()?.unregisterReceiver(bluetoothStateReceiver)
        }
    }

    /**
     * viewModel is lateinit, so this must run before initView reaches queryUsersInfo.
     */
    override fun getViewModels(): List<ViewModel>? {
        viewModel = ViewModelProvider(this).get(EightElectrodeMainViewModel::class.java)
        return listOf(viewModel)
    }

    /**
     * 点击事件处理
     * 处理身体评估详情、成员历史数据、设置、趋势详情页的打开，指标说明的切换，目标体重设置和上秤测量。
     */
    inner class MainActionListener : TitleClickHandler {
        override fun onBackClick() {
            // In visitor mode, back does not close the page. It clears the stored flag and shows
            // the normal view instead.
            if (visitorMode) {
                SpUtils(context(), "eightVisitorUsersInfoSP").putBoolean("eightIsVisitorMode", false)
                visitorMode = false
                firstResume = true
                showNormalModeUi()
            } else {
                finish()
            }
        }

        /**
         * Choosing the current member does nothing. Any other member needs confirmation, after
         * which switchMember runs.
         */
        override fun onUserClick() {
            val dialog = EightElectrodeSwitchMemberInfoDialog.create()
                .withClickListener(object : EightElectrodeSwitchMemberInfoDialog.OnSwitchMemberClickListener {
                    override fun onSwitchMemberSelected(switchInfo: EightElectrodeSwitchMemberInfo) {
                        LogUtils.d("xyz", "八电极秤，主页接收到的成员信息---" + switchInfo)
                        if (switchInfo.duserMemberId != duserMemberId) {
                            bleConnectDialog = StandardTwoButtonTipDialog.newInstance(
                                "确定切换至 " + switchInfo.nickName + " 的记录吗？"
                            )
                            bleConnectDialog?.withConfirmListener(object : StandardTwoButtonTipDialog.ButtonClickListener {
                                override fun onButtonClick(view: View) {
                                    switchMember(switchInfo)
                                }
                            })
                            if (bleConnectDialog != null && !bleConnectDialog!!.isVisible) {
                                bleConnectDialog!!.show(supportFragmentManager, "mStandardCancelButtonDialog")
                            }
                        }
                    }
                })
            dialog.show(supportFragmentManager, "SexSelectorFragment")
        }

        /**
         * Members go to their history page. In visitor mode this opens the visitor-info dialog
         * instead; a changed profile recomputes the age and clears the displayed values, and an
         * unchanged one is ignored.
         */
        override fun onHistoryClick() {
            if (!visitorMode) {
                ARouter.getInstance().build("/eightElectrode/EightElectrodeMemberHistoryDataActivity").navigation()
            } else {
                val dialog = VisitorModeDialog.newInstanceWithVisitorInfo(
                    visitorSex,
                    visitorHeight,
                    visitorBirthday
                ).withListener(object : VisitorModeDialog.OnVisitorSelectedListener {
                    override fun onVisitorSelected(visitor: VisitorBean?) {
                        LogUtils.d("xyz", "首页访客信息---" + visitor)
                        // 访客信息有变化时才更新
                        if (visitor != null && (visitor.sex != visitorSex ||
                                    visitor.height != visitorHeight ||
                                    visitor.birthday != visitorBirthday)
                        ) {
                            visitorMode = true
                            currentSex = visitor.sex
                            visitorSex = visitor.sex
                            visitorHeightValue = visitor.height.toFloat()
                            visitorHeight = visitor.height

                            val dateFormat = SimpleDateFormat("yyyy-MM-dd")
                            val date = dateFormat.parse(
                                visitor.birthday.replace("年", "-").replace("月", "-").replace("日", "")
                            )
                            visitorAge = computeAge(date)

                            visitorBirthday = visitor.birthday

                            binding.measureValueTv.text = "--"
                            binding.bmiValue.text = "--"
                            binding.bodyFatRateValue.text = "--"
                            binding.healthScoreValue.text = "--"
                            binding.eightElectrodeTipsNormalCl.visibility = View.VISIBLE
                            binding.eightElectrodeTipsWarnCl.visibility = View.GONE
                        }
                    }
                })
                dialog.show(supportFragmentManager, "VisitorModeDialog")
            }
        }

        override fun onRecordClick() {
            showFillInWeightFragment()
        }

        /**
         * 打开身体评估详情
         */
        fun openMeasureDetailWeb() {
            val activity = this@EightElectrodeMainActivity
            LogUtils.d("八电极评估详情地址："+ AppConstants.phyWebUrl
                    + "bodyBasic?userMemberId="+(if (visitorMode) 0 else  spUtils.getInt("eightElectrodeCurrentDUserMemberId",0)) +
                    "&bodyEvaluaId="+currentStep +
                    "&deviceUuid="+deviceUuid2
            )
            ARouter.getInstance().build("/eightElectrode/EightElectrodeMeasureDetailWebActivity").withString("ReadTitle", "身体评估").withBoolean("isVisitor",visitorMode).withString("url",  AppConstants.phyWebUrl
                    + "bodyBasic?userMemberId="+(if (visitorMode) 0 else  spUtils.getInt("eightElectrodeCurrentDUserMemberId",0))+
                    "&bodyEvaluaId="+currentStep +
                    "&deviceUuid="+deviceUuid2
            ).navigation()

        }

        /**
         * 打开成员历史数据
         */
        fun openMemberHistory() {
            ARouter.getInstance()
                .build("/eightElectrode/" +
                    "EightElectrodeMemberHistoryDataActivity").navigation()
        }


        /**
         * 打开设置
         */
        fun openSettings() {
            val intent = Intent()
            intent.setClass(getContext()!!, EightElectrodeSettingActivity::class.java)
            startActivity(intent)
        }

        /**
         * 打开趋势详情
         */
        fun openTrendAndReport() {
            val activity = this@EightElectrodeMainActivity
            val sharedPref = getSharedPreferences("EIGHT_ELECTRODE_TREND_USER", Context.MODE_PRIVATE)
            // 将昵称、头像和性别保存到本地
            with(sharedPref.edit()) {

                putString("nickName", binding.titleLayout.titleUserName.text.toString() )
                putString("headImg", headImgUrl )
                val number: Int? = counter
                if (number != null) {
                    putInt("gender", number)
                }
                apply()
            }
            ARouter.getInstance().build("/eightElectrode/EightElectrodeTrendAndReportActivity")
                .withString("targetWeight", currentMemberId)
                .withString("suggest", deviceMac)
                .withInt("hadDone", measureStep)
                .withFloat("fatPercentage", startWeight)
                .withFloat("fatPercentageMin", currentWeight2)
                .withFloat("fatPercentageMax", fatPercentageMax)
                .navigation()
        }

        /**
         * The three toggles are exclusive: showing one index hides the other pointers, greys their
         * labels and shows its own description, and tapping the shown one hides it again.
         */
        fun toggleBmiIndex() {
            if (binding.bmiIv.visibility == View.VISIBLE) {
                binding.bmiIv.visibility = View.INVISIBLE
                binding.eightElectrodeIndexDesc.visibility=View.GONE
                getContext()?.let { binding.bmiDest.setTextColor(ContextCompat.getColor(it, R.color.color_999999)) }
            } else {
                binding.bmiIv.visibility = View.VISIBLE
                binding.bodyFatRateIv.visibility = View.INVISIBLE
                binding.healthScoreIv.visibility = View.INVISIBLE
                binding.eightElectrodeIndexDesc.text="体质指数计算，用于衡量用户肥胖程度和是否健康"
                binding.eightElectrodeIndexDesc.visibility=View.VISIBLE
                getContext()?.let {
                    binding.bmiDest.setTextColor(ContextCompat.getColor(it, R.color.color_F5A623))
                    binding.bodyFatRateDest.setTextColor(ContextCompat.getColor(it, R.color.color_999999))
                    binding.healthScoreDest.setTextColor(ContextCompat.getColor(it, R.color.color_999999))
                }
            }
        }

        fun toggleBodyFatIndex() {
            if (binding.bodyFatRateIv.visibility == View.VISIBLE) {
                binding.bodyFatRateIv.visibility = View.INVISIBLE
                binding.eightElectrodeIndexDesc.visibility=View.GONE
                getContext()?.let { binding.bodyFatRateDest.setTextColor(ContextCompat.getColor(it, R.color.color_999999)) }
            } else {
                binding.bmiIv.visibility = View.INVISIBLE
                binding.bodyFatRateIv.visibility = View.VISIBLE
                binding.healthScoreIv.visibility = View.INVISIBLE
                binding.eightElectrodeIndexDesc.text="人体内脂肪重量在人体总体重中所占的比例"
                binding.eightElectrodeIndexDesc.visibility=View.VISIBLE
                getContext()?.let {
                    binding.bmiDest.setTextColor(ContextCompat.getColor(it, R.color.color_999999))
                    binding.bodyFatRateDest.setTextColor(ContextCompat.getColor(it, R.color.color_F5A623))
                    binding.healthScoreDest.setTextColor(ContextCompat.getColor(it, R.color.color_999999))
                }
            }
        }

        fun toggleHealthScoreIndex() {
            if (binding.healthScoreIv.visibility == View.VISIBLE) {
                binding.healthScoreIv.visibility = View.INVISIBLE
                binding.eightElectrodeIndexDesc.visibility=View.GONE
                getContext()?.let { binding.healthScoreDest.setTextColor(ContextCompat.getColor(it, R.color.color_999999)) }
            } else {
                binding.bmiIv.visibility = View.INVISIBLE
                binding.bodyFatRateIv.visibility = View.INVISIBLE
                binding.healthScoreIv.visibility = View.VISIBLE
                binding.eightElectrodeIndexDesc.text="根据多项身体监测数据综合计算得出"
                binding.eightElectrodeIndexDesc.visibility=View.VISIBLE
                getContext()?.let {
                    binding.bmiDest.setTextColor(ContextCompat.getColor(it, R.color.color_999999))
                    binding.bodyFatRateDest.setTextColor(ContextCompat.getColor(it, R.color.color_999999))
                    binding.healthScoreDest.setTextColor(ContextCompat.getColor(it, R.color.color_F5A623))
                }
            }
        }

        fun onRefresh() {
            resetMeasure(this@EightElectrodeMainActivity)
        }

        /**
         * The picker value is converted to kg from the current unit, for example 120 jin gives
         * "60.00". currentMemberId is updated before the server replies, and the reply triggers a
         * refresh.
         */
        fun showTargetWeightDialog() {
            val activity = this@EightElectrodeMainActivity
            if (recordWeightFragment == null) {
                recordWeightFragment = (EightElectrodeRecordWeightFragment.Factory.create(50f, "目标体重").setOnWeightSelectedListener(object : EightElectrodeRecordWeightFragment.OnWeightSelectedListener {
                    @SuppressLint("SetTextI18n","DefaultLocale")
                    override fun onWeightSelected(weight: String) {

                        val logText = "setTargetWeight = $weight"
                        // 按当前单位换算为公斤
                        val target  = if (measureResult.toInt() == 0){
                            String.format("%.2f",weight.toFloat())
                        }else if (measureResult.toInt() == 1){
                            String.format("%.2f",weight.toFloat()/2.2046f)
                        }else{
                            String.format("%.2f",weight.toFloat()/2)
                        }
                        currentMemberId = target

                        val body = HashMap<String, String>(4).apply {
                            put("deviceUuid", deviceUuid2)
                            put("mqttUserId", duserMemberId)
                            put("targetWeight", currentMemberId)
                        }
                        viewModel.loadSaveTarget(RequestContext.getInstance().getHeaders(getContext()),
                            body
                        )
                    }

                }))
            }
            if (recordWeightFragment != null && recordWeightFragment?.isAdded == false && recordWeightFragment?.isVisible() == false) {
                recordWeightFragment?.show(supportFragmentManager, "EightElectrodeRecordWeightFragment")
            }
        }

        /**
         * In case 0 the gate opens and the current status is posted. The 20 s timeout is armed
         * unless the scale is already MEASURING; for example, with bleStatus null the SCAN code is
         * sent and the timeout starts. The connecting dialog then appears.
         */
        fun onMeasureButtonClick() {
            val activity = this@EightElectrodeMainActivity

            // Any value other than 0 to 3 falls through and the tap does nothing. Cases 1 to 3
            // differ only in the dialog text: each calls onDisconnect() on the manager, then offers a
            // dialog whose action runs startBleConnect.
            when (spUtils.getInt("eightElectrodeStatus")) {
                0 -> {
                    LogUtils.d(
                        "点击上秤测量时蓝牙状态：" + bleStatus?.status
                    )
                    bleStatusSendPending = true
                    sendBleStatusEvent()
                    val bleStatus = bleStatus
                    if (bleStatus == null || bleStatus.code != BleEightElectrodeLinkManager.BleStatus.MEASURING.code) {
                        getMainHandler(activity).sendEmptyMessageDelayed(99, 20000L)
                    }
                    showBleConnectingFragment()
                }

                1 -> {
                    BleEightElectrodeLinkManager.getInstance().onDisconnect()
                    LogUtils.d("dev","首页startMeasure，设备解绑成功")
                    val deleteDialog = WeightCancelButtonDialog.newInstance("该设备已被解绑，请重新绑定后继续使用。", "忽略", "重新绑定", "提示").withListener(object : WeightCancelButtonDialog.OnActionListener {
                        override fun onAction(view: View) {
                            startBleConnect()
                        }
                    })
                    deleteDialog.show(supportFragmentManager, "WeightCancelButtonDialog")

                }

                2 -> {
                    BleEightElectrodeLinkManager.getInstance().onDisconnect()
                    val deleteDialog = WeightCancelButtonDialog.newInstance("该设备已被初始化，请重新绑定后继续使用。", "忽略", "重新绑定", "提示").withListener(object : WeightCancelButtonDialog.OnActionListener {
                        override fun onAction(view: View) {
                            startBleConnect()
                        }
                    })
                    deleteDialog.show(supportFragmentManager, "WeightCancelButtonDialog")
                }

                3 -> {
                    BleEightElectrodeLinkManager.getInstance().onDisconnect()
                    val deleteDialog = WeightCancelButtonDialog.newInstance("该设备绑定人数已超出上限，请重新绑定后继续使用。", "忽略", "重新绑定", "提示").withListener(object : WeightCancelButtonDialog.OnActionListener {
                        override fun onAction(view: View) {
                            startBleConnect()
                        }
                    })
                    deleteDialog.show(supportFragmentManager, "WeightCancelButtonDialog")
                }
            }
        }


    }
    private var isEdit = false


}
