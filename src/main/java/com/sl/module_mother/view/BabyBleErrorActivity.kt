/*
 * Shows an error screen: the data-bound layout gets a listener whose back and close actions both
 * finish the activity, a looping Lottie animation is played from assets, and the text passed as
 * the "error" intent extra is displayed.
 */
package com.sl.module_mother.view

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import com.sl.module_mother.R
import com.sl.module_mother.databinding.ActivityBabyBleErrorBinding
import com.dralerex.drasalor.android.lib_common.baseKt.TitleClickHandler
import com.dralerex.drasalor.android.lib_common.baseKt.BaseActivity

class BabyBleErrorActivity : BaseActivity(){
    private lateinit var binding: ActivityBabyBleErrorBinding

    override fun initView(savedInstanceState: Bundle?) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_baby_ble_error)
        binding.setListener(CloseListener())

        val lottieAnimationView = binding.lottieAnimationView
        // The images folder is set before the animation is loaded, so image assets that the JSON
        // refers to are looked up under "images".
        lottieAnimationView.setImageAssetsFolder("images")
        lottieAnimationView.setAnimation("ble_wrong.json")
        lottieAnimationView.loop(true)
        lottieAnimationView.playAnimation()

        // A missing extra gives a null String?, and toString() on it yields the text "null", which
        // is then shown.
        val error = intent?.getStringExtra("error").toString()
        binding.bleSuccessTv.text = error
    }

    /**
     * Returns null because this screen uses no view model.
     */
    override fun getViewModels(): MutableList<ViewModel>? {
        return null
    }

    inner class CloseListener : TitleClickHandler {
        override fun onBack() {
            finish()
        }

        fun close() {
            finish()
        }
    }
}
