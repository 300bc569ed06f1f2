/*
 * Runs the scale's home screen: it shows the latest weight, BMI, standard weight, suggested
 * change, balance and target for one family member, and handles live readings from the scale.
 * initView either sends the user to profile creation or binds the layout, arms two delayed handler
 * messages, reads the stored device status, starts Bluetooth and fetches the members. The members
 * result picks the member whose masterUser is 0, caches it and calls queryLastRecord, whose
 * LiveData result is drawn by showLastData. onResume chooses between visitor and normal mode and
 * registers the measure callback. Visitor readings are evaluated on the device; other readings are
 * posted, and a successful save triggers another queryLastRecord. Values are kept in kilograms and
 * doubled for display whenever the scale unit is not 0.
 */
package com.sl.module_weight

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.RectF
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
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
import com.clj.fastble.weightble.BleWeightLinkManager
import com.clj.fastble.weightble.IBleWeightMeasureStatus
import com.google.gson.Gson
import com.project.lib_mask.weight_mask.WeightHomeMaskFragment
import com.sl.module_weight.bean.LastData
import com.sl.module_weight.bean.OnlineHighEvalua
import com.sl.module_weight.bean.SaveData
import com.sl.module_weight.bean.SwitchMemberInfo
import com.sl.module_weight.bean.Targets
import com.sl.module_weight.bean.UserMemberInfo
import com.sl.module_weight.bean.VisitorBean
import com.sl.module_weight.bean.WeightLastData
import com.sl.module_weight.databinding.ActivityWeightMainBinding
import com.sl.module_weight.fragment.RecordWeightFragment
import com.sl.module_weight.fragment.VisitorModeDialog
import com.sl.module_weight.fatlevel.WeightUtils
import com.sl.module_weight.viewModel.WeightMainViewModel
import com.sl.module_weight.widget.SwitchMemberInfoDialog
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.base.InitHelper
import com.dralerex.drasalor.android.lib_common.base.UnitConverter
import com.dralerex.drasalor.android.lib_common.base.UserSession
import com.dralerex.drasalor.android.lib_common.baseKt.BaseActivity
import com.dralerex.drasalor.android.lib_common.baseKt.TitleClickHandler
import com.dralerex.drasalor.android.lib_common.constants.AppConstants
import com.dralerex.drasalor.android.lib_common.dialog.SkipStandardOneButtonDialog
import com.dralerex.drasalor.android.lib_common.dialog.WeightCancelButtonDialog
import com.dralerex.drasalor.android.lib_common.dialog.WeightStandardOneButtonDialog
import com.dralerex.drasalor.android.lib_common.event.MeasureBalanceSuccessEvent
import com.dralerex.drasalor.android.lib_common.event.SettingBalanceActivityConnectSuccessEvent
import com.dralerex.drasalor.android.lib_common.event.Subscribe
import com.dralerex.drasalor.android.lib_common.event.SwitchUnitEvent
import com.dralerex.drasalor.android.lib_common.event.UnBindDeviceSuccessEvent
import com.dralerex.drasalor.android.lib_common.event.WeightHistoryItemDeleteSuccessEvent
import com.dralerex.drasalor.android.lib_common.event.WeightMainActivityMeasuringSuccessEvent
import com.dralerex.drasalor.android.lib_common.fragment.StandardTwoButtonTipDialog
import com.dralerex.drasalor.android.lib_common.fragment.WeightTargetFinishedDialog
import com.dralerex.drasalor.android.lib_common.glide.GlideCircleTransform
import com.dralerex.drasalor.android.lib_common.http.RequestContext
import com.dralerex.drasalor.android.lib_common.base.AppManager
import com.dralerex.drasalor.android.lib_common.utils.AppUtils
import com.dralerex.drasalor.android.lib_common.utils.AppSettingsOpener
import com.dralerex.drasalor.android.lib_common.utils.SpUtils
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils
import com.dralerex.drasalor.android.lib_common.utils.DateUtils
import com.dralerex.drasalor.android.lib_common.widget.NormalCircleBtnChangeDialog
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.PermissionUtils
import permissions.dispatcher.RuntimePermissions
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlin.math.roundToInt
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * Reached through the router path below; the permissions annotation pairs with the
 * NeedsPermission, OnPermissionDenied and OnNeverAskAgain methods further down.
 */
@Route(path = "/weight/WeightMainActivity")
@RuntimePermissions
class WeightMainActivity : BaseActivity() {

    /**
     * Set in initView only on the branch that does not redirect to profile creation.
     */
    private lateinit var binding: ActivityWeightMainBinding
    /**
     * Created in getViewModels. initUserInfo, observeViewModels and every fetch call go through
     * it, so getViewModels has to run before initView does.
     */
    private lateinit var weightMainViewModel: WeightMainViewModel
    /**
     * Built once by registerMeasureCallback and reused on later registrations; onDestroy hands the
     * same instance to removeMeasureStatus, guarded by isInitialized.
     */
    private lateinit var callback: IBleWeightMeasureStatus
    /**
     * The title avatar looked up in initView; getHeadImageRect reads its bounds.
     */
    private lateinit var headImage: ImageView
    /**
     * Last Bluetooth state recorded by the state receiver, initBluetooth or the onBleStatus
     * callback.
     */
    private var bleStatus: BleWeightLinkManager.BleStatus? = null
    /**
     * Bound to the "weightUsersInfo" store by initUserInfo. switchUser writes through it, so a
     * member switch is only valid after initUserInfo has run.
     */
    private lateinit var spUtils: SpUtils

    /**
     * Each weight picker is created on first use and then shown again, keeping the listener
     * attached at creation. That listener reads the activity fields when the user confirms, not
     * when it was built.
     */
    private var targetFragment: RecordWeightFragment? = null
    private var fillInFragment: RecordWeightFragment? = null
    /**
     * Raw picker text of the last manually recorded weight, before any unit conversion.
     */
    private lateinit var fillInWeight: String

    private var skipDialog: SkipStandardOneButtonDialog? = null
    /**
     * Created once by showConnectFailedDialog and reused, so repeated timeouts cannot stack
     * several copies.
     */
    private var standardDialog: WeightStandardOneButtonDialog? = null

    /**
     * Shared by the suspicious-data prompt, the failed-save message and the member-switch
     * confirmation. Each of those overwrites it, and showNotSureDataDialog returns early while the
     * held dialog is still added.
     */
    private var tipDialog: StandardTwoButtonTipDialog? = null

    /**
     * Replaced in full on each members result.
     */
    private val userMembers = mutableListOf<UserMemberInfo>()

    /**
     * Device model from the members result; it is also cached in preferences for the next members
     * request.
     */
    private var deviceType = 0
    /**
     * Target gap in kilograms from the last showTarget. It is cleared once the target is done and
     * passed to the trend report.
     */
    private var suggestWeight = ""
    /**
     * Member id and device uuid of the shown member, blank until the members result arrives.
     * queryLastRecord does nothing while either is blank, and the numeric conversions elsewhere
     * map a blank id to 0.
     */
    private var duserMemberId = ""
    private var deviceUuid = ""
    /**
     * Target in kilograms as text. "-1" means no target, which also skips the target check in
     * onMeasureResult.
     */
    private var targetWeight = "-1"
    /**
     * Read from preferences in onResume. The == true checks treat null as not visitor, while
     * onVisitorClick and the two history clicks dereference it with !! and so need a non-null
     * value.
     */
    private var visitorMode: Boolean? = false
    /**
     * Visitor sex code. "1" selects calcMaleStandardWeight and anything else
     * calcFemaleStandardWeight; calcBalanceLevel needs "1" or "2".
     */
    private var sex = ""
    /**
     * Visitor height in centimetres, as calcBmi multiplies by 10000; age below is in whole years
     * from calculateAge.
     */
    private var height = 0F
    private var age = 0
    /**
     * Kilogram weight of the last visitor reading; the standard-weight gap and the target gap are
     * computed against it.
     */
    private var measuredWeight = 0F
    /**
     * Signed target minus weight from the previous visitor check. A sign change against the new
     * gap marks the target as reached; 0 never counts as a crossing.
     */
    private var lastWeightDiff = 0f

    /**
     * Set when the connect-failed dialog is acknowledged; initView only arms the 10 s
     * first-connection timeout while it is false.
     */
    private var skipBalance = false
    /**
     * Set by toMeasureBalance in visitor mode. While true, onResume leaves the visitor readings in
     * place instead of resetting them; switchToNormalMode clears it.
     */
    private var normalMode = false

    /**
     * Gender and avatar of the shown member, handed to the trend report through preferences.
     */
    private var gender: Int? = 0
    private var headImg: String? = ""

    /**
     * Tracks receiver registration so that register and unregister each act at most once in a row.
     */
    private var receiverRegistered = false

    /**
     * Delivers message 256, the delayed registration check, and 153, the first-connection timeout,
     * to handleMessage2.
     */
    private val handler = MainHandler(this)

    //蒙层引导结束回调
    private val maskCompletedListener = object : WeightHomeMaskFragment.OnCompletedListener {
        override fun onCompleted() {}
    }
    /**
     * Both location dialogs are built on first need and reused afterwards.
     */
    private var locationDialog: NormalCircleBtnChangeDialog? = null
    private var neverAskLocationDialog: NormalCircleBtnChangeDialog? = null

    /**
     * Visitor details kept as entered, with the birthday still in its 年月日 form. They prefill
     * VisitorModeDialog and are compared to decide whether a confirmation changed anything.
     */
    private var visitorSex = ""
    private var visitorHeight = ""
    private var visitorBirthday = ""
    /**
     * Follows the phone's Bluetooth switch while registered. Turning off marks the scale link as
     * permission-failed and drops the connection, and turning on reruns the location check that
     * leads to a new scan. The transitional states are only logged.
     */
    private val bluetoothStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == BluetoothAdapter.ACTION_STATE_CHANGED) {
                // A missing state extra reads as ERROR, which matches no branch.
                when (intent.getIntExtra(
                    BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR
                )) {
                    BluetoothAdapter.STATE_OFF -> {
                        LogUtils.d(getTag(), "STATE_OFF 手机蓝牙关闭")
                        val status = BleWeightLinkManager.BleStatus.BLE_PERMISSION_FAILED
                        bleStatus = status
                        BleWeightLinkManager.instance.setStatus3(status)
                        BleWeightLinkManager.instance.disconnectAndClear()
                    }

                    BluetoothAdapter.STATE_TURNING_OFF -> {
                        LogUtils.d(getTag(), "STATE_TURNING_OFF 手机蓝牙正在关闭")
                    }

                    BluetoothAdapter.STATE_ON -> {
                        LogUtils.d(getTag(), "STATE_ON 手机蓝牙开启")
                        checkLocationPermission()
                    }

                    BluetoothAdapter.STATE_TURNING_ON -> {
                        LogUtils.d(getTag(), "STATE_TURNING_ON 手机蓝牙正在开启")
                    }
                }
            }
        }
    }


    /**
     * Runs once on creation, and the order matters. The layout must be bound before
     * resetIndexIcons and the dialogs touch views, and initUserInfo registers its observer before
     * it fires the members request.
     */
    override fun initView(savedInstanceState: Bundle?) {
        // Clears the stored visitor flag each time this screen is created, so the first onResume
        // starts in normal mode unless the flag is set again in between.
        SpUtils(context, "visitorUsersInfo").putBoolean("weightIsVisitorMode", false)
        // A missing isNeedUpdate value counts as true. Without a stored flag the user is therefore
        // sent to CreateFileActivity, and this activity finishes with nothing bound.
        val isNeedUpdate =
            SpUtils(AppUtils.getContext(), "userInfo").getBoolean("isNeedUpdate", true)
        if (isNeedUpdate) {
            ARouter.getInstance().build("/main/CreateFileActivity").navigation()
            finish()
        } else {
            binding = DataBindingUtil.setContentView(this, R.layout.activity_weight_main)

            // Layout bindings and the stub click listeners call into this handler.
            binding.clickListener = ViewActionHandler()
            headImage = binding.root.findViewById(R.id.title_user_head)
            // 60秒后校验设备绑定状态
            handler.sendEmptyMessageDelayed(256, 60 * 1000)
            // The guide mask appears only on the first visit; see showUserGuideMask.
            showUserGuideMask()//页面引导

            // Starts with every index description collapsed.
            resetIndexIcons()

            // Stored status 0 starts Bluetooth with a 10 s timeout, which shows the connect-failed
            // dialog unless a MEASURING status or the balance-page connect event removes message
            // 153 first. Status 1 is set after an unbind and 2 after a device format. Both drop
            // the link and only start Bluetooth if the user picks the rebind button. Any other
            // value starts nothing.
            AppConstants.deviceStatus = SpUtils(context, "weightUsersInfo").getInt("status", 0)
            if (AppConstants.deviceStatus == 0) {
                if (!skipBalance) {
                    // 首次连接10s超时
                    handler.sendEmptyMessageDelayed(153, 10 * 1000)
                }

                initBluetooth()
            }
            if (AppConstants.deviceStatus == 1) {

                BleWeightLinkManager.instance.disconnectAndClear()

                WeightCancelButtonDialog.newInstance(
                    "该设备已被解绑，请重新匹配完成绑定。", "忽略", "重新绑定", "提示"
                ).withListener(object : WeightCancelButtonDialog.OnActionListener {
                    override fun onAction(view: View) {
                        initBluetooth()
                    }
                }).show(supportFragmentManager, "WeightCancelButtonDialog")
            }
            if (AppConstants.deviceStatus == 2) {

                BleWeightLinkManager.instance.disconnectAndClear()

                WeightCancelButtonDialog.newInstance(
                    "该设备已被初始化，请重新匹配完成绑定。", "忽略", "重新绑定", "提示"
                ).withListener(object : WeightCancelButtonDialog.OnActionListener {
                    override fun onAction(view: View) {
                        initBluetooth()
                    }
                }).show(supportFragmentManager, "WeightCancelButtonDialog")
            }

            //检查用户信息
            initUserInfo()
            // LiveData hands a new observer its latest value, so a result that arrives before
            // these observers are attached is not lost.
            observeViewModels()

            // A missing extra becomes the text "null" through toString(), so it never matches.
            val homeGotoWeight = (intent.getStringExtra("GOTOWeightScale") as String?).toString()
            LogUtils.d("WeightLog", "去体重秤平衡力页面，homeGotoWeight：$homeGotoWeight")
            if (homeGotoWeight == "gotoBalance") {
                // A fresh handler behaves like the bound one, since it only reads and writes
                // activity state.
                ViewActionHandler().toMeasureBalance()
            }

            // The refresh spinner is stopped at once, and the reload result arrives later through
            // lastDataLiveData. In visitor mode nothing is reloaded, so the visitor readings stay.
            binding.weightSmartFl.setOnRefreshListener(OnRefreshListener { refreshLayout ->
                binding.weightSmartFl.finishRefresh()

                val isVisitorWeight =
                    SpUtils(context, "visitorUsersInfo").getBoolean("weightIsVisitorMode", false)
                if (!isVisitorWeight) {
                    queryLastRecord("下拉刷新")
                }

            })
        }
    }


    /**
     * Members arrive asynchronously. The observer registered here runs on each result, while the
     * request at the end uses the uuid and device type cached in preferences by an earlier result.
     */
    private fun initUserInfo() {
        weightMainViewModel.membersLiveData.observe(this) { weightMembersBean ->
            if (weightMembersBean != null) {
                val allUsers = weightMembersBean.userInfo
                userMembers.clear()
                userMembers.addAll(allUsers)
                // 保存到本地缓存
                spUtils = SpUtils(context, "weightUsersInfo")
                val usersInfoJson = Gson().toJson(allUsers)
                spUtils.putString("weightUsersInfo", usersInfoJson)

                //蓝牙体重秤--查询单位
                val savedUnit = spUtils.getString("weightUnit", "1")
                LogUtils.d("WeightLog", "体重秤，单位：$savedUnit")
                // Stored "1", the default, selects unit 0 and "2" selects unit 2, on both the
                // scale link and UnitConverter. Any other stored value leaves both units as they
                // were.
                if (savedUnit == "1") {
                    BleWeightLinkManager.instance.setUnit(0)
                    UnitConverter.getInstance(this@WeightMainActivity.context).setUnit(0)
                } else if (savedUnit == "2") {
                    BleWeightLinkManager.instance.setUnit(2)
                    UnitConverter.getInstance(this@WeightMainActivity.context).setUnit(2)
                }

                // first throws NoSuchElementException when no member has masterUser 0, so the list
                // must hold one.
                val homeMember = allUsers.first { it.masterUser == 0 }
                binding.title.titleUserName.text = homeMember.nickName
                // When the image fails to load, Glide shows a default avatar: gender 1 picks the
                // girl image and any other value the boy image.
                context?.let {
                    Glide.with(it)
                        .load(homeMember.headImg)
                        .error(
                            if (homeMember.gender == 1) R.drawable.default_avatar_girl_round
                            else R.drawable.default_avatar_boy_round
                        )
                        .transform(
                            GlideCircleTransform(
                                this@WeightMainActivity.context,
                                R.dimen.dp_1,
                                Color.WHITE
                            )
                        )
                        .into(binding.title.titleUserHead)
                }

                //更新页面
                gender = homeMember.gender
                headImg = homeMember.headImg
                // These !! casts throw on a null field, and toInt() below throws on a non-numeric
                // member id.
                deviceType = homeMember.deviceType!!
                duserMemberId = homeMember.duserMemberId!!
                deviceUuid = homeMember.deviceUuid!!

                spUtils.putInt("duserMemberId", homeMember.duserMemberId!!.toInt())//设置当前用户的成员id
                spUtils.putInt("deviceType", homeMember.deviceType!!)//设置设备型号
                spUtils.putString("deviceUuid", homeMember.deviceUuid)//设置设备序列号
                spUtils.putInt("gender", homeMember.gender!!)
                // The birthday value is stored under the "age" key.
                spUtils.putLong("age", homeMember.birthday!!.toLong())


                // Runs only after uuid and member id are set, which queryLastRecord needs.
                queryLastRecord("getUsersInfo")

            }
        }
        // Reads the uuid and device type cached by an earlier members result.
        spUtils = SpUtils(context, "weightUsersInfo")
        val query: HashMap<String, String> = HashMap(3)
        query["deviceUuid"] = spUtils.getString("deviceUuid")
        query["deviceType"] = spUtils.getInt("deviceType", 0).toString()
        query["userId"] = UserSession.getInstance().getUserId(context).toString()
        LogUtils.d("WeightLog", "体重秤，uuid->${query["deviceUuid"]}")
        weightMainViewModel.fetchMembers(RequestContext.getInstance().getHeaders(context), query)
    }

    /**
     * Dispatches the handler's delayed messages. 256 asks the server, with the cached device uuid,
     * whether the device is registered, and the reply reaches registerStatusLiveData. 153 means no
     * connection came within 10 s and shows the connect-failed dialog. Other codes are ignored.
     */
    private fun handleMessage2(msg: Message, activity: WeightMainActivity) {
        when (msg.what) {
            256 -> {
                val uuid = SpUtils(context, "weightUsersInfo").getString("deviceUuid")
                weightMainViewModel.checkRegister(RequestContext.getInstance().getHeaders(context), uuid)
            }

            153 -> {
                LogUtils.d("WeightLog", "体重秤——首次连接10s超时MSG")
                showConnectFailedDialog()
            }
        }
    }

    /**
     * Can run several times: receiver registration is guarded, and each call initialises the scale
     * link again. With the adapter off it only records the permission-failed status and waits for
     * the receiver's STATE_ON. Otherwise it goes straight to the location check, which leads to
     * the scan.
     */
    private fun initBluetooth() {
        registerBluetoothReceiver()
        BleWeightLinkManager.instance.init(this)
        val mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        if (!mBluetoothAdapter.isEnabled) {
            val status = BleWeightLinkManager.BleStatus.BLE_PERMISSION_FAILED
            bleStatus = status
            BleWeightLinkManager.instance.setStatus3(status)
        } else {
            checkLocationPermission()
        }
    }

    private fun logError(erro: String?) {
        val string = "erro = $erro"
    }

    /**
     * Maps BMI to a level string using half-open bands, so everything from 18.5 up to 25 gives
     * "2". Example: 22.49 gives "2" and 31.0 gives "4". NaN passes no comparison and yields "",
     * which showFatLevel hides. An infinite BMI from height 0 gives "6".
     */
    private fun getBmiLevel(bmi: Float): String {
        var level = ""
        if (bmi < 18.5) {//"BMI<18.5 "
            level = "1"
        } else if (bmi >= 18.5 && bmi < 24) {//" 18.5<= BMI <24 "
            level = "2"
        } else if (bmi >= 24 && bmi < 25) {//" 24<= BMI <25 "
            level = "2"
        } else if (bmi >= 25 && bmi < 30) {//" 25<= BMI <30 "
            level = "3"
        } else if (bmi >= 30 && bmi < 35) {//" 30<= BMI <35 "
            level = "4"
        } else if (bmi >= 35 && bmi < 40) {//" 35<= BMI <40"
            level = "5"
        } else if (bmi >= 40) {//" BMI >=40 "
            level = "6"
        }
        return level
    }

    /**
     * 是否打开了定位
     */
    private fun isLocationEnabled(context: Context): Boolean {
        val locationManager: LocationManager =
            context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val networkProvider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        val gpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        LogUtils.d(getTag(), "networkProvider :$networkProvider gpsProvider :$gpsProvider")
        // True when either the GPS or the network provider is on.
        return gpsProvider || networkProvider
    }

    /**
     * Quadratic in height in centimetres, rounded to two decimals by formatting and parsing back.
     * Example: 170 gives 130.628 − 94.452 + 26.3657 = 62.5417, returned as 62.54.
     */
    private fun calcMaleStandardWeight(mHeight: Float): Float {
        return String.format(
            "%.2f", 0.00452f * mHeight * mHeight - mHeight * 0.5556F + 26.3657F
        ).toFloat()
    }

    /**
     * Same shape with other coefficients. Example: 160 gives 119.04 − 95.968 + 29.99886 =
     * 53.07086, returned as 53.07.
     */
    private fun calcFemaleStandardWeight(mHeight: Float): Float {
        return String.format(
            "%.2f", 0.00465f * mHeight * mHeight - mHeight * 0.5998f + 29.99886f
        ).toFloat()

    }

    /**
     * BMI with height in centimetres, hence the factor 10000. Example: 65 kg at 170 cm gives 65 /
     * 28900 × 10000 ≈ 22.49.
     */
    private fun calcBmi(mHeight: Float, mWeight: Float): Float {
        return ((mWeight / (mHeight * mHeight)) * 10000)
    }

    // 根据平衡时间、年龄和性别计算平衡力等级
    private fun calcBalanceLevel(balanceTime: Float, age: Int, gender: String): String {
        // gender must be numeric text, because toInt() throws on a blank sex. For "1", ages up to
        // 39, 40–49, 50–59 and older pick offsets 0, 1, 2 and 4; for "2" the bands start ten years
        // later. Any other code returns "", which showBalanceLevel ignores. Example: "2", age 55
        // and 8.5 s use offset 1, where 8 to 9 s gives "2".
        if (1 == gender.toInt()) {
            return if (age <= 39) {
                classifyBalance(balanceTime, 0)
            } else if (40 <= age && 49 >= age) {
                classifyBalance(balanceTime, 1)
            } else if (50 <= age && 59 >= age) {
                classifyBalance(balanceTime, 2)
            } else {
                classifyBalance(balanceTime, 4)
            }
        } else if (2 == gender.toInt()) {
            return if (age <= 49) {
                classifyBalance(balanceTime, 0)
            } else if (50 <= age && 59 >= age) {
                classifyBalance(balanceTime, 1)
            } else if (60 <= age && 69 >= age) {
                classifyBalance(balanceTime, 2)
            } else {
                classifyBalance(balanceTime, 4)
            }
        }
        return ""
    }

    /**
     * Thresholds shrink by the age offset. Below 9 − ageOffset seconds gives "1", from 9 − ageOffset
     * through 10 − ageOffset inclusive gives "2", and above that gives "3". Example with
     * ageOffset = 1: 7.5 s → "1", 8.3 s → "2", 9.5 s → "3".
     */
    private fun classifyBalance(balanceTime: Float, ageOffset: Int): String {
        return if (balanceTime < 9 - ageOffset) {
            "1"
        } else if (balanceTime in (9 - ageOffset).toFloat()..(10 - ageOffset).toFloat()) {
            "2"
        } else "3"
    }

    /**
     * Binds the stored device to the current user again. It is triggered by a MEASURING status
     * while deviceStatus is not 0, and bindingDevicesLiveData resets deviceStatus to 0 when
     * resultType is 1.
     */
    private fun rebindDevice() {
        weightMainViewModel.bindDevice(
            UserSession.getInstance().getUserId(context).toString(),
            UserSession.getInstance().userType(context),
            4,
            deviceUuid
        )
    }

    /**
     * Triggered when fetchStatus reports code 1000. It marks the device as formatted (status 2)
     * and drops the link. The dialog goes to the foreground activity's fragment manager when
     * AppManager knows one, else to this activity's. Rebinding registers this screen's callback
     * again before restarting Bluetooth.
     */
    private fun showDeviceFormattedDialog() {
        LogUtils.d("WeightLog", "首页消息，设备格式化成功")
        AppConstants.deviceStatus = 2
        BleWeightLinkManager.instance.disconnectAndClear()
        val fragment = WeightCancelButtonDialog.newInstance(
            "该设备已被初始化，请重新匹配完成绑定。", "忽略", "重新绑定", "提示"
        ).withListener(object : WeightCancelButtonDialog.OnActionListener {
            override fun onAction(view: View) {
                registerMeasureCallback()
                initBluetooth()
            }
        })
        val fragmentManager =
            AppManager.getInstance().currentActivity?.supportFragmentManager
                ?: supportFragmentManager
        fragment.show(fragmentManager, "WeightCancelButtonDialog")
    }

    /**
     * Restores the member title, re-enables the trend and settings entries, and reloads the last
     * record so that visitor values are replaced.
     */
    private fun switchToNormalMode() {
        normalMode = false
        binding.relTitleNormal.visibility = View.VISIBLE
        binding.relTitleVisitor.visibility = View.GONE

        binding.weightTrendReportTv.setEnabled(true)
        binding.weightTrendReportTv.setTextColor(resources.getColor(R.color.color_666666))
        binding.weightTrendReportTv.setCompoundDrawablesWithIntrinsicBounds(
            null, null, resources.getDrawable(R.mipmap.weight_icon_evaluating), null
        )

        binding.weightMySettingTv.setEnabled(true)
        binding.weightMySettingTv.setTextColor(resources.getColor(R.color.color_666666))
        binding.weightMySettingTv.setCompoundDrawablesWithIntrinsicBounds(
            null, null, resources.getDrawable(R.mipmap.weight_icon_set), null
        )
        queryLastRecord("returnToNormalMode")
    }

    /**
     * An empty level hides the badge; otherwise WeightUtils supplies its text and background.
     */
    private fun showFatLevel(fatLevel: String) {
        if (fatLevel != "") {
            binding.measureWeightStatusTv.text = WeightUtils.getLevelText(fatLevel)
            binding.measureWeightStatusTv.background =
                context?.let { WeightUtils.getLevelDrawable(it, fatLevel) }
            binding.measureWeightStatusTv.visibility = View.VISIBLE
        } else {
            binding.measureWeightStatusTv.visibility = View.GONE
        }
    }

    private fun openLocationSettings() {
        startActivityForResult(Intent("android.settings.LOCATION_SOURCE_SETTINGS"), 2)
    }

    /**
     * Collapses whichever index arrow is showing, hides the shared description and greys that
     * label; labels of hidden arrows are left alone.
     */
    private fun resetIndexIcons() {
        if (binding.bmiIv.visibility == View.VISIBLE) {
            binding.bmiIv.visibility = View.INVISIBLE
            binding.weightIndexDesc.visibility = View.GONE
            context?.let {
                binding.bmiDest.setTextColor(ContextCompat.getColor(it, R.color.color_999999))
            }
        }
        if (binding.standardIv.visibility == View.VISIBLE) {
            binding.standardIv.visibility = View.INVISIBLE
            binding.weightIndexDesc.visibility = View.GONE
            context?.let {
                binding.bmiStandardWeightDest.setTextColor(ContextCompat.getColor(it, R.color.color_999999))
            }
        }
        if (binding.suggestIv.visibility == View.VISIBLE) {
            binding.suggestIv.visibility = View.INVISIBLE
            binding.weightIndexDesc.visibility = View.GONE
            context?.let {
                binding.bmiSuggestWeightDest.setTextColor(ContextCompat.getColor(it, R.color.color_999999))
            }
        }
    }

    private fun updateBleOffState(isOff: Boolean) {
        val s1 = "b = $isOff"
    }

    /**
     * Shows exactly one of the three level labels for "1", "2" or "3". Any other value, such as
     * the "" from calcBalanceLevel, leaves the labels as they were.
     */
    private fun showBalanceLevel(balanceLevel: String) {
        when (balanceLevel) {
            "1" -> {
                binding.balanceStatusRangeTv.visibility = View.VISIBLE
                binding.balanceStatusStandardTv.visibility = View.GONE
                binding.balanceStatusFineTv.visibility = View.GONE
            }

            "2" -> {
                binding.balanceStatusRangeTv.visibility = View.GONE
                binding.balanceStatusStandardTv.visibility = View.VISIBLE
                binding.balanceStatusFineTv.visibility = View.GONE
            }

            "3" -> {
                binding.balanceStatusRangeTv.visibility = View.GONE
                binding.balanceStatusStandardTv.visibility = View.GONE
                binding.balanceStatusFineTv.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The dialog is rebuilt each time, unless a tip dialog is still shown. Confirming claims the
     * item for the current device and member, then opens DataConflictActivity.
     */
    private fun showNotSureDataDialog(notSureId: Int) {
        if (tipDialog?.isAdded == true) return
        val dialog = StandardTwoButtonTipDialog.newInstance(
            "发现您有可疑数据，请及时\n查看认领。", "稍后", "查看"
        )
        tipDialog = dialog
        dialog?.withConfirmListener(object : StandardTwoButtonTipDialog.ButtonClickListener {
            override fun onButtonClick(view: View) {
                val map: HashMap<String, String> = HashMap(3)
                map["notsureId"] = notSureId.toString()
                map["deviceUuid"] = deviceUuid
                map["duserMemberId"] = duserMemberId
                // Navigation starts right away, without waiting for the claim request to return.
                weightMainViewModel.fetchQueryResult(RequestContext.getInstance().getHeaders(context), map)
                ARouter.getInstance().build("/weight/DataConflictActivity").navigation()
            }
        })
        if (tipDialog != null && !tipDialog!!.isVisible) {
            tipDialog!!.show(supportFragmentManager, "mStandardCancelButtonDialog")
        }
    }

    /**
     * A positive notSureData is passed on as the id for the suspicious-data prompt. A balance of
     * "-1" means no balance result: the balance card is hidden, the placeholder stub is inflated
     * on first use or shown again later, and tapping it opens balance measurement.
     */
    private fun showLastData(lastData: WeightLastData) {
        LogUtils.d("WeightLog", "体重秤，展示最后一条数据---$lastData")
        val notSureData = lastData.notSureData
        if (notSureData > 0) {
            showNotSureDataDialog(notSureData)
        }
        showWeightData(lastData.lastData)
        if (lastData.balance == "-1") {
            binding.weightBalanceCl.visibility = View.GONE
            if (!binding.weightBalanceVs.isInflated) {
                binding.weightBalanceVs.viewStub?.inflate()
            } else {
                binding.weightBalanceVs.root.visibility = View.VISIBLE
            }
            binding.root.findViewById<ConstraintLayout>(R.id.weight_balance_vs)
                .setOnClickListener { binding.clickListener!!.toMeasureBalance() }
        } else {
            if (binding.weightBalanceVs.isInflated) {
                binding.weightBalanceVs.root.visibility = View.GONE
            }
            binding.weightBalanceCl.visibility = View.VISIBLE
            binding.balanceValueTv.text = lastData.balance
            showBalanceLevel(lastData.balanceLevel)
        }
        // Target rendering also updates targetWeight and suggestWeight.
        showTarget(lastData.target)
    }

    @SuppressLint("ResourceAsColor")
    private fun showWeightData(lastData: LastData) {
        // Weight "-1" shows "--" with only the unit label. Any other value counts up from 0 over 2
        // s to the displayed figure.
        if ("-1" != lastData.weight) {
            // A zero result from getUnit() means kilograms. Any other value shows 斤, which is kilograms
            // times two. Example: 60.5 kg is animated up to 121.0 斤.
            val weightNum = if (BleWeightLinkManager.instance.getUnit() == 0) lastData.weight
            else (lastData.weight.toFloat() * 2).toString()
            val animator = ValueAnimator.ofFloat(0.0f, weightNum.toFloat())
            animator.interpolator = AccelerateDecelerateInterpolator()
            animator.duration = 2000L
            animator.addUpdateListener { animation ->
                // 公斤保留两位小数，斤保留一位小数
                val value = if (BleWeightLinkManager.instance.getUnit() == 0) {
                    ((animation.animatedValue as Float) * 100).roundToInt() / 100.0f
                } else {
                    ((animation.animatedValue as Float) * 10).roundToInt() / 10.0f
                }
                binding.measureValueTv.text = value.toString()
            }
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                }
            })
            if (animator.isRunning) {
                animator.cancel()
            }
            animator.start()
            if (BleWeightLinkManager.instance.getUnit() == 0) {
                binding.measureValueUnitTv.text = "kg"
            } else {
                binding.measureValueUnitTv.text = "斤"
            }
        } else {
            binding.measureValueTv.text = "--"
            if (BleWeightLinkManager.instance.getUnit() == 0) {
                binding.measureValueUnitTv.text = "kg"
            } else {
                binding.measureValueUnitTv.text = "斤"
            }
        }
        showFatLevel(lastData.fatLevel)
        // Empty bmi or standWeight strings show "--". The standard weight is doubled in 斤, so 62.5
        // kg becomes 125.0.
        if (lastData.bmi != "") {
            binding.bmiValue.text = lastData.bmi
        } else {
            binding.bmiValue.text = "--"
        }
        if (lastData.standWeight != "") {
            val standWeight: String
            if (BleWeightLinkManager.instance.getUnit() == 0) {
                binding.unit.text = "kg"
                standWeight = lastData.standWeight
            } else {
                binding.unit.text = "斤"
                standWeight = (lastData.standWeight.toFloat() * 2).toString()
            }
            binding.standardWeightValue.text = standWeight
        } else {
            binding.standardWeightValue.text = "--"
            if (BleWeightLinkManager.instance.getUnit() == 0) {
                binding.unit.text = "kg"
            } else {
                binding.unit.text = "斤"
            }
        }
        // An empty weightControll becomes 0, and a converted value of exactly 0 is shown like a
        // missing one: no sign and "--". A positive value shows "+" in red; a negative one shows
        // "-" in the accent colour with its absolute value.
        val weightControl = if (lastData.weightControll.isNotEmpty()) {
            UnitConverter.convert(lastData.weightControll.toFloat(), 34, 1, UnitConverter.getUnit(context))
        } else {
            0.0f
        }
        binding.suggestUnit.text = UnitConverter.getInstance(context).getUnitName()
        if (weightControl == 0.0f) {
            binding.suggestAddMinus.visibility = View.GONE
            binding.suggestWeightValue.text = "--"
        } else {
            binding.suggestAddMinus.visibility = View.VISIBLE
            if (weightControl > 0) {
                binding.suggestAddMinus.text = "+"
                binding.suggestAddMinus.setTextColor(
                    ContextCompat.getColor(context!!, R.color.qmui_config_color_red)
                )
                binding.suggestWeightValue.text = weightControl.toString()
                binding.suggestWeightValue.setTextColor(
                    ContextCompat.getColor(context!!, R.color.qmui_config_color_red)
                )
                binding.suggestUnit.setTextColor(
                    ContextCompat.getColor(context!!, R.color.qmui_config_color_red)
                )
            } else if (weightControl < 0) {
                binding.suggestAddMinus.text = "-"
                binding.suggestAddMinus.setTextColor(
                    ContextCompat.getColor(context!!, R.color.colorAccent)
                )
                binding.suggestWeightValue.text = Math.abs(weightControl).toString()
                binding.suggestWeightValue.setTextColor(
                    ContextCompat.getColor(context!!, R.color.colorAccent)
                )
                binding.suggestUnit.setTextColor(
                    ContextCompat.getColor(context!!, R.color.colorAccent)
                )
            }
        }
    }

    /**
     * The dialog instance is reused and only shown when it is neither added nor visible, yet both
     * listeners are attached again on every call. "知道了" dismisses it and sets skipBalance; "设置蓝牙"
     * asks the system to turn Bluetooth on.
     */
    private fun showConnectFailedDialog() {
        if (standardDialog == null) {
            standardDialog = WeightStandardOneButtonDialog.newInstance(
                "连接失败，请检查手机蓝牙或秤是否已开启。", "设置蓝牙", "知道了", "提示", false
            )
        }
        val dialog = standardDialog
        if (dialog != null && !dialog.isAdded && !dialog.isVisible) {
            val fragmentManager =
                AppManager.getInstance().currentActivity?.supportFragmentManager
                    ?: supportFragmentManager
            dialog.show(fragmentManager, "WeightStandardOneButtonDialog")
        }
        standardDialog?.isCancelable = false
        standardDialog?.withKnowListener(object : WeightStandardOneButtonDialog.OnKnowListener {
            override fun onKnow(view: View) {
                standardDialog?.dismiss()
                skipBalance = true
            }
        })
        standardDialog?.withSettingListener(object : WeightStandardOneButtonDialog.OnSettingListener {
            override fun onSetting(view: View) {
                requestEnableBluetooth()
            }
        })
    }

    /**
     * Renders the target card and records targetWeight. "-1" shows the placeholder stub, whose tap
     * opens the target picker. Otherwise pushWindow 0 first raises the target-finished dialog,
     * whose button reports the member and device to the server. hadDone 1 switches to the finished
     * background, hides the numbers, clears suggestWeight and stops there.
     */
    private fun showTarget(target: Targets) {
        targetWeight = target.targetWeight
        if (target.targetWeight == "-1") {
            binding.weightTargetCl.visibility = View.GONE
            if (!binding.weightTargetVs.isInflated) {
                binding.weightTargetVs.viewStub?.inflate()
            } else {
                binding.weightTargetVs.root.visibility = View.VISIBLE
            }
            binding.root.findViewById<View>(R.id.weight_target_vs)
                .setOnClickListener { binding.clickListener!!.onTargetClick() }
        } else {
            if (target.pushWindow == 0) {
                WeightTargetFinishedDialog.create()
                    .withListener(object : WeightTargetFinishedDialog.OnButtonClickListener {
                        override fun onButtonClick(view: View?) {
                            val map: HashMap<String, String> = HashMap(2)
                            map["deviceUuid"] = deviceUuid
                            map["duserMemberId"] = duserMemberId
                            weightMainViewModel.fetchStringResult(
                                RequestContext.getInstance().getHeaders(context), map
                            )
                        }
                    }).show(supportFragmentManager, "WeightTargetFinishedDialog")
            }
            if (binding.weightTargetVs.isInflated) {
                binding.weightTargetVs.root.visibility = View.GONE
            }
            binding.weightTargetCl.visibility = View.VISIBLE
            if (target.hadDone == 1) {
                context?.let {
                    binding.weightTargetCl.background =
                        ContextCompat.getDrawable(it, R.mipmap.weight_img_target_finish_bg)
                }
                binding.targetMyValueTv.visibility = View.GONE
                binding.targetMyUnitTv.visibility = View.GONE
                binding.targetDifferenceValueTv.visibility = View.GONE
                binding.targetHadDoneTv.visibility = View.VISIBLE
                targetWeight = target.targetWeight
                suggestWeight = ""
                return
            }
            if (binding.targetHadDoneTv.visibility == View.VISIBLE) {
                binding.targetMyValueTv.visibility = View.VISIBLE
                binding.targetMyUnitTv.visibility = View.VISIBLE
                binding.targetDifferenceValueTv.visibility = View.VISIBLE
                binding.targetHadDoneTv.visibility = View.GONE
            }
            // Target and gap are shown in the current unit. Example: suggest "-2.5" with a unit
            // other than 0 becomes -5.0 and reads 再减5.0斤 in the accent colour. A gap of exactly 0
            // leaves the text empty, while an empty suggest shows "--".
            val targetText: String
            if (BleWeightLinkManager.instance.getUnit() == 0) {
                binding.targetMyUnitTv.text = "kg"
                targetText = target.targetWeight
            } else {
                binding.targetMyUnitTv.text = "斤"
                targetText = (target.targetWeight.toFloat() * 2).toString()
            }
            binding.targetMyValueTv.text = targetText
            targetWeight = target.targetWeight
            if (target.suggest.isNotEmpty()) {
                val difference = if (BleWeightLinkManager.instance.getUnit() == 0) {
                    target.suggest.toFloat()
                } else {
                    target.suggest.toFloat() * 2
                }
                suggestWeight = target.suggest
                var differenceText = ""
                if (difference > 0) {
                    context?.let {
                        binding.targetDifferenceValueTv.setTextColor(
                            ContextCompat.getColor(it, R.color.qmui_config_color_red)
                        )
                    }
                    differenceText = if (BleWeightLinkManager.instance.getUnit() == 0) "再增${difference}kg"
                    else "再增${difference}斤"
                } else if (difference < 0) {
                    context?.let {
                        binding.targetDifferenceValueTv.setTextColor(
                            ContextCompat.getColor(it, R.color.colorAccent)
                        )
                    }
                    differenceText = if (BleWeightLinkManager.instance.getUnit() == 0) "再减${Math.abs(difference)}kg"
                    else "再减${Math.abs(difference)}斤"
                }
                binding.targetDifferenceValueTv.text = differenceText
            } else {
                context?.let {
                    binding.targetDifferenceValueTv.setTextColor(
                        ContextCompat.getColor(it, R.color.color_323232)
                    )
                }
                binding.targetDifferenceValueTv.text = "--"
            }
        }
    }

    /**
     * Needs spUtils from initUserInfo, and the !! on member id, uuid, gender and birthday throw on
     * null. A blank member id is stored as 0, and a null device type is not stored. It ends by
     * reloading the record for the new member.
     */
    private fun switchUser(user: SwitchMemberInfo) {
        binding.title.titleUserName.text = user.nickName
        context?.let {
            Glide.with(it)
                .load(user.headImg)
                .error(
                    if (user.gender == 1) R.drawable.default_avatar_girl_round
                    else R.drawable.default_avatar_boy_round
                )
                .transform(GlideCircleTransform(context, R.dimen.dp_1, Color.WHITE))
                .into(binding.title.titleUserHead)
        }
        duserMemberId = user.duserMemberId!!
        deviceUuid = user.deviceUuid!!
        headImg = user.headImg
        gender = user.gender
        spUtils.putInt("duserMemberId", if (duserMemberId.isNotBlank()) duserMemberId.toInt() else 0)
        user.deviceType?.let { spUtils.putInt("deviceType", it) }
        spUtils.putString("deviceUuid", deviceUuid)
        spUtils.putInt("gender", user.gender!!)
        spUtils.putLong("age", user.birthday!!.toLong())
        queryLastRecord("switchUserMethod")
    }

    /**
     * Asks the system to turn Bluetooth on, with request code 1313.
     */
    private fun requestEnableBluetooth() {
        val intent = Intent("android.bluetooth.adapter.action.REQUEST_ENABLE")
        startActivityForResult(intent, 1313)
    }

    /**
     * Visitor readings are evaluated here. weightStr is taken as kilograms and doubled for 斤, the
     * standard weight comes from sex and height, BMI comes from height, and the gap is standard
     * minus measured. Outside visitor mode the reading is posted with the bean's unit, the current
     * member and 0 in the fifth field, and a successful save later reloads the record. A null bean
     * throws at the !! on either path.
     */
    private fun onMeasureResult(deviceType: Int, evaluationResultBean: EvaluationResultBean?) {
        if (visitorMode == true) {
            val weightText: String
            if (BleWeightLinkManager.instance.getUnit() == 0) {
                binding.measureValueUnitTv.text = "kg"
                weightText = evaluationResultBean!!.weightStr
            } else {
                binding.measureValueUnitTv.text = "斤"
                weightText = (evaluationResultBean!!.weightStr.toFloat() * 2).toString()
            }
            binding.measureValueTv.text = weightText
            measuredWeight = evaluationResultBean.weightStr.toFloat()
            val standardWeight = if (sex == "1") {
                calcMaleStandardWeight(height)
            } else {
                calcFemaleStandardWeight(height)
            }
            binding.standardWeightValue.text = if (BleWeightLinkManager.instance.getUnit() == 0) {
                standardWeight.toString()
            } else {
                (2.0f * standardWeight).toString()
            }
            if (BleWeightLinkManager.instance.getUnit() == 2) {
                binding.unit.text = "斤"
            }
            val bmi = calcBmi(height, evaluationResultBean.weightStr.toFloat())
            binding.bmiValue.text = String.format("%.2f", bmi)
            showFatLevel(getBmiLevel(bmi))
            // Example: standard 62.54 and measured 65.00 give -2.46, shown as "-" with 2.46 kg or
            // 4.92 斤. A gap of exactly 0 takes the minus branch and shows 0.0.
            if (standardWeight > 0) {
                val difference = String.format("%.2f", standardWeight - measuredWeight).toFloat()
                if (BleWeightLinkManager.instance.getUnit() == 0) {
                    binding.suggestUnit.text = "kg"
                    binding.suggestWeightValue.text = if (difference > 0) {
                        binding.suggestAddMinus.visibility = View.VISIBLE
                        binding.suggestAddMinus.text = "+"
                        binding.suggestAddMinus.setTextColor(
                            ContextCompat.getColor(context!!, R.color.qmui_config_color_red)
                        )
                        binding.suggestWeightValue.setTextColor(
                            ContextCompat.getColor(context!!, R.color.qmui_config_color_red)
                        )
                        binding.suggestUnit.setTextColor(
                            ContextCompat.getColor(context!!, R.color.qmui_config_color_red)
                        )
                        difference.toString()
                    } else {
                        binding.suggestAddMinus.visibility = View.VISIBLE
                        binding.suggestAddMinus.text = "-"
                        binding.suggestAddMinus.setTextColor(
                            ContextCompat.getColor(context!!, R.color.colorAccent)
                        )
                        binding.suggestWeightValue.setTextColor(
                            ContextCompat.getColor(context!!, R.color.colorAccent)
                        )
                        binding.suggestUnit.setTextColor(
                            ContextCompat.getColor(context!!, R.color.colorAccent)
                        )
                        Math.abs(difference).toString()
                    }
                } else {
                    binding.suggestUnit.text = "斤"
                    binding.suggestWeightValue.text = if (difference > 0) {
                        binding.suggestAddMinus.visibility = View.VISIBLE
                        binding.suggestAddMinus.text = "+"
                        binding.suggestAddMinus.setTextColor(
                            ContextCompat.getColor(context!!, R.color.qmui_config_color_red)
                        )
                        binding.suggestWeightValue.setTextColor(
                            ContextCompat.getColor(context!!, R.color.qmui_config_color_red)
                        )
                        binding.suggestUnit.setTextColor(
                            ContextCompat.getColor(context!!, R.color.qmui_config_color_red)
                        )
                        (difference * 2).toString()
                    } else {
                        binding.suggestAddMinus.visibility = View.VISIBLE
                        binding.suggestAddMinus.text = "-"
                        binding.suggestAddMinus.setTextColor(
                            ContextCompat.getColor(context!!, R.color.colorAccent)
                        )
                        binding.suggestWeightValue.setTextColor(
                            ContextCompat.getColor(context!!, R.color.colorAccent)
                        )
                        binding.suggestUnit.setTextColor(
                            ContextCompat.getColor(context!!, R.color.colorAccent)
                        )
                        Math.abs(difference * 2).toString()
                    }
                }
            }
            // Example: lastWeightDiff 1.2 followed by a new gap of -0.3 crosses zero and builds
            // Targets(1, 0, ...). These are the positions onTargetClick fills with hadDone and
            // pushWindow, so the card shows as finished. Without a crossing the card shows the
            // gap, with 0 and 1 in those positions.
            if (targetWeight != "-1") {
                val difference = String.format("%.2f", targetWeight.toFloat() - measuredWeight).toFloat()
                // 目标差值越过0时视为已达成目标
                if (lastWeightDiff > 0 && difference <= 0 || lastWeightDiff < 0 && difference >= 0) {
                    showTarget(Targets(1, 0, difference.toString(), targetWeight))
                } else {
                    showTarget(Targets(0, 1, difference.toString(), targetWeight))
                }
                lastWeightDiff = difference
            }
        } else {
            val saveData = OnlineHighEvalua(
                null,
                deviceUuid,
                if (duserMemberId.isNotBlank()) duserMemberId.toInt() else 0,
                evaluationResultBean!!.unit,
                0,
                evaluationResultBean.weightStr,
                1,
                null
            )
            weightMainViewModel.saveOnlineEvaluation(
                RequestContext.getInstance().getHeaders(context), saveData
            )
        }
    }

    /**
     * The flag is set before registering, so a second call does nothing.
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
     * The callback object is created once but set on the scale link on every call. onResume and
     * both rebind dialogs make that call so this screen receives the scale events again.
     */
    private fun registerMeasureCallback() {
        if (!::callback.isInitialized) {
            callback = object : IBleWeightMeasureStatus {
                override fun onError(erro: String?) {
                    val s1 = "erro = $erro"
                    // The Bluetooth-off case is recognised by comparing the text with the app's
                    // off_ble string.
                    if (erro == getString(R.string.off_ble)) {
                        updateBleOffState(true)
                    } else if (erro != null) {
                        logError(erro)
                    }
                }

                override fun onMeasureSuccess(deviceType: Int, evaluationResultBean: EvaluationResultBean?) {
                    val s1 = "体重秤，测量成功---WeightMainActivity---deviceType---" +
                            deviceType + "---evaluationResultBean---" + evaluationResultBean
                    onMeasureResult(deviceType, evaluationResultBean)
                }

                // A null list is ignored. Otherwise the batch is uploaded for the current device,
                // and uploadResultLiveData reloads the record on success.
                override fun onOfflineData(list: List<OfflineHighEvaluaItem>?) {
                    if (list != null) {
                        val s1 = "离线数据offlineDatas  = $list"
                        weightMainViewModel.uploadOfflineData(deviceUuid, list)
                    }
                }

                // statue 0 starts a scale measurement; other values are only logged into a local
                // string.
                override fun onDeviceStatue(statue: Int) {
                    val s1 = "setStandardTime statue = $statue"
                    if (statue == 0) {
                        BleWeightLinkManager.instance.startScaleMeasure()
                    }
                }

                // statue 0 asks the server for the device status; a statusCode of 1000 in that
                // reply leads to showDeviceFormattedDialog.
                override fun onFormatResult(statue: Int) {
                    LogUtils.d("WeightMainActivity  收到格式化")
                    if (statue == 0) {
                        val uuid = SpUtils(context, "weightUsersInfo").getString("deviceUuid")
                        val map: HashMap<String, String> = HashMap(1)
                        map["deviceUuid"] = uuid
                        weightMainViewModel.fetchStatus(
                            RequestContext.getInstance().getHeaders(context), map
                        )
                    }
                }

                override fun onTip(info: String) {
                    val s2 = "info = $info"
                    if (getString(R.string.off_ble) == info) {
                        updateBleOffState(true)
                    }
                }

                override fun onMeasureState(statue: Int) {
                    LogUtils.d("WeightUnitLog", "WeightMainActivity switchUnitStatus statue = $statue")
                }

                override fun onBleStatus(status: BleWeightLinkManager.BleStatus) {
                    val s2 = "status = $status"
                    bleStatus = status
                    // Even status codes are handled here first, so the branches below are only
                    // reached for odd codes. A status compared below must have an odd code to ever
                    // match. Among even codes, only BLE_PERMISSION_FAILED while InitHelper is
                    // not yet initialized changes the off state.
                    if (status.code % 2 == 0) {
                        if (!InitHelper.getInstance().isInitialized()
                            && status.code == BleWeightLinkManager.BleStatus.BLE_PERMISSION_FAILED.code
                        ) {
                            updateBleOffState(true)
                        }
                    } else if (status.code == BleWeightLinkManager.BleStatus.SCAN.code) {
                        // 扫描中不做处理
                    } else if (status.code == BleWeightLinkManager.BleStatus.MEASURE_SUCCESS.code) {
                        updateBleOffState(false)
                    } else if (status.code == BleWeightLinkManager.BleStatus.MEASURE_SUCCESS_EMPTY.code) {
                        updateBleOffState(false)
                    } else if (status.code == BleWeightLinkManager.BleStatus.MEASURE_SUCCESS_NO_SAVE.code) {
                        updateBleOffState(false)
                    } else if (status.code == BleWeightLinkManager.BleStatus.MEASURING.code) {
                        // MEASURING cancels the 10 s first-connection timeout. A non-zero
                        // deviceStatus, meaning unbound or formatted, triggers rebindDevice.
                        handler.removeMessages(153)
                        LogUtils.d("WeightLog", "体重秤，连接成功，remove首次连接10s超时MSG")
                        LogUtils.d("WeightLog", "体重秤，deviceStatus状态---" + AppConstants.deviceStatus)
                        if (AppConstants.deviceStatus != 0) {
                            LogUtils.d("WeightLog", "体重秤，deviceStatus非0状态，调用重新绑定设备接口")
                            rebindDevice()
                        }
                    }
                }

                override fun onMeasureFailure(erro: String?) {}

                override fun onUnitChanged(unit: Int) {}

                override fun onTimeModel(time: Int, model: Int) {}
            }
        }
        BleWeightLinkManager.instance.setMeasureStatus(callback)
        LogUtils.d(
            "WeightLog",
            "体重秤，WeightMainActivity，setIBleWeightMeasureStatus callback-----$callback"
        )
    }

    /**
     * With both location permissions granted it scans at once. Otherwise, after 1 s, it shows the
     * explanation dialog, built on first use. "允许" goes through the permission-checked entry
     * point, and cancelling just closes the dialog.
     */
    private fun checkLocationPermission() {
        if (PermissionUtils.hasSelfPermissions(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        ) {
            measureWithLocation()
        } else {
            handler.postDelayed({
                if (locationDialog == null) {
                    locationDialog = NormalCircleBtnChangeDialog.Builder(context)
                        .setWidth(0.7f)
                        .setCancelable(false)
                        .setContentText(resources.getString(R.string.bleNeedLocationMsg))
                        .setLeftButtonText(resources.getString(R.string.cancel))
                        .setRightButtonText("允许")
                        .setLeftClickListener { locationDialog?.dismiss() }
                        .setRightClickListener {
                            measureWithLocationWithPermissionCheck()
                            locationDialog?.dismiss()
                        }
                        .create()
                }
                locationDialog?.show()
            }, 1000L)
        }
    }


    /**
     * Posts a weight reported by another screen for the current device and member, sending a blank
     * member id as 0. As with direct readings, a successful save reloads the record.
     */
    @Subscribe
    fun onMeasuringSuccess(event: WeightMainActivityMeasuringSuccessEvent) { //实测成功
        val saveData = OnlineHighEvalua(
            null,
            deviceUuid,
            if (duserMemberId.isNotBlank()) duserMemberId.toInt() else 0,
            event.unit,
            0,
            event.weightStr,
            1,
            null
        )
        weightMainViewModel.saveOnlineEvaluation(
            RequestContext.getInstance().getHeaders(context), saveData
        )
    }


    /**
     * Outside visitor mode the result is already stored on the server, so the record is reloaded.
     * In visitor mode the level is computed here from the visitor's age and sex, and -1 means the
     * test failed, which brings back the placeholder. A null visitorMode takes the visitor branch.
     */
    @Subscribe
    fun onMeasureBalanceSuccess(event: MeasureBalanceSuccessEvent) {
        if (visitorMode == false) {
            queryLastRecord("measureBalanceSuccess")
        } else {
            if (event.balanceTime != -1) {
                if (binding.weightBalanceVs.isInflated) {
                    binding.weightBalanceVs.root.visibility = View.GONE
                }
                binding.weightBalanceCl.visibility = View.VISIBLE
                binding.balanceValueTv.text = event.balanceTime.toString()
                val balanceLevel = calcBalanceLevel(event.balanceTime.toFloat(), age, sex)
                showBalanceLevel(balanceLevel)
            } else {//平衡力失败
                binding.weightBalanceCl.visibility = View.GONE
                if (!binding.weightBalanceVs.isInflated) {
                    binding.weightBalanceVs.viewStub?.inflate()
                } else {
                    binding.weightBalanceVs.root.visibility = View.VISIBLE
                }
            }
        }

    }

    /**
     * Another screen reported a connection, so the first-connection timeout is cancelled.
     */
    @Subscribe
    fun onSettingBalanceConnected(event: SettingBalanceActivityConnectSuccessEvent) {
        LogUtils.d("WeightLog", "体重秤，remove设置、平衡力测试页面首次连接10s超时MSG")
        handler.removeMessages(153)
    }

    /**
     * Wires every result LiveData to the screen; call it once, because each call adds another set
     * of observers.
     */
    private fun observeViewModels() {
        weightMainViewModel.lastDataLiveData.observe(this) { lastData ->
            if (lastData != null) {
                showLastData(lastData)
            }
        }

        weightMainViewModel.saveDataLiveData.observe(this, Observer<SaveData?> { saveData ->
            if (saveData != null) {
                // Any info text other than the success text is shown in a new tip dialog, which
                // replaces tipDialog.
                if (saveData.info == "保存成功") {
                    queryLastRecord("monitorViewModels-saveMessage")
                } else {
                    tipDialog = StandardTwoButtonTipDialog.newInstance(saveData.info)
                    if (tipDialog != null && !tipDialog!!.isVisible) {
                        tipDialog!!.show(
                            supportFragmentManager, "mStandardCancelButtonDialog"
                        )
                    }
                }
            }
        })

        weightMainViewModel.resultLiveData.observe(this, object : Observer<String?> {
            override fun onChanged(s: String?) {
                // Only the target-saved text triggers a reload; other texts are ignored.
                if (s != null) {
                    if ("目标设置成功" == s) { // 目标设定完成
                        // 刷新UI显示
                        queryLastRecord("monitorViewModels-saveTarget")
                    }
                }
            }
        })
        weightMainViewModel.uploadResultLiveData.observe(this, object : Observer<String?> {
            override fun onChanged(s: String?) {
                if (s != null) {
                    if ("保存成功" == s) {
                        LogUtils.d(getTag(), "离线数据保存成功")
                        queryLastRecord("saveOffline")
                    }
                }
            }
        })

        //观察绑定设备时结果
        weightMainViewModel.getBindingDevicesLiveData().observe(this) { bindingDevicesBean ->
            if (bindingDevicesBean != null) {
                LogUtils.d("dev", "体重秤重新绑定的设备信息---$bindingDevicesBean")
                // resultType 1 sets deviceStatus back to 0, so later MEASURING statuses no longer
                // rebind. 2 only shows the quota message, and other types do nothing.
                if (bindingDevicesBean.resultType == 1) {
                    ToastUtils.show("绑定成功！")
                    AppConstants.downloadState = 0
                    AppConstants.deviceStatus = 0
                } else if (bindingDevicesBean.resultType == 2) {
                    ToastUtils.show("绑定名额已满，建议绑定新设备或联系其他已绑定用户解绑，空出名额")
                }
            }
        }
        weightMainViewModel.errorLiveData.observe(this) { }
        //查检设备绑定关系
        weightMainViewModel.registerStatusLiveData.observe(
            this
        ) { status ->
            if (status != null) {
                // bindOrNot 0 offers a QR scan; the boolean extra tells AboutDeviceActivity to
                // start scanning.
                if (status.bindOrNot == 0) {
                    WeightCancelButtonDialog.newInstance(
                        "请扫描机身二维码信息校验。", "稍后", "开始扫描", "提示"
                    ).withListener(object : WeightCancelButtonDialog.OnActionListener {
                        //弹框按钮点击后跳转到关于设备页面
                        override fun onAction(view: View) {
                            ARouter.getInstance().build("/weight/AboutDeviceActivity")
                                .withBoolean("hasCheckedRegistProdStartScan", true)
                                .navigation()
                        }
                    }).show(supportFragmentManager, "WeightCancelButtonDialog")
                }
            }
        }
        weightMainViewModel.statusCodeLiveData.observe(this, object : Observer<Int?> {
            override fun onChanged(statusCode: Int?) {
                if (statusCode != null) {
                    // Only code 1000 shows the formatted-device dialog.
                    if (statusCode == 1000) {
                        ToastUtils.show("设备格式化成功!")

                        showDeviceFormattedDialog()
                    }
                }
            }
        })
    }


    @NeedsPermission(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )
    /**
     * Runs once location permission is held. It scans again when location services are on;
     * otherwise it opens the location settings screen with request code 2 so the user can switch
     * them on.
     */
    fun measureWithLocation() {
        if (isLocationEnabled(this)) {    //已打开定位
            BleWeightLinkManager.instance.restartScan(true)
        } else {    //去打开定位
            openLocationSettings()
        }
    }

    @OnPermissionDenied(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )
    /**
     * Only shows a toast; no scan is started.
     */
    fun onLocationPermissionDenied() {
        ToastUtils.show(context, R.string.RejectionWillNotBeMeasured)
    }

    @OnNeverAskAgain(
        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION
    )
    /**
     * The permission can now only be granted from the app settings, so the dialog, built once,
     * offers to open them.
     */
    fun onLocationNeverAskAgain() {
        LogUtils.e(
            getTag(), "3003拒绝开启定位权限，需要去设置界面手动开启"
        )

        if (neverAskLocationDialog == null) {
            neverAskLocationDialog = NormalCircleBtnChangeDialog.Builder(context)
                .setWidth(0.7f)
                .setCancelable(false)
                .setContentText(resources.getString(R.string.bleNeverAskLocationMsg))
                .setLeftButtonText(resources.getString(R.string.cancel))
                .setRightButtonText("立即前往")
                .setLeftClickListener { neverAskLocationDialog?.dismiss() }
                .setRightClickListener {
                    AppSettingsOpener(activity).open()
                    neverAskLocationDialog?.dismiss()
                }
                .create()
        }

        neverAskLocationDialog?.show()
    }


    /**
     * The unit is read at render time, so reloading redraws every value in the new unit.
     */
    @Subscribe
    fun onSwitchUnit(event: SwitchUnitEvent) {
        queryLastRecord("switchUnit")

    }

    /**
     * Marks the device unbound (status 1), drops the link and offers rebinding, which registers
     * the callback again before starting Bluetooth. The dialog uses the foreground activity's
     * fragment manager when there is one.
     */
    @Subscribe
    fun onUnbindDeviceSuccess(event: UnBindDeviceSuccessEvent) {

        LogUtils.d("WeightLog", "首页消息，设备解绑成功")

        AppConstants.deviceStatus = 1
        BleWeightLinkManager.instance.disconnectAndClear()

        val fragment = WeightCancelButtonDialog
            .newInstance(
                "该设备已被解绑，请重新匹配完成绑定。", "忽略", "重新绑定", "提示"
            ).withListener(object : WeightCancelButtonDialog.OnActionListener {
                override fun onAction(view: View) {
                    registerMeasureCallback()
                    initBluetooth()
                }

            })
        val fragmentManager =
            AppManager.getInstance().currentActivity?.supportFragmentManager
                ?: supportFragmentManager
        fragment.show(fragmentManager, "WeightCancelButtonDialog")

    }

    /**
     * Public, so it can be called from outside onDestroy; the flag is cleared first, so a repeat
     * call does nothing.
     */
    fun unregisterBluetoothReceiver() {
        if (receiverRegistered) {
            receiverRegistered = false
            context?.unregisterReceiver(bluetoothStateReceiver)
        }
    }

    /**
     * The flag is stored right after show, so the mask appears once even if the user leaves before
     * completing it.
     */
    @SuppressLint("SuspiciousIndentation")
    fun showUserGuideMask() {
        val guideSp = SpUtils(AppUtils.getContext(), "WeightUserGuide")
        if (!guideSp.getBoolean("isShowWeightGuide", false)) {
            WeightHomeMaskFragment.create()
                .setOnCompletedListener(maskCompletedListener).show(supportFragmentManager, "WeightHomeMaskFragment")
            guideSp.putBoolean("isShowWeightGuide", true)
        }
    }

    @Subscribe
    fun onWeightHistoryItemDeleted(event: WeightHistoryItemDeleteSuccessEvent) {
        queryLastRecord("weightHistoryItemDeleteSuccessEvent")
    }

    /**
     * Back leaves visitor mode first and only closes the screen from normal mode.
     */
    override fun onBackPressed() {
        ViewActionHandler().onBackClick()
    }

    override fun onDestroy() {
        // Pending 256 and 153 messages are cleared first so neither runs against a destroyed page.
        // The callback is passed to removeMeasureStatus before disconnectAndClear, and the receiver
        // is unregistered last.
        handler.removeCallbacksAndMessages(null) // 清理所有消息
        if (::callback.isInitialized) {
            BleWeightLinkManager.instance.removeMeasureStatus(callback)
        }
        BleWeightLinkManager.instance.disconnectAndClear()
        unregisterBluetoothReceiver()

        super.onDestroy()
    }

    public override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String?>, grantResults: IntArray
    ) {
        // After the framework's handling, the result goes to the two-argument
        // onRequestPermissionsResult, which routes location results.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Runs on each return to the screen and picks the mode from the stored visitor flag. Visitor
     * details come from the JSON under "visitorPara". When that yields no bean or no sex, height
     * and birthday stay empty, and age and height keep their old values.
     */
    public override fun onResume() {
        super.onResume()
        visitorMode = SpUtils(context, "visitorUsersInfo").getBoolean("weightIsVisitorMode", false)
        val visitorPara = SpUtils(context, "visitorPara").getString("visitorPara", "")
        val visitorParaBean = Gson().fromJson(visitorPara, VisitorBean::class.java)
        LogUtils.d("WeightLog", "首页接收到的访客信息---$visitorParaBean")

        val heightText: String
        val birthday: String
        if (visitorParaBean?.sex != null) {
            sex = visitorParaBean.sex
            heightText = visitorParaBean.height
            // Replaces the 年, 月 and 日 markers so a value written as Y年M月D日 reads Y-M-D for the
            // yyyy-MM-dd parser.
            birthday = visitorParaBean.birthday.replace("年", "-").replace("月", "-")
                .replace("日", "")
            visitorSex = visitorParaBean.sex
            visitorHeight = visitorParaBean.height
            visitorBirthday = visitorParaBean.birthday
        } else {
            heightText = ""
            birthday = ""
        }
        // normalMode true means the visitor is returning from balance measurement, so the readings
        // are kept. Otherwise every visitor reading, the target and the balance card are reset,
        // and the trend and settings entries are disabled.
        if (visitorMode == true) {
            if (!normalMode) {
                binding.measureValueTv.text = "--"
                binding.bmiValue.text = "--"
                binding.standardWeightValue.text = "--"
                binding.suggestAddMinus.visibility = View.GONE
                binding.suggestWeightValue.text = "--"
                binding.suggestWeightValue.setTextColor(
                    ContextCompat.getColor(
                        context!!, R.color.color_323232
                    )
                )
                binding.suggestAddMinus.visibility = View.GONE
                binding.suggestUnit.setTextColor(
                    ContextCompat.getColor(
                        context!!, R.color.color_323232
                    )
                )
                targetWeight = "-1"

                showFatLevel("")
                if (heightText.isNotEmpty()) {
                    height = heightText.toFloat()
                    val formatter = SimpleDateFormat("yyyy-MM-dd")
                    // parse throws ParseException on text not in that form, and calculateAge
                    // throws for a future birthday.
                    val parsedDate: Date = formatter.parse(birthday)
                    age = calculateAge(parsedDate)
                }

                // The balance placeholder is inflated on first use and given its tap handler;
                // after that the existing view is shown again.
                if (!binding.weightBalanceVs.isInflated) {
                    binding.weightBalanceVs.viewStub?.inflate()
                    binding.weightBalanceCl.visibility = View.GONE

                    val pre: View = binding.root.findViewById<ConstraintLayout>(R.id.weight_balance_vs)
                    pre.setOnClickListener(object : View.OnClickListener { // 特定视图被点击，跳转到平衡力页面
                        override fun onClick(v: View) {
                            binding.clickListener!!.toMeasureBalance()
                        }
                    })
                } else {
                    binding.weightBalanceCl.visibility = View.GONE
                    binding.weightBalanceVs.root.visibility = View.VISIBLE
                }

                binding.relTitleNormal.visibility = View.GONE
                binding.relTitleVisitor.visibility = View.VISIBLE

                binding.weightTrendReportTv.setEnabled(false)
                binding.weightTrendReportTv.setTextColor(resources.getColor(R.color.color_CCCCCC))
                val imgTrend = resources.getDrawable(R.mipmap.weight_icon_evaluating_gray)
                binding.weightTrendReportTv.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, imgTrend, null
                )

                /**设置*/
                binding.weightMySettingTv.setEnabled(false)
                binding.weightMySettingTv.setTextColor(resources.getColor(R.color.color_CCCCCC))
                val imgSetting = resources.getDrawable(R.mipmap.weight_icon_set_gray)
                binding.weightMySettingTv.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, imgSetting, null
                )
                showTarget(Targets(0, 1, "", "-1"))
            }
        }
        else {
            // Normal mode reloads the record on every resume.
            switchToNormalMode()
        }

        registerMeasureCallback()
    }

    override fun getViewModels(): List<ViewModel> {
        weightMainViewModel = ViewModelProvider(this)[WeightMainViewModel::class.java]
        return listOf(weightMainViewModel)
    }

    /**
     * Builds a rectangle from the avatar's layout bounds: 30 px in from the left edge, starting 50
     * px below the top and reaching 60 px past the view's height. Example: left 40, top 10, right
     * 120 and height 80 give (70, 60, 120, 200).
     */
    private fun getHeadImageRect(): RectF {
        var location = IntArray(2)
        headImage.getLocationOnScreen(location)
        return RectF(
            (headImage.left + 30).toFloat(),
            (headImage.top + 50).toFloat(),
            headImage.right.toFloat(),
            (headImage.top + 50 + headImage.height + 60).toFloat()
        )
    }

    /**
     * The caller name is only logged. With a blank uuid or member id no request is made, and the
     * screen keeps its current values.
     */
    private fun queryLastRecord(invokeFunName: String?) {
        LogUtils.d("WeightLog", "查询体重秤最后一条数据---invokeFunName---$invokeFunName")
        if (deviceUuid.isNotBlank() && duserMemberId.isNotBlank()) {
            val query: HashMap<String, String> = HashMap(2)
            query["deviceUuid"] = deviceUuid
            query["duserMemberId"] = duserMemberId
            weightMainViewModel.fetchLastData(RequestContext.getInstance().getHeaders(context), query)
        }
    }

    /**
     * Throws IllegalArgumentException when the birthday is later than now; the age itself comes
     * from DateUtils.ageOn.
     */
    private fun calculateAge(birthDay: Date): Int {
        val cal = Calendar.getInstance()
        val birthday = Calendar.getInstance()
        birthday.time = birthDay

        if (cal.before(birthday)) {
            throw IllegalArgumentException("The birthDay is before Now.It's unbelievable!")
        }

        return DateUtils.ageOn(birthday, cal)
    }

    /**
     * Holds the activity weakly, so pending delayed messages do not keep a finished activity
     * alive, and a message arriving after collection is dropped. The no-argument Handler
     * constructor binds to the creating thread's Looper, which is the main thread because the
     * field is set while the activity is constructed.
     */
    class MainHandler(activity: WeightMainActivity) : Handler() {
        var activityReference: WeakReference<WeightMainActivity> = WeakReference(activity)

        override fun handleMessage(msg: Message) {
            val activity = activityReference.get()
            if (activity != null) {
                activity.handleMessage2(msg, activity)
            }
        }
    }

    /**
     * An inner class, so every instance reads and writes the same activity state; the extra
     * instances made in initView and onBackPressed behave like the bound one.
     */
    inner class ViewActionHandler : TitleClickHandler {

        /**
         * Picker for manual entry, starting at 50.0. Confirming converts 斤 to kilograms and posts
         * the value with unit code 1 for kg or 2 otherwise, and with 1 in the fifth field where
         * scale readings send 0. Example: 121 in 斤 posts "60.50". The unit here comes from
         * UnitConverter, not from the scale link.
         */
        private fun showFillInWeightDialog() {
            if (fillInFragment == null) {
                fillInFragment = RecordWeightFragment.create(50.0f, "记录体重")
                    .withClickListener(object : RecordWeightFragment.WeightConfirmListener {
                        @SuppressLint("SetTextI18n")
                        override fun onWeightConfirmed(weight: String) {
                            LogUtils.d("WeightLog", "setFillInWeight = $weight")
                            fillInWeight = weight
                            val uuid = deviceUuid
                            val memberId = if (duserMemberId.isNotBlank()) duserMemberId.toInt() else 0
                            // 斤需换算为公斤上报
                            val weightValue = if (UnitConverter.getUnit(context) == 0) {
                                String.format("%.2f", weight.toFloat())
                            } else {
                                String.format("%.2f", weight.toFloat() / 2)
                            }
                            val unit = if (UnitConverter.getUnit(context) == 0) 1 else 2
                            val evalua = OnlineHighEvalua(null, uuid, memberId, unit, 1, weightValue, 1, null)
                            LogUtils.d("WeightLog", "选择体重后上报参数 = $evalua")
                            weightMainViewModel.saveOnlineEvaluation(
                                RequestContext.getInstance().getHeaders(context), evalua
                            )
                        }
                    })
            }
            val fragment = fillInFragment
            if (fragment != null && !fragment.isAdded && !fragment.isVisible) {
                fragment.show(supportFragmentManager, "fillInWeightFragment")
            }
        }

        override fun onBackClick() {
            if (visitorMode == true) {
                SpUtils(context, "visitorUsersInfo").putBoolean("weightIsVisitorMode", false)
                visitorMode = false
                switchToNormalMode()
            } else {
                finish()
            }
        }

        /**
         * Picking the member already shown does nothing. Any other pick asks for confirmation
         * before switchUser runs.
         */
        override fun onSwitchUserClick() {
            SwitchMemberInfoDialog.createInstance()
                .setOnMemberSwitchListener(object : SwitchMemberInfoDialog.OnMemberSwitchListener {
                    override fun onMemberSelected(switchInfo: SwitchMemberInfo) {
                        LogUtils.d("WeightLog", "体重秤，主页接收到的成员信息---$switchInfo")
                        if (switchInfo.duserMemberId != duserMemberId) {
                            tipDialog = StandardTwoButtonTipDialog.newInstance(
                                "确定切换至 " + switchInfo.nickName + " 的记录吗？"
                            )
                            tipDialog?.withConfirmListener(object : StandardTwoButtonTipDialog.ButtonClickListener {
                                override fun onButtonClick(view: View) {
                                    switchUser(switchInfo)
                                }
                            })
                            if (tipDialog != null && !tipDialog!!.isVisible) {
                                tipDialog!!.show(supportFragmentManager, "mStandardCancelButtonDialog")
                            }
                        }
                    }
                }).show(supportFragmentManager, "SexSelectorFragment")
        }

        /**
         * !! throws if visitorMode is null. Normal mode opens the history list. Visitor mode edits
         * the visitor, and the screen is reset only when sex, height or birthday changed.
         */
        override fun onVisitorClick() {
            if (!visitorMode!!) {
                ARouter.getInstance().build("/weight/MemberHistoryDataActivity").navigation()
            } else {
                VisitorModeDialog.newInstanceForVisitor(visitorSex, visitorHeight, visitorBirthday)
                    .withListener(object : VisitorModeDialog.OnVisitorConfirmListener {
                        override fun onConfirm(visitor: VisitorBean?) {
                            LogUtils.d("WeightLog", "首页访客信息---$visitor")
                            if (visitor != null && (visitor.sex != visitorSex
                                        || visitor.height != visitorHeight
                                        || visitor.birthday != visitorBirthday)
                            ) {
                                visitorMode = true
                                sex = visitor.sex
                                visitorSex = visitor.sex
                                height = visitor.height.toFloat()
                                visitorHeight = visitor.height
                                // The birthday goes through the same 年月日 conversion as in
                                // onResume, and a bad format or a future date throws.
                                age = calculateAge(
                                    SimpleDateFormat("yyyy-MM-dd").parse(
                                        visitor.birthday.replace("年", "-").replace("月", "-")
                                            .replace("日", "")
                                    )
                                )
                                visitorBirthday = visitor.birthday
                                binding.measureValueTv.text = "--"
                                binding.bmiValue.text = "--"
                                binding.standardWeightValue.text = "--"
                                binding.suggestAddMinus.visibility = View.GONE
                                binding.suggestWeightValue.text = "--"
                                binding.suggestWeightValue.setTextColor(
                                    ContextCompat.getColor(context!!, R.color.color_323232)
                                )
                                binding.suggestAddMinus.visibility = View.GONE
                                binding.suggestUnit.setTextColor(
                                    ContextCompat.getColor(context!!, R.color.color_323232)
                                )
                                binding.weightBalanceCl.visibility = View.GONE
                                binding.weightBalanceVs.root.visibility = View.VISIBLE
                                binding.weightTargetCl.visibility = View.GONE
                                binding.weightTargetVs.root.visibility = View.VISIBLE
                                targetWeight = "-1"
                                showFatLevel("")
                            }
                        }
                    }).show(supportFragmentManager, "VisitorModeDialog")
            }
        }

        override fun onRecordWeightClick() {
            showFillInWeightDialog()
        }

        fun onWeightHistoryClick() {
            if (!visitorMode!!) {
                ARouter.getInstance().build("/weight/MemberHistoryDataActivity").navigation()
            }
        }

        fun onBalanceHistoryClick() {
            if (!visitorMode!!) {
                ARouter.getInstance().build("/weight/BalanceHistoryDataActivity").navigation()
            }
        }

        /**
         * In visitor mode normalMode is set, so onResume keeps the visitor readings on return; the
         * balance result then arrives through onMeasureBalanceSuccess.
         */
        fun toMeasureBalance() {
            if (visitorMode == true) {
                normalMode = true
            }
            ARouter.getInstance().build("/weight/MeasureBalanceActivity").navigation()
        }

        fun onSettingClick() {
            ARouter.getInstance().build("/weight/SettingActivity").navigation()
        }

        /**
         * The trend screen gets the member's name, avatar and gender through the "TREND_USER"
         * preferences, and the kilogram target and gap as extras.
         */
        fun onTrendReportClick() {
            val editor = getSharedPreferences("TREND_USER", Context.MODE_PRIVATE).edit()
            editor.putString("nickName", binding.title.titleUserName.text.toString())
            editor.putString("headImg", headImg)
            gender?.let { editor.putInt("gender", it) }
            editor.apply()
            ARouter.getInstance().build("/weight/TrendAndReportActivity")
                .withString("targetWeight", targetWeight)
                .withString("suggest", suggestWeight)
                .navigation()
        }

        /**
         * Toggles the BMI explanation: tapping again closes it, otherwise the other two arrows are
         * hidden and only the BMI label is highlighted. onStandardWeightClick and
         * onSuggestWeightClick follow the same pattern, so at most one arrow is visible.
         */
        fun onBmiClick() {
            if (binding.bmiIv.visibility == View.VISIBLE) {
                binding.bmiIv.visibility = View.INVISIBLE
                binding.weightIndexDesc.visibility = View.GONE
                context?.let {
                    binding.bmiDest.setTextColor(ContextCompat.getColor(it, R.color.color_999999))
                }
            } else {
                binding.suggestIv.visibility = View.INVISIBLE
                binding.standardIv.visibility = View.INVISIBLE
                binding.bmiIv.visibility = View.VISIBLE
                binding.weightIndexDesc.text = "体质指数计算，用于衡量用户肥胖程度和是否健康"
                binding.weightIndexDesc.visibility = View.VISIBLE
                context?.let {
                    binding.bmiDest.setTextColor(ContextCompat.getColor(it, R.color.color_F5A623))
                    binding.bmiStandardWeightDest.setTextColor(ContextCompat.getColor(it, R.color.color_999999))
                    binding.bmiSuggestWeightDest.setTextColor(ContextCompat.getColor(it, R.color.color_999999))
                }
            }
        }

        /**
         * Tapping the description closes whichever explanation is open.
         */
        fun onIndexDescClick() {
            resetIndexIcons()
        }

        fun onStandardWeightClick() {
            if (binding.standardIv.visibility == View.VISIBLE) {
                binding.standardIv.visibility = View.INVISIBLE
                binding.weightIndexDesc.visibility = View.GONE
                context?.let {
                    binding.bmiStandardWeightDest.setTextColor(ContextCompat.getColor(it, R.color.color_999999))
                }
            } else {
                binding.suggestIv.visibility = View.INVISIBLE
                binding.standardIv.visibility = View.VISIBLE
                binding.bmiIv.visibility = View.INVISIBLE
                binding.weightIndexDesc.text = "根据用户年龄身高测算出符合个人健康的标准体重值"
                binding.weightIndexDesc.visibility = View.VISIBLE
                context?.let {
                    binding.bmiDest.setTextColor(ContextCompat.getColor(it, R.color.color_999999))
                    binding.bmiStandardWeightDest.setTextColor(ContextCompat.getColor(it, R.color.color_F5A623))
                    binding.bmiSuggestWeightDest.setTextColor(ContextCompat.getColor(it, R.color.color_999999))
                }
            }
        }

        fun onSuggestWeightClick() {
            if (binding.suggestIv.visibility == View.VISIBLE) {
                binding.suggestIv.visibility = View.INVISIBLE
                binding.weightIndexDesc.visibility = View.GONE
                context?.let {
                    binding.bmiSuggestWeightDest.setTextColor(ContextCompat.getColor(it, R.color.color_999999))
                }
            } else {
                binding.suggestIv.visibility = View.VISIBLE
                binding.standardIv.visibility = View.INVISIBLE
                binding.bmiIv.visibility = View.INVISIBLE
                binding.weightIndexDesc.text = "体重控制量=建议（标准）-当前体重"
                binding.weightIndexDesc.visibility = View.VISIBLE
                context?.let {
                    binding.bmiDest.setTextColor(ContextCompat.getColor(it, R.color.color_999999))
                    binding.bmiStandardWeightDest.setTextColor(ContextCompat.getColor(it, R.color.color_999999))
                    binding.bmiSuggestWeightDest.setTextColor(ContextCompat.getColor(it, R.color.color_F5A623))
                }
            }
        }

        /**
         * Target picker, created once. Confirming stores the target in kilograms, halving 斤
         * values. In visitor mode the card is computed here: a target exactly equal to the last
         * reading counts as done, and the gap stays empty until a weight has been shown. In normal
         * mode the target is posted with evaluaUnit "1" for kg or "2" otherwise, and
         * resultLiveData reloads the record on success. Example: 120 斤 with a 62.3 kg reading
         * gives target "60.00" and gap "-2.30".
         */
        fun onTargetClick() {
            if (targetFragment == null) {
                targetFragment = RecordWeightFragment.create(50.0f, "目标体重")
                    .withClickListener(object : RecordWeightFragment.WeightConfirmListener {
                        @SuppressLint("SetTextI18n")
                        override fun onWeightConfirmed(weight: String) {
                            val s1 = "setTargetWeight = $weight"
                            targetWeight = if (UnitConverter.getUnit(context) == 0) {
                                String.format("%.2f", weight.toFloat())
                            } else {
                                String.format("%.2f", weight.toFloat() / 2)
                            }
                            if (visitorMode == true) {
                                val hadDone = if (targetWeight.toFloat() - measuredWeight != 0.0f) 0 else 1
                                val pushWindow = if (targetWeight.toFloat() - measuredWeight != 0.0f) 1 else 0
                                val suggest = if (binding.measureValueTv.text != "--") {
                                    String.format("%.2f", targetWeight.toFloat() - measuredWeight)
                                } else {
                                    ""
                                }
                                showTarget(Targets(hadDone, pushWindow, suggest, targetWeight))
                                // Seeds the sign-crossing check in onMeasureResult; 0 while
                                // nothing is measured.
                                lastWeightDiff =
                                    if (suggest.isEmpty()) 0f else targetWeight.toFloat() - measuredWeight
                            } else {
                                val map: HashMap<String, String> = HashMap(4)
                                map["deviceUuid"] = deviceUuid
                                map["duserMemberId"] = duserMemberId
                                map["targetWeight"] = targetWeight
                                map["evaluaUnit"] = if (UnitConverter.getUnit(context) == 0) "1" else "2"
                                weightMainViewModel.fetchResult(
                                    RequestContext.getInstance().getHeaders(context), map
                                )
                            }
                        }
                    })
            }
            val fragment = targetFragment
            if (fragment != null && !fragment.isAdded && !fragment.isVisible) {
                fragment.show(supportFragmentManager, "RecordWeightFragment")
            }
        }
    }


}
