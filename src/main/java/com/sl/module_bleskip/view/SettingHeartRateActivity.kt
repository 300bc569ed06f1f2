/*
 * Edits the heart-rate warning switch and limit, stored under "setting_property". After each
 * change it sends the result to the rope. sendToRope always reads the values back from storage, so
 * every handler saves first and sends second. When the switch is off, 0 is sent as the limit. The
 * target count and time are re-sent unchanged from BleSkipLinkManager.
 */
package com.sl.module_bleskip.view

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import com.alibaba.android.arouter.facade.annotation.Route
import com.clj.fastble.skipble.BleSkipLinkManager
import com.sl.module_bleskip.R
import com.sl.module_bleskip.databinding.ActivitySettingHeartRateBinding
import com.sl.module_bleskip.fragment.HeartRateTargetFragment
import com.dralerex.drasalor.android.lib_common.baseKt.BaseActivity
import com.dralerex.drasalor.android.lib_common.baseKt.TitleClickHandler
import com.dralerex.drasalor.android.lib_common.utils.SpUtils

/**
 * 跳绳-心率预警：预警开关与心率上限，保存后下发给跳绳（心率上限为 0 时跳绳不预警）
 */
@Route(path = "/skip/SettingHeartRateActivity")
class SettingHeartRateActivity : BaseActivity() {

    private lateinit var binding: ActivitySettingHeartRateBinding
    /**
     * The same storage file that SettingSoundSwitchActivity writes to.
     */
    private val sp = SpUtils("setting_property")

    override fun initView(savedInstanceState: Bundle?) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_setting_heart_rate)
        binding.titleName = getString(R.string.skipHeartRateWarning)
        binding.click = HeartRateActions()
        // Before any value is saved, the limit shows 150.
        binding.tvRate.text = sp.getInt("heart_rate", 150).toString()
        binding.itemPushSwitch.isChecked = sp.getBoolean("heart_rate_switch", false)
        // The listener is set after the initial isChecked, so opening the screen does not send
        // anything to the rope.
        binding.itemPushSwitch.setOnCheckedChangeListener { _, isChecked ->
            sp.putBoolean("heart_rate_switch", isChecked)
            sendToRope()
        }
    }

    override fun getViewModels(): List<ViewModel>? = null

    /**
     * 把当前的心率上限随目标个数、时长一起下发给跳绳
     */
    private fun sendToRope() {
        // For example, with the switch on and a saved limit of 150, 150 is sent. With the switch
        // off, 0 is sent whatever the saved limit is.
        val heartRate = if (sp.getBoolean("heart_rate_switch", false)) sp.getInt("heart_rate", 150) else 0
        // The current count and time targets are passed back so that only the heart-rate part
        // changes.
        BleSkipLinkManager.getInstance().run { setSportTarget(getTargetCount(), getTargetTime(), heartRate) }
    }

    inner class HeartRateActions : TitleClickHandler {
        override fun onBackClick() {
            finish()
        }

        /**
         * 选择心率上限
         */
        fun onRateClick() {
            HeartRateTargetFragment.newInstance(1, sp.getInt("heart_rate", 150))
                .setListener { rate ->
                    sp.putInt("heart_rate", rate.toInt())
                    binding.tvRate.text = rate.toInt().toString()
                    sendToRope()
                }
                .show(supportFragmentManager, "HeartRateTargetFragment")
        }

        /**
         * 点击整行时切换开关
         */
        fun onIgnore() {
            // Toggling runs the change listener, so the new state is saved and sent as well.
            binding.itemPushSwitch.toggle()
        }
    }
}
