/*
 * Shows the result of a successful measurement for a pregnant mother: a looping Lottie animation,
 * plus weight and BMI read from a JSON string carried in the fragment arguments and formatted
 * through UnitConverter. Arguments are unpacked in onCreate, which runs before onCreateView reads
 * them. The host is captured as a BleMeasureListener in onAttach and released in onDetach. The
 * binding exists only between onCreateView and onDestroyView. Clicks reach the bound
 * ActionHandler, which either hands the visitor bean back and closes the activity, or asks the
 * host to scan again.
 */
package com.sl.module_mother.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.alibaba.fastjson.JSON
import com.clj.fastble.BleMeasureListener
import com.sl.module_mother.R
import com.sl.module_mother.bean.PregnantWomanLastListBean
import com.sl.module_mother.databinding.FragmentBlePregnantMotherSuccessBinding
import com.dralerex.drasalor.android.lib_common.base.UnitConverter
import com.dralerex.drasalor.android.lib_common.baseKt.BaseFragment
import com.dralerex.drasalor.android.lib_common.bean.EvaluateNewData
import com.dralerex.drasalor.android.lib_common.event.BusManager
import com.dralerex.drasalor.android.lib_common.utils.AppUtils

class BlePregnantMotherSuccessFragment : BaseFragment() {

    private var binding: FragmentBlePregnantMotherSuccessBinding? = null

    private var bleStateListener: BleMeasureListener? = null
    private var evaluateData: EvaluateNewData? = null
    private var secondArg: String? = null
    private var pregnantWomanBean: PregnantWomanLastListBean? = null


    /**
     * The host context must be a BleMeasureListener. Attaching to any other host throws, so the listener is set
     * before any view is created.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BleMeasureListener) {
            bleStateListener = context
        } else {
            throw RuntimeException("$context must implement BleStateListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Both beans are read as Parcelables under fixed keys, and either may be absent; a
            // missing bean just skips its block in onCreateView.
            evaluateData = it.getParcelable("EvaluateNewData")
            pregnantWomanBean = it.getParcelable("EvaluateVisitorData")
            secondArg = it.getString("param2")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is inflated normally and then bound, so binding.root is this same view.
        val view = inflater.inflate(R.layout.fragment_ble_pregnant_mother_success, container, false)
        binding = DataBindingUtil.bind(view)
        // Makes ActionHandler available to the layout's click expressions; without it the buttons
        // do nothing.
        binding?.setClick(ActionHandler())
        binding?.let {
            it?.lottieAnimationView.apply {
                // Lottie looks for the images that the JSON animation refers to under this assets
                // folder.
                this?.imageAssetsFolder = "images"
                this?.setAnimation("measure_successful.json")
                this?.loop(true)
                this?.playAnimation()
            }

        }
        // Both blocks write the same weight and BMI views. If both arguments are present, the visitor
        // values are written second and so are the ones shown.
        evaluateData?.let { data ->
            val visitorData = data.evaluaData
            val unitHelper = UnitConverter.getInstance(AppUtils.getContext())
            // The record's data field holds a JSON object string; only its weightNow and bmiNow
            // keys are used.
            val dataJson = JSON.parseObject(visitorData.data)
            val weightNow = dataJson.getFloat("weightNow")
            val bmiNow = dataJson.getFloat("bmiNow")
            // The weight is formatted for the record's own device type to 2 decimals, with the
            // converter's current unit text as the label.
            binding?.motherMeasureWeightTv?.setResultAndLable(unitHelper.formatWeight(weightNow, data.deviceType, 2), unitHelper.unitText)
            // The BMI goes into the body-fat-rate view, rounded to 2 places, with an empty label.
            binding?.motherMeasureBodyFatRateTv?.setResultAndLable(unitHelper.roundValue(bmiNow, 2).toString(), "")
        }
        pregnantWomanBean?.let { data ->
            val unitHelper = UnitConverter.getInstance(AppUtils.getContext())
            val dataJson = JSON.parseObject(data.data)
            val weight = dataJson.getFloat("weightNow")
            val bmiNow = dataJson.getFloat("bmiNow")
            // Unlike the block above, this passes the fixed value 12 as the device type instead of
            // a value from the record.
            binding?.motherMeasureWeightTv?.setResultAndLable(unitHelper.formatWeight(weight, 12, 2), unitHelper.unitText)
            binding?.motherMeasureBodyFatRateTv?.setResultAndLable(unitHelper.roundValue(bmiNow, 2).toString(), "")
        }
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is unbound and dropped so the fragment keeps no view after it is destroyed;
        // later binding?. calls become no-ops.
        binding?.unbind()
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        // Clears the reference to the host so it is not held after detach.
        bleStateListener = null
    }

    inner class ActionHandler {
        fun finishWithResult() {
            pregnantWomanBean?.let {
                // The bean is posted on the bus before the activity finishes, so subscribers get
                // it while the result is still being returned.
                BusManager.getBus().post(it)
            }
            activity?.setResult(Activity.RESULT_OK)
            activity?.finish()
        }

        fun reportBleSuccess() {
            // Forwards to the host's onRetryScan with true.
            bleStateListener?.onRetryScan(true)
        }
    }
}
