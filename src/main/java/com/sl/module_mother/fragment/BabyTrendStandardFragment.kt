/*
 * Shows a centered dialog for choosing one of two reference standards, kept in standardType as 1
 * or 2. The dialog starts from the value in the activity-scoped MainViewModel's intLiveData.
 * selectYes and selectNo swap the two checkbox images and update standardType. confirm saves the
 * choice through SpUtils and pushes it into intLiveData only when it differs, then dismisses. The
 * binding is nullable and is cleared in onDestroyView, so handler calls that come after the view
 * is gone change no images.
 */
package com.sl.module_mother.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import com.sl.module_mother.R
import com.sl.module_mother.databinding.FragmentBabyTrendStandardBinding
import com.sl.module_mother.viewModel.MainViewModel
import com.dralerex.drasalor.android.lib_common.baseKt.BaseDialogFragment
import com.dralerex.drasalor.android.lib_common.utils.SpUtils

class BabyTrendStandardFragment : BaseDialogFragment() {


    /**
     * activityViewModels gives this dialog the host activity's MainViewModel, so the value written
     * in confirm reaches every observer of intLiveData on that activity.
     */
    private val viewModel: MainViewModel by activityViewModels()

    private var binding: FragmentBabyTrendStandardBinding? = null

    // selected reference standard, 1 or 2
    var standardType = 0

    override fun getHorizontalInset(): Int {
        return resources.getDimensionPixelOffset(R.dimen.dp_60)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_baby_trend_standard, container, false)
        val binding = DataBindingUtil.bind<FragmentBabyTrendStandardBinding>(view)
        this.binding = binding
        binding?.click = TrendStandardClickHandler()
        // Only the value 2 preselects "yes". A null, a 1 or any other value takes the else branch,
        // so standardType is always 1 or 2 once the view exists.
        if (viewModel.intLiveData.value == 2) {
            binding?.yesCheckIv?.setImageResource(R.drawable.mother_icon_check_box_yes)
            binding?.noCheckIv?.setImageResource(R.drawable.mother_icon_check_box_no)
            standardType = 2
        } else {
            binding?.noCheckIv?.setImageResource(R.drawable.mother_icon_check_box_yes)
            binding?.yesCheckIv?.setImageResource(R.drawable.mother_icon_check_box_no)
            standardType = 1
        }

        return view
    }


    inner class TrendStandardClickHandler {

        fun selectYes() {
            binding?.yesCheckIv?.setImageResource(R.drawable.mother_icon_check_box_yes)
            binding?.noCheckIv?.setImageResource(R.drawable.mother_icon_check_box_no)
            standardType = 2
        }

        fun selectNo() {
            binding?.noCheckIv?.setImageResource(R.drawable.mother_icon_check_box_yes)
            binding?.yesCheckIv?.setImageResource(R.drawable.mother_icon_check_box_no)
            standardType = 1
        }

        fun confirm() {
            // Saving only on a change avoids rewriting the same value and re-emitting it. For
            // example, if the stored value is 2 and the user taps selectYes, confirm just
            // dismisses.
            if (viewModel.intLiveData.value != standardType){
                val sp = SpUtils("developmentalReferenceStandard")
                sp.putInt("developmentalReferenceStandard", standardType)
                viewModel.intLiveData.value = standardType
            }
            dismiss()
        }
    }

    override fun getGravity(): Int {
        return Gravity.CENTER
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unbinding and then nulling lets the handlers' safe calls skip image updates once the
        // view is destroyed.
        binding?.unbind()
        binding = null
    }
}
