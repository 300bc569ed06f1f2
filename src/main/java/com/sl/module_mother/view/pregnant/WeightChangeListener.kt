/*
 * Does the same job for the whole-number wheel: it takes the tenth from weightWheelView1, shows
 * BMI to two decimals and keeps the unrounded weight in the label's tag.
 */
package com.sl.module_mother.view.pregnant

import com.bigkoo.pickerview.listener.OnItemSelectedListener
import com.sl.module_mother.databinding.FragmentPregnantWeeksBinding

internal class WeightChangeListener internal constructor(
    private val binding: FragmentPregnantWeeksBinding, private val fragment: PregnantWeeksFragment
) : OnItemSelectedListener {
    override fun onItemSelected(index: Int) {
        // Without a positive height the label is left unchanged, which also avoids dividing by
        // zero.
        if (fragment.heightMeters > 0) {
            val weight =
                fragment.weightList[index].toFloat() + fragment.decimalList[binding.weightWheelView1.currentItem].toFloat() / 10f
            // For example, 60.5 over 1.6 squared (2.56) is about 23.63.
            val bmi = weight / (fragment.heightMeters * fragment.heightMeters)
            binding.pregnantBeforeBmiTv.tag = weight
            binding.pregnantBeforeBmiTv.text = String.format("%.2f", bmi)
            binding.pregnantBeforeBmiTv.setTextSize(14f)
        }
    }
}
