package com.sl.module_eight_electrode.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.clj.fastble.eightelectrodeble.e
import com.sl.module_eight_electrode.R
import com.sl.module_eight_electrode.adapter.EightElectrodeHomeHistoryDataAdapter
import com.sl.module_eight_electrode.bean.EightElectrodeLastEvaluaBean
import com.sl.module_eight_electrode.bean.EightElectrodeWeightDataBean
import com.sl.module_eight_electrode.databinding.ModuleEightActivityMainBinding
import com.sl.module_eight_electrode.dialog.EightElectrodeBleConnectingFragment
import com.sl.module_eight_electrode.dialog.EightElectrodeRecordWeightFragment
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.base.UnitHelper
import com.dralerex.drasalor.android.lib_common.baseKt.BaseActivity
import com.dralerex.drasalor.android.lib_common.constants.AppConstants
import com.dralerex.drasalor.android.lib_common.dialog.WeightStandardOneButtonDialog
import com.dralerex.drasalor.android.lib_common.fragment.StandardTwoButtonTipDialog
import com.dralerex.drasalor.android.lib_common.utils.SpUtils
import com.dralerex.drasalor.android.lib_common.widget.NormalCircleBtnChangeDialog
import java.lang.ref.WeakReference
import kotlin.math.roundToInt
import permissions.dispatcher.RuntimePermissions

@Route(path = "/eightElectrode/EightElectrodeMainActivity")
@RuntimePermissions
class EightElectrodeMainActivity : BaseActivity() {

    companion object {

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
    }

    private lateinit var binding: ModuleEightActivityMainBinding

    private var spUtils: SpUtils? = null


    private lateinit var historyAdapter: EightElectrodeHomeHistoryDataAdapter

    private var currentMemberId = "-1"

    private var measureCount = 0

    private var deviceMac = ""

    private var bmiValue = ""

    private var measureValue = "0"

    private var autoSaveMeasureDetail = true

    private var weightDialog: WeightStandardOneButtonDialog? = null

    private var measureTipDialog: StandardTwoButtonTipDialog? = null

    private var bleTipDialog: StandardTwoButtonTipDialog? = null

    private var bleConnectingDialog: EightElectrodeBleConnectingFragment? = null

    private var weightDataFinishDialog: EightElectrodeRecordWeightFragment? = null

    private var startWeight = 0F

    private var currentWeight2 = 0F

    private var fatPercentageMax = 0F

    private var currentStep = 0

    private var delUserList: ArrayList<Int>? = null

    private var gotoDetailFlag = false

    private var enterMeasureFlag = false

    private var warnCircleDialog: NormalCircleBtnChangeDialog? = null

    private var measureCircleDialog: NormalCircleBtnChangeDialog? = null

    private var bleClient: e? = null

    /**
     * Holds the activity only weakly, so a queued message does not keep a finished activity in
     * memory; messages on the main looper that arrive after it is collected are dropped.
     */
    class ActivityHandler(activity: EightElectrodeMainActivity) : Handler(Looper.getMainLooper()) {

        var activity = WeakReference(activity)

        override fun handleMessage(msg: Message) {
            val mActivity = activity.get()
            mActivity?.let {
                dispatchMessage(it, msg, mActivity)
            }
        }
    }

    /**
     * A null or empty list hides the whole history section. Otherwise a new adapter replaces any
     * earlier one on every call.
     */
    private fun setupHistoryList(historyList: ArrayList<EightElectrodeWeightDataBean>?) {
        if (!historyList.isNullOrEmpty()) {
            binding.historyDataCl.visibility = View.VISIBLE

            // 历史数据
            val adapter = EightElectrodeHomeHistoryDataAdapter()
            historyAdapter = adapter

            binding.historyDataRl.adapter = historyAdapter
            historyAdapter.setList(historyList)
            // The click position indexes the list passed to this call, so the adapter must hold
            // that same list in the same order.
            historyAdapter.setOnItemClickListener { _, _, position ->
                LogUtils.d("八电极评估详情地址：${AppConstants.phyWebUrl}bodyBasic?userMemberId=${getUserId(this)}&bodyEvaluaId=${historyList[position].mqttEvaluaId}&deviceUuid=${getDeviceUuid(this)}")
                ARouter.getInstance().build("/eightElectrode/EightElectrodeMeasureDetailWebActivity")
                    .withString("ReadTitle", "身体评估")
                    .withString(
                        "url",
                        "${AppConstants.phyWebUrl}bodyBasic?userMemberId=${getUserId(this)}&bodyEvaluaId=${historyList[position].mqttEvaluaId}&deviceUuid=${getDeviceUuid(this)}"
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
        delUserList = data.delUserToDevice
        measureValue = data.lastData.unit.toString()
        val usersInfoSp = SpUtils(context, "eightElectrodeUsersInfoSP")
        // Persists the unit code so it can be read back from this preference file.
        usersInfoSp.putString("eightElectrodeCurrentDeviceUnit", measureValue)
        LogUtils.d("eightElectrodeTag", "八电极，单位：${UnitHelper.getUnitName(measureValue.toInt())}")
        // Only codes 0, 1 and 2 update UnitHelper; any other code leaves its unit unchanged,
        // though the code is still used for the label and the conversion below.
        when (measureValue) {
            "0" -> {
                UnitHelper.getInstance(context).setUnit(0)
            }
            "1" -> {
                UnitHelper.getInstance(context).setUnit(1)
            }
            "2" -> {
                UnitHelper.getInstance(context).setUnit(2)
            }
        }

        if (-1F == data.lastData.weight) {
            // 体重
            binding.measureValueTv.text = "--"
            binding.measureValueUnitTv.text = UnitHelper.getUnitName(measureValue.toInt())
            binding.measureEightElectrodeHintTv.visibility = View.VISIBLE
        } else {
            // Unit 0 shows the stored weight as is. Unit 1 multiplies by 2.2046, so 60 becomes
            // 132.276, and any other code doubles it, so 60 becomes 120.
            val dst = if (measureValue.toInt() == 0) {
                data.lastData.weight
            } else if (measureValue.toInt() == 1) {
                data.lastData.weight * 2.2046F
            } else {
                data.lastData.weight * 2F
            }
            // Counts up from 0 to the converted weight over two seconds.
            val valueAnimator = ValueAnimator.ofFloat(0f, dst).apply {
                interpolator = AccelerateDecelerateInterpolator()
                duration = 2000L
            }
            valueAnimator.addUpdateListener { animation: ValueAnimator ->
                val value: Float
                // Request state 0 or 1 rounds each frame to two decimals, so 63.456 shows 63.46.
                // Other states round to one decimal, so it shows 63.5.
                if (getRequestState(this).toInt() == 0 || getRequestState(this).toInt() == 1) {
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
                    getLogTag(this@EightElectrodeMainActivity)
                }
            })

            if (valueAnimator.isRunning) {
                valueAnimator.cancel()
            }
            valueAnimator.start()
            binding.measureValueUnitTv.text = UnitHelper.getUnitName(measureValue.toInt())
            // manulType 1 shows the same hint as a missing weight, even though a number is
            // displayed.
            if (data.lastData.manulType == 1) {
                binding.measureEightElectrodeHintTv.visibility = View.VISIBLE
            } else {
                binding.measureEightElectrodeHintTv.visibility = View.GONE
            }
        }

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
        startWeight = data.lastData.fatPercentage
        currentWeight2 = data.lastData.fatPercentageMin
        fatPercentageMax = data.lastData.fatPercentageMax
        if (data.lastData.score != -1) {
            // 健康评估结果
            binding.healthScoreValue.text = data.lastData.score.toString()
        } else {
            binding.healthScoreValue.text = "--"
        }
        // Any failed item switches to the warning panel with its count; zero shows the normal
        // panel.
        if (data.lastData.notPass > 0) {
            binding.eightElectrodeTipsWarnCl.visibility = View.VISIBLE
            binding.eightElectrodeTipsNormalCl.visibility = View.GONE
            binding.eightElectrodeTipsWarnCountsTv.text = data.lastData.notPass.toString() + "项"
        } else {
            binding.eightElectrodeTipsWarnCl.visibility = View.GONE
            binding.eightElectrodeTipsNormalCl.visibility = View.VISIBLE
        }

        LogUtils.d("八电极秤 设备绑定状态 " + usersInfoSp.getInt("eightElectrodeStatus"))
        // The evaluation state is checked only when the stored binding status is 0 and auto-save
        // is enabled.
        if (usersInfoSp.getInt("eightElectrodeStatus") == 0 && autoSaveMeasureDetail) {
            checkEvaluationState(data)
        }

        updateTarget(data.target)

        // Each flag is set once the intent's target has opened, so calling this method again does
        // not reopen the detail page or restart measuring.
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

        // Device details are written on every call, so later reads from this preference file
        // reflect the latest evaluation.
        usersInfoSp.putBoolean("eightElectrodeNeedScanCode",data.deviceInfo.needScanCode)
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
        // Each failure builds a fresh dialog, replacing the previous field value.
        weightDialog = WeightStandardOneButtonDialog.factory.newInstance(
            "连接匹配失败，请稍后重试或检查手机蓝牙是否打开。",
            "设置蓝牙",
            "确定",
            "提示",
            false, R.drawable.eight_electrode_mea_img_pop_error_red
        )
        // Shows the dialog only while it is not yet added or visible, so the fragment manager does
        // not get it twice.
        if (weightDialog != null && !weightDialog!!.isAdded &&
            weightDialog != null && !weightDialog!!.isVisible ) {
            weightDialog?.show(
                supportFragmentManager,
                "WeightStandardOneButtonDialog"
            )
        }
        // Not cancelable: it closes only through its buttons.
        weightDialog?.isCancelable = false
        // Dismissing marks a measurement as pending, so measuring can resume after the user
        // acknowledges the failure.
        weightDialog?.withKnowListener(object : WeightStandardOneButtonDialog.OnKnowListener {
            override fun onClick(view: View) {
                getWeightDialog(this@EightElectrodeMainActivity)?.dismiss()
                setMeasurePending(this@EightElectrodeMainActivity, true)
            }

        });
        weightDialog?.withSettingListener(object : WeightStandardOneButtonDialog.OnSettingListener {
            override fun onClick(view: View) {
                reloadHistory(this@EightElectrodeMainActivity)
            }

        });
    }


}
