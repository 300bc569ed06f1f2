package com.sl.module_eight_electrode.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import androidx.lifecycle.Observer

import com.alibaba.android.arouter.facade.annotation.Route
import com.clj.fastble.eightelectrodeble.BleEightElectrodeLinkManager
import com.sl.module_eight_electrode.databinding.ModuleEightActivityMainBinding
import com.sl.module_eight_electrode.dialog.EightElectrodeMeasuringSuccessFragment
import com.sl.module_eight_electrode.dialog.EightElectrodeRecordWeightFragment
import com.sl.module_eight_electrode.health.BodyInfoUtils
import com.sl.module_eight_electrode.viewModel.EightElectrodeMainViewModel
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.base.UnitHelper
import com.dralerex.drasalor.android.lib_common.base.UserSession
import com.dralerex.drasalor.android.lib_common.baseKt.BaseActivity
import com.dralerex.drasalor.android.lib_common.dialog.WeightCancelButtonDialog
import com.dralerex.drasalor.android.lib_common.event.BusManager
import com.dralerex.drasalor.android.lib_common.event.EightElectrodeMeasuringBleStatusEvent
import com.dralerex.drasalor.android.lib_common.fragment.StandardTwoButtonTipDialog
import com.dralerex.drasalor.android.lib_common.http.RequestContext
import com.dralerex.drasalor.android.lib_common.utils.SpUtils
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils
import com.dralerex.drasalor.android.lib_common.widget.NormalCircleBtnChangeDialog

import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.HashMap

import permissions.dispatcher.RuntimePermissions

/**
 * 八电极秤主界面。
 */
@Route(path = "/eightElectrode/EightElectrodeMainActivity")
@RuntimePermissions
class EightElectrodeMainActivity : BaseActivity() {

    private lateinit var mBinding: ModuleEightActivityMainBinding
    private lateinit var eightMainViewModel: EightElectrodeMainViewModel
    private var measureResult = "0"
    private var deviceUuid2 = ""

    /** 蓝牙连接状态 */
    private var bleStatus: BleEightElectrodeLinkManager.BleStatus? = null

    private var bleCallback: com.clj.fastble.eightelectrodeble.e? = null

    private var measureCount = 0

    /** 标记是否处于游客模式 */
    private var visitorMode = false

    private var isMeasuring = false
    private var bleConnectDialog: StandardTwoButtonTipDialog? = null
    private lateinit var spUtils: SpUtils
    private var recordWeightFragment: EightElectrodeRecordWeightFragment? = null
    private var startWeight = 0f
    private var currentWeight2 = 0f

    private var fatPercentageMax = 0f

    /** 为 true 时才向连接弹窗发送蓝牙状态事件 */
    private var bleStatusSendPending = false

    private var currentStep = 0

    /** 待删除的用户 id 列表 */
    private var delUserIds: ArrayList<Int>? = null
    private var confirmDialog: StandardTwoButtonTipDialog? = null
    private val mainHandler = ActivityHandler(this)
    private var currentMode = 0
    private lateinit var fillInWeight: String
    private var changeDialog: NormalCircleBtnChangeDialog? = null
    private var fillInWeightFragment: EightElectrodeRecordWeightFragment? = null

    private var firstResume = true

    /**
     * 持有 Activity 弱引用的主线程 Handler，避免内存泄漏。
     */
    class ActivityHandler(activity: EightElectrodeMainActivity) : Handler(Looper.getMainLooper()) {
        var activityRef: WeakReference<EightElectrodeMainActivity> = WeakReference(activity)
        override fun handleMessage(msg: Message) {
            // Once the Activity has been collected, the weak reference is empty and the message is
            // dropped without any handling.
            activityRef.get()?.let { it.dispatchMessage(msg, it) }
        }
    }

    /**
     * 统一订阅 ViewModel 数据，驱动 UI 更新。
     */
    private fun observeViewModel() {
        // 订阅最近测量记录
        eightMainViewModel.lastEvaluaLiveData.observe(this, Observer { bean ->
            if (bean != null) {
                showLastEvaluation(bean)
            }
        })


        // 订阅保存目标
        eightMainViewModel.saveTargetLiveData.observe(this, Observer { bean ->
            if (bean != null) {
                // A target of 1 counts as saved. Any other value shows a failure toast.
                if(bean.target==1)invokeByName("saveTarget")
                else ToastUtils.showToast("我的目标设置失败")
            }
        })

        // 订阅状态返回
        eightMainViewModel.statusLiveData.observe(this, Observer { bean ->
            if (bean != null) {
                // Only status 1000 triggers the follow-up, and other codes are ignored.
                if(bean==1000)invokeByName("手动记录体重成功")
            }
        })

        // 订阅测量结果保存
        eightMainViewModel.saveEvaluaLiveData.observe(this, Observer { bean ->
            // 关闭连接中弹窗
            if(getConnectingFragment(this)!=null){
                getConnectingFragment(this)?.dismiss()
            }
            if (bean != null) {
                // Every value is passed as a string, so the success dialog must parse any numbers
                // it needs.
                val bundle = Bundle()
                bundle.putString("score", bean.score.toString())
                bundle.putString("fatPercentage", bean.fatPercentage.toString())
                bundle.putString("manulType", bean.manulType.toString())
                bundle.putString("weight", bean.weight.toString())
                bundle.putString("mqttEvaluaId", bean.mqttEvaluaId.toString())
                bundle.putString("obesity", bean.obesity)
                bundle.putString("bmi", bean.bmi.toString())
                val deviceUuid = getDeviceUuid(this)
                bundle.putString("deviceUuid", deviceUuid)
                bundle.putBoolean("isVisitor", isMeasuring(this))
                val dialog = EightElectrodeMeasuringSuccessFragment.newInstance(bundle)
                    .setOnMeasuringSuccessListener(object : EightElectrodeMeasuringSuccessFragment.MeasuringSuccessListener {
                        override fun onMeasureAgain() {
                            MainActionListener().onMeasureButtonClick()
                        }

                        override fun onCheckMore() {
                            MainActionListener().onCheckMoreClick()
                        }
                    })
                dialog.show(this.supportFragmentManager, "EightElectrodeMeasuringSuccessFragment")
                invokeByName("在线测量成功")
            }
        })

        eightMainViewModel.visitorSaveEvaluaLiveData.observe(this, Observer { bean ->
            if(getConnectingFragment(this)!=null){
                getConnectingFragment(this)?.dismiss()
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
                val deviceUuid = getDeviceUuid(this)
                bundle.putString("deviceUuid", deviceUuid)
                bundle.putBoolean("isVisitor", isMeasuring(this))
                // 直接弹出测量成功弹窗
                val dialog = EightElectrodeMeasuringSuccessFragment.newInstance(bundle)
                    .setOnMeasuringSuccessListener(object : EightElectrodeMeasuringSuccessFragment.MeasuringSuccessListener {
                        override fun onMeasureAgain() {
                            MainActionListener().onMeasureButtonClick()
                        }

                        override fun onCheckMore() {
                            MainActionListener().onCheckMoreClick()
                        }
                    })
                dialog.show(this.supportFragmentManager, "EightElectrodeMeasuringSuccessFragment")
                // Visitor results go to showSaveEvaluaSuccess, while normal results go through
                // invokeByName.
                showSaveEvaluaSuccess(bean)
            }
        })
        eightMainViewModel.headerStatusLiveData.observe(this, Observer { statusCode ->
            if (statusCode != null) {
                LogUtils.d("设备端成功删除mqttUserIds后，调用接口删除指令"+statusCode)
                // The selected ids are cleared only on 1000. On any other code they stay in place
                // for a later attempt.
                if (statusCode==1000) {
                    getSelectedIds(this)?.clear()
                }
            }
        })
        eightMainViewModel.deviceStatusLiveData.observe(this, Observer { statusCode ->
            if (statusCode != null) {
                if(statusCode == 1000){
                    ToastUtils.showToast("设备格式化成功!")
                    LogUtils.d("devlog","首页消息，设备格式化成功")
                    // Status 2 is stored after a successful format, and a successful rebind resets
                    // it to 0.
                    getSpUtils(this).putInt("eightElectrodeStatus", 2)
                    BleEightElectrodeLinkManager.a().o()
                    WeightCancelButtonDialog
                        .newInstance("该设备已被初始化，请重新绑定后继续使用。", "忽略", "重新绑定", "提示")
                        .withListener(object : WeightCancelButtonDialog.OnActionListener {
                            override fun onConfirm(view: View) {
                                // Confirming rebind starts a new scan and then resets the
                                // measurement state.
                                startBleScan(this@EightElectrodeMainActivity)
                                resetMeasurement(this@EightElectrodeMainActivity)
                            }
                        })
                        .show(supportFragmentManager, "WeightCancelButtonDialog")
                }else{
                    ToastUtils.showToast("设备格式化失败!")
                }
            }
        })
        eightMainViewModel.bindingDevicesLiveData.observe(this, Observer { bean ->
            if (bean != null) {
                LogUtils.d("devlog","八电极秤重新绑定的设备信息---"+bean)
                // A resultType of 1 means bound and 2 means the binding quota is full. Any other
                // value is ignored without a message.
                if(bean.resultType==1){
                    ToastUtils.showToast("绑定成功！")
                    getSpUtils(this).putInt("eightElectrodeStatus", 0)
                    invokeByName("重新绑定设备成功")
                }else if(bean.resultType==2){
                    ToastUtils.showToast("绑定名额已满，建议绑定新设备或联系其他已绑定用户解绑，空出名额")
                }

            }
        })
    }

    private fun loadDeviceData() {
        eightMainViewModel.requestDeviceData(UserSession.instance.getUserId(mContext).toString(),
            UserSession.instance.getToken(mContext), 5, deviceUuid2)
    }

    /** 切换为正常账号模式 UI */
    private fun showNormalModeUi() {
        mBinding.visitorNotDisplayPartCl.visibility = View.VISIBLE
        mBinding.relTitleNomal.visibility = View.VISIBLE
        mBinding.relTitleVisitor.visibility = View.GONE
        // The string argument tells queryLastRecord which path requested the refresh.
        queryLastRecord("returnToNormalMode")
    }

    /**
     * 向连接弹窗 Fragment 发送当前蓝牙状态事件。
     * 若为测量中状态，则同时发送测量者信息。
     */
    private fun sendBleStatusEvent() {
        // Nothing is posted unless the pending flag is set. A call made while the flag is false
        // does nothing.
        if (!bleStatusSendPending) return
        val code = EightElectrodeMeasuringBleStatusEvent()
        if (bleStatus == null) {
            // Before any status has been received, subscribers are told the state is SCAN.
            code.bleStatusCode = BleEightElectrodeLinkManager.BleStatus.SCAN.code
        } else {
            code.bleStatusCode = bleStatus!!.code
        }
        // The event is sticky, so a subscriber that registers after this post still receives the
        // latest status.
        BusManager.getBus().postSticky(code)
        LogUtils.d("发送给EightElectrodeBleConnectingFragment的event：" + code.bleStatusCode)
        if (bleStatus != null && bleStatus!!.code == BleEightElectrodeLinkManager.BleStatus.MEASURING.code) {
            val params: HashMap<String, String> = HashMap(4)
            // In visitor mode the fixed id "FFFFFFFF" is sent instead of the stored member id.
            val duserMemberId = if (visitorMode) "FFFFFFFF"
                else spUtils.getInt("eightElectrodeCurrentDUserMemberId", 0).toString()
            params.put("duserMemberId", duserMemberId)
            // Keys that were never stored default to 0, and that 0 is still passed on, for both
            // age and height.
            val age = spUtils.getLong("eightElectrodeCurrentAge", 0L)
            params["testerAge"] = BodyInfoUtils.calculateAge(age).toString()
            val gender = spUtils.getInt("eightElectrodeCurrentGender", 0)
            // The stored gender is inverted before sending: a stored 0 is sent as "1", and any
            // other value is sent as "0".
            params.put("testerGender", if (gender == 0) "1" else "0")
            val height = spUtils.getInt("eightElectrodeCurrentHeight", 0);
            params.put("testerHeight", height.toString())
            // 存在待删除的用户 id 时，延迟 5 秒再发送
            if (delUserIds != null && delUserIds!!.size > 0) {
                // While user ids are waiting to be deleted, the upload is posted to the main
                // looper and runs 5000 ms later. Otherwise it runs immediately.
                mainHandler.postDelayed(UploadRunnable(params), 5000L)
            } else {
                BleEightElectrodeLinkManager.a().B(params)
            }
        }
    }

    private fun showFillInWeightFragment() {
        // The fragment is built once and reused. Its initial value of 50.0 and its listener are
        // fixed at creation.
        if (fillInWeightFragment == null) {
            fillInWeightFragment = EightElectrodeRecordWeightFragment
                .create(50.0f, "记录体重")
                .setOnWeightSelectedListener(object : EightElectrodeRecordWeightFragment.OnWeightSelectedListener {
                    @SuppressLint("SetTextI18n", "DefaultLocale")
                    override fun onWeightSelected(weight: String) {
                        LogUtils.d("devlog","setFillInWeight = "+weight)
                        // This is the first assignment of the lateinit field. Reading it before a
                        // weight has been selected throws UninitializedPropertyAccessException.
                        fillInWeight = weight
                        //上传手动记录的体重
                        val params: MutableMap<String, String> = HashMap(4)
                        params["deviceUuid"] = getDeviceUuid(this@EightElectrodeMainActivity)
                        params["mqttUserId"] = getUserId(this@EightElectrodeMainActivity)
                        // 按体重单位换算为 kg：0 为 kg，1 为 lb，其余为斤
                        var weightTransition: String
                        if (UnitHelper.getWeightUnit(mContext) == 0) {
                            // A kilogram value is only formatted to two decimals, so "60" becomes
                            // "60.00". String.format uses the device's default locale, so the
                            // decimal separator follows that locale.
                            weightTransition = String.format("%.2f", weight.toFloat())
                        } else if (UnitHelper.getWeightUnit(mContext) == 1) {
                            // Pounds are divided by 2.2046 to get kilograms. For example, "110"
                            // becomes "49.90".
                            weightTransition = String.format("%.2f", weight.toFloat() / 2.2046f)
                        } else {
                            // Jin are halved to get kilograms. For example, "100" becomes "50.00".
                            weightTransition = String.format("%.2f", weight.toFloat() / 2)
                        }
                        params["weight"] = weightTransition
                        params["userId"] = UserSession.instance.getUserId(mContext).toString()
                        eightMainViewModel.loadSaveStatus(RequestContext.getInstance().getHeaders(mContext), params)
                    }
                })
        }
        // The dialog is shown only when it is neither added nor visible. Calling show on a
        // fragment that is already added throws an IllegalStateException.
        if (fillInWeightFragment != null && !fillInWeightFragment!!.isAdded && fillInWeightFragment != null && !fillInWeightFragment!!.isVisible()) {
            fillInWeightFragment?.show(supportFragmentManager, "fillInWeightFragment")
        }
    }

    /**
     * This is a nested class, not an inner one, so a queued instance holds only the params map and
     * keeps no reference to the Activity.
     */
    class UploadRunnable(private val mQueryParam: HashMap<String, String>) : Runnable {
        override fun run() {
            BleEightElectrodeLinkManager.a().B(mQueryParam)
        }
    }
}
