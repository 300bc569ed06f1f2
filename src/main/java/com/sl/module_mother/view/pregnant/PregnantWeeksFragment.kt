/*
 * Shows a dialog that cannot be cancelled, where the user picks a weight on two wheels (whole
 * kilograms 30–150 and tenths 0–9) and a pregnancy week and day, with a live BMI preview computed
 * from the stored height. On resume, the shared activity ViewModel loads any existing weeks
 * record, and its observer prefills the wheels. Submitting updates that record when one was
 * loaded, or saves a new one otherwise. The BMI text view's tag carries the selected weight
 * between the wheel listeners, the prefill and submit. The dialog dismisses itself when a save or
 * update is reported after the user info was loaded.
 */
package com.sl.module_mother.view.pregnant

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.bigkoo.pickerview.listener.OnItemSelectedListener
import com.sl.module_mother.R
import com.sl.module_mother.databinding.FragmentPregnantWeeksBinding
import com.dralerex.drasalor.android.lib_common.baseKt.BaseDialogFragment
import com.dralerex.drasalor.android.lib_common.baseKt.BaseHelper
import com.dralerex.drasalor.android.lib_common.baseKt.live_data.MotherInfoLiveData
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils

class PregnantWeeksFragment : BaseDialogFragment() {

    override fun getDialogWidth(): Int = MATCH_PARENT
    override fun getHorizontalInset(): Int = resources.getDimensionPixelOffset(R.dimen.dp_60)

    private var binding: FragmentPregnantWeeksBinding? = null
    private val viewModel by activityViewModels<PregnantViewModel>()
    /**
     * Backing values for the four wheels. A wheel's currentItem is an index into its list, so
     * weight index i means i + 30 kg.
     */
    private val weightValues = ArrayList<Int>()
    private val decimalValues = ArrayList<Int>()
    private val weekValues = ArrayList<Int>()
    private val dayValues = ArrayList<Int>()
    /**
     * Height in metres. It stays 0 when no user info existed at view creation, and both wheel
     * listeners then skip the BMI update, which also avoids dividing by zero.
     */
    private var heightMeters = 0f
    /**
     * True once a record with a positive id has loaded. It selects update over save on submit and
     * enables the close button.
     */
    private var hasRecord = false
    private var recordId = 0L
    /**
     * Set in onResume when user info exists. The save and update observers only dismiss after
     * that.
     */
    private var userLoaded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back press and outside taps cannot close the dialog, so it closes only through
        // onCloseClick or a reported save or update.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding =
            DataBindingUtil.bind(inflater.inflate(R.layout.fragment_pregnant_weeks, container, false))
        binding?.setClickHandler(ClickHandler())
        BaseHelper().handle(2)

        for (i in 30..150) weightValues.add(i)
        for (i in 0..9) decimalValues.add(i)
        for (i in 0..50) weekValues.add(i)
        for (i in 0..6) dayValues.add(i)

        MotherInfoLiveData.liveData.value?.let { user ->
            binding?.pregnantBeforeBmiTv?.setText(getString(R.string.d_bmi, user.height))
            heightMeters = (MotherInfoLiveData.liveData.value?.height ?: 0f).toFloat()
        }
        // height is stored in centimetres
        heightMeters /= 100f

        binding?.apply {
            weightWheelView.setLineSpacingMultiplier(1.7f)
            weightWheelView.setAdapter(ArrayWheelAdapter(weightValues, 1))
            weightWheelView.setOnItemSelectedListener(WeightWheelListener(this, this@PregnantWeeksFragment))
            // Index 20 of the 30..150 list is 50 kg, matching the tag value set below.
            weightWheelView.setCurrentItem(20)
            // the tag carries the selected weight in kg, the text shows the BMI
            pregnantBeforeBmiTv.tag = 50f

            weightWheelView1.setLineSpacingMultiplier(1.7f)
            weightWheelView1.setAdapter(ArrayWheelAdapter(decimalValues, 1))
            weightWheelView1.setOnItemSelectedListener(DecimalWheelListener(this, this@PregnantWeeksFragment))
            weightWheelView1.setCurrentItem(0)

            weekWheelView.setLineSpacingMultiplier(1.7f)
            weekWheelView.setAdapter(ArrayWheelAdapter(weekValues, 1))
            weekWheelView.setCurrentItem(0)

            daysWheelView1.setLineSpacingMultiplier(1.7f)
            daysWheelView1.setAdapter(ArrayWheelAdapter(dayValues, 1))
            // Index 1 selects day 1.
            daysWheelView1.setCurrentItem(1)
        }

        // These observers are bound to the view lifecycle, so they stop before onDestroyView
        // clears the binding.
        viewModel.recordSaved.observe(viewLifecycleOwner, Observer {
            if (it == true && userLoaded) dismiss()
        })
        viewModel.recordUpdated.observe(viewLifecycleOwner, Observer {
            if (it == true && userLoaded) dismiss()
        })
        viewModel.weeksRecord.observe(viewLifecycleOwner, Observer {
            if (it != null && it.id > 0) {
                hasRecord = true
                recordId = it.id
                // The weight is split on its decimal point. For example, 55.3 gives whole 55
                // (wheel index 25) and tenth 3. The tag receives the full weight, so a submit
                // without moving the wheels sends it back unchanged.
                val parts = it.weight.toString().split(".")
                val weight = if (parts.size > 1) parts[0].toInt() else 0
                val decimal = if (parts.size > 1) parts[1].toInt() else 0
                binding?.weightWheelView?.setCurrentItem(if (weight in 30..150) weight - 30 else weight)
                binding?.weightWheelView1?.setCurrentItem(decimal)
                binding?.pregnantBeforeBmiTv?.setText(it.bmi.toString())
                binding?.pregnantBeforeBmiTv?.tag = it.weight
                binding?.weekWheelView?.setCurrentItem(it.pregnancyWeek)
                binding?.daysWheelView1?.setCurrentItem(it.pregnancyDay)
            } else {
                hasRecord = false
            }
        })
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.unbind()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        MotherInfoLiveData.liveData.value?.let { user ->
            userLoaded = true
            // Starts the load whose result reaches the weeksRecord observer. This runs on every
            // resume, so the prefill repeats each time.
            viewModel.loadWeeks(user.currentId.toString(), user.userType?.userType)
        }
    }

    inner class ClickHandler {

        fun onCloseClick() {
            // Without a loaded record the close button does nothing, so the user must submit
            // first.
            if (!hasRecord) return
            dismiss()
        }

        fun onResetClick() {
        }

        fun onSubmitClick() {
            val user = MotherInfoLiveData.liveData.value ?: return
            // Reads the weight kept in the tag, not the displayed BMI text. A missing or
            // non-numeric tag yields 0, and the check below then drops the submit.
            val bmi = binding?.pregnantBeforeBmiTv?.tag?.toString()?.toFloatOrNull() ?: 0f
            val week = weekValues[binding?.weekWheelView?.currentItem ?: 0]
            val days = dayValues[binding?.daysWheelView1?.currentItem ?: 0]
            // Week 0 is rejected, so the week wheel must be moved off its default of 0
            // before submitting.
            if (week == 0) {
                ToastUtils.show("请选择合理的孕周数")
                return
            }
            // Stops without feedback when the tag held no positive number.
            if (bmi <= 0) return
            // Height goes back in centimetres by reversing the earlier division by 100.
            if (hasRecord) {
                viewModel.updateHealthRecord(
                    recordId,
                    user.currentId.toString(),
                    user.userType!!.userType,
                    (heightMeters * 100f).toInt(), days, week, bmi
                )
            } else {
                viewModel.saveHealthRecord(
                    user.currentId.toString(),
                    user.userType!!.userType,
                    (heightMeters * 100f).toInt(), days, week, bmi
                )
            }
        }
    }

    /**
     * Recomputes weight and BMI when the whole-kilogram wheel moves, combining it with the tenths
     * wheel's current position. It holds the fragment to read its private lists and height.
     */
    private class WeightWheelListener(
        private val binding: FragmentPregnantWeeksBinding,
        private val fragment: PregnantWeeksFragment
    ) : OnItemSelectedListener {
        override fun onItemSelected(pos: Int) {
            if (fragment.heightMeters > 0) {
                val weight = fragment.weightValues[pos] +
                        fragment.decimalValues[binding.weightWheelView1.currentItem] / 10f
                // For example, 62 kg with tenth 5 at 1.60 m gives 62.5 / 2.56, shown as 24.41,
                // while the tag keeps 62.5.
                val bmi = weight / (fragment.heightMeters * fragment.heightMeters)
                binding.pregnantBeforeBmiTv.tag = weight
                binding.pregnantBeforeBmiTv.text = String.format("%.2f", bmi)
                // Only this listener sets the text size.
                binding.pregnantBeforeBmiTv.textSize = 14f
            }
        }
    }

    /**
     * Counterpart of the weight listener for the tenths wheel. Moving either wheel keeps the tag
     * and the BMI text in step.
     */
    private class DecimalWheelListener(
        private val binding: FragmentPregnantWeeksBinding,
        private val fragment: PregnantWeeksFragment
    ) : OnItemSelectedListener {
        override fun onItemSelected(pos: Int) {
            if (fragment.heightMeters > 0) {
                val weight = fragment.weightValues[binding.weightWheelView.currentItem] +
                        fragment.decimalValues[pos] / 10f
                val bmi = weight / (fragment.heightMeters * fragment.heightMeters)
                binding.pregnantBeforeBmiTv.tag = weight
                binding.pregnantBeforeBmiTv.text = String.format("%.2f", bmi)
            }
        }
    }
}
