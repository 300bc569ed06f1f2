/*
 * Handles the whole-kilogram wheel: it joins the picked value with the tenths digit shown on
 * weightWheelView1 and stores the result as the shared record's weightOld.
 */
package com.sl.module_mother.view.pregnant

import android.util.Log
import com.sl.module_mother.databinding.FragmentPregnantVisitorInfoBinding
import com.dralerex.drasalor.android.lib_common.baseKt.live_data.MYVisitorInfoLiveData

internal class WeightTensListener(private val binding: FragmentPregnantVisitorInfoBinding, private val fragment: PregnantVisitorInfoFragment) : com.bigkoo.pickerview.listener.OnItemSelectedListener {
    override fun onItemSelected(index: Int) {
        if (index >= 0) {
            val integerPart = fragment.weightArray[index]
            val decimalPart = fragment.weightDecimalArray[binding.weightWheelView1.currentItem]
            // The digit becomes a float before dividing, so 72 and 3 give 72.3, not 72.
            val selected = integerPart.toFloat() + decimalPart.toFloat()/10
            Log.d(fragment.logTag, "selected weight is :$selected")
            MYVisitorInfoLiveData.instance.value?.let{
                it.weightOld = selected
            }
        }
    }

}
