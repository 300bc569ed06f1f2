package com.dralerex.drasalor.android.module_main.view.ui.personal

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.project.lib_mask.main_mask.MainPersonalMaskFragment
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.base.UserSession
import com.dralerex.drasalor.android.lib_common.baseKt.BaseFragment
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean
import com.dralerex.drasalor.android.lib_common.event.ShowPersonalFragmentNewHandGuideEvent
import com.dralerex.drasalor.android.lib_common.event.Subscribe
import com.dralerex.drasalor.android.lib_common.glide.GlideCircleTransform
import com.dralerex.drasalor.android.lib_common.router.IntentRouter
import com.dralerex.drasalor.android.lib_common.utils.AppUtils
import com.dralerex.drasalor.android.lib_common.utils.SpUtils
import com.dralerex.drasalor.android.lib_common.utils.result.ActivityResultHelper
import com.dralerex.drasalor.android.lib_common.widget.NormalCircleBtnChangeDialog
import com.dralerex.drasalor.android.module_main.R
import com.dralerex.drasalor.android.module_main.databinding.FragmentPersonalBinding

class PersonalFragment : BaseFragment() {

    private lateinit var viewModel: PersonalViewModel
    private lateinit var binding: FragmentPersonalBinding

    //标志是否有未读消息
    private var commentPoint: Boolean = false //评论
    private var followPoint: Boolean = false  //追踪
    private var likePoint: Boolean = false  //点赞
    private var assignPoint: Boolean = false  //邀请


    private var pointArray: SparseBooleanArray? = null

    private var dialog: NormalCircleBtnChangeDialog? = null
    private lateinit var spUtils: SpUtils
    private lateinit var hotlineValue: String  //热线电话

    private fun initPersonalViews(){
        spUtils = SpUtils(AppUtils.getContext(),"splashInfo")
        /*社区文案*/
        if (spUtils.getBoolean("isShowCommunity", false)) {
            binding.personalMessageIv.visibility = View.VISIBLE
            binding.personalHomepageTv.visibility = View.VISIBLE
            binding.itemLlCommunityTv.visibility = View.VISIBLE
            binding.itemLlCommunityLine.visibility = View.VISIBLE
            binding.itemLlBadgeTv.visibility = View.VISIBLE
            binding.itemLlBadgeLine.visibility = View.VISIBLE
        } else {
            binding.personalMessageIv.visibility = View.GONE
            binding.personalHomepageTv.visibility = View.GONE
            binding.itemLlCommunityTv.visibility = View.GONE
            binding.itemLlCommunityLine.visibility = View.GONE
            binding.itemLlBadgeTv.visibility = View.GONE
            binding.itemLlBadgeLine.visibility = View.GONE
        }

        /*热线电话*/
        val phoneStr = spUtils.getString("phone", "客服热线：400-555-0100")
        val colonIndex = phoneStr.indexOf("：")
        hotlineValue = phoneStr.substring(colonIndex + 1)

        binding.personalHotLineTx.text = phoneStr

        /*服务时间*/
        binding.personalServerTimeTv.text = spUtils.getString("time", "（服务时间：工作日9:00-21:00）")


         viewModel.userInfoLiveData.observe(
            viewLifecycleOwner,
            object : Observer<BaseUserBean?> {
                override fun onChanged(bean: BaseUserBean?) {
                    if (bean != null) {
                         Glide.with(appContext).load(bean.getHeadImg())
                            .error(if (bean.getGender() == 1) R.drawable.default_avatar_girl_round else R.drawable.default_avatar_boy_round)
                            .transform(
                                GlideCircleTransform(
                                    appContext,
                                    R.dimen.dp_1,
                                    Color.WHITE
                                )
                            )
                            .into(binding.personalUserHeadIconIv)
                        binding.personalUserNameTv.setText(bean.getNickName())

                        var userInfoSp = SpUtils("userInfo")
                        userInfoSp.putString("userHeadImg", bean.getHeadImg())
                        userInfoSp.putString("userNickName", bean.getNickName())
                    }
                }
            })


    }


    private fun observePointArray() {
        viewModel.messageFlagsLiveData.observe(
            viewLifecycleOwner,
            object : Observer<SparseBooleanArray?> {
                override fun onChanged(sparseArray: SparseBooleanArray?) {
                    LogUtils.d("devlog", "sparseArray---$sparseArray")
                    if (sparseArray != null && sparseArray.size() != 0) {
                        pointArray = sparseArray
                        //赋值
                        commentPoint = sparseArray.get(1) //评论
                        followPoint = sparseArray.get(2)  //追踪
                        likePoint = sparseArray.get(3)  //点赞
                        assignPoint = sparseArray.get(4)  //邀请

                        if(!commentPoint && !followPoint && !likePoint && !assignPoint){
                            //说明都为false,没有小红点
                             binding.personalMessageIv.setImageResource(R.mipmap.por_my_icon_remind)
                        }else{
                            binding.personalMessageIv.setImageResource(R.mipmap.por_my_icon_remind_new)
                        }

                    }
                }
            })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewModel =
            ViewModelProvider(this).get(PersonalViewModel::class.java)
        val view = inflater.inflate(R.layout.fragment_personal, container, false)
        val textView = view.findViewById<TextView>(R.id.personal_title)

        viewModel.titleLiveData.observe(viewLifecycleOwner, HotlineTextObserver(textView))
        view.findViewById<TextView>(R.id.item_ll_guide_tv).setOnClickListener(ResetGuideClickListener)
        view.findViewById<TextView>(R.id.setting_account_ll).setOnClickListener(SecurityAccountClickListener)
        // 绑定布局文件
        binding = DataBindingUtil.bind(view)!!
        // 设置ViewModel
        binding.setViewModel(viewModel)
        // 设置点击事件
        binding.setClickHandler(PersonalActions())
        // 设置生命周期
        binding.setLifecycleOwner(this)
        initPersonalViews()
        observePointArray()

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        LogUtils.d("devlog", "PersonalFragment---onResume()")
        viewModel.loadUserFromDb()
        viewModel.loadMessageFlags(UserSession.getInstance().getUserId(appContext))
    }

    override fun getViewModels(): List<ViewModel?>? {
        return super.getViewModels()
    }

    /**
     * 个人页 新手指引
     */
    @Subscribe
    fun onNewHandGuideEvent(event: ShowPersonalFragmentNewHandGuideEvent) {
        LogUtils.d("devlog", "门户新手引导—个人")
        var sp = SpUtils(AppUtils.getContext(), "MainNewUserGuide")
        var isFirstShow = sp.getBoolean("isShowPersonalGuide", false)
        if (!isFirstShow) {
            sp.putBoolean("isShowPersonalGuide", true)
            val dialogFragment =
                MainPersonalMaskFragment.newInstance().setListener(MaskCompletedListener())
            dialogFragment.show(childFragmentManager, "MainPersonalMaskFragment")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    inner class PersonalActions {
        fun showCallDialog() {
            //客服热线
            dialog = NormalCircleBtnChangeDialog.Builder(appContext)
                .setWidth(0.7f)
                .setCancelable(false)
                .setContentText(hotlineValue)
                .setLeftButtonText(resources.getString(R.string.cancel))
                .setRightButtonText(resources.getString(R.string.call))
                .setLeftClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        dialog?.dismiss()
                    }
                })
                .setRightClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        AppUtils.callPhone(appContext, hotlineValue)
                        dialog?.dismiss()
                    }
                })
                .create()
            dialog?.show()
        }


        /**
         * 【消息管理】
         */
        fun openMessageManage() {
           //消息管理
            val postcard = ARouter.getInstance().build("/community/MessageManageActivity")
                .withBoolean("showCommentPoint", commentPoint)
                .withBoolean("showFollowPoint", followPoint)
                .withBoolean("showLikePoint", likePoint)
                .withBoolean("showAssignPoint", assignPoint)
            val intent: Intent? = IntentRouter.getInstance().createIntent(postcard, appContext)
            val helper = ActivityResultHelper(activity)
            helper.startForResult(intent, object : ActivityResultHelper.ActivityResultCallback {
                override fun onActivityResult(resultCode: Int, data: Intent) {
                    if (resultCode === 10086) {
                        val b_comment = data.getBooleanExtra("showCommentPoint", false)
                        val b_appraise = data.getBooleanExtra("showLikePoint", false)
                        val b_invited = data.getBooleanExtra("showAssignPoint", false)
                        val b_followby = data.getBooleanExtra("showFollowPoint", false)
                        val sparseArray = SparseBooleanArray()
                        sparseArray.put(1, b_comment)
                        sparseArray.put(2, b_followby)
                        sparseArray.put(3, b_appraise)
                        sparseArray.put(4, b_invited)
                        viewModel.messageFlagsLiveData.setValue(sparseArray)
                    }
                }
            })

        }
    }
}
