package com.sl.module_eight_electrode.view

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.clj.fastble.eightelectrodeble.BleEightElectrodeLinkManager
import com.clj.fastble.eightelectrodeble.e
import com.sl.module_eight_electrode.R
import com.sl.module_eight_electrode.bean.EightElectrodeSaveEvaluaSuccessBean
import com.sl.module_eight_electrode.bean.EightElectrodeSwitchMemberInfo
import com.sl.module_eight_electrode.bean.EightElectrodeUserMemberInfo
import com.sl.module_eight_electrode.databinding.ModuleEightActivityMainBinding
import com.sl.module_eight_electrode.dialog.EightElectrodeBleConnectingFragment
import com.sl.module_eight_electrode.dialog.EightElectrodeRecordWeightFragment
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.base.UnitHelper
import com.dralerex.drasalor.android.lib_common.baseKt.BaseActivity
import com.dralerex.drasalor.android.lib_common.event.EightElectrodeDUserDeleteSuccessEvent
import com.dralerex.drasalor.android.lib_common.event.EightElectrodeDidBindWifiEvent
import com.dralerex.drasalor.android.lib_common.event.EightElectrodeHistoryItemDeleteSuccessEvent
import com.dralerex.drasalor.android.lib_common.event.EightElectrodeInitBleEvent
import com.dralerex.drasalor.android.lib_common.event.Subscribe
import com.dralerex.drasalor.android.lib_common.glide.GlideCircleTransform
import com.dralerex.drasalor.android.lib_common.utils.AppSettingsOpener
import com.dralerex.drasalor.android.lib_common.utils.SpUtils
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils
import com.dralerex.drasalor.android.lib_common.widget.NormalCircleBtnChangeDialog
import java.lang.ref.WeakReference
import kotlin.math.round
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.RuntimePermissions

@Route(path = "/eightElectrode/EightElectrodeMainActivity")
@RuntimePermissions
class EightElectrodeMainActivity : BaseActivity() {

    private lateinit var spUtils: SpUtils

    private var currentStep: Int = 0
    private var recordWeightFragment: EightElectrodeRecordWeightFragment? = null
    private var bleConnectingFragment: EightElectrodeBleConnectingFragment? = null
    private var bleCallback: e? = null

    private var duserMemberId: String = ""

    //  设备UUID
    private var deviceUuid: String = ""

    private var deviceUuid2: String = ""

    private var bleStatusSendPending = false

    private var bmiText: String = ""

    private var currentWeight: Float = 0f

    private var visitorMode: Boolean = false

    private var measureCount: Int = 0

    private var isMeasuring: Boolean = false
    private var deviceMac: String = ""
    private var measureResult: String = "0"

    private lateinit var mBinding: ModuleEightActivityMainBinding

    private var changeDialog: NormalCircleBtnChangeDialog? = null
    private var disconnectDialog: NormalCircleBtnChangeDialog? = null

    private var bleMac: String? = ""
    private val memberList: MutableList<EightElectrodeUserMemberInfo?> = mutableListOf()

    private var currentMemberId: String = "-1"

    /**
     * The handler holds the activity only weakly, so a queued message does not keep a finished
     * activity alive. Once the activity is collected, messages are dropped.
     */
    class ActivityHandler(activity: EightElectrodeMainActivity) :
        Handler(Looper.getMainLooper()) {
        var activityRef: WeakReference<EightElectrodeMainActivity>

        init {
            activityRef = WeakReference(activity)
        }

        override fun handleMessage(msg: Message) {
            val activity: EightElectrodeMainActivity? = activityRef.get()
            if (activity != null) {
                activity.dispatchMessage(msg, activity)

            }
        }
    }


    private fun showLastMeasureData(it: EightElectrodeSaveEvaluaSuccessBean) {

        LogUtils.d("xyz", "八电极秤，访客模式展示最后一条数据---" + it)

        currentStep = it.mqttEvaluaId

        //  体重
        if (-1.0f != it.weight) {
            val startValue: Float = 0.0f
            val endValue: Float

            //  回显
            val unit = measureResult.toInt()
            // Unit 0 shows the weight as is, unit 1 scales it by 2.2046 and any other unit doubles
            // it. For example, 70 gives 70, 154.322 or 140.
            if (unit == 0) {
                endValue = it.weight
            } else if (unit == 1) {
                endValue = it.weight * 2.2046f
            } else {
                endValue = it.weight * 2
            }
            // The displayed number counts up from 0 to the converted weight over 2000 ms.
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
                mBinding.measureValueTv.text = currentValue.toString()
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

            mBinding.measureValueUnitTv.text = UnitHelper.getUnitText(measureResult.toInt())



            // manulType 1 keeps the hint visible even when a weight is present.
            if (it.manulType == 1) {

                mBinding.measureEightElectrodeHintTv.visibility = View.VISIBLE
            } else {

                mBinding.measureEightElectrodeHintTv.visibility = View.GONE
            }
        } else {
            mBinding.measureValueTv.text = "--"
            mBinding.measureValueUnitTv.text = UnitHelper.getUnitText(measureResult.toInt())
            mBinding.measureEightElectrodeHintTv.visibility = View.VISIBLE
        }

        //  BMI
        if (it.bmi != -1.0f) {
            mBinding.bmiValue.text = (it.bmi).toString()
        } else {
            mBinding.bmiValue.text = "--"
        }

        //  体脂率
        if (it.fatPercentage != -1.0f) {
            mBinding.bodyFatRateValue.text = (it.fatPercentage).toString()
        } else {
            mBinding.bodyFatRateValue.text = "--"
        }

        //  健康总分
        if (it.score != -1) {
            mBinding.healthScoreValue.text = it.score.toString()
        } else {
            mBinding.healthScoreValue.text = "--"
        }


        //  体征情况
        val notPass = it.notPass

        // notPass counts the failing items. Any positive count shows the warning panel with the
        // count followed by "项"; zero or a negative count shows the normal panel.
        if (notPass > 0) {
            mBinding.eightElectrodeTipsWarnCl.visibility = View.VISIBLE
            mBinding.eightElectrodeTipsNormalCl.visibility = View.GONE
            mBinding.eightElectrodeTipsWarnCountsTv.text = (notPass.toString() + "项")
        } else {
            mBinding.eightElectrodeTipsWarnCl.visibility = View.GONE
            mBinding.eightElectrodeTipsNormalCl.visibility = View.VISIBLE
        }
    }

    //  切换成员：刷新标题栏并保存当前成员信息
    private fun switchMember(user: EightElectrodeSwitchMemberInfo) {
        mBinding.title.titleUserName.text = user.nickName
        val context = getContext()
        if (context != null) {
            val gender = user.gender
            Glide.with(context).load(user.headImg)
                .error(
                    if (gender == null || gender != 1) R.drawable.default_avatar_boy_round
                    else R.drawable.default_avatar_girl_round
                )
                .transform(GlideCircleTransform(getContext(), R.dimen.dp_1, -1))
                .into(mBinding.title.titleUserAvatar)
        }
        // duserMemberId, gender, birthday and height must be non-null, or the !! throws. If
        // gender, birthday or height is null, the title and the preferences written before it are
        // already updated.
        duserMemberId = user.duserMemberId!!
        // A blank uuid keeps the previously selected device uuid instead of clearing it.
        if (!user.deviceUuid.isNullOrBlank()) {
            deviceUuid = user.deviceUuid!!
        }
        spUtils.putInt(
            "eightElectrodeCurrentDUserMemberId",
            if (!duserMemberId.isBlank()) duserMemberId.toInt() else 0
        )
        // With no device type, the previously stored type is left unchanged.
        user.deviceType?.let {
            spUtils.putInt("eightElectrodeCurrentDeviceType", it.toInt())
        }
        spUtils.putString("eightElectrodeCurrentDeviceUuid", deviceUuid)
        spUtils.putInt("eightElectrodeCurrentGender", user.gender!!)
        spUtils.putLong("eightElectrodeCurrentAge", user.birthday!!.toLong())
        spUtils.putInt("eightElectrodeCurrentHeight", user.height!!.toInt())
        spUtils.putString("eightElectrodeCurrentHeadImgUrl", user.headImg)
        spUtils.putString("eightElectrodeCurrentNickName", user.nickName)
        queryLastRecord("switchUserMethod")
    }

    private fun requestBluetoothEnable() {
        val enabler: Intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        // This replaces the enable action, so the request asks for discoverable mode instead. The
        // extra sets that mode to 250 seconds.
        enabler.setAction(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE)
        enabler.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 250)
        // The result returns under request code 1313.
        startActivityForResult(enabler, 1313)
    }

    //  事件总线
    @Subscribe
    fun onDUserDeleted(event: EightElectrodeDUserDeleteSuccessEvent) {
        // Deleting a sub-member refreshes both the last record and the member list.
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
    fun startBleWithPermission() {
        // With location services off, the connection is not started and the user is sent to
        // location settings instead.
        if (isLocationEnabled(this)) {
            BleEightElectrodeLinkManager.b.a().I(true)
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
    fun onLocationNeverAskAgain() {
        LogUtils.e(
            tag,
            "3003拒绝开启定位权限，需要去设置界面手动开启"
        )
        // The dialog is built once and reused on later denials.
        if (changeDialog == null) {
            changeDialog = NormalCircleBtnChangeDialog.Builder(getContext())
                .setWidth(0.7f)
                .setTitleVisible(false)
                .setContentText(getResources().getString(R.string.bleNeverAskLocationMsg))
                .setLeftButtonText(getResources().getString(R.string.cancel))
                .setRightButtonText("立即前往")
                .setLeftClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Both buttons dismiss the dialog; the right button first opens the app
                        // settings page so the permission can be granted by hand.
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


}
