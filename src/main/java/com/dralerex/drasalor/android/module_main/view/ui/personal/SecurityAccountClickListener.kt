/*
 * Opens the security-account screen through ARouter when a view is tapped.
 */
package com.dralerex.drasalor.android.module_main.view.ui.personal

import android.view.View

import com.alibaba.android.arouter.launcher.ARouter

internal object SecurityAccountClickListener :
    View.OnClickListener {
    override fun onClick(v: View) {
      // This path must match the route registered for the target activity.
      ARouter.getInstance().build("/mine/SecurityAccountActivity").navigation()
    }
}
