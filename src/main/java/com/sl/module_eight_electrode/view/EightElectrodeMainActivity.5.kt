package com.sl.module_eight_electrode.view

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.provider.Settings
import android.view.View
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.clj.fastble.eightelectrodeble.e
import com.sl.module_eight_electrode.R
import com.sl.module_eight_electrode.bean.EightElectrodeLastEvaluaBean
import com.sl.module_eight_electrode.databinding.ModuleEightActivityMainBinding
import com.sl.module_eight_electrode.dialog.EightElectrodeBleConnectingFragment
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.baseKt.BaseActivity
import com.dralerex.drasalor.android.lib_common.dialog.WeightStandardOneButtonDialog
import com.dralerex.drasalor.android.lib_common.fragment.StandardTwoButtonTipDialog
import com.dralerex.drasalor.android.lib_common.http.RequestContext
import com.dralerex.drasalor.android.lib_common.utils.SpUtils
import com.dralerex.drasalor.android.lib_common.widget.NormalCircleBtnChangeDialog
import java.lang.ref.WeakReference
import java.util.HashMap
import permissions.dispatcher.RuntimePermissions

@Route(path = "/eightElectrode/EightElectrodeMainActivity")
@RuntimePermissions
class EightElectrodeMainActivity :
    BaseActivity(){

    private var bleConnectingFragment: EightElectrodeBleConnectingFragment? = null
    private var dataConflictDialog: StandardTwoButtonTipDialog? = null
    private lateinit var spUtils: SpUtils
    private lateinit var mBinding: ModuleEightActivityMainBinding
    private var currentStep: Int = 0
    private var bleCallback: e? = null

    // ---- Private state ----
    private val mainHandler: Handler = ActivityHandler(this)

    /**
     * Holds the activity through a WeakReference so that delayed posts do not keep a finished
     * activity in memory.
     */
    class ActivityHandler(activity: EightElectrodeMainActivity) : Handler(Looper.getMainLooper()) {
        var activityRef = WeakReference(activity)
        override fun handleMessage(msg: Message) {
            // If the activity has already been collected, the message is dropped without being
            // handled.
            activityRef.get()?.let { activity ->
                EightElectrodeMainActivity.dispatchMessage(activity, msg, activity)
            }
        }
    }

    // ---- Dialogs ----
    private var bleTipDialog: StandardTwoButtonTipDialog? = null
    private var oneButtonDialog: WeightStandardOneButtonDialog? = null
    private var changeDialog: NormalCircleBtnChangeDialog? = null
    private var bleConnectDialog: StandardTwoButtonTipDialog? = null

    private var isMeasuring: Boolean = false

    /**
     * 打开位置信息设置，引导用户开启定位
     */
    private fun openLocationSettings() {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        // Request code 2 identifies the return from the location settings screen in
        // onActivityResult.
        startActivityForResult(intent, 2)
    }

    /**
     * 重置指标图标状态（复位为默认灰色）
     */
    private fun resetIndexIcons() {
        // Each icon is reset only if it is currently visible. The shared description is hidden
        // whenever any of the icons was visible. The grey text color is applied only when a
        // context is available.
        if (mBinding.bmiIv.visibility == View.VISIBLE) {
            mBinding.bmiIv.visibility = View.INVISIBLE
            mBinding.eightElectrodeIndexDesc.visibility = View.GONE
            context?.let { ctx ->
                mBinding.bmiDest.setTextColor(ContextCompat.getColor(ctx, R.color.color_999999))
            }
        }
        if (mBinding.bodyFatRateIv.visibility == View.VISIBLE) {
            mBinding.bodyFatRateIv.visibility = View.INVISIBLE
            mBinding.eightElectrodeIndexDesc.visibility = View.GONE
            context?.let { ctx ->
                mBinding.bodyFatRateDest.setTextColor(ContextCompat.getColor(ctx, R.color.color_999999))
            }
        }
        if (mBinding.healthScoreIv.visibility == View.VISIBLE) {
            mBinding.healthScoreIv.visibility = View.INVISIBLE
            mBinding.eightElectrodeIndexDesc.visibility = View.GONE
            context?.let { ctx ->
                mBinding.healthScoreDest.setTextColor(ContextCompat.getColor(ctx, R.color.color_999999))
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
                        onConnectDialogCancelled(this@EightElectrodeMainActivity)
                    }
                }
            )
        }
        // Calls show() only when the fragment is not already added. This prevents repeated calls
        // from adding the same fragment twice. The instance is created once and reused.
        if (bleConnectingFragment?.isAdded != true && bleConnectingFragment?.isVisible != true) {
            bleConnectingFragment?.show(supportFragmentManager, "eightElectrodeBleConnectingFragment")
        }
    }

    // ==================== 辅助方法 ====================

    /**
     * 检查历史记录中的各种状态，弹出相应提示框
     */
    private fun checkEvaluationState(evaluation: EightElectrodeLastEvaluaBean) {
        // Only one prompt is shown per call. The checks run in a fixed order: no evaluation yet,
        // then a QR scan is required, then Wi‑Fi is not configured, then notSureId > 0.
        val hasEvalua = evaluation.lastData.hasEvalua
        val needScanCode = evaluation.deviceInfo.needScanCode
        // A missing key reads as 0, which counts as Wi‑Fi not yet configured.
        val didBindWifi = spUtils.getInt("eightElectrodeCurrentDeviceDidBindWifi", 0)
        val notSureId = evaluation.notSureId

        LogUtils.d("八电极首页弹框逻辑，hasEvalua:$hasEvalua  needScanCode:$needScanCode  didBindWifi:$didBindWifi  notSureId$notSureId")

        // hasEvalua == 0
        if (hasEvalua == 0) {
            // Each prompt appears 3000 ms after this call. The dialog instance is created once and
            // reused. Its listeners are attached again on every call, so they always capture the
            // current values.
            mainHandler.postDelayed({
                if (rebindDialog == null) {
                    rebindDialog = StandardTwoButtonTipDialog.factory.create("请完成一次在线称量，开启完整健康检测功能。", "稍后", "开始测量", "提示")
                }
                rebindDialog?.withConfirmListener(object : StandardTwoButtonTipDialog.ButtonClickListener {
                    override fun onButtonClick(v: View) {
                        // 既然要测量，先跳转到测量页面
                        val activity = com.dralerex.drasalor.android.lib_common.base.AppManager
                            .getInstance().topActivity ?: this@EightElectrodeMainActivity
                        // When another activity covers this one, the confirm button only brings
                        // this activity back to the front. FLAG_ACTIVITY_CLEAR_TOP finishes the
                        // activities above it. FLAG_ACTIVITY_SINGLE_TOP reuses this instance
                        // instead of creating a new one. No measurement starts on this path.
                        if (activity != this@EightElectrodeMainActivity) {
                            this@EightElectrodeMainActivity.startActivity(
                                Intent(
                                    com.dralerex.drasalor.android.lib_common.base.AppManager
                                        .getInstance().topActivity ?: this@EightElectrodeMainActivity,
                                    EightElectrodeMainActivity::class.java
                                )
                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            )
                        } else {
                            // A measurement starts only while no user switch is in progress.
                            if (!isSwitchingUser) {
                                MainActionListener().onMeasureButtonClick()
                            }
                        }
                    }
                })
                rebindDialog?.withCancelListener(object : StandardTwoButtonTipDialog.TipClickListener {
                    override fun onTipClick(v: View) {
                        // Choosing "稍后" sets isRefreshEnabled to false.
                        isRefreshEnabled = false
                    }
                })
                // Skips show() while the dialog is already visible, so repeated calls do not stack
                // copies of it.
                if (rebindDialog?.isVisible != true) {
                    // The dialog is attached to the top activity's fragment manager, so it appears
                    // even when another screen covers this one. If there is no top activity, it
                    // falls back to this activity.
                    rebindDialog?.show(
                        (com.dralerex.drasalor.android.lib_common.base.AppManager
                            .getInstance().topActivity ?: this@EightElectrodeMainActivity).supportFragmentManager,
                        "WeightCancelButtonDialog"
                    )
                }
            }, 3000)
        }
        // hasEvalua != 0 && needScanCode == 1
        else if (needScanCode == 1) {
            mainHandler.postDelayed({
                if (bleTipDialog == null) {
                    bleTipDialog = StandardTwoButtonTipDialog.factory.create("请扫描机身二维码完成信息校验。", "稍后", "开始扫描", "提示")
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
                        isRefreshEnabled = false
                    }
                })
                if (bleTipDialog?.isVisible != true) {
                    // Unlike the other prompts, this one always uses this activity's fragment
                    // manager.
                    bleTipDialog?.show(this@EightElectrodeMainActivity.supportFragmentManager, "WeightCancelButtonDialog")
                }
            }, 3000)
        }
        // hasEvalua != 0 && needScanCode != 1 && 未配置Wifi
        else if (didBindWifi == 0) {
            mainHandler.postDelayed({
                if (tipDialog == null) {
                    tipDialog = StandardTwoButtonTipDialog.factory.create("配置WiFi即可实现离线检测，数据同步APP。", "跳过", "配置WiFi", "提示")
                }
                tipDialog?.withConfirmListener(object : StandardTwoButtonTipDialog.ButtonClickListener {
                    override fun onButtonClick(v: View) {
                        val intent = Intent()
                        intent.setClass(this@EightElectrodeMainActivity, EightElectrodeWiFiConfigurationActivity::class.java)
                        this@EightElectrodeMainActivity.startActivity(intent)
                    }
                })
                tipDialog?.withCancelListener(object : StandardTwoButtonTipDialog.TipClickListener {
                    override fun onTipClick(v: View) {
                        isRefreshEnabled = false
                    }
                })
                if (tipDialog?.isVisible != true) {
                    tipDialog?.show(
                        (com.dralerex.drasalor.android.lib_common.base.AppManager
                            .getInstance().topActivity ?: this@EightElectrodeMainActivity).supportFragmentManager,
                        "WeightCancelButtonDialog"
                    )
                }
            }, 3000)
        }
        // hasEvalua != 0 && needScanCode != 1 && 已配置Wifi && notSureId > 0
        else if (notSureId > 0) {
            mainHandler.postDelayed({
                if (dataConflictDialog == null) {
                    dataConflictDialog = StandardTwoButtonTipDialog.factory.create("发现您有可疑数据，请及时查看认领。", "稍后", "查看", "提示")
                }
                dataConflictDialog?.withConfirmListener(object : StandardTwoButtonTipDialog.ButtonClickListener {
                    override fun onButtonClick(v: View) {
                        // The capacity matches the three entries put into the map.
                        val paramMap = HashMap<String, String?>(3)
                        paramMap["notSureId"] = notSureId.toString()
                        paramMap["deviceUuid"] = deviceUuid
                        paramMap["mqttUserId"] = userid
                        // The conflict request is issued before navigating to the conflict screen.
                        viewModel.loadDataConflicts(RequestContext.getInstance().getHeaders(context), paramMap)
                        ARouter.getInstance().build("/eightElectrode/EightElectrodeDataConflictActivity").navigation()
                    }
                })
                dataConflictDialog?.withCancelListener(object : StandardTwoButtonTipDialog.TipClickListener {
                    override fun onTipClick(v: View) {
                        isRefreshEnabled = false
                    }
                })
                if (dataConflictDialog?.isVisible != true) {
                    dataConflictDialog?.show(
                        (com.dralerex.drasalor.android.lib_common.base.AppManager
                            .getInstance().topActivity ?: this@EightElectrodeMainActivity).supportFragmentManager,
                        "WeightCancelButtonDialog"
                    )
                }
            }, 3000)
        }
    }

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
        fun getBinding(activity: EightElectrodeMainActivity): ModuleEightActivityMainBinding = activity.mBinding

        @JvmStatic
        fun setBinding(activity: EightElectrodeMainActivity, binding: ModuleEightActivityMainBinding) {
            activity.mBinding = binding
        }

        @JvmStatic
        fun setDataConflictDialog(activity: EightElectrodeMainActivity, dialog: StandardTwoButtonTipDialog?) {
            activity.dataConflictDialog = dialog
        }

        @JvmStatic
        fun invokeByName(activity: EightElectrodeMainActivity, funName: String) {
            // Passes funName straight through to queryLastRecord.
            activity.queryLastRecord(funName)
        }

        /**
         * Returns the result of the activity getter as a non-null Activity.
         */
        @JvmStatic
        fun getHostActivity(activity: EightElectrodeMainActivity): Activity = activity.activity

        @JvmStatic
        fun setHostActivity(activity: EightElectrodeMainActivity, host: Activity?) {
            activity.setActivity(host)
        }

        @JvmStatic
        fun getLocationSettingsPending(activity: EightElectrodeMainActivity): Boolean = activity.isMeasuring
    }

}
