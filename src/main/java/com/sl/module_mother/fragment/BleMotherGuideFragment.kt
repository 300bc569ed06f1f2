/*
 * Runs a three-step measuring guide whose highlight moves between steps as the view model's
 * countLiveData emits values. onCreate reads the arguments and gets the ViewModel scoped to this
 * fragment, then onCreateView inflates and binds the layout, attaches the click handler, starts
 * the countdown and observes the count. Each observed value 0, 1 or 2 marks that many steps plus
 * one as reached, moves the card shadow and scroll position to the current step, and calls
 * startLoopCountdown again. The two click actions end the host activity, and onDestroyView drops
 * the binding.
 */
package com.sl.module_mother.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.sl.module_mother.R
import com.sl.module_mother.databinding.FragmentBleMotherGuideBinding
import com.sl.module_mother.viewModel.BleMotherGuideViewModel
import com.dralerex.drasalor.android.lib_common.baseKt.BaseFragment
import com.dralerex.drasalor.android.lib_common.utils.SpUtils

/**
 * 孕期称重指引
 */
class BleMotherGuideFragment : BaseFragment() {

    /**
     * Set on the binding as its click variable, so the layout calls these methods; inner gives
     * them access to the fragment's activity. If the fragment is detached, activity is null and
     * both methods do nothing.
     */
    inner class GuideClickHandler {

        fun close(){
            activity?.finish()
        }
        /**
         * Unlike close, this stores 1 under "MYMeasureGuideMother" through SpUtils and reports
         * RESULT_OK. The caller can then tell a finished guide from a plain close, which leaves
         * the result unset.
         */
        fun saveAndClose(){
            SpUtils("MYMeasureGuide").put("MYMeasureGuideMother",1)
            activity?.setResult(Activity.RESULT_OK)
            activity?.finish()
        }

    }

    /**
     * Nullable because it only exists between onCreateView and onDestroyView; the observer reads
     * it through ?. for that reason.
     */
    private var binding: FragmentBleMotherGuideBinding? = null
    private lateinit var mViewModel: BleMotherGuideViewModel

    private var showAlert: Boolean ?= null
    private var secondArg: String?= null


    // Sets the view to a square of the given size, if it already has layout params
    private fun setViewSize(view: View?, selectWidth: Int) {
        if (view != null) {
            var param = view.layoutParams
            if (param != null) {
                param.width = selectWidth
                param.height = selectWidth
            }
            // Assigning layoutParams back is what makes the view lay out again with the new size.
            // Only changing the fields of the existing object would not resize the view on screen.
            view.layoutParams = param
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The default is false when the key is missing, or when it holds a value that is not a
            // Boolean.
            showAlert = it.getBoolean("showAlert", false)
            secondArg = it.getString("param2")
        }

        // The view model is made in onCreate because onCreateView uses it straight away to start
        // the countdown and observe the count.
        mViewModel = ViewModelProvider(this).get(BleMotherGuideViewModel::class.java)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {


        binding = DataBindingUtil.bind<FragmentBleMotherGuideBinding>(inflater.inflate(R.layout.fragment_ble_mother_guide, container, false))
        binding?.setClick(GuideClickHandler())
        // The countdown starts before the observer is attached. A value posted in between is still
        // delivered, since LiveData gives its current value to a new active observer.
        mViewModel.startLoopCountdown()
        // These are pixel sizes. For example, at a density of 2, dp_130 gives a 260 px scroll
        // offset for step 1 and 520 px for step 2.
        val spacing8Size = resources.getDimensionPixelOffset(R.dimen.dp_8).toInt()
        val spacing12Size = resources.getDimensionPixelOffset(R.dimen.dp_12).toInt()
        val spacing130Size = resources.getDimensionPixelOffset(R.dimen.dp_130).toInt()
        // Observing with viewLifecycleOwner stops the updates when the view is destroyed. The
        // fragment itself may live on, so its lifecycle would not stop them.
        mViewModel.countLiveData.observe(viewLifecycleOwner, Observer {
            // All three cards are first reset to the same shadow value, so only the current step's
            // card keeps the highlight. A count other than 0, 1 or 2 leaves only this reset.
            binding?.measureProcedureCl1?.delegate?.setShadowColor(Integer.MAX_VALUE)
            binding?.measureProcedureCl3?.delegate?.setShadowColor(Integer.MAX_VALUE)
            binding?.measureProcedureCl2?.delegate?.setShadowColor(Integer.MAX_VALUE)

            when (it) {
                // Step 0 enlarges only the first dot and scrolls to the top. This also undoes the
                // state left by step 2 when the count starts over at 0.
                0 -> {
                    binding?.measureProcedureCl1?.delegate?.setShadowColor(ContextCompat.getColor(requireContext(),R.color.color_48E3818E))
                    binding?.guideScrollView?.smoothScrollTo(0,0)
                    setViewSize(binding?.motherGuideCircle1, spacing12Size)
                    setViewSize(binding?.motherGuideCircle2, spacing8Size)
                    setViewSize(binding?.motherGuideCircle3, spacing8Size)

                    binding?.motherGuideCircle1?.setBackgroundResource(R.drawable.measurement_procedure_image_red_dot)
                    binding?.motherGuideTv1?.setTextColor(ContextCompat.getColor(requireContext(),R.color.color_E3818E))

                    binding?.motherGuideCircle2?.setBackgroundResource(R.drawable.measurement_procedure_image_gray_dot)
                    binding?.motherGuideTv2?.setTextColor(ContextCompat.getColor(requireContext(),R.color.color_C1C1C3))

                    binding?.motherGuideCircle3?.setBackgroundResource(R.drawable.measurement_procedure_image_gray_dot)
                    binding?.motherGuideTv3?.setTextColor(ContextCompat.getColor(requireContext(),R.color.color_C1C1C3))

                    // Each step calls startLoopCountdown again, as onCreateView does once before
                    // observing.
                    mViewModel.startLoopCountdown()
                }
                1 -> {
                    binding?.guideScrollView?.smoothScrollTo(0,spacing130Size)

                    // Dots already passed stay at the large size and red. As a result, step 1
                    // shows two large red dots and one small grey dot.
                    setViewSize(binding?.motherGuideCircle2, spacing12Size)
                    setViewSize(binding?.motherGuideCircle1, spacing12Size)
                    setViewSize(binding?.motherGuideCircle3, spacing8Size)

                    binding?.measureProcedureCl2?.delegate?.setShadowColor(ContextCompat.getColor(requireContext(),R.color.color_48E3818E))

                    binding?.motherGuideCircle1?.setBackgroundResource(R.drawable.measurement_procedure_image_red_dot)
                    binding?.motherGuideTv1?.setTextColor(ContextCompat.getColor(requireContext(),R.color.color_E3818E))

                    binding?.motherGuideCircle2?.setBackgroundResource(R.drawable.measurement_procedure_image_red_dot)
                    binding?.motherGuideTv2?.setTextColor(ContextCompat.getColor(requireContext(),R.color.color_E3818E))

                    binding?.motherGuideCircle3?.setBackgroundResource(R.drawable.measurement_procedure_image_gray_dot)
                    binding?.motherGuideTv3?.setTextColor(ContextCompat.getColor(requireContext(),R.color.color_C1C1C3))

                    mViewModel.startLoopCountdown()
                }
                2 -> {
                    binding?.guideScrollView?.smoothScrollTo(0,spacing130Size*2)

                    setViewSize(binding?.motherGuideCircle3, spacing12Size)
                    setViewSize(binding?.motherGuideCircle1, spacing12Size)
                    setViewSize(binding?.motherGuideCircle2, spacing12Size)

                    binding?.measureProcedureCl3?.delegate?.setShadowColor(ContextCompat.getColor(requireContext(),R.color.color_48E3818E))

                    binding?.motherGuideCircle1?.setBackgroundResource(R.drawable.measurement_procedure_image_red_dot)
                    binding?.motherGuideTv1?.setTextColor(ContextCompat.getColor(requireContext(),R.color.color_E3818E))

                    binding?.motherGuideCircle2?.setBackgroundResource(R.drawable.measurement_procedure_image_red_dot)
                    binding?.motherGuideTv2?.setTextColor(ContextCompat.getColor(requireContext(),R.color.color_E3818E))

                    binding?.motherGuideCircle3?.setBackgroundResource(R.drawable.measurement_procedure_image_red_dot)
                    binding?.motherGuideTv3?.setTextColor(ContextCompat.getColor(requireContext(),R.color.color_E3818E))

                    mViewModel.startLoopCountdown()
                }
            }
        })


        return binding?.root
    }

    /**
     * Unbinding and clearing the reference keeps the released view hierarchy from staying
     * reachable through the fragment.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding?.unbind()
        binding = null
    }

    companion object {

        @JvmStatic
        fun newInstance(param1: String, param2: String) =
                BleMotherGuideFragment().apply {
                    // These arguments are read back in onCreate.
                    arguments = Bundle().apply {
                        putString("showAlert", param1)
                        putString("param2", param2)
                    }
                }
    }
}
