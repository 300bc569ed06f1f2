/*
 * Shows a three-step measurement guide whose highlighted step follows a countdown in
 * BleMotherGuideViewModel. onCreate reads the showAlert argument and gets the view model.
 * onCreateView binds the layout, picks between alert and record/test views, and starts the
 * countdown. It then observes countLiveData to restyle the cards, dots and labels for step 0, 1 or
 * 2, scroll the guide, and start the countdown again. GuideActions handles the layout's clicks,
 * and onDestroyView releases the binding.
 */
package com.sl.module_mother.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.sl.module_mother.R
import com.sl.module_mother.databinding.FragmentBlePregnantGuideBinding
import com.sl.module_mother.viewModel.BleMotherGuideViewModel
import com.dralerex.drasalor.android.lib_common.baseKt.BaseFragment
import com.dralerex.drasalor.android.lib_common.utils.SpUtils

class BlePregnantFragment : BaseFragment() {

    private var binding: FragmentBlePregnantGuideBinding? = null

    /**
     * Nullable because it takes the result of arguments?.getBoolean; the checks below compare it
     * with true, so null acts like false.
     */
    private var showAlert: Boolean? = false

    private lateinit var viewModel: BleMotherGuideViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments bundle this assigns null rather than false.
        showAlert = arguments?.getBoolean("showAlert", false)
        // Scoped to the fragment, not its view, so the same view model is kept when the view is
        // recreated while the fragment lives.
        viewModel = ViewModelProvider(this).get(BleMotherGuideViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is nullable, so every access below uses ?. and is skipped once onDestroyView
        // has cleared it.
        binding = DataBindingUtil.bind(
            inflater.inflate(R.layout.fragment_ble_pregnant_guide, container, false)
        )

        // Alert mode shows only pregnantAlertTv and hides the manual record and test entries; any
        // other value, null included, shows the reverse.
        if (showAlert == true) {
            binding?.pregnantAlertTv?.visibility = VISIBLE
            binding?.motherManualRecordTv?.visibility = GONE
            binding?.motherTestTv?.visibility = GONE
        } else {
            binding?.pregnantAlertTv?.visibility = GONE
            binding?.motherManualRecordTv?.visibility = VISIBLE
            binding?.motherTestTv?.visibility = VISIBLE
        }

        // The layout's click variable gets this handler, so its views call onClose and onConfirm.
        binding?.click = GuideActions()

        // Started before the observer is registered; LiveData hands the latest value to an
        // observer when it becomes active, so a value set now is still delivered.
        viewModel.startLoopCountdown()

        // Resolved once per view: dp12 marks reached dots, dp8 pending ones, and dp130 is the
        // scroll distance per card.
        val dp8 = resources.getDimensionPixelOffset(R.dimen.dp_8)
        val dp12 = resources.getDimensionPixelOffset(R.dimen.dp_12)
        val dp130 = resources.getDimensionPixelOffset(R.dimen.dp_130)

        // Bound to viewLifecycleOwner so updates stop when the view is destroyed and the binding
        // is nulled.
        viewModel.countLiveData.observe(viewLifecycleOwner, Observer {
            // All three shadows are reset to one value first, so only the card of the current step
            // keeps the highlight colour.
            binding?.measureProcedureCl1?.delegate?.shadowColor = Integer.MAX_VALUE
            binding?.measureProcedureCl3?.delegate?.shadowColor = Integer.MAX_VALUE
            binding?.measureProcedureCl2?.delegate?.shadowColor = Integer.MAX_VALUE
            // Steps are cumulative: for 1, dots 1 and 2 are red at dp12 and dot 3 is gray at dp8;
            // for 2, all three are red at dp12. Any other value only resets the shadows and does
            // not start the countdown again.
            when (it) {
                0 -> {
                    //卡片1
                    binding?.measureProcedureCl1?.delegate?.shadowColor = ContextCompat.getColor(
                        requireContext(),
                        R.color.color_48E3818E
                    )
                    // Step 0 returns the guide to the top.
                    binding?.guideScrollView?.smoothScrollTo(0, 0)
                    applySquareSize(binding?.motherGuideCircle1, dp12)
                    applySquareSize(binding?.motherGuideCircle2, dp8)
                    applySquareSize(binding?.motherGuideCircle3, dp8)

                    binding?.motherGuideCircle1?.setBackgroundResource(R.drawable.measurement_procedure_image_red_dot)
                    binding?.motherGuideTv1?.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.color_E3818E
                        )
                    )
                    binding?.motherGuideCircle2?.setBackgroundResource(R.drawable.measurement_procedure_image_gray_dot)
                    binding?.motherGuideTv2?.setTextColor(
                        ContextCompat.getColor(
                            requireContext(), R.color.color_C1C1C3
                        )
                    )
                    binding?.motherGuideCircle3?.setBackgroundResource(R.drawable.measurement_procedure_image_gray_dot)
                    binding?.motherGuideTv3?.setTextColor(
                        ContextCompat.getColor(
                            requireContext(), R.color.color_C1C1C3
                        )
                    )

                    // Each step calls startLoopCountdown again after updating the cards, as
                    // onCreateView does before observing.
                    viewModel.startLoopCountdown()
                }
                1 -> {
                    // The scroll offset is step × dp130, so step 1 scrolls one card height down.
                    binding?.guideScrollView?.smoothScrollTo(0, dp130)
                    //卡片2
                    binding?.measureProcedureCl2?.delegate?.shadowColor = ContextCompat.getColor(
                        requireContext(),
                        R.color.color_48E3818E
                    )
                    applySquareSize(binding?.motherGuideCircle2, dp12)
                    applySquareSize(binding?.motherGuideCircle1, dp12)
                    applySquareSize(binding?.motherGuideCircle3, dp8)

                    binding?.motherGuideCircle1?.setBackgroundResource(R.drawable.measurement_procedure_image_red_dot)
                    binding?.motherGuideTv1?.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.color_E3818E
                        )
                    )
                    binding?.motherGuideCircle2?.setBackgroundResource(R.drawable.measurement_procedure_image_red_dot)
                    binding?.motherGuideTv2?.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.color_E3818E
                        )
                    )
                    binding?.motherGuideCircle3?.setBackgroundResource(R.drawable.measurement_procedure_image_gray_dot)
                    binding?.motherGuideTv3?.setTextColor(
                        ContextCompat.getColor(
                            requireContext(), R.color.color_C1C1C3
                        )
                    )
                    viewModel.startLoopCountdown()
                }
                2 -> {
                    // If dp_130 resolves to 390 px, step 2 scrolls to 780 px.
                    binding?.guideScrollView?.smoothScrollTo(0, dp130 * 2)
                    //卡片3
                    binding?.measureProcedureCl3?.delegate?.shadowColor = ContextCompat.getColor(
                        requireContext(), R.color.color_48E3818E
                    )
                    applySquareSize(binding?.motherGuideCircle3, dp12)
                    applySquareSize(binding?.motherGuideCircle1, dp12)
                    applySquareSize(binding?.motherGuideCircle2, dp12)

                    binding?.motherGuideCircle1?.setBackgroundResource(R.drawable.measurement_procedure_image_red_dot)
                    binding?.motherGuideTv1?.setTextColor(
                        ContextCompat.getColor(
                            requireContext(), R.color.color_E3818E
                        )
                    )
                    binding?.motherGuideCircle2?.setBackgroundResource(R.drawable.measurement_procedure_image_red_dot)
                    binding?.motherGuideTv2?.setTextColor(
                        ContextCompat.getColor(
                            requireContext(), R.color.color_E3818E
                        )
                    )
                    binding?.motherGuideCircle3?.setBackgroundResource(R.drawable.measurement_procedure_image_red_dot)
                    binding?.motherGuideTv3?.setTextColor(
                        ContextCompat.getColor(
                            requireContext(), R.color.color_E3818E
                        )
                    )

                    viewModel.startLoopCountdown()
                }
            }
        })

        return binding?.root
    }

    /**
     * Gives the view equal width and height. If the view or its layoutParams is null, nothing
     * changes. The params are assigned back so the view requests a new layout with the changed
     * size.
     */
    private fun applySquareSize(view: View?, selectWidth: Int) {
        view?.apply {
            layoutParams = layoutParams?.apply {
                width = selectWidth
                height = selectWidth
            }
        }
    }


    /**
     * Inner so it can reach the fragment's activity.
     */
    inner class GuideActions {

        fun onClose() {
            // Finishes without setting a result, so the caller sees RESULT_CANCELED.
            activity?.finish()
        }

        fun onConfirm() {
            // Stores 1 under MYMeasureGuidePregnantWoman in the MYMeasureGuide store to record the
            // confirmation.
            SpUtils("MYMeasureGuide").putInt("MYMeasureGuidePregnantWoman", 1)
            // The result is set before finish so the caller receives RESULT_OK.
            activity?.setResult(Activity.RESULT_OK)
            activity?.finish()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unbinding and clearing the field stops the binding from holding the destroyed views;
        // later ?. calls on it do nothing.
        binding?.unbind()
        binding = null
    }

}
