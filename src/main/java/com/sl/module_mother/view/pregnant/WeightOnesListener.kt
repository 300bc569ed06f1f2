/*
 * Handles the tenths wheel: it joins the picked digit with the whole kilograms shown on
 * weightWheelView and stores the result as the shared record's weightOld.
 */
package com.sl.module_mother.view.pregnant

import android.util.Log
import com.sl.module_mother.databinding.FragmentPregnantVisitorInfoBinding
import com.dralerex.drasalor.android.lib_common.baseKt.live_data.MYVisitorInfoLiveData

internal class WeightOnesListener(private val binding: FragmentPregnantVisitorInfoBinding, private val fragment: PregnantVisitorInfoFragment) : com.bigkoo.pickerview.listener.OnItemSelectedListener {
    override fun onItemSelected(index: Int) {
        if (index >= 0) {
            val integerPart = fragment.weightArray[binding.weightWheelView.currentItem]
            val decimalPart = fragment.weightDecimalArray[index]
            // The digit becomes a float before dividing, so 50 and 8 give 50.8, not 50.
            val selected = integerPart.toFloat() + decimalPart.toFloat()/10
            Log.d(fragment.logTag, "selected weight is :$selected")
            MYVisitorInfoLiveData.instance.value?.let{
                it.weightOld = selected
            }
        }
    }

}
