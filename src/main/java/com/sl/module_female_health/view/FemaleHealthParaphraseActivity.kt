/*
 * Shows a fixed explanation screen through data binding, with a back button that logs and closes
 * the activity.
 */
package com.sl.module_female_health.view

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import com.sl.module_female_health.R
import com.sl.module_female_health.databinding.ModuleFemaleHealthActivityParaphraseBinding
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.baseKt.BaseActivity

class FemaleHealthParaphraseActivity : BaseActivity() {

    private lateinit var binding: ModuleFemaleHealthActivityParaphraseBinding

    /**
     * Null is returned because this screen uses no view models.
     */
    override fun getViewModels(): List<ViewModel>? {
        return null
    }

    override fun initView(savedInstanceState: Bundle?) {
        // This both inflates the layout and sets it as content, so binding is ready before the
        // listener below is attached.
        binding = DataBindingUtil.setContentView(this, R.layout.module_female_health_activity_paraphrase)

        binding.back.setOnClickListener {
            LogUtils.d(resources.getString(R.string.female_health) + "——>释义返回")
            finish()
        }

    }

}
