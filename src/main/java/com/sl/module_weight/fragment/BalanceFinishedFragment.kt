/*
 * Shows the result screen after a balance measurement. The time passed in the "time" argument is
 * displayed, then combined with gender and age read from the "weightUsersInfo" preferences to pick
 * one of three status labels. onCreate must run before onCreateView so that balanceTime already
 * holds the argument when the view is filled in. The layout's data binding receives a
 * CancelDialogLauncher. When its dialog action fires, the dialog either finishes the host activity
 * after posting a MeasureBalanceSuccessEvent or asks the host to delete the balance, depending on
 * the visitor-mode flag.
 */
package com.sl.module_weight.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.sl.module_weight.R
import com.sl.module_weight.databinding.FragmentBalanceFinishedBinding
import com.sl.module_weight.fatlevel.WeightUtils
import com.sl.module_weight.view.MeasureBalanceActivity
import com.dralerex.drasalor.android.lib_common.baseKt.BaseFragment
import com.dralerex.drasalor.android.lib_common.dialog.WeightCancelButtonDialog
import com.dralerex.drasalor.android.lib_common.event.BusManager
import com.dralerex.drasalor.android.lib_common.event.MeasureBalanceSuccessEvent
import com.dralerex.drasalor.android.lib_common.utils.SpUtils

class BalanceFinishedFragment : BaseFragment() {

    /**
     * Stays 0 when there are no arguments or no "time" key, because Bundle.getInt defaults to 0.
     */
    private var balanceTime = 0
    private lateinit var binding: FragmentBalanceFinishedBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->
            balanceTime = bundle.getInt("time")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_balance_finished, container, false)
        // The layout must be a data-binding layout, or bind returns null and the !! throws;
        // binding has to be set here before updateStatusVisibility reads it.
        binding = DataBindingUtil.bind(view)!!
        // Gives the layout the object whose showCancelDialog opens the discard dialog.
        binding.clickHandler = CancelDialogLauncher()
        val balanceValue:TextView = view.findViewById(R.id.balance_value_tv)
        balanceValue.text = "$balanceTime"
        val sp = SpUtils(getAppContext(),"weightUsersInfo")
        val gender = sp.getInt("gender", 0)
        val age = sp.getLong("age",0L)
       // Missing preferences fall back to gender 0 and age 0, so a category is still computed
       // whatever is stored.
       val weightLevel : Int = WeightUtils.getCategory(gender,age,balanceTime)
        updateStatusVisibility(weightLevel)


        return view
    }

    /**
     * Shows exactly one of the three status views for levels 1, 2 or 3; any other level leaves all
     * three as the layout declared them.
     */
    private fun updateStatusVisibility(weightLevel: Int) {

        when(weightLevel){
            1 ->{
                binding.balanceStatusRangeTv.visibility = View.VISIBLE
                binding.balanceStatusStandardTv.visibility = View.GONE
                binding.balanceStatusFineTv.visibility = View.GONE }
            2 -> {
                binding.balanceStatusRangeTv.visibility = View.GONE
                binding.balanceStatusStandardTv.visibility = View.VISIBLE
                binding.balanceStatusFineTv.visibility = View.GONE}
            3 ->{
                binding.balanceStatusRangeTv.visibility = View.GONE
                binding.balanceStatusStandardTv.visibility = View.GONE
                binding.balanceStatusFineTv.visibility = View.VISIBLE}
        }
    }


    inner class CancelDialogLauncher{
        fun showCancelDialog() {
            val fragment = WeightCancelButtonDialog.newInstance("确定不保留该条测量记录？",
                "取消","确定","提示")
                .withListener(object : WeightCancelButtonDialog.OnActionListener {
                    override fun onAction(view: View) {
                        // Does nothing unless the host is MeasureBalanceActivity. In visitor mode
                        // the event carries balanceTime -1 instead of a measured time, and the
                        // activity is finished right after posting. Otherwise the activity's
                        // deleteBalance handles the discard.
                        if (activity is MeasureBalanceActivity) {
                            val sp = SpUtils(getAppContext(), "visitorUsersInfo")
                            val isVisitor =
                                sp.getBoolean("weightIsVisitorMode",false)
                            if (isVisitor ) {
                                val successEvent = MeasureBalanceSuccessEvent()
                                successEvent.balanceTime = -1
                                BusManager.getBus().post(successEvent)

                                (activity as MeasureBalanceActivity).finish()
                            } else {
                                (activity as MeasureBalanceActivity).deleteBalance()
                            }
                        }
                    }
                })
            // Shown through childFragmentManager, so the dialog is tied to this fragment's
            // lifecycle.
            fragment.show(childFragmentManager, "WeightCancelButtonDialog")
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
