/*
 * The skip-rope settings screen. The layout binds its clicks to SettingNavigationActions. Each
 * entry either routes by ARouter path to another settings or mine page, or opens a dialog. The
 * hotline dialog is built once on first use, reused after that, and dismissed when the activity is
 * destroyed.
 */
package com.sl.module_bleskip.view

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.sl.module_bleskip.R
import com.sl.module_bleskip.databinding.ActivitySettingSkipBinding
import com.dralerex.drasalor.android.lib_common.baseKt.BaseActivity
import com.dralerex.drasalor.android.lib_common.baseKt.TitleClickHandler
import com.dralerex.drasalor.android.lib_common.fragment.ErrorAlertDialogFragment
import com.dralerex.drasalor.android.lib_common.utils.AppUtils
import com.dralerex.drasalor.android.lib_common.widget.NormalCircleBtnChangeDialog

/**
 * 跳绳-设置页面
 */
@Route(path = "/skip/SettingActivity")
class SettingActivity : BaseActivity() {

    /**
     * Assigned in initView. Used by nothing else here after the click handler is set.
     */
    private lateinit var binding: ActivitySettingSkipBinding
    /**
     * Null until the first hotline tap. It is kept so the same dialog is shown again and can be
     * closed in onDestroy.
     */
    private var hotlineDialog: NormalCircleBtnChangeDialog? = null

    override fun initView(savedInstanceState: Bundle?) {
        // The binding sets the content view, so the base class layout id is not used for this
        // screen.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_setting_skip)
        binding.setClick(SettingNavigationActions())
    }

    override fun getViewModels(): List<ViewModel>? = null

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here keeps a dialog that is still showing from outliving its activity window.
        hotlineDialog?.dismiss()
    }

    /**
     * 布局中绑定的点击事件
     */
    inner class SettingNavigationActions : TitleClickHandler {

        override fun onBackClick() {
            finish()
        }

        fun openSettingChange() {
            ARouter.getInstance().build("/skip/SettingChangeActivity").navigation()
        }

        fun onHeartRateClick() {
            ARouter.getInstance().build("/skip/SettingHeartRateActivity").navigation()
        }

        fun openSoundSwitch() {
            ARouter.getInstance().build("/skip/SettingSoundSwitchActivity").navigation()
        }

        fun openPrivacyAgreement() {
            ARouter.getInstance().build("/mine/PrivacyAgreementActivity").navigation()
        }

        fun openPrivacyPolicy() {
            ARouter.getInstance().build("/mine/PrivacyPolicy1Activity").navigation()
        }

        fun openAboutUs() {
            ARouter.getInstance().build("/mine/AboutUsActivity").navigation()
        }

        /**
         * 退出登录前的确认
         */
        fun showErrorAlert() {
            // The confirmation is shown as a separate dialog fragment. The tag lets the fragment
            // manager find it.
            ErrorAlertDialogFragment.newInstance(errorCode = 1111)
                .show(supportFragmentManager, "ErrorAlertDialogFragment")
        }

        fun showHotlineDialog() {
            // The dialog is built only the first time. Later taps show the same instance.
            if (hotlineDialog == null) {
                hotlineDialog = NormalCircleBtnChangeDialog.Builder(this@SettingActivity)
                    .setWidth(0.7f)
                    .setCancelable(false)
                    .setLeftButtonTextColor(R.color.color_666666)
                    .setLeftGradient(false)
                    .setContentText(getString(R.string.HOTLINEValue))
                    .setLeftButtonText(getString(R.string.cancel))
                    .setRightButtonText(getString(R.string.call))
                    .setLeftClickListener(View.OnClickListener { hotlineDialog?.dismiss() })
                    .setRightClickListener(View.OnClickListener {
                        // The number that is dialled is the same string shown as the dialog text.
                        AppUtils.dial(this@SettingActivity, getString(R.string.HOTLINEValue))
                        hotlineDialog?.dismiss()
                    })
                    .createWithLayout(R.layout.widget_dialog_round_normal_new)
            }
            hotlineDialog?.show()
        }
    }
}
