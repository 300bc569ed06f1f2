/*
 * Settings screen for the expectant-mother modes. It loads the data-bound layout, tints two views
 * according to the identityMode extra, and sends every click through SettingActions to other
 * screens via ARouter paths or to dialogs. The hotline dialog is built once, reused, and dismissed
 * in onDestroy. Leaving writes identity mode 1 to SpUtils. Confirming the declaration dialog
 * starts a visitor session and writes mode 2.
 */
package com.sl.module_mother.view

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel

import com.alibaba.android.arouter.launcher.ARouter
import com.sl.module_mother.R
import com.sl.module_mother.databinding.ActivityMYSettingBinding
import com.dralerex.drasalor.android.lib_common.base.UserSession
import com.dralerex.drasalor.android.lib_common.bean.UserMemberBean
import com.dralerex.drasalor.android.lib_common.baseKt.Callback2
import com.dralerex.drasalor.android.lib_common.baseKt.TitleClickHandler
import com.dralerex.drasalor.android.lib_common.baseKt.BaseActivity
import com.dralerex.drasalor.android.lib_common.baseKt.live_data.AppModeLiveData
import com.dralerex.drasalor.android.lib_common.baseKt.live_data.MYVisitorInfoLiveData
import com.dralerex.drasalor.android.lib_common.baseKt.live_data.MotherInfoLiveData
import com.dralerex.drasalor.android.lib_common.fragment.ErrorAlertDialogFragment
import com.dralerex.drasalor.android.lib_common.fragment.StandardOneButtonDialog
import com.dralerex.drasalor.android.lib_common.utils.AppUtils
import com.dralerex.drasalor.android.lib_common.utils.DateUtils
import com.dralerex.drasalor.android.lib_common.utils.SpUtils
import com.dralerex.drasalor.android.lib_common.widget.NormalCircleBtnChangeDialog

import java.util.Date

/**
 * 准妈妈模式-设置页面
 */
class MYSettingActivity : BaseActivity() {

    /**
     * Assigned in initView. Reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityMYSettingBinding
    /**
     * Null until the first showHotlineDialog call, then kept for the life of the activity so
     * repeated taps show the same instance.
     */
    private var hotlineDialog: NormalCircleBtnChangeDialog? = null
    /**
     * 1: 普通模式  2:准妈妈模式体验用户, 3:准妈妈模式
     */
    private var identityMode = 2

    /**
     * The extra defaults to 2 when absent. Only 2 and 3 change the stroke button and highlight
     * text colors; 1 or any other value keeps the colors from the layout.
     */
    override fun initView(savedInstanceState: Bundle?) {

        binding = DataBindingUtil.setContentView(this, R.layout.activity_m_y_setting)
        // The layout's click bindings call methods on this SettingActions instance, so they can
        // reach the outer activity's fields and methods.
        binding.setClick(SettingActions())
        identityMode = intent.getIntExtra("identityMode", 2)
        if (identityMode == 2) {
            binding.strokeButton.setBackgroundResource(R.drawable.shape_e3818e_corner8_stroke)
            binding.strokeButton.setTextColor(ContextCompat.getColor(this, R.color.color_E3818E))
            binding.highlightText.setTextColor(ContextCompat.getColor(this, R.color.color_E3818E))
        } else if (identityMode == 3)  {
            binding.strokeButton.setBackgroundResource(R.drawable.shape_e59da4_corner8_stroke)
            binding.strokeButton.setTextColor(ContextCompat.getColor(this, R.color.color_E59DA4))
            binding.highlightText.setTextColor(ContextCompat.getColor(this, R.color.color_E59DA4))
        }
    }

    /**
     * Request code 1 is the one openSwitchUnit uses. A RESULT_OK from SwitchUnitMYActivity is
     * passed on as this activity's own result without finishing it. Any other result is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses the cached dialog so it does not stay attached after the activity is
        // destroyed. The safe call covers the case where it was never built.
        hotlineDialog?.dismiss()
    }

    override fun getViewModels(): List<ViewModel>? {
        // Returns null because this screen registers no view models with BaseActivity.
        return null
    }

    private fun showHotlineDialog() {
        // The builder runs only once. Later calls just show the stored dialog again.
        if (hotlineDialog == null) {
            hotlineDialog = NormalCircleBtnChangeDialog
                .Builder(context)
                .setWidth(0.7f)
                .setCancelable(false)
                .setLeftButtonTextColor(R.color.color_E59DA4)
                .setLeftGradient(false)
                .setContentText(getString(R.string.HOTLINEValue))
                .setLeftButtonText(resources.getString(R.string.cancel))
                .setRightButtonText(resources.getString(R.string.call))
                .setLeftClickListener(View.OnClickListener {
                    hotlineDialog?.dismiss()
                })
                .setRightClickListener(View.OnClickListener {
                    // Hands the hotline string to AppUtils.dial, then closes the dialog.
                    AppUtils.dial(context, getString(R.string.HOTLINEValue))
                    hotlineDialog?.dismiss()
                })
                .createWithLayout(R.layout.widget_dialog_round_normal_new)
        }
        hotlineDialog?.show()
    }

    /**
     * 布局中绑定的点击事件
     */
    inner class SettingActions : TitleClickHandler, Callback2 {

        override fun onBack() {
            // Closes only this screen. Any result set earlier by onActivityResult is what the
            // caller receives.
            finish()
        }

        override fun execute() {
            // Callback2 callers get the same behavior as the title back action.
            onBack()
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

        fun openSwitchUnit() {
            // Request code 1 must match the check in onActivityResult. Changing one without the
            // other drops the forwarded result.
            startActivityForResult(Intent(this@MYSettingActivity, SwitchUnitMYActivity::class.java), 1)
        }

        fun openSecurityAccount() {
            ARouter
                .getInstance()
                .build("/mine/SecurityAccountActivity")
                .withInt("identityMode", identityMode)
                .navigation()
        }

        fun showHotlineDialog() {
            // The explicit outer qualifier is needed because an unqualified call would resolve to
            // this inner method and call itself forever.
            this@MYSettingActivity.showHotlineDialog()
        }

        fun showErrorDialog() {
            // Passes the fixed error code 1111 and the current identityMode to the fragment.
            val dialog = ErrorAlertDialogFragment.newInstance(errorCode = 1111, identityMode = identityMode)
            dialog.show(supportFragmentManager, "ErrorAlertDialogFragment")
        }

        fun exitToMainMode() {
            // Clears the mother info first, then stores mode 1, then opens the main screen at
            // position 0. The app-mode change is published last, through postValue, so it reaches
            // observers later on the main thread.
            MotherInfoLiveData.getLiveData().value = null
            SpUtils("identityMode").putInt("identityMode", 1)
            ARouter
                .getInstance()
                .build("/main/MainActivity")
                .withInt("position", 0)
                .navigation()
            AppModeLiveData.instance.postValue(1)
        }

        fun showDeclarationDialog() {
            // Arguments are, in order: -1, the notice text, the button text, the title, and false.
            val dialog = StandardOneButtonDialog.newInstanceWithArgs(
                -1,
                "\"体验模式\"仅供用户体验APP内主要\n功能，退出后将不再保存过程中产生\n的数据，请知悉。",
                "知道了",
                "声明",
                false
            )
                .withPerformOnAutoDismiss(true)
                .withListener(DeclarationConfirmListener())
            dialog.show(supportFragmentManager, "StandardOneButtonDialog")
        }

        inner class DeclarationConfirmListener : StandardOneButtonDialog.ButtonClickListener {
            /**
             * Marks the session as visitor mode and fills a default profile. The profile is
             * published to MYVisitorInfoLiveData before mode 2 is stored and MotherActivity is
             * opened.
             */
            override fun onButtonClick(view: View?) {
                UserSession.getInstance().isVisitorMode = true
                val visitorBean = UserMemberBean()
                visitorBean.nickName = "好好宝贝"
                // The birthday is the current time as DateUtils.formatCompactDate gives it, narrowed to Int,
                // so the profile starts from today.
                visitorBean.birthday = DateUtils.formatCompactDate(Date()).toInt()
                // The height, gender and babyId values are fixed defaults for every visitor
                // profile.
                visitorBean.height = 50
                visitorBean.gender = 1
                visitorBean.babyId = 0L
                MYVisitorInfoLiveData.getInstance().value = visitorBean
                SpUtils("identityMode").putInt("identityMode", 2)
                ARouter.getInstance().build("/mother/MotherActivity").navigation()
            }
        }
    }
}
