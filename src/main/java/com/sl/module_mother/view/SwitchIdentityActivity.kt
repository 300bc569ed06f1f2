/*
 * Shows the identity switch screen and tints identityBtn with one of two colour resources, chosen
 * by the "identityMode" intent extra, which is also stored in the binding's type. The switch
 * action saves the new mode under the "identityMode" preference, starts the matching activity,
 * posts the mode to AppModeLiveData and closes this screen, while execute only closes it. Both
 * actions read the binding that initView assigns, so they depend on initView having run.
 */
package com.sl.module_mother.view

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import com.sl.module_mother.R
import com.sl.module_mother.databinding.ActivitySwitchIdentityBinding
import com.sl.module_mother.view.pregnant.PregnantWomanActivity
import com.dralerex.drasalor.android.lib_common.baseKt.BaseActivity
import com.dralerex.drasalor.android.lib_common.baseKt.Callback2
import com.dralerex.drasalor.android.lib_common.baseKt.live_data.AppModeLiveData
import com.dralerex.drasalor.android.lib_common.utils.SpUtils

/**
 * 切换孕妈宝贝身份页面
 */
class SwitchIdentityActivity : BaseActivity() {
    private lateinit var binding: ActivitySwitchIdentityBinding

    override fun getViewModels(): List<ViewModel>? = null

    override fun initView(savedInstanceState: Bundle?) {
        binding =
            DataBindingUtil.setContentView(
                this,
                R.layout.activity_switch_identity
            )
        binding.click = IdentitySwitchActions()
        // A missing extra falls back to 2, so that launch gets the first colour, and a switch
        // would then move to 3.
        val pageMode =
            intent.getIntExtra("identityMode", 2)

        if (pageMode == 2) {
            binding.identityBtn.setBgData(ColorStateList.valueOf(
                ContextCompat.getColor(
                    this@SwitchIdentityActivity,
                    R.color.color_E59DA4
                )
            ))
        } else {
            binding.identityBtn.setBgData(ColorStateList.valueOf(
                ContextCompat.getColor(
                    this@SwitchIdentityActivity,
                    R.color.color_EF80A8
                )
            ))
        }
        // switchIdentityMode reads the current mode from this binding field, not from the intent.
        binding.type = pageMode
    }

    inner class IdentitySwitchActions : Callback2 {
        override fun execute() {
            finish()
        }

        fun switchIdentityMode() {
            // Any mode other than 2 switches to 2, mode 2 switches to 3
            if (binding.type != 2) {
                SpUtils("identityMode").putInt("identityMode", 2)
                startActivity(Intent(this@SwitchIdentityActivity, BabyActivity::class.java))
                // AppModeLiveData receives the same value that was just saved to preferences,
                // which keeps the two in step.
                AppModeLiveData.getInstance().postValue(2)
            } else {
                SpUtils("identityMode").putInt(
                    "identityMode", 3
                )
                startActivity(
                    Intent(
                        this@SwitchIdentityActivity,
                        PregnantWomanActivity::class.java
                    )
                )
                AppModeLiveData.getInstance().postValue(3)
            }
            finish()
        }
    }
}
