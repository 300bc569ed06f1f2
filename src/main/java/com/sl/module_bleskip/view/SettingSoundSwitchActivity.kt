/*
 * Shows and saves the "voice_play" switch in "setting_property". The switch defaults to on, and
 * every change is written straight away.
 */
package com.sl.module_bleskip.view

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import com.alibaba.android.arouter.facade.annotation.Route
import com.sl.module_bleskip.R
import com.sl.module_bleskip.databinding.ActivitySettingSoundSwitchBinding
import com.dralerex.drasalor.android.lib_common.baseKt.BaseActivity
import com.dralerex.drasalor.android.lib_common.baseKt.TitleClickHandler
import com.dralerex.drasalor.android.lib_common.utils.SpUtils

/**
 * 跳绳-语音播报开关，跳绳页面按 voice_play 决定是否播报
 */
@Route(path = "/skip/SettingSoundSwitchActivity")
class SettingSoundSwitchActivity : BaseActivity() {

    private lateinit var binding: ActivitySettingSoundSwitchBinding
    private val sp = SpUtils("setting_property")

    override fun initView(savedInstanceState: Bundle?) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_setting_sound_switch)
        binding.titleName = getString(R.string.skipVoicePlay)
        binding.click = SoundSwitchActions()
        // With no saved value the switch starts checked.
        binding.itemPushSwitch.isChecked = sp.getBoolean("voice_play", true)
        // Added after the initial state is set, so opening the screen writes nothing.
        binding.itemPushSwitch.setOnCheckedChangeListener { _, isChecked ->
            sp.putBoolean("voice_play", isChecked)
        }
    }

    override fun getViewModels(): List<ViewModel>? = null

    inner class SoundSwitchActions : TitleClickHandler {
        override fun onBackClick() {
            finish()
        }

        /**
         * 点击整行时切换开关
         */
        fun onIgnore() {
            // Toggling runs the change listener, so a tap on the row is saved just like a tap on
            // the switch.
            binding.itemPushSwitch.toggle()
        }
    }
}
