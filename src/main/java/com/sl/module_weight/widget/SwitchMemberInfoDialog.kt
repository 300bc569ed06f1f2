/*
 * A dialog that loads the member list for the weighing device and lets the user pick one. In
 * onCreate it builds a request map from the stored device uuid, device type and user id, observes
 * the view model's members and asks it to fetch them. Each result rebuilds the list adapter in
 * showMembers, flagging the member whose id matches the stored "duserMemberId". Tapping a row
 * passes that member to the listener and closes the dialog. The add-member text opens the member
 * screen and fetches again when that screen returns RESULT_OK.
 */
package com.sl.module_weight.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.sl.module_weight.R
import com.sl.module_weight.adapter.SwitchMemberListAdapter
import com.sl.module_weight.bean.SwitchMemberInfo
import com.sl.module_weight.bean.UserMemberInfo
import com.sl.module_weight.databinding.SwitchMemberDialogBinding
import com.sl.module_weight.viewModel.SwitchMemberInfoDialogModel
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.base.UserSession
import com.dralerex.drasalor.android.lib_common.baseKt.BaseDialogFragment
import com.dralerex.drasalor.android.lib_common.baseKt.bindClick
import com.dralerex.drasalor.android.lib_common.http.RequestContext
import com.dralerex.drasalor.android.lib_common.router.IntentRouter
import com.dralerex.drasalor.android.lib_common.utils.SpUtils
import com.dralerex.drasalor.android.lib_common.utils.result.ActivityResultHelper
import com.dralerex.drasalor.android.lib_common.widget.CustomLayoutManager
import com.dralerex.drasalor.android.lib_common.widget.SwipeMenuRecyclerView

class SwitchMemberInfoDialog : BaseDialogFragment() {

    private var binding: SwitchMemberDialogBinding? = null
    /**
     * These four texts come from the "param1" to "param4" arguments set by createWithParams and
     * stay null when the dialog comes from createInstance.
     */
    private var content: String? = null
    private var cancelContent: String? = null
    private var confirmContent: String? = null
    private var titleContent: String? = null
    private var membersRecyclerView: SwipeMenuRecyclerView? = null
    private var clickListener: OnMemberSwitchListener? = null

    // 使用 by viewModels() 进行属性委托
    private val viewModel: SwitchMemberInfoDialogModel by viewModels()
    /**
     * Built once in onCreate and reused by the add-member result callback, so both fetches send
     * the same device and user values.
     */
    private lateinit var usersInfoParameters:HashMap<String,String>
    /**
     * Kept as a field so the click handler in onRootViewCreated can pass it as the "deviceUuid"
     * extra.
     */
    private var deviceUuid:String = ""


    override fun getHorizontalInset(): Int {
        return 100
    }

    override fun getGravity(): Int {
        return Gravity.TOP
    }

    override fun getLayoutResId(): Int {
        return R.layout.switch_member_dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            content = it.getString("param1")
            cancelContent = it.getString("param2")
            confirmContent = it.getString("param3")
            titleContent = it.getString("param4")
        }
        val usersInfoMmkv = SpUtils(getAppContext(),"weightUsersInfo")
        // The initial capacity of 3 matches the three keys put below.
        usersInfoParameters = HashMap(3)
        deviceUuid = usersInfoMmkv.getString("deviceUuid")
        val deviceUuid = usersInfoMmkv.getString("deviceUuid")
        // If no device type is stored, 0 is sent, as the string "0".
        val deviceType = usersInfoMmkv.getInt("deviceType", 0)
        val userId = UserSession.getInstance().getUserId(getAppContext())
        usersInfoParameters["deviceUuid"] = deviceUuid
        usersInfoParameters["deviceType"] = deviceType.toString()
        usersInfoParameters["userId"] = userId.toString()
        // 观察 ViewModel 中的数据变化
        viewModel.members.observe(this, Observer { members ->
            members?.let {
                LogUtils.d("TestInfo", "memberinfos:${it.userInfo.toString()}")
                showMembers(it.userInfo)
            }
        })
        // The fetch starts in onCreate, once for each created instance; its result arrives through
        // the observer above.
        viewModel.fetchMembers(RequestContext.getInstance().getHeaders(getAppContext()),usersInfoParameters)
    }

    override fun onRootViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onRootViewCreated(root, savedInstanceState)
        membersRecyclerView = root.findViewById(R.id.switch_members_rv)
        // Kept so showMembers can hide it once the member limit is reached.
        addMemberTextView = root.findViewById(R.id.switch_add_member_tv)
        bindClick(root.findViewById(R.id.switch_add_member_tv), View.OnClickListener {
            val intent = IntentRouter.getInstance().buildIntent(
                ARouter.getInstance().build("/weight/MemberInfoActivity")
                    .withString("deviceUuid", deviceUuid), getAppContext()
            );
            // The result is read through the host activity; on RESULT_OK the list is fetched
            // again, and the observer then replaces the adapter.
            ActivityResultHelper(getHostActivity()).startForResult(intent,
                { resultCode: Int, data: Intent? ->
                    if (Activity.RESULT_OK == resultCode) {
                      viewModel.fetchMembers(RequestContext.getInstance().getHeaders(getAppContext()),usersInfoParameters)
                    }
                });
        })
    }

    @SuppressLint("CheckResult")
    override fun onResume() {
        super.onResume()
    }
    private fun showMembers(userInfo: List<UserMemberInfo>?) {
        val usersInfoMmkv = SpUtils(getAppContext(),"weightUsersInfo")
        val memberId = usersInfoMmkv.getInt("duserMemberId")
        // With 5 or more members the add entry is hidden, while 4 leaves it as it is. Nothing here
        // makes it visible again during this dialog's life.
        if(userInfo!=null&&userInfo.size>=5){
            addMemberTextView?.visibility = View.GONE
        }
        val  userMemberList: MutableList<SwitchMemberInfo> = mutableListOf()
        for (item in userInfo.orEmpty()) {
            // The last argument marks the current member. A null duserMemberId gives null, which
            // never equals memberId, so that row is not marked.
            val switchMemberInfo = SwitchMemberInfo(item.bindStatus,item.bindUserTime,
                item.birthday,item.createTime,item.deviceType,item.deviceUuid,item.duserMemberId,
                item.gender,item.headImg,item.height,item.manager,item.masterUser,item.mobilePhone,
                item.nickName,item.status,item.updateTime,item.userId,
                (item.duserMemberId?.toInt() == memberId))
            userMemberList.add(switchMemberInfo)
        }
        LogUtils.d("dev", "体重秤，userMemberList:$userMemberList")
        // Each emission makes a new adapter from a fresh list instead of updating the old one.
        val switchMemberListAdapter = SwitchMemberListAdapter(R.layout.switch_item_layout,userMemberList)
        membersRecyclerView?.adapter = switchMemberListAdapter
        membersRecyclerView?.layoutManager = CustomLayoutManager(getAppContext())

        switchMemberListAdapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            val switchMemberInfo: SwitchMemberInfo = switchMemberListAdapter.data[position]
            clickListener?.onMemberSelected(switchMemberInfo)
            // The dialog closes even when no listener was set.
            dismiss()
        }
    }

    /**
     * Returns the dialog itself so it can be chained right after createWithParams or
     * createInstance.
     */
    fun setOnMemberSwitchListener(clickListener: OnMemberSwitchListener): SwitchMemberInfoDialog {
        this.clickListener = clickListener
        return this
    }
    private var addMemberTextView:TextView? = null

    interface OnMemberSwitchListener {
        fun onMemberSelected(switchInfo: SwitchMemberInfo)  // 当选择成员时
    }

    companion object {

        /**
         * 创建一个带参数的SwitchMemberInfoDialog
         *
         * @return SwitchMemberInfoDialog
         *
         */
        fun createWithParams(
            content: String?,
            cancelContent: String?,
            confirmContent: String?,
            titleContent: String?
        ): SwitchMemberInfoDialog {
            val dialog = SwitchMemberInfoDialog()
            val args = Bundle()
            args.putString("param1", content)
            args.putString("param2", cancelContent)
            args.putString("param3", confirmContent)
            args.putString("param4", titleContent)
            // Arguments are used instead of constructor values so that onCreate can read them
            // again if the fragment is rebuilt.
            dialog.setArguments(args)
            return dialog
        }

        fun createInstance(): SwitchMemberInfoDialog {
            return SwitchMemberInfoDialog()
        }
    }
}
