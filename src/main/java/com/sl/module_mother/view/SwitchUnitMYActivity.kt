/*
 * Lets the user pick one of four unit values, 0 to 3, starting from the flag held by
 * UnitConverter. That starting flag is seeded into the view model's unitLiveData. Every value the
 * live data delivers updates currentUnit, writes the flag back to UnitConverter and, for 0 to 3,
 * checks exactly one of the four unit views. The selection callbacks only ask the view model to
 * switch, and the screen changes only when the view model emits. On finish, RESULT_OK is set if
 * the unit differs from the one the screen opened with.
 */
package com.sl.module_mother.view

import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import com.sl.module_mother.R
import com.sl.module_mother.databinding.ActivitySwitchUnitMYBinding
import com.sl.module_mother.viewModel.SwitchUnitMYViewModel
import com.dralerex.drasalor.android.lib_common.base.UnitConverter
import com.dralerex.drasalor.android.lib_common.baseKt.BaseActivity
import com.dralerex.drasalor.android.lib_common.baseKt.Callback2
import com.dralerex.drasalor.android.lib_common.baseKt.live_data.MotherInfoLiveData

/**
 * 切换单位m/y页面
 */
class SwitchUnitMYActivity : BaseActivity() {
    private lateinit var binding: ActivitySwitchUnitMYBinding
    private val viewModel: SwitchUnitMYViewModel by viewModels()
    /**
     * Unit at open, captured once in initView and compared against in finish.
     */
    private var originalUnit = 0
    override fun getViewModels(): List<ViewModel>? = listOf(viewModel)

    /**
     * Last unit delivered by unitLiveData; the select callbacks use it to skip redundant requests.
     */
    private var currentUnit = 0

    override fun initView(savedInstanceState: Bundle?) {
        binding =
            DataBindingUtil.setContentView(
                this,
                R.layout.activity_switch_unit_m_y
            )
        binding.click = UnitSwitchActions()
        
        // 初始化当前单位
        originalUnit = UnitConverter.getInstance(this@SwitchUnitMYActivity).unitFlag
        // This is set before observing, so the observer receives this seed once the activity is
        // started, and the checks match the stored unit.
        viewModel.unitLiveData.value = originalUnit

        viewModel.unitLiveData.observe(
            this
        ) {
            if (it != null) {
                dismissProgress()
                currentUnit = it
                // Every delivered value, including the initial seed, is written back to
                // UnitConverter.
                UnitConverter.getInstance(this@SwitchUnitMYActivity).setUnitFlag(currentUnit)
                // A value outside 0 to 3 still updates currentUnit and UnitConverter but changes
                // no check state.
                when(it){
                    0 -> {
                        binding.unitKg.setCheck(true)
                        binding.unitJin.setCheck(false)
                        binding.unitLb.setCheck(false)
                        binding.unitOz.setCheck(false)
                    }
                    2 -> {
                        binding.unitKg.setCheck(false)
                        binding.unitJin.setCheck(true)
                        binding.unitLb.setCheck(false)
                        binding.unitOz.setCheck(false)
                    }
                    1 -> {
                        binding.unitKg.setCheck(false)
                        binding.unitJin.setCheck(false)
                        binding.unitLb.setCheck(true)
                        binding.unitOz.setCheck(false)
                    }
                    3 -> {
                        binding.unitKg.setCheck(false)
                        binding.unitJin.setCheck(false)
                        binding.unitLb.setCheck(false)
                        binding.unitOz.setCheck(true)
                    }
                }
            }
        }
    }
    
    /**
     * 重写finish方法，在页面关闭时判断单位是否发生变化
     */
    override fun finish() {
        // 如果单位发生变化，设置Activity的结果码为RESULT_OK
        if (originalUnit != currentUnit) {
            // currentUnit changes only through the observer. Example: opened on 0, the user picks
            // 1 and then 0, so currentUnit ends at 0 and no result is set.
            setResult(RESULT_OK)
        }
        super.finish()
    }

    /**
     * Each select method sends a request only when its unit differs from currentUnit, and passes
     * the user id and type from MotherInfoLiveData; execute just closes the screen.
     */
    inner class UnitSwitchActions : Callback2 {
        override fun execute() {
            finish()
        }

        /**
         * Nothing on screen changes here until the view model emits through unitLiveData.
         */
        fun selectUnitZero() {
            if (currentUnit != 0) {
                viewModel.switchUnit(0,
                    MotherInfoLiveData.getCurrentUserId(),
                    MotherInfoLiveData.userType)
            }
        }

        fun selectUnitOne() {
            if (currentUnit != 1) {
                viewModel.switchUnit(1,
                    MotherInfoLiveData.getCurrentUserId(),
                    MotherInfoLiveData.userType)
            }
        }

        fun selectUnitTwo() {
            if (currentUnit != 2) {
                viewModel.switchUnit(2,
                    MotherInfoLiveData.getCurrentUserId(),
                    MotherInfoLiveData.userType)
            }
        }

        fun selectUnitThree() {
            if (currentUnit != 3) {
                viewModel.switchUnit(3,
                    MotherInfoLiveData.getCurrentUserId(),
                    MotherInfoLiveData.userType)
            }
        }
    }
}
