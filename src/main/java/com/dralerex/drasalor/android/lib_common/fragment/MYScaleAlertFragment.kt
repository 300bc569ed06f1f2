package com.dralerex.drasalor.android.lib_common.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.R
import com.dralerex.drasalor.android.lib_common.base.UserSession
import com.dralerex.drasalor.android.lib_common.baseKt.BaseDialogFragment
import com.dralerex.drasalor.android.lib_common.baseKt.CheckModeViewModel
import com.dralerex.drasalor.android.lib_common.baseKt.live_data.AppModeLiveData
import com.dralerex.drasalor.android.lib_common.baseKt.live_data.MotherInfoLiveData
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean
import com.dralerex.drasalor.android.lib_common.bean.UserInfo
import com.dralerex.drasalor.android.lib_common.bean.UserPageBean
import com.dralerex.drasalor.android.lib_common.bean.UserType
import com.dralerex.drasalor.android.lib_common.databinding.FragmentMYScaleAlertBinding
import com.dralerex.drasalor.android.lib_common.utils.SpUtils

/**
 * Confirms a switch of app mode. The mode comes from the "identityMode" argument: 1 is the
 * mother-baby scale mode, 2 is the body-fat scale (normal) mode, 5 is skip rope mode. For any
 * other value no text is set and confirm does nothing.
 */
class MYScaleAlertFragment : BaseDialogFragment() {
    /**
     * Picks the longer prompt that says the connected device was detected, instead of the plain
     * question. Mode 5 ignores it.
     */
    var isHome : Boolean = false
    interface OnActionListener {
        fun onAction(view: View)
    }

    /**
     * Stays null when the fragment has no arguments, so no branch in onCreateView or
     * onConfirmClick runs.
     */
    private var mode: Int? = null
    private lateinit var binding: FragmentMYScaleAlertBinding
    private val viewModel: CheckModeViewModel by viewModels()
    private var listener: OnActionListener? = null

    override fun getHorizontalInset(): Int = resources.getDimensionPixelOffset(R.dimen.dp_60)
    companion object {
        @JvmStatic
        fun createDialog(currentMode: Int, isHome:Boolean): MYScaleAlertFragment {
            val fragment = MYScaleAlertFragment()
            fragment.arguments = Bundle().apply {
                putInt("identityMode", currentMode)
                putBoolean("param1", isHome)
            }
            return fragment
        }
    }

    inner class ClickHandler {
        fun onCloseClick() {
            dismiss()
        }

        fun onConfirmClick() {
            // Mode 1 does not switch here. It only loads the primary account's page, and the
            // userPageData observer finishes the switch once the data arrives.
            when (mode) {
                1 -> { //切换母婴模式
                    viewModel.loadUserPage(
                        UserSession.getInstance().getUserId(requireContext()).toString(),
                        UserType.TYPE_ACCOUNT_PRIMARY.userType
                    )
                }

                2 -> {
                    // Leaving mother mode drops the cached mother user first. The stored mode is
                    // then written before navigating.
                    MotherInfoLiveData.getInstance().value = null
                    //切换回普通模式
                    val spUtils = SpUtils("identityMode")
                    spUtils.putInt("identityMode", 1)
                    val intent =
                        ARouter.getInstance().build("/main/MainActivity").withInt("position", 0)
                    intent.navigation()
                    AppModeLiveData.getInstance().postValue(1)
                    dismiss()
                    listener?.onAction(binding.switchScaleSwitch)
                }

                5 -> {
                    MotherInfoLiveData.getInstance().value = null
                    //切换蓝牙跳绳模式
                    val spUtils = SpUtils("identityMode")
                    spUtils.putInt("identityMode", 5)
                    val intent = ARouter.getInstance().build("/skip/MainActivity")
                    intent.navigation()
                    AppModeLiveData.getInstance().postValue(5)
                    dismiss()
                    listener?.onAction(binding.switchScaleSwitch)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mode = it.getInt("identityMode")
            isHome = it.getBoolean("param1")
        }
    }

    @SuppressLint("ResourceAsColor")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_m_y_scale_alert, container, false)
        // bind returns null unless the layout is a data binding layout, so the !! fails fast on a
        // wrong layout.
        binding = DataBindingUtil.bind(view)!!
        binding.setClickHandler(ClickHandler())
        binding.run {
            val tip: String
            val spannableStringBuilder: SpannableStringBuilder
            // The span runs from the character after "换" up to "模", which colours the mode name.
            // In "确定切换母婴秤模式？", "换" is at 3 and "模" is at 7, so indices 4 to 6 ("母婴秤") are
            // coloured. Each tip must contain "模" after "换", or setSpan throws on a bad range.
            when(mode){
                1->{
                    tip = if (isHome) {
                        "检测到您当前的设备是母婴秤\n是否切换母婴秤模式？"
                    } else {
                        "确定切换母婴秤模式？"
                    }
                    spannableStringBuilder = SpannableStringBuilder(tip)
                    spannableStringBuilder.setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(getAppContext(), R.color.qmui_config_color_red)
                        ), tip.indexOf("换") + 1, tip.indexOf("模"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    switchScaleContent.text = spannableStringBuilder
                    switchScaleSwitch.text = "切母婴秤模式"
                }
                2->{
                    tip = if (isHome) {
                        "检测到您当前的设备是体脂秤\n是否切换体脂秤模式？"
                    } else {
                        "确定切换体脂秤模式？"
                    }
                    spannableStringBuilder = SpannableStringBuilder(tip)
                    spannableStringBuilder.setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                getAppContext(),
                                R.color.color_FF19C38
                            )
                        ), tip.indexOf("换") + 1, tip.indexOf("模"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    switchScaleContent.text = spannableStringBuilder
                    switchScaleSwitch.text = "切体脂秤模式"

                }
                5->{
                    tip = "确定切换蓝牙跳绳模式？"
                    spannableStringBuilder = SpannableStringBuilder(tip)
                    spannableStringBuilder.setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                getAppContext(),
                                R.color.color_FF19C38
                            )
                        ), tip.indexOf("换") + 1, tip.indexOf("模"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    switchScaleContent.text = spannableStringBuilder
                    switchScaleSwitch.text = "切蓝牙跳绳模式"
                }
            }
        }
        // On success with user info, the mother user is cached as JSON under "motherInfo" and in
        // MotherInfoLiveData. Mode 2 is then stored and MotherActivity opens. Without user info,
        // the account selection screen opens instead. Both paths dismiss and notify the listener.
        viewModel.userPageData().observe(viewLifecycleOwner, object : Observer<UserPageBean> {
            override fun onChanged(value: UserPageBean?) {
                LogUtils.d("MYScaleAlertFragment", "跳转母婴模式成功")
                val baseUserBean: BaseUserBean
                if (value?.userInfo != null) {
                    val userInfo: UserInfo = value.userInfo!!
                    baseUserBean = BaseUserBean()
                    val spUtils = SpUtils("motherInfo")
                    // userId is the logged-in session account, while currentId is the user
                    // returned by the page request. The two can differ.
                    baseUserBean.userId = UserSession.getInstance().getUserId(getAppContext())
                    baseUserBean.gender = userInfo.gender
                    baseUserBean.headImgSmall = userInfo.headImgSmall
                    baseUserBean.headImg = userInfo.headImg
                    baseUserBean.birthday = userInfo.birthday
                    baseUserBean.height = userInfo.height
                    baseUserBean.nickName = userInfo.nickName
                    baseUserBean.currentId = userInfo.userId.toLong()

                    // Only userType 2 maps to a member account. Every other value, including
                    // unknown ones, is treated as primary.
                    when(value.userType){
                        2 ->{
                            baseUserBean.userType = UserType.TYPE_ACCOUNT_MEMBER
                        }
                        else->{
                            baseUserBean.userType = UserType.TYPE_ACCOUNT_PRIMARY
                        }
                    }
                    spUtils.putString("motherInfo", Gson().toJson(baseUserBean))
                    // setValue is fine here because LiveData observers run on the main thread.
                    // AppModeLiveData uses postValue.
                    MotherInfoLiveData.getInstance().value = baseUserBean
                    //切换母婴模式
                    val spUtils1 = SpUtils("identityMode")
                    spUtils1.putInt("identityMode", 2)
                    val intent = ARouter.getInstance().build("/mother/MotherActivity")
                    intent.navigation()
                    AppModeLiveData.getInstance().postValue(2)
                } else {
                    val intent = ARouter.getInstance().build("/mother/SelectMotherAccountActivity")
                    intent.navigation()
                }
                dismiss()
                listener?.onAction(binding.switchScaleSwitch)
            }
        })
        viewModel.toastMessage().observe(viewLifecycleOwner, StringToastObserver)
        viewModel.serverError().observe(viewLifecycleOwner, ServerExceptionObserver)
        viewModel.loading().observe(viewLifecycleOwner) { isLoading: Boolean ->
            if (isLoading) {
                showProgress()
            } else {
                dismissProgress()
            }
        }
        return binding.root
    }
    /**
     * Returns this for chaining after createDialog. The listener lives only in this field, so a
     * recreated dialog has none.
     */
    fun withListener(listener: OnActionListener):MYScaleAlertFragment{
        this.listener = listener
        return this
    }
    override fun getDialogWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
