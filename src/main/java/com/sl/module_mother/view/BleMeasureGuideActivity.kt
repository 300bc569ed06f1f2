/*
 * Shows the measurement guide for one scale type by moving the embedded navigation host to a
 * matching fragment. The type is chosen by the intent's "type" extra. The body and pregnant
 * screens also receive the intent's "showAlert" flag.
 */
package com.sl.module_mother.view

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.NavHostFragment
import com.clj.fastble.scale.FeScale
import com.sl.module_mother.R
import com.dralerex.drasalor.android.lib_common.baseKt.BaseActivity

class BleMeasureGuideActivity : BaseActivity(){
    override fun initView(savedInstanceState: Bundle?) {
        val titleBack = findViewById<ImageView>(R.id.title_back_iv)
        titleBack?.setOnClickListener { finish() }
        findViewById<TextView>(R.id.title_tv).text = getString(R.string.MeasurementProcedure)
        // A missing "type" falls back to FeScale.TYPE_BODY, which opens motherGuideFragment.
        val type = intent.getIntExtra("type", FeScale.TYPE_BODY)
        // If the host fragment is not found, this is null and no navigation happens.
        val dara = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment?

        if (type == FeScale.TYPE_BODY) {
            // "showAlert" defaults to false when absent, and only the body and pregnant guides
            // receive it.
            dara?.navController?.navigate(R.id.motherGuideFragment,
                    Bundle().also {
                        it.putBoolean("showAlert",intent.getBooleanExtra("showAlert",false))
                    })
        } else if (type == FeScale.TYPE_BABY) {
            dara?.navController?.navigate(R.id.babyGuideFragment)
        } else if (type == FeScale.TYPE_PREGNANT) {
            // Any other type value navigates nowhere, which leaves the graph's own start
            // destination showing.
            dara?.navController?.navigate(R.id.blePregnantFragment,
                Bundle().also {
                    it.putBoolean("showAlert",intent.getBooleanExtra("showAlert",false))
                })
        }

    }
    override fun getLayoutId() = R.layout.activity_ble_measure_guide

    /**
     * Returns null rather than an empty list, unlike the report share screen.
     */
    override fun getViewModels(): List<ViewModel>? = null
}
