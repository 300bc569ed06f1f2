/*
 * Shows the mother's profile page (nickname, round avatar, formatted user ID) and routes taps to
 * the hotline dialog, help, baby management, settings, identity switching and profile editing. The
 * identity mode comes from the arguments set by create and is read in onCreate. onCreateView turns
 * 4 into 2, binds the mode to the layout, and passes it on to the help, settings and
 * switch-identity screens. Each non-null MotherInfoLiveData emission fills the views and, while
 * the activity-scoped MainViewModel has no member list, asks it to load one. The binding lives
 * from onCreateView to onDestroyView.
 */
package com.sl.module_mother.fragment

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.sl.module_mother.R
import com.sl.module_mother.databinding.FragmentMotherMineBinding
import com.sl.module_mother.view.BabyManagementActivity
import com.sl.module_mother.view.MYSettingActivity
import com.sl.module_mother.view.ModifyUserInfoActivity
import com.sl.module_mother.view.SwitchIdentityActivity
import com.sl.module_mother.viewModel.MainViewModel
import com.dralerex.drasalor.android.lib_common.baseKt.BaseFragment
import com.dralerex.drasalor.android.lib_common.baseKt.live_data.MotherInfoLiveData
import com.dralerex.drasalor.android.lib_common.base.UserSession
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean
import com.dralerex.drasalor.android.lib_common.glide.GlideCircleTransform
import com.dralerex.drasalor.android.lib_common.glide.GlideApp
import com.dralerex.drasalor.android.lib_common.utils.AppUtils
import com.dralerex.drasalor.android.lib_common.utils.NumberFormatUtils
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils
import com.dralerex.drasalor.android.lib_common.widget.NormalCircleBtnChangeDialog

class MotherMineFragment : BaseFragment() {
    private var binding: FragmentMotherMineBinding? = null
    /**
     * Falls back to 2 when there are no arguments or the key is missing, and is rewritten from 4
     * to 2 before it reaches the layout.
     */
    private var identityMode: Int = 2

    private var extraParam2: String? = null
    /**
     * Scoped to the host activity, so the member list is shared with that activity and kept when
     * this fragment's view is recreated.
     */
    private val mainViewModelLazy: MainViewModel by activityViewModels()
    /**
     * Built lazily on the first hotline tap and then reused.
     */
    private var changeDialog: NormalCircleBtnChangeDialog? = null

    companion object {
        @JvmStatic
        fun create(identityMode: Int): MotherMineFragment {
            val fragment = MotherMineFragment()
            val args = Bundle()
            args.putInt("identityMode", identityMode)
            fragment.arguments = args
            return fragment
        }
    }

    private fun showHotlineDialog(){
        // Only the first call builds the dialog, so its texts and listeners are fixed at that
        // point and later calls just show it again.
        if (changeDialog == null) {
            changeDialog = NormalCircleBtnChangeDialog.Builder(mContext)
                .setWidth(0.7f)
                .setCancelable(false)
                .setLeftButtonTextColor(R.color.color_E59DA4)
                .setLeftGradient(false)
                .setContentText(getString(R.string.HOTLINEValue))
                .setLeftButtonText(resources.getString(R.string.cancel))
                .setRightButtonText(resources.getString(R.string.call))
                .setLeftClickListener(View.OnClickListener {
                    changeDialog?.dismiss()
                })
                .setRightClickListener(View.OnClickListener {
                   // Starts the hotline call, then closes the dialog, so it does not stay on
                   // screen behind the call.
                   AppUtils.callHotline(mContext)

                    changeDialog?.dismiss()
                })
                .createWithLayout(R.layout.widget_dialog_round_normal_new)
        }
        changeDialog?.show()
    }
    /**
     * Inner class, so each handler reads identityMode at tap time, after onCreateView has changed
     * 4 into 2.
     */
    inner class ClickHandler {
        fun onHotlineClick(){
            showHotlineDialog()
        }
        fun onHelpClick(){
            // 使用路由跳转到 HelpActivity
            ARouter.getInstance()
                .build("/mine/HelpActivity")
                .withInt("identityMode", identityMode) // 传递身份参数
                .navigation()
        }

        fun onBabyManagementClick(){
            // 宝宝列表数据
            val babyList = mainViewModel.userMemberListLiveData.value

            // A null list means the members have not loaded yet. The user gets a toast and a new
            // load, so a later tap can work.
            if (babyList != null) {
                val intent = Intent()
                intent.putParcelableArrayListExtra("babyList", babyList)
                context?.let {
                    intent.setComponent(ComponentName(it, BabyManagementActivity::class.java))
                    // Started from the fragment with request code 1, so the result comes back to
                    // this fragment's onActivityResult.
                    startActivityForResult(intent, 1)
                }
            } else {
                ToastUtils.showShortToast("宝宝数据加载失败，请稍后重试")
                // 重新拉取数据
                mainViewModel.loadUserMembers(MotherInfoLiveData.getCurrentUserId(), MotherInfoLiveData.getUserType(), true, true)
            }
        }

        fun onSettingClick(){
            // 跳转到 MYSettingActivity
            val intent = Intent(requireContext(), MYSettingActivity::class.java)
            intent.putExtra("identityMode", identityMode) // 传递身份参数
            // Started from the activity with code 4, so the result goes to the host activity, not
            // to this fragment's onActivityResult.
            requireActivity().startActivityForResult(intent, 4)
        }

        fun onSwitchIdentityClick(){
            val intent = Intent(requireContext(), SwitchIdentityActivity::class.java)
            intent.putExtra("identityMode", identityMode) // 传递身份参数
            // Started without a request code; nothing comes back here.
            startActivity(intent)
        }

        fun onModifyUserInfoClick(){
            // 跳转到编辑资料页面
            startActivity(Intent(context, ModifyUserInfoActivity::class.java))
        }

        fun onPlaceholderClick() {
            // 直接返回，不做任何操作
        }
    }

    /**
     * Plain getter over the activityViewModels delegate.
     */
    private val mainViewModel: MainViewModel
        get() = this.mainViewModelLazy

    override fun onCreate(savedInstanceState: Bundle?){
        super.onCreate(savedInstanceState)
        arguments?.let { args ->
            identityMode = args.getInt("identityMode", 2)
            extraParam2 = args.getString("param2")
        }
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
        // Inflates without attaching to the parent, since the fragment manager adds the returned
        // root itself.
        binding = DataBindingUtil.bind(layoutInflater.inflate(R.layout.fragment_mother_mine, viewGroup, false))
        binding?.setListener(ClickHandler())
        
        binding?.babyManagementGroup?.isVisible = true
        
        // 身份模式 4 按 2 显示
        if (4 == identityMode) {
            identityMode = 2
        }

        // Set after the 4-to-2 change. For example, create(4) gives the layout identity 2, and
        // help and settings receive 2 as well.
        binding?.identity = identityMode

        // 使用LiveData观察用户信息
        MotherInfoLiveData.getInstance().observe(
            viewLifecycleOwner,
            object : Observer<BaseUserBean?> {
                // Tied to viewLifecycleOwner, so it stops after onDestroyView. The binding calls
                // are null-safe as an extra guard.
                override fun onChanged(baseUserBean: BaseUserBean?) {
                    if (baseUserBean != null) {
                        binding?.nicknameTv?.text = baseUserBean.nickName
                        binding?.headIv?.let {
                            GlideApp.with(this@MotherMineFragment)
                                .load(baseUserBean.realHeadImg)
                                .transform(GlideCircleTransform(mContext,R.dimen.dp_1,Color.WHITE))
                                .placeholder(R.drawable.image_moter_user)
                                .error(R.drawable.image_moter_user)
                                .into(it)
                        }

                        // The check keeps repeated profile emissions from reloading the members
                        // once a list exists. This call passes false and the profile's current ID
                        // and user type.
                        if (mainViewModel.userMemberListLiveData.value == null) {
                            // 使用MotherInfoLiveData中的信息
                            mainViewModel.loadUserMembers(MotherInfoLiveData.getInstance().value?.currentId?.toString(), MotherInfoLiveData.getInstance().value?.userType?.userType, false)
                        }
                    }
                }
            }
        )

        // 显示ID
        binding?.mineId?.text = getString(R.string.Identify) + ":" + NumberFormatUtils.formatUserId(
            UserSession.getInstance().loadUserId(requireContext())
        )

        return binding?.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Adds a top margin the height of the status bar to the head view, so it sits below the
        // bar.
        ImmersionBar.setTitleBarMarginTop(
            requireActivity(),
            view.findViewById<View>(R.id.mother_mine_head_iv)
        )
    }
    
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the baby-management return (code 1) with RESULT_OK reloads the members; a cancelled
        // return keeps the current list.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // 宝宝管理页面有更新，重新拉取宝宝数据
            mainViewModel.loadUserMembers(MotherInfoLiveData.getCurrentUserId(), MotherInfoLiveData.getUserType(), true, true)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unbinding and clearing the field stop the fragment from holding views after its view is
        // destroyed.
        binding?.unbind()
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the dialog if it is showing, so its window does not outlive the fragment.
        changeDialog?.dismiss()
    }
}
