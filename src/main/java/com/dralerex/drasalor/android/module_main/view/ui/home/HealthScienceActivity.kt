/*
 * Has no UI of its own. It routes by ARouter path to the female health main screen and finishes at
 * once, so it never stays on the back stack.
 */
package com.dralerex.drasalor.android.module_main.view.ui.home

import android.app.Activity
import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 首页“女性健康”入口：打开女性健康模块（与设备页的工具入口同一页面）。
 */
class HealthScienceActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().build("/femaleHealth/FemaleHealthMainActivity").navigation(this)
        finish()
    }
}
