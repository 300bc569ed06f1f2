/*
 * Recomputes the pre-pregnancy BMI text when the decimal wheel moves, combining the chosen tenth
 * with the whole value on weightWheelView and dividing by the fragment's height squared.
 */
package com.sl.module_mother.view.pregnant

import com.bigkoo.pickerview.listener.OnItemSelectedListener
import com.sl.module_mother.databinding.FragmentPregnantWeeksBinding

internal class DecimalChangeListener internal constructor(
    private val binding: FragmentPregnantWeeksBinding, private val fragment: PregnantWeeksFragment
) : OnItemSelectedListener {
    override fun onItemSelected(index: Int) {
        if (fragment.heightMeters > 0) {
            // Whole item plus the decimal item as tenths, so 60 and 5 give 60.5.
            val weight = fragment.weightList[binding.weightWheelView.currentItem].toFloat() + fragment.decimalList[index].toFloat() / 10f
            val bmi = weight / (fragment.heightMeters * fragment.heightMeters)
            binding.pregnantBeforeBmiTv.tag = weight
            binding.pregnantBeforeBmiTv.text = String.format("%.2f", bmi)
        }
    }
}
