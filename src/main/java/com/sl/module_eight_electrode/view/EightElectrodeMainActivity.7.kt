package com.sl.module_eight_electrode.view

import android.os.Handler
import android.view.View
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.sl.module_eight_electrode.R
import com.sl.module_eight_electrode.bean.EightElectrodeTargetBean
import com.sl.module_eight_electrode.databinding.ModuleEightActivityMainBinding
import com.dralerex.drasalor.android.lib_common.baseKt.BaseActivity
import com.dralerex.drasalor.android.lib_common.baseKt.BaseDialogFragment
import com.dralerex.drasalor.android.lib_common.fragment.WeightTargetFinishedDialog
import com.dralerex.drasalor.android.lib_common.http.RequestContext
import com.dralerex.drasalor.android.lib_common.widget.NormalCircleBtnChangeDialog
import permissions.dispatcher.RuntimePermissions
import java.util.HashMap
import kotlin.math.abs

/**
 * 8电极主页面
 */
@Route(path = "/eightElectrode/EightElectrodeMainActivity")
@RuntimePermissions
class EightElectrodeMainActivity : BaseActivity() {

    private lateinit var binding: ModuleEightActivityMainBinding

    private var bleEnabled = false

    private var bleCallback: com.clj.fastble.eightelectrodeble.e? = null

    private var bleStatusSendPending = false

    /**
     * 计数器
     */
    private var counter: Int? = 0

    private var measureStep = 0

    private var currentStep = 0

    private var currentMemberId: String = "-1"

    private var deviceMac: String = ""
    private val mainHandler: Handler = ActivityHandler(this)
    /**
     * 弹窗提示
     */
    private var changeDialog: NormalCircleBtnChangeDialog? = null

    /**
     * 称重单位 0 kg, 1 lb, 其他 斤
     */
    private var measureResult = "0"

    private var autoSaveEnabled = true

    /**
     * 刷新目标体重卡片
     */
    private fun updateTarget(targetBean: EightElectrodeTargetBean) {
        // currentMemberId takes the target weight string, and "-1" means no target is set; its
        // initial value is also "-1".
        currentMemberId = targetBean.targetWeight
        measureStep = targetBean.hadDone
        // With no target, the card is hidden and the stub prompt is shown so a target can be
        // chosen.
        if (targetBean.targetWeight == "-1") {
            binding.eightElectrodeTargetCl.visibility = View.GONE
            binding.eightElectrodeTargetVs.run {
                // A ViewStub can be inflated only once, so later calls just make the inflated root
                // visible again.
                if (isInflated) {
                    root.visibility = View.VISIBLE
                } else {
                    viewStub?.inflate()
                }
            }
            // setOnClickListener replaces any earlier listener, so repeated refreshes do not stack
            // click handlers.
            binding.root.findViewById<View>(R.id.eight_electrode_target_vs)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        binding.clickHandler!!.showTargetWeightDialog()
                    }
                })
        } else {
            // The dialog is shown on every refresh that reports pushWindow 0. Its button sends
            // deviceUuid and userId through updatePushWindow.
            if (targetBean.pushWindow == 0) {
                val dialog: BaseDialogFragment =
                    WeightTargetFinishedDialog.build().withListener(object : WeightTargetFinishedDialog.OnButtonClickListener {
                        override fun onButtonClick(v: View?) {
                            val params = HashMap<String, String>(2)
                            params["deviceUuid"] = deviceUuid
                            params["mqttUserId"] = userId
                            viewModel.updatePushWindow(
                                RequestContext.getInstance().getHeaders(mContext),
                                params
                            )
                        }

                    })
                dialog.show(supportFragmentManager, "WeightTargetFinishedDialog")
            }
            // When hadDone is 1, the card gets the finished background and only the done text
            // stays visible. deviceMac is cleared.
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
                // Views are restored only when coming back from the finished layout, that is, when
                // the done text is showing.
                if (binding.targetHadDoneTv.visibility == View.VISIBLE) {
                    binding.targetMyValueTv.visibility = View.VISIBLE
                    binding.targetMyUnitTv.visibility = View.VISIBLE
                    binding.targetDifferenceValueTv.visibility = View.VISIBLE
                    binding.targetHadDoneTv.visibility = View.GONE
                }
                // The stub root exists only after inflation, so it is hidden only if the stub was
                // inflated.
                if (binding.eightElectrodeTargetVs.isInflated) {
                    binding.eightElectrodeTargetVs.root.visibility = View.GONE
                }
                binding.eightElectrodeTargetCl.visibility = View.VISIBLE
                // The value is converted by unit: kg as is, lb ×2.2046, any other unit ×2 (斤). For
                // example, "60" gives 60.00 kg, 132.28 lb or 120.00 斤. toInt and toFloat throw on
                // non-numeric strings. String.format uses the default locale for the decimal mark.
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
                // An empty suggest shows "--" in the neutral color instead of a difference.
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
                    // deviceMac keeps the raw suggest string, before unit conversion.
                    deviceMac = targetBean.suggest
                    // A positive difference is red "再增", and a negative one is colorAccent "再减"
                    // with its absolute value. For example, -1.5 in lb gives "再减3.31lb". Exactly 0
                    // gives empty text and leaves the previous color. Colors change only when
                    // mContext is non-null.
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


    companion object {
        @JvmStatic
        fun getDialog(activity: EightElectrodeMainActivity): NormalCircleBtnChangeDialog? {
            return activity.changeDialog
        }

        @JvmStatic
        fun setRefreshEnabled(activity: EightElectrodeMainActivity, enabled: Boolean) {
            activity.autoSaveEnabled = enabled
        }
    }
}
