/*
 * Drives a three-step measurement guide where the highlighted step follows the integer from the
 * view model's countLiveData. onCreate gets the view model. onCreateView binds the layout, starts
 * the countdown and observes the count. Each handled value of 0, 1 or 2 restyles the step cards,
 * dots and labels, scrolls the guide and restarts the countdown. The bound ClickHandler closes the
 * hosting activity, optionally with RESULT_OK, and onDestroyView drops the binding.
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
import com.sl.module_mother.databinding.FragmentBleBabyGuideBinding
import com.sl.module_mother.viewModel.BleMotherGuideViewModel
import com.dralerex.drasalor.android.lib_common.baseKt.BaseFragment

/**
 * 测量婴数据引导界面
 */
class BleBabyGuideFragment() :BaseFragment(){

    /**
     * Holds a value only between onCreateView and onDestroyView, so every access goes through ?.
     * and becomes a no-op once the view is gone.
     */
    private var binding: FragmentBleBabyGuideBinding? = null
    private lateinit var mViewModel: BleMotherGuideViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ViewModelProvider(this) scopes the view model to the fragment, not its view, so it
        // outlives view recreation; it must be set here because onCreateView reads the lateinit
        // field.
        mViewModel = ViewModelProvider(this).get(BleMotherGuideViewModel::class.java)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding= DataBindingUtil.bind(inflater.inflate(R.layout.fragment_ble_baby_guide, container, false))
        // Gives the layout's click bindings an object to call.
        binding?.click = ClickHandler()
        // First countdown start; later starts come only from the observer below, one per handled
        // step.
        mViewModel.startStepCountdown()

        // The 12 dp size marks a reached step's dot and 8 dp a pending one; 130 dp is the scroll
        // distance per step card.
        val px_8=resources.getDimensionPixelOffset(R.dimen.dp_8)
        val px_12=resources.getDimensionPixelOffset(R.dimen.dp_12)
        val px_130=resources.getDimensionPixelOffset(R.dimen.dp_130)

        // The observer is bound to viewLifecycleOwner, so it stops with the view. A null value or
        // one outside 0 to 2 only resets the shadows and does not restart the countdown.
        mViewModel.countLiveData.observe(viewLifecycleOwner,object : Observer<Int>{
            override fun onChanged(integer: Int?) {
                // All three card shadows are first overwritten with Int.MAX_VALUE, so only the
                // current step's card keeps the 48E3818E tint set in the branch.
                binding?.measureProcedureCl1?.let { it.delegate?.setShadowColor(Int.MAX_VALUE) }
                binding?.measureProcedureCl3?.let { it.delegate?.setShadowColor(Int.MAX_VALUE) }
                binding?.measureProcedureCl2?.let { it.delegate?.setShadowColor(Int.MAX_VALUE) }

                when(integer){
                    // Step 0 scrolls to the top; only dot 1 is enlarged and red, and dots 2 and 3
                    // shrink back to gray, undoing an earlier step.
                    0->{
                        binding?.measureProcedureCl1?.let { it.delegate?.setShadowColor(ContextCompat.getColor(requireContext(), R.color.color_48E3818E)) }
                        binding?.guideScrollView?.let { it.smoothScrollTo(0,0) }
                        setViewSize(binding?.motherGuideCircle1,px_12)
                        setViewSize(binding?.motherGuideCircle2,px_8)
                        setViewSize(binding?.motherGuideCircle3,px_8)
                        binding?.motherGuideCircle1?.let { it.setBackgroundResource(R.drawable.measurement_procedure_image_red_dot) }
                        binding?.motherGuideTv1?.let { it.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_E3818E)) }
                        binding?.motherGuideCircle2?.let { it.setBackgroundResource(R.drawable.measurement_procedure_image_gray_dot) }
                        binding?.motherGuideTv2?.let { it.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_C1C1C3)) }
                        binding?.motherGuideCircle3?.let { it.setBackgroundResource(R.drawable.measurement_procedure_image_gray_dot) }
                        binding?.motherGuideTv3?.let { it.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_C1C1C3)) }
                        // startStepCountdown is called again only after a handled step.
                        mViewModel.startStepCountdown()
                    }
                    // Step 1 scrolls to y = px_130, one card down. Dots 1 and 2 and their labels
                    // show as reached and dot 3 stays pending.
                    1->{
                        binding?.measureProcedureCl2?.let { it.delegate?.setShadowColor(ContextCompat.getColor(requireContext(), R.color.color_48E3818E)) }
                        binding?.guideScrollView?.let { it.smoothScrollTo(0,px_130) }
                        setViewSize(binding?.motherGuideCircle2,px_12)
                        setViewSize(binding?.motherGuideCircle1,px_12)
                        setViewSize(binding?.motherGuideCircle3,px_8)
                        binding?.motherGuideCircle1?.let { it.setBackgroundResource(R.drawable.measurement_procedure_image_red_dot) }
                        binding?.motherGuideTv1?.let { it.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_E3818E)) }
                        binding?.motherGuideCircle2?.let { it.setBackgroundResource(R.drawable.measurement_procedure_image_red_dot) }
                        binding?.motherGuideTv2?.let { it.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_E3818E)) }
                        binding?.motherGuideCircle3?.let { it.setBackgroundResource(R.drawable.measurement_procedure_image_gray_dot) }
                        binding?.motherGuideTv3?.let { it.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_C1C1C3)) }
                        mViewModel.startStepCountdown()
                    }
                    // Step 2 scrolls to px_130 * 2, which is 260 dp in pixels. All three dots turn
                    // 12 dp and red and all labels turn E3818E.
                    2->{
                        binding?.measureProcedureCl3?.let { it.delegate?.setShadowColor(ContextCompat.getColor(requireContext(), R.color.color_48E3818E)) }
                        binding?.guideScrollView?.let { it.smoothScrollTo(0,px_130*2) }

                        setViewSize(binding?.motherGuideCircle3,px_12)
                        setViewSize(binding?.motherGuideCircle1,px_12)
                        setViewSize(binding?.motherGuideCircle2,px_12)
                        binding?.motherGuideCircle1?.let { it.setBackgroundResource(R.drawable.measurement_procedure_image_red_dot) }
                        binding?.motherGuideTv1?.let { it.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_E3818E)) }
                        binding?.motherGuideCircle2?.let { it.setBackgroundResource(R.drawable.measurement_procedure_image_red_dot) }
                        binding?.motherGuideTv2?.let { it.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_E3818E)) }
                        binding?.motherGuideCircle3?.let { it.setBackgroundResource(R.drawable.measurement_procedure_image_red_dot) }
                        binding?.motherGuideTv3?.let { it.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_E3818E)) }
                        mViewModel.startStepCountdown()
                    }
                }
            }
        })
        return binding?.root
    }

    /**
     * Declared inner so its methods can reach the fragment's activity.
     */
    inner class ClickHandler {
        fun finishActivity() {
            activity?.finish()
        }
        /**
         * setResult is called before finish so the caller receives RESULT_OK; with no attached
         * activity both calls are skipped.
         */
        fun setResultAndFinish(){
            activity?.setResult(Activity.RESULT_OK)
            activity?.finish()
        }
    }

    /**
     * Makes the view square with side selectWidth in pixels. Assigning layoutParams back makes the
     * view apply the new size, and a null view or null layoutParams leaves it unchanged.
     */
    private fun setViewSize(view: View?, selectWidth: Int) {
        view?.run {
            layoutParams = layoutParams?.apply {
                width = selectWidth.toInt()
                height = selectWidth.toInt()
            }
        }
    }

    /**
     * Unbinds and clears the binding so the view tree is not kept after the view is destroyed
     * while the fragment lives on.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding?.unbind()
        binding = null
    }

}
