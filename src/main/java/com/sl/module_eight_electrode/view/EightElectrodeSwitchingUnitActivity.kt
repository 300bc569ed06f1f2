/*
 * Lets the user pick a weight unit from three checkboxes. initView checks the box that matches the
 * unit stored in shared preferences, then starts observing the view model. A click builds request
 * parameters from the session user id, the stored device uuid and the request headers, and passes
 * them to viewModel.saveUnit. Each non-null result re-checks the boxes, shows a toast and posts a
 * unit-switch event on the bus. viewModel is assigned only in getViewModels, so that method must
 * run before initView or any click, or the lateinit access throws.
 */
package com.sl.module_eight_electrode.view

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.sl.module_eight_electrode.R
import com.sl.module_eight_electrode.bean.EightElectrodeSaveUnitDataBean
import com.sl.module_eight_electrode.databinding.ModuleEightActivitySwitchUnitBinding
import com.sl.module_eight_electrode.viewModel.EightElectrodeSwitchingUnitViewModel
import com.dralerex.drasalor.android.lib_common.base.UserSession
import com.dralerex.drasalor.android.lib_common.baseKt.BaseActivity
import com.dralerex.drasalor.android.lib_common.baseKt.TitleClickHandler
import com.dralerex.drasalor.android.lib_common.event.BusManager
import com.dralerex.drasalor.android.lib_common.event.EightElectrodeSwitchUnitEvent
import com.dralerex.drasalor.android.lib_common.http.RequestContext
import com.dralerex.drasalor.android.lib_common.utils.SpUtils
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils

/**
 * 单位切换
 */
class EightElectrodeSwitchingUnitActivity: BaseActivity() {

    /**
     * Assigned in getViewModels; both observeUnitChanges and saveUnit depend on it.
     */
    private lateinit var viewModel: EightElectrodeSwitchingUnitViewModel
    private lateinit var binding: ModuleEightActivitySwitchUnitBinding

    /**
     * Bound to the layout as click. Only back and the three unit selectors do anything, and their
     * codes (0 kg, 1 lb, 2 jin) match the branches in observeUnitChanges and initView.
     */
    inner class UnitSwitchListener:TitleClickHandler{
        override fun onBackClick(){
            finish()
        }

        override fun onRightSecondClick(){

        }
        override fun onTitleClick(){

        }

        override fun onRightClick(){

        }

        fun selectKg(){
            saveUnit(0)
        }

        fun selectLb(){
            saveUnit(1)
        }

        fun selectJin(){
            saveUnit(2)
        }
    }

    /**
     * 观察数据
     */
    private fun observeUnitChanges() {
        // The checkboxes are updated only from the server result, not at click time. A null result
        // is ignored. A unit outside 0 to 2 leaves the boxes unchanged but still posts the event.
        viewModel.getSaveUnitData().observe(this) { result: EightElectrodeSaveUnitDataBean? ->
            if (result != null) {
                when (result.unit) {
                    0 -> {
                        binding.kgCb.isChecked = true
                        binding.jinCb.isChecked = false
                        binding.lbCb.isChecked = false
                        ToastUtils.showToast("单位切换为：KG")
                    }
                    1 -> {
                        binding.kgCb.isChecked = false
                        binding.jinCb.isChecked = false
                        binding.lbCb.isChecked = true
                        ToastUtils.showToast("单位切换为：LB")
                    }
                    2 -> {
                        binding.kgCb.isChecked = false
                        binding.jinCb.isChecked = true
                        binding.lbCb.isChecked = false
                        ToastUtils.showToast("单位切换为：斤")
                    }
                }
                // Posted for every non-null result, so listeners refresh even when the unit is the
                // same as before.
                val event = EightElectrodeSwitchUnitEvent()
                BusManager.getBus().post(event)
            }
        }
    }

    /**
     * 修改单位
     * @param unit Int
     */
    private fun saveUnit(unit: Int) {
        val params: MutableMap<String, String> = HashMap(2)
        // The user id is sent as a string, just like every other value in this form-style map.
        params["userId"] = UserSession.getInstance().getUserId(mContext).toString()
        params["unit"] = unit.toString()
        val sp = SpUtils(
            mContext,
            "eightElectrodeUsersInfoSP"
        )
        // Read from the same preferences file as the current unit, with no fallback value given.
        val deviceValue = sp.getString("eightElectrodeCurrentDeviceUuid")
        params["deviceUuid"] = deviceValue
        val header: MutableMap<String, String> = RequestContext.getInstance().getHeaders(mContext)
        // Nothing in the UI changes here; the change shows only once the view model's LiveData
        // emits.
        viewModel.saveUnit(header, params)
    }


    override fun initView(savedInstanceState: Bundle?) {
        binding = DataBindingUtil.setContentView<ModuleEightActivitySwitchUnitBinding>(
            this,
            R.layout.module_eight_activity_switch_unit
        )
        // Set before the user can interact, so taps in the layout reach UnitSwitchListener.
        binding.click = UnitSwitchListener()
        val sp = SpUtils(
            mContext,
            "eightElectrodeUsersInfoSP"
        )
        // The unit is stored as a string and defaults to "0", so kg is checked when nothing is
        // saved. Any other string leaves the boxes as the layout set them.
        val currentUnit = sp.getString(
            "eightElectrodeCurrentDeviceUnit",
            "0"
        )
        when (currentUnit) {
            "0" -> {
                binding.kgCb.isChecked = true
                binding.jinCb.isChecked = false
                binding.lbCb.isChecked = false
            }
            "1" -> {
                binding.kgCb.isChecked = false
                binding.jinCb.isChecked = false
                binding.lbCb.isChecked = true
            }
            "2" -> {
                binding.kgCb.isChecked = false
                binding.jinCb.isChecked = true
                binding.lbCb.isChecked = false
            }
        }

        // Registered after the stored state is applied, so later server results override it.
        observeUnitChanges()
    }

    override fun getViewModels(): MutableList<ViewModel> {
        // Scoped to this activity, so the same instance outlives configuration changes.
        viewModel = ViewModelProvider(this).get(
            EightElectrodeSwitchingUnitViewModel::class.java
        )
        return mutableListOf<ViewModel>(viewModel)
    }
}
