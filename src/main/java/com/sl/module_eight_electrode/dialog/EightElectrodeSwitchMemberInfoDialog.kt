/*
 * A top-aligned dialog that lists the members bound to the current device, lets the user pick one,
 * and lets the user add a new one. onCreate builds the request parameters from the
 * "eightElectrodeUsersInfoSP" preferences and the session user id, subscribes to
 * viewModel.members, and then asks the view model to load. Each bean that arrives goes to
 * showMembers, which converts the members into rows, marks the stored current member, and binds a
 * fresh adapter to switchMembersRv. Tapping a row hands it to the listener from withClickListener
 * and closes the dialog. The add row opens EightElectrodeMemberInfoActivity and reloads with the
 * same parameters when that activity returns RESULT_OK.
 */
package com.sl.module_eight_electrode.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.sl.module_eight_electrode.R
import com.sl.module_eight_electrode.adapter.EightElectrodeSwitchMemberListAdapter
import com.sl.module_eight_electrode.bean.EightElectrodeMembersBean
import com.sl.module_eight_electrode.bean.EightElectrodeSwitchMemberInfo
import com.sl.module_eight_electrode.bean.EightElectrodeUserMemberInfo
import com.sl.module_eight_electrode.databinding.ModuleEightSwitchMemberDialogBinding
import com.sl.module_eight_electrode.view.EightElectrodeMemberInfoActivity
import com.sl.module_eight_electrode.viewModel.EightElectrodeSwitchMemberInfoDialogViewModel
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.base.UserSession
import com.dralerex.drasalor.android.lib_common.baseKt.BaseDialogFragment
import com.dralerex.drasalor.android.lib_common.baseKt.setDebouncingClickListener
import com.dralerex.drasalor.android.lib_common.http.RequestContext
import com.dralerex.drasalor.android.lib_common.utils.SpUtils
import com.dralerex.drasalor.android.lib_common.utils.result.ActivityResultHelper
import com.dralerex.drasalor.android.lib_common.widget.CustomLayoutManager
import com.dralerex.drasalor.android.lib_common.widget.SwipeMenuRecyclerView

class EightElectrodeSwitchMemberInfoDialog : BaseDialogFragment() {
    private var binding: ModuleEightSwitchMemberDialogBinding? = null
    private val viewModel by viewModels<EightElectrodeSwitchMemberInfoDialogViewModel>()
    /**
     * Filled from the argument bundle in onCreate; they stay null when the dialog was built with
     * create().
     */
    private var content: String? = null
    private var cancelContent: String? = null
    private var confirmContent: String? = null
    private var titleContent: String? = null
    /**
     * Set through withClickListener; while it is null, tapping a row only dismisses the dialog.
     */
    private var clickListener: OnSwitchMemberClickListener? = null
    /**
     * Assigned in onRootViewCreated; until then the safe calls in showMembers change nothing on
     * screen.
     */
    private var switchMembersRv: SwipeMenuRecyclerView? = null
    /**
     * Captured while its click listener is registered, and hidden by showMembers once five or more
     * members are listed.
     */
    private var addMemberLayout: RelativeLayout? = null
    override fun getLayoutResId(): Int {
        return R.layout.module_eight_switch_member_dialog
    }

    /**
     * Called before the dialog dismisses itself, with the tapped row including its selected flag.
     */
    interface OnSwitchMemberClickListener {
        /**
         * 回调选中指定成员
         */
        fun onSwitchMemberSelected(whichMember: EightElectrodeSwitchMemberInfo)
    }

    companion object Factory {
        fun create(): EightElectrodeSwitchMemberInfoDialog {
            return EightElectrodeSwitchMemberInfoDialog()
        }

        /**
         * The four texts go into the fragment arguments under param1 to param4, so they are kept
         * when the system recreates the fragment.
         */
        fun createWithTexts(
            content: String?,
            cancelContent: String?,
            confirmContent: String?,
            titleContent: String?,
        ): EightElectrodeSwitchMemberInfoDialog {
            val dialog = EightElectrodeSwitchMemberInfoDialog()
            val args = Bundle()
            args.putString("param1", content)
            args.putString("param2", cancelContent)
            args.putString("param3", confirmContent)
            args.putString("param4", titleContent)
            dialog.arguments = args
            return dialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            content = it.getString("param1")
            cancelContent = it.getString("param2")
            confirmContent = it.getString("param3")
            titleContent = it.getString("param4")
        }
        val spUtils =
            SpUtils(appContext, "eightElectrodeUsersInfoSP")
        // This one map serves the first load and every reload after a member is added, so it must
        // be filled before either runs.
        usersInfoParameters = HashMap(3)
        // Kept in a field because the add-member intent also sends it.
        deviceUuid = spUtils.getString("eightElectrodeCurrentDeviceUuid")

        usersInfoParameters["deviceUuid"] = deviceUuid
        // The device type is stored as an int that defaults to 0 when absent, and it is sent as
        // its string form.
        usersInfoParameters["deviceType"] =
            spUtils.getInt(
                "eightElectrodeCurrentDeviceType",
                0
            ).toString()
        usersInfoParameters["userId"] = UserSession.getInstance()
            .getUserId(
                appContext
            ).toString()

        // The observer is tied to the fragment's lifecycle, and null beans are skipped, so only a
        // real response rebuilds the list.
        viewModel.members.observe(this, Observer<EightElectrodeMembersBean> { bean ->
            bean?.let {
                LogUtils.d("TestInfo", "memberinfos:" + bean.userInfo.toString())
                val userInfo = it.userInfo
                showMembers(userInfo)
            }

        })

        viewModel.loadMemberInfo(RequestContext.getInstance().getHeaders(appContext), usersInfoParameters)
    }

    private fun showMembers(usersInfo: List<EightElectrodeUserMemberInfo>) {
        val spUtils =
            SpUtils(appContext, "eightElectrodeUsersInfoSP")
        // Each member's duserMemberId is compared with this id to decide which row shows as
        // selected.
        val currentMemberId =
            spUtils.getInt("eightElectrodeCurrentDUserMemberId")
        // Five is the count at which adding more members is no longer offered.
        if (usersInfo != null && usersInfo.size >= 5) {
            addMemberLayout?.visibility = View.GONE
        }
        val userMemberList: MutableList<EightElectrodeSwitchMemberInfo> = ArrayList()
        for (i in usersInfo.indices) {
            val userMemberInfo = usersInfo[i]
            // Copies every field of the server member and appends a flag for whether it is the
            // current member.
            val memberInfo = EightElectrodeSwitchMemberInfo(
                userMemberInfo.bindStatus,
                userMemberInfo.bindUserTime,
                userMemberInfo.birthday,
                userMemberInfo.createTime,
                userMemberInfo.deviceType,
                userMemberInfo.deviceUuid,
                userMemberInfo.duserMemberId,
                userMemberInfo.gender,
                userMemberInfo.headImg,
                userMemberInfo.height,
                userMemberInfo.manager,
                userMemberInfo.masterUser,
                userMemberInfo.mobilePhone,
                userMemberInfo.nickName,
                userMemberInfo.status,
                userMemberInfo.updateTime,
                userMemberInfo.userId,
                userMemberInfo.duserMemberId.let { it != null && currentMemberId == it.toInt() }
            )
            userMemberList.add(memberInfo)
        }
        LogUtils.d("zjr", "体重秤，userMemberList:$userMemberList")
        // A new adapter and click listener are made on each call, so a reload replaces the whole
        // list.
        val memberAdapter =
            EightElectrodeSwitchMemberListAdapter(R.layout.module_eight_switch_item_layout, userMemberList)
        switchMembersRv?.setAdapter(memberAdapter)
        switchMembersRv?.setLayoutManager(
            CustomLayoutManager(
                appContext
            )
        )
        memberAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int,
            ) {
                val selectMember =
                    memberAdapter.data[position] as EightElectrodeSwitchMemberInfo

                clickListener?.onSwitchMemberSelected(selectMember);
                // The listener runs first, then the dialog closes, so the choice is delivered
                // before the dialog goes away.
                dismiss()

            }
        })
    }

    override fun getHorizontalInset(): Int {
        return 100
    }

    override fun getGravity(): Int {
        return Gravity.TOP
    }

    fun withClickListener(clickListener: OnSwitchMemberClickListener): EightElectrodeSwitchMemberInfoDialog {
        this.clickListener = clickListener
        return this
    }
    /**
     * Initialised in onCreate, which always runs before the add row can be tapped and use it
     * again.
     */
    private lateinit var usersInfoParameters: HashMap<String, String>
    private var deviceUuid: String = ""

    @SuppressLint("CheckResult")
    override fun onResume() {
        super.onResume()
    }

    override fun onRootViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onRootViewCreated(root, savedInstanceState)
        switchMembersRv = root.findViewById(R.id.switch_members_rv)
        setDebouncingClickListener(root.findViewById<RelativeLayout>(R.id.switch_add_member_rl).also { addMemberLayout = it }, View.OnClickListener {
            var intent = Intent()
            intent.setClass(requireContext(), EightElectrodeMemberInfoActivity::class.java)
            intent.putExtra("deviceUuid",deviceUuid)
            // reload the member list once a new member was added
            ActivityResultHelper(hostActivity).startForResult(intent) { resultCode, data ->
                if (resultCode == Activity.RESULT_OK) {
                    // The request reuses the stored parameters with fresh headers, and any other
                    // result code leaves the list as it is.
                    viewModel.loadMemberInfo(
                        RequestContext.getInstance().getHeaders(appContext),
                        usersInfoParameters
                    )
                }
            }
        })
    }
}
