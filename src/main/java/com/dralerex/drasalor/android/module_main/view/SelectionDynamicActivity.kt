/*
 * Hosts a community fragment, obtained from ARouter by its path, inside container_cl, with a back
 * button that closes the screen.
 */
package com.dralerex.drasalor.android.module_main.view

import android.os.Bundle
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.alibaba.android.arouter.launcher.ARouter
import com.dralerex.drasalor.android.lib_common.baseKt.BaseActivity
import com.dralerex.drasalor.android.module_main.R

class SelectionDynamicActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_selection_dynamic
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.back_iv).setOnClickListener {
            finish()
        }
        // The navigation result is cast to Fragment, so this route has to resolve to a Fragment;
        // it is added once on each initView call.
        val fragment = ARouter.getInstance().build("/community/baseFg").navigation() as Fragment
        supportFragmentManager.beginTransaction().add(R.id.container_cl, fragment).commit()
    }

    /**
     * Returns null because this screen uses no view models.
     */
    override fun getViewModels(): MutableList<ViewModel>? {
        return null
    }
}
