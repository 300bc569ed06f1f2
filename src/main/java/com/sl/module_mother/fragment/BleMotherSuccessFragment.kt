/*
 * Shows the result screen after a successful measurement. It plays a looping success animation and
 * fills in weight, score, body-fat percentage with a trend icon, and fat level. Data comes from
 * the fragment arguments read in onCreate and is drawn once in onCreateView. The binding is
 * released in onDestroyView. The host activity supplies the BLE listener behind the disconnect
 * button. Confirming posts the visitor record on the event bus and finishes the host with
 * RESULT_OK.
 */
package com.sl.module_mother.fragment

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.alibaba.fastjson.JSON
import com.clj.fastble.BleMeasureListener
import com.sl.module_mother.R
import com.sl.module_mother.bean.VisitorMotherBean
import com.sl.module_mother.databinding.FragmentBleMotherSuccessBinding
import com.dralerex.drasalor.android.lib_common.base.UnitConverter
import com.dralerex.drasalor.android.lib_common.baseKt.BaseFragment
import com.dralerex.drasalor.android.lib_common.bean.EvaluaItemDataBean
import com.dralerex.drasalor.android.lib_common.bean.EvaluateNewData
import com.dralerex.drasalor.android.lib_common.event.BusManager

class BleMotherSuccessFragment : BaseFragment() {
    /**
     * Set in onAttach and cleared in onDetach, so it is non-null only while the fragment is
     * attached.
     */
    private var bleListener: BleMeasureListener? = null
    private var visitorData: VisitorMotherBean? = null
    private var evaluateData: EvaluateNewData? = null

    private var pageParam: String? = null
    private var binding: FragmentBleMotherSuccessBinding? = null

    // 布局中按钮的点击处理
    inner class SuccessActions {
        fun onDisconnect() {
            // After onDetach the safe call skips this, so a late click does nothing.
            bleListener?.onRetryScan(true)
        }

        fun onConfirm() {
            visitorData?.let {
                // Only a visitor record is posted. For an ordinary evaluation the activity just
                // finishes with RESULT_OK.
                BusManager.getBus().post(it)
            }
            activity?.setResult(Activity.RESULT_OK)
            activity?.finish()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must be a BleMeasureListener. Any other host fails at attach time, before any button
        // can call it.
        if (context is BleMeasureListener) {
            bleListener = context
        } else {
            throw RuntimeException("$context must implement BleStateListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments all three fields stay null, and the screen shows only the animation
        // and the layout's own contents.
        arguments?.let {
            evaluateData = it.getParcelable("EvaluateNewData")
            visitorData = it.getParcelable("EvaluateVisitorData")
            pageParam = it.getString("param2")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is inflated first and then bound, so the layout's click variable can be pointed
        // at a SuccessActions instance.
        binding = DataBindingUtil.bind(
            inflater.inflate(
                R.layout.fragment_ble_mother_success,
                container,
                false
            )
        )
        binding?.run {
            click = SuccessActions()
        }
        binding?.lottieSuccess?.run {
            setImageAssetsFolder("images")
            setAnimation("measure_successful.json")
            loop(true)
            playAnimation()
        }
        // The evaluation payload holds JSON text, which is parsed into EvaluaItemDataBean before
        // any field is read.
        evaluateData?.let { evaluateNewData ->
            val evaluate = JSON.parseObject(
                evaluateNewData.evaluaData.data,
                EvaluaItemDataBean::class.java
            )
            val weight = evaluate.weight
            binding?.tvWeight?.setLable(UnitConverter.getInstance(appContext).getWeightUnit())
            binding?.tvWeight?.setResultStr(
                UnitConverter.getInstance(appContext).formatWeight(
                    weight,
                    evaluateNewData.deviceType,
                    2
                )
            )
            // The score is cut with toInt, so 87.9 shows as 87. The visitor branch prints its
            // score unchanged.
            binding?.tvScore?.setResultStr("${evaluate.score.toInt()}")
            // The fat percentage is stored as a fraction and multiplied by 100. For example, 0.235
            // becomes 23.5 before formatting and is shown beside the % label.
            val muscle = UnitConverter.getInstance(appContext).formatNumber(evaluate.fatPercentage * 100)
            binding?.tvFatPercentage?.setResultLableDrawableCenter(
                muscle,
                "%",
                getFatTrendIcon(evaluateNewData.dataBewrite.fatPercentageState),
                true
            )
            binding?.tvFatLevel?.setResultStr(evaluateNewData.dataBewrite.fatLevelStatusText)
        }
        // This block runs after the evaluation block. If both arguments are present, these values
        // overwrite the weight, score, fat and level fields.
        visitorData?.let { visitorNewData ->
            val weight = visitorNewData.guestEvaluaData.weight
            binding?.tvWeight?.setLable(UnitConverter.getInstance(appContext).getWeightUnit())
            binding?.tvWeight?.setResultStr(
                UnitConverter.getInstance(appContext).formatWeight(
                    weight,
                    visitorNewData.guestEvaluaData.deviceType,
                    2
                )
            )
            binding?.tvScore?.setResultStr("${visitorNewData.guestEvaluaData.score}")
            val muscle = UnitConverter.getInstance(appContext)
                .formatNumber(visitorNewData.guestEvaluaData.fatPercentage * 100)
            binding?.tvFatPercentage?.setResultLableDrawableCenter(
                muscle,
                "%",
                getFatTrendIcon(visitorNewData.dataBewrite.fatPercentageState),
                true
            )
            binding?.tvFatLevel?.setResultStr(visitorNewData.dataBewrite.fatLevelStatusText)
        }
        return binding?.root
    }

    /**
     * 体脂趋势图标：1 为下降图标，2 为上升图标，其余不显示图标
     * */
    private fun getFatTrendIcon(fatChangeItem: Int): Drawable? {
        return when (fatChangeItem) {
            1 -> ContextCompat.getDrawable(appContext!!, R.drawable.my1_icon_weight_down)
            2 -> ContextCompat.getDrawable(appContext!!, R.drawable.my1_icon_weight_up)
            else -> {
                // Any state other than 1 or 2 draws the percentage with no icon.
                null
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the view is torn down here, while the fragment may live on. Unbinding and dropping
        // the binding lets the views go, and the next onCreateView binds afresh.
        binding?.unbind()
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        // Drops the reference to the host activity once detached.
        bleListener = null
    }
}
