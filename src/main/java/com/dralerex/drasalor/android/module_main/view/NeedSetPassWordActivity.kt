/*
 * Presents a forced password-setting screen. The bound layout gets a PasswordActionHandler, whose
 * onDismiss simply closes the screen. Its onResetPassword opens the reset-password screen for the
 * stored phone number and then closes this one.
 */
package com.dralerex.drasalor.android.module_main.view

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import com.alibaba.android.arouter.launcher.ARouter
import com.dralerex.drasalor.android.lib_common.baseKt.TitleClickHandler
import com.dralerex.drasalor.android.lib_common.baseKt.BaseActivity
import com.dralerex.drasalor.android.lib_common.utils.AppUtils
import com.dralerex.drasalor.android.lib_common.utils.SpUtils
import com.dralerex.drasalor.android.module_main.R
import com.dralerex.drasalor.android.module_main.databinding.ActivityNeedSetPasswordBinding

/**
 * 强制设置密码
 */
class NeedSetPassWordActivity : BaseActivity() {
    private lateinit var mBinding: ActivityNeedSetPasswordBinding

    override fun initView(savedInstanceState: Bundle?) {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_need_set_password)
        mBinding.click = PasswordActionHandler()
    }
    inner class PasswordActionHandler: TitleClickHandler {
        override fun onDismiss() {
            finish()
        }
        fun onResetPassword() {
            // The phone number comes from the mobilePhone key in the userInfo preferences, opened
            // with the application context.
            val spUtil = SpUtils(AppUtils.getAppContext(), "userInfo")
            val phone: String? = spUtil.getString("mobilePhone")
            ARouter.getInstance().build("/mine/MineResetPwdActivity")
                .withString("account", phone)
                .withBoolean("isFromNeedSetPassWordActivity", true).navigation()
            // Finishing after navigation takes this screen off the back stack, so returning from
            // the reset screen does not land here again.
            finish()
        }
    }

    /**
     * Returns null because this screen uses no view models.
     */
    override fun getViewModels(): List<ViewModel>? {
        return null
    }
}
