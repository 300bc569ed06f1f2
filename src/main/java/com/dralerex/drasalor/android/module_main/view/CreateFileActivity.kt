/*
 * Shows the file-creation layout, whose back image closes the screen. It has no ViewModel, so
 * getViewModels returns an empty list.
 */
package com.dralerex.drasalor.android.module_main.view

import android.os.Bundle
import android.widget.ImageView
import androidx.lifecycle.ViewModel
import com.alibaba.android.arouter.facade.annotation.Route
import com.dralerex.drasalor.android.lib_common.baseKt.BaseActivity
import com.dralerex.drasalor.android.module_main.R

@Route(path = "/main/CreateFileActivity")
class CreateFileActivity: BaseActivity() {
    override fun getLayoutId() = R.layout.activity_creat_file

    override fun initView(savedInstanceState: Bundle?) {
        // finish() is the only action wired here.
        findViewById<ImageView>(R.id.create_file_back_iv).setOnClickListener { finish() }
    }

    override fun getViewModels(): List<ViewModel>? {
        return emptyList()
    }
}
