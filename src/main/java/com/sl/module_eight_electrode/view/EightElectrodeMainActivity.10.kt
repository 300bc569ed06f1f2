package com.sl.module_eight_electrode.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.clj.fastble.eightelectrodeble.BleEightElectrodeLinkManager
import com.clj.fastble.eightelectrodeble.e
import com.sl.module_eight_electrode.R
import com.sl.module_eight_electrode.databinding.ModuleEightActivityMainBinding
import com.sl.module_eight_electrode.dialog.EightElectrodeRecordWeightFragment
import com.sl.module_eight_electrode.viewModel.EightElectrodeMainViewModel
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.baseKt.BaseActivity
import com.dralerex.drasalor.android.lib_common.baseKt.TitleClickHandler
import com.dralerex.drasalor.android.lib_common.constants.AppConstants
import com.dralerex.drasalor.android.lib_common.dialog.WeightCancelButtonDialog
import com.dralerex.drasalor.android.lib_common.fragment.StandardTwoButtonTipDialog
import com.dralerex.drasalor.android.lib_common.http.RequestContext
import com.dralerex.drasalor.android.lib_common.widget.NormalCircleBtnChangeDialog
import permissions.dispatcher.RuntimePermissions
import java.lang.ref.WeakReference

/**
 * 八电极主界面
 */
@RuntimePermissions
@Route(path = "/eightElectrode/" + "EightElectrodeMainActivity")
class EightElectrodeMainActivity : BaseActivity() {
    private lateinit var binding: ModuleEightActivityMainBinding
    private lateinit var viewModel: EightElectrodeMainViewModel
    private var changeDialog: NormalCircleBtnChangeDialog? = null
    private var isSwitchingUser: Boolean = false
    private var confirmDialog: StandardTwoButtonTipDialog? = null
    private var isEdit = false
    private var deviceUuid: String = ""

    private var bleMac: String = ""

    private var bleCallback: e? = null
    /**
     * 消息处理器
     * 防止内存泄漏，使用弱引用
     */
    class  ActivityHandler(activity: EightElectrodeMainActivity) : Handler(Looper.getMainLooper()) {
        /**
         * Only a weak reference is held. Messages that arrive after the activity has been
         * collected are dropped without dispatch.
         */
        var activityRef: WeakReference<EightElectrodeMainActivity> = WeakReference(activity)
        /**
         * Runs on the main looper, so dispatchMessage may touch views directly.
         */
        override fun handleMessage(msg: Message) {
            val activity = activityRef.get()
            activity?.let {
                EightElectrodeMainActivity.dispatchMessage(it,msg,activity)
            }
        }
    }


    /**
     * 点击事件处理
     * 处理身体评估详情、成员历史数据、设置、趋势详情页的打开，指标说明的切换，目标体重设置和上秤测量。
     */
    inner class MainActionListener : TitleClickHandler {
        /**
         * 打开身体评估详情
         */
        fun openMeasureDetailWeb() {
            val activity = this@EightElectrodeMainActivity
            // This URL is built twice, once for the log and once for navigation. Keep both copies
            // identical. While measuring, userMemberId is always 0 and the page opens as visitor;
            // otherwise the stored id is used, defaulting to 0.
            LogUtils.d("八电极评估详情地址："+ AppConstants.phyWebUrl
                    + "bodyBasic?userMemberId="+(if (isMeasuring(activity)) 0 else  getSpUtils(activity).getInt("eightElectrodeCurrentDUserMemberId",0)) +
                    "&bodyEvaluaId="+getSelectedIndex(activity) +
                    "&deviceUuid="+getDeviceUuid(activity)
            )
            ARouter.getInstance().build("/eightElectrode/EightElectrodeMeasureDetailWebActivity").withString("ReadTitle", "身体评估").withBoolean("isVisitor",isMeasuring(activity)).withString("url",  AppConstants.phyWebUrl
                    + "bodyBasic?userMemberId="+(if (isMeasuring(activity)) 0 else  getSpUtils(activity).getInt("eightElectrodeCurrentDUserMemberId",0))+
                    "&bodyEvaluaId="+getSelectedIndex(activity) +
                    "&deviceUuid="+getDeviceUuid(activity)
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
            // Throws if getContext() returns null.
            intent.setClass(getContext()!!, EightElectrodeSettingActivity::class.java)
            startActivity(intent)
        }

        /**
         * 打开趋势详情
         */
        fun openTrendAndReport() {
            val activity = this@EightElectrodeMainActivity
            // apply() writes to disk asynchronously, but the values are visible in memory at once,
            // so the opened screen can read them in the same process.
            val sharedPref = getSharedPreferences("EIGHT_ELECTRODE_TREND_USER", Context.MODE_PRIVATE)
            // 将昵称、头像和性别保存到本地
            with(sharedPref.edit()) {

                putString("nickName", binding.title.titleUserName.text.toString() )
                putString("headImg", getHeadImgUrl(activity) )
                // When gender is null the key is left untouched, so an earlier saved gender
                // remains.
                val number: Int? = getGender(activity)
                if (number != null) {
                    putInt("gender", number)
                }
                apply()
            }
            // The "targetWeight" extra carries the value stored by setLastMemberId in
            // onWeightSelected. The extra keys must stay paired with these getters, since the
            // destination reads them by key.
            ARouter.getInstance().build("/eightElectrode/EightElectrodeTrendAndReportActivity")
                .withString("targetWeight", getLastMemberId(activity))
                .withString("suggest", getDeviceMac(activity))
                .withInt("hadDone", getMeasureStep(activity))
                .withFloat("fatPercentage", getPivotX(activity))
                .withFloat("fatPercentageMin", getCurrentWeight(activity))
                .withFloat("fatPercentageMax", getTargetWeight(activity))
                .navigation()
        }

        /**
         * The three index toggles are mutually exclusive. Showing one hides the other two markers
         * and greys their labels. Tapping the shown one again hides it and the description,
         * leaving no index selected.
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

        fun showTargetWeightDialog() {
            val activity = this@EightElectrodeMainActivity
            if (getRecordWeightFragment(activity) == null) {
                // Created once and then reused, so the listener and the 50f initial value are
                // fixed on first open. Later opens reuse the same instance.
                setRecordWeightFragment(activity, EightElectrodeRecordWeightFragment.Factory.create(50f, "目标体重").setOnWeightSelectedListener(object : EightElectrodeRecordWeightFragment.OnWeightSelectedListener {
                    @SuppressLint("SetTextI18n","DefaultLocale")
                    override fun onWeightSelected(weight: String) {

                        val logText = "setTargetWeight = $weight"
                        // 按当前单位换算为公斤
                        val target  = if (getRequestState(activity).toInt() == 0){
                            String.format("%.2f",weight.toFloat())
                        }else if (getRequestState(activity).toInt() == 1){
                            // For example, with state 1 an input of "110" becomes "49.90" (110 /
                            // 2.2046). With any state other than 0 or 1 it becomes "55.00" (110 /
                            // 2). State 0 only reformats the input, so "62.5" becomes "62.50". An
                            // input that is not a number makes toFloat throw.
                            String.format("%.2f",weight.toFloat()/2.2046f)
                        }else{
                            String.format("%.2f",weight.toFloat()/2)
                        }
                        // This must run before the body is built, because "targetWeight" below
                        // reads the value back through getLastMemberId.
                        setLastMemberId(activity, target)

                        // Initial capacity 4 covers the three entries without a resize.
                        val body = HashMap<String, String>(4).apply {
                            put("deviceUuid", getDeviceUuid(activity))
                            put("mqttUserId", getUserId(activity))
                            put("targetWeight", getLastMemberId(activity))
                        }
                        viewModel.loadSaveTarget(RequestContext.getInstance().getHeaders(getContext()),
                            body
                        )
                    }

                }))
            }
            // Showing the same fragment instance while it is already added throws, so it is shown
            // only when it is neither added nor visible. A second tap while open does nothing.
            if (getRecordWeightFragment(activity) != null && getRecordWeightFragment(activity)?.isAdded == false && getRecordWeightFragment(activity)?.isVisible() == false) {
                getRecordWeightFragment(activity)?.show(supportFragmentManager, "EightElectrodeRecordWeightFragment")
            }
        }

        fun onMeasureButtonClick() {
            val activity = this@EightElectrodeMainActivity

            // Any value other than 0 to 3 falls through and the tap does nothing. Cases 1 to 3
            // differ only in the dialog text: each calls o() on the manager, then offers a dialog
            // whose action runs resetMeasurement.
            when (getSpUtils(activity).readInt("eightElectrodeStatus")) {
                0 -> {
                    LogUtils.d(
                        "点击上秤测量时蓝牙状态：" + getBleStatus(activity)?.status
                    )
                    setSwitchingUser(activity, true)
                    refreshRecords(activity)
                    val bleStatus = getBleStatus(activity)
                    if (bleStatus == null || bleStatus.code != BleEightElectrodeLinkManager.BleStatus.MEASURING.code) {
                        // Message 99 is posted after 20 seconds unless the scale already reports
                        // MEASURING. A null status also schedules it.
                        getMainHandler(activity).sendEmptyMessageDelayed(99, 20000L)
                    }
                    dismissBleConnecting(activity)
                }

                1 -> {
                    BleEightElectrodeLinkManager.b.a().o()
                    LogUtils.d("dev","首页startMeasure，设备解绑成功")
                    val deleteDialog = WeightCancelButtonDialog.factory.newInstance("该设备已被解绑，请重新绑定后继续使用。", "忽略", "重新绑定", "提示").withListener(object : WeightCancelButtonDialog.OnActionListener {
                        override fun onAction(view: View) {
                            resetMeasurement(activity)
                        }
                    })
                    deleteDialog.show(supportFragmentManager, "WeightCancelButtonDialog")

                }

                2 -> {
                    BleEightElectrodeLinkManager.b.a().o()
                    val deleteDialog = WeightCancelButtonDialog.factory.newInstance("该设备已被初始化，请重新绑定后继续使用。", "忽略", "重新绑定", "提示").withListener(object : WeightCancelButtonDialog.OnActionListener {
                        override fun onAction(view: View) {
                            resetMeasurement(activity)
                        }
                    })
                    deleteDialog.show(supportFragmentManager, "WeightCancelButtonDialog")
                }

                3 -> {
                    BleEightElectrodeLinkManager.b.a().o()
                    val deleteDialog = WeightCancelButtonDialog.factory.newInstance("该设备绑定人数已超出上限，请重新绑定后继续使用。", "忽略", "重新绑定", "提示").withListener(object : WeightCancelButtonDialog.OnActionListener {
                        override fun onAction(view: View) {
                            resetMeasurement(activity)
                        }
                    })
                    deleteDialog.show(supportFragmentManager, "WeightCancelButtonDialog")
                }
            }
        }


    }
}
