package com.sl.module_bleskip.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.sl.module_bleskip.R
import com.sl.module_bleskip.databinding.FragmentSkipMineBinding
import com.sl.module_bleskip.view.InstructionsActivity
import com.sl.module_bleskip.view.ModifyUserInfoActivity
import com.sl.module_bleskip.view.SkipMainActivity
import com.sl.module_bleskip.viewModel.SkipMineViewModel
import com.dralerex.drasalor.android.lib_common.base.UserSession
import com.dralerex.drasalor.android.lib_common.baseKt.BaseFragment
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean
import com.dralerex.drasalor.android.lib_common.glide.GlideApp
import com.dralerex.drasalor.android.lib_common.glide.GlideCircleTransform
import com.dralerex.drasalor.android.lib_common.utils.AppUtils
import com.dralerex.drasalor.android.lib_common.utils.SpUtils
import com.dralerex.drasalor.android.lib_common.widget.NormalCircleBtnChangeDialog
import com.dralerex.drasalor.android.module_test.view2.ChunyuWebActivity

/**
 * 我模块 fragment
 */
class SkipMineFragment : BaseFragment() {
    private val viewModel by activityViewModels<SkipMineViewModel>()

    /**
     * Null until onCreateView. Callers use ?. so late callbacks do not touch a missing binding.
     */
    private var binding: FragmentSkipMineBinding? = null

    private var dialog: NormalCircleBtnChangeDialog? = null

    private lateinit var localBroadcastManager: LocalBroadcastManager

    private var receiver: LocalBroadcastReceiver? = null

    /**
     * Inner so it can reach viewModel. Any other action is ignored.
     */
    inner class LocalBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(
            context: Context?,
            intent: Intent?
        ) {
            if ("userInfo" == intent?.action) {
                // Reloads the stored user so the header follows changes broadcast from other
                // screens.
                viewModel.loadLocalUser(appContext)
            }
        }
    }

    private fun registerUserInfoReceiver() {
        localBroadcastManager = LocalBroadcastManager.getInstance(appContext)
        val filter = IntentFilter()
        filter.addAction("userInfo")
        receiver = LocalBroadcastReceiver()
        localBroadcastManager.registerReceiver(receiver!!, filter)
    }

    /**
     * Needs registerUserInfoReceiver to have run first. Otherwise the lateinit manager or the !!
     * on receiver throws.
     */
    private fun unregisterUserInfoReceiver() {
        localBroadcastManager.unregisterReceiver(receiver!!)
    }

    inner class ClickHandler {
        /**
         * 打开设置界面
         */
        fun openSettings() {
            ARouter.getInstance()
                .build("/skip/SettingActivity").navigation()
        }

        /**
         * 打开FAQ 页面
         */
        fun openFaq() {
            ARouter.getInstance().build("/skip/FAQActivity").navigation()
        }

        /**
         * 打开说明页面
         */
        fun openInstructions() {
            startActivity(Intent(context, InstructionsActivity::class.java))
        }

        /**
         * 取消用户指引页面
         */
        fun dismissGuides() {
            // Turns off both guide flags and the mine-page mask, then switches the host to tab 0.
            val sp = SpUtils(AppUtils.getAppContext(), "NewUserGuide")
            sp.putBoolean("isShowSkipGuide", false)
            sp.putBoolean("isShowSkipRecordGuide", false)
            val spMaskMY = SpUtils("MaskMY")
            spMaskMY.putBoolean("isShowSkipMineMask", false)
            // Safe cast: when the host is not a SkipMainActivity, the tab switch is skipped.
            val mainActivity = activity as? SkipMainActivity
            mainActivity?.selectTab(0, false)
        }

        /**
         * 联系客服的事件处理
         */
        fun contactCustomerService() {
            val intent = Intent()
            intent.setClass(appContext, ChunyuWebActivity::class.java)
            intent.putExtra("title", "示例客服")
            intent.putExtra(
                "h5Url",
                "https://support.example/chat")
            startActivity(intent)
        }

        /**
         * 显示热线
         */
        fun showHotline() {
            showHotlineDialog()
        }

        fun openDeviceManagement() {
            ARouter.getInstance().build("/main/DeviceManagementActivity")
                .withInt("identityMode", 3).navigation()
        }

        /**
         * 打开界面
         */
        fun openModifyUserInfo() {
            startActivity(Intent(context, ModifyUserInfoActivity::class.java))
        }
    }

    private fun showHotlineDialog() {
        // Built once and reused on later calls. Both buttons dismiss the same instance.
        if (null == dialog) {
            dialog = NormalCircleBtnChangeDialog.Builder(appContext)
                .setWidth(0.7F)
                .setCancelable(false)
                .setLeftButtonTextColor(R.color.color_666666)
                .setLeftGradient(false)
                .setContentText(getString(R.string.HOTLINEValue))
                .setLeftButtonText(resources.getString(R.string.cancel))
                .setRightButtonText(resources.getString(R.string.call))
                .setLeftClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        dialog?.dismiss()
                    }
                })
                .setRightClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Dials the same HOTLINEValue text that the dialog displays.
                        AppUtils.callPhone(
                            appContext,
                            getString(R.string.HOTLINEValue)
                        )
                        dialog?.dismiss()
                    }
                }).createWithLayout(R.layout.widget_dialog_round_normal_new)
        }
        dialog?.show()
    }

    /**
     * 监听用户信息的改变
     */
    fun observeUserInfo() {
        // Tied to the view lifecycle, so updates stop when the view is destroyed and resume for a
        // new view.
        viewModel.userInfoLiveData.observe(viewLifecycleOwner, object : Observer<BaseUserBean> {
            override fun onChanged(baseUserBean: BaseUserBean?) {
                if (null != baseUserBean) {
                    var drawableResId = R.mipmap.home_image_user
                    // Gender 0 picks the male placeholder. Any other value picks the female one.
                    if (baseUserBean.gender != 0) {
                        drawableResId = R.mipmap.home_image_user_female
                    }

                    binding?.userImage?.let {
                        GlideApp.with(this@SkipMineFragment)
                            .load(baseUserBean.getRealHeadImg())
                            .transform(
                                GlideCircleTransform(appContext, R.dimen.dp_1,
                                    Color.WHITE))
                            .placeholder(drawableResId)
                            .error(drawableResId)
                            .into(it)
                    }

                    binding?.userNameText?.text = baseUserBean.nickName
                    binding?.numText?.text = "用户ID：" + baseUserBean.userId
                }
            }
        })
        // Runs after the observer is attached, so the loaded user reaches the header.
        viewModel.loadLocalUser(appContext)
        binding?.customerServiceButton?.setMoveOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                binding?.click?.contactCustomerService()
            }
        })
        // Registered each time observeUserInfo runs, which is from onCreateView.
        registerUserInfoReceiver()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the receiver kept in the field, after the base teardown.
        unregisterUserInfoReceiver()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding must exist before observeUserInfo, because the observer and the click setup
        // read it.
        binding = DataBindingUtil.bind(
            inflater.inflate(R.layout.fragment_skip_mine, container, false))
        // Set before observeUserInfo, so binding.click is available to the customer-service
        // button.
        binding?.click = ClickHandler()
        observeUserInfo()
        return binding?.root
    }

    override fun onResume() {
        super.onResume()
        // Devices are reloaded on every resume, so the list reflects changes made on other
        // screens.
        viewModel.loadUserDevices(
            UserSession.getInstance().getUserId(appContext).toString(),
            UserSession.getInstance().getUserType(appContext)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pushes the header image down by the status-bar height for the immersive layout.
        ImmersionBar.setTitleBarMarginTop(requireActivity(),
            view.findViewById(R.id.iv_home_user_img))
    }
}
