/*
 * Shows the members linked to one weighing device and lets the user delete a member, unbind the
 * master user's data, or open a member's detail screen. initView binds the layout and calls
 * initData, which reads the device from the "weightUsersInfo" preferences, requests the member
 * list and observes two results from the view model. Every member list that arrives rebuilds the
 * adapter and its click handlers. Delete and unbind share one confirm dialog and send the same
 * request, and the shared isDeleting flag decides what a success does next. Returning from the
 * member info screen with RESULT_OK reloads the list.
 */
package com.sl.module_weight.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.sl.module_weight.R
import com.sl.module_weight.adapter.WeightMemberListAdapter
import com.sl.module_weight.bean.UserMemberInfo
import com.sl.module_weight.bean.WeightMembersBean
import com.sl.module_weight.databinding.ActivityMemberManageBinding
import com.sl.module_weight.viewModel.MemberManagerViewModel
import com.dralerex.drasalor.android.lib_common.base.UserSession
import com.dralerex.drasalor.android.lib_common.baseKt.BaseActivity
import com.dralerex.drasalor.android.lib_common.baseKt.TitleClickHandler
import com.dralerex.drasalor.android.lib_common.constants.AppConstants
import com.dralerex.drasalor.android.lib_common.event.BusManager
import com.dralerex.drasalor.android.lib_common.event.UnBindDeviceSuccessEvent
import com.dralerex.drasalor.android.lib_common.fragment.StandardTwoButtonTipDialog
import com.dralerex.drasalor.android.lib_common.http.RequestContext
import com.dralerex.drasalor.android.lib_common.router.IntentRouter
import com.dralerex.drasalor.android.lib_common.utils.SpUtils
import com.dralerex.drasalor.android.lib_common.utils.result.ActivityResultHelper
import com.dralerex.drasalor.android.lib_common.widget.SwipeItemLayout

@Route(path = "/weight/MemberManageActivity")
class MemberManageActivity : BaseActivity() {
    /**
     * Assigned only in getViewModels; initData reads it, so getViewModels must have run before
     * initView, or the lateinit access throws.
     */
    private lateinit var viewModel: MemberManagerViewModel
    /**
     * Replaced by a new dialog on each delete or unbind tap; showConfirmDialog attaches its
     * listener to whichever instance is current.
     */
    private var tipDialog: StandardTwoButtonTipDialog? = null
    private lateinit var binding: ActivityMemberManageBinding
    /**
     * Query for the member list, built once in initData and reused by every reload.
     */
    private lateinit var usersInfoParameters: HashMap<String, String>
    /**
     * Set to true by a delete tap and false by an unbind tap, then read when the string result
     * arrives, since both actions send the same request.
     */
    private var isDeleting = false
    private var memberAdapter: WeightMemberListAdapter? = null
    /**
     * Backing list handed to each new adapter; it is cleared and refilled on every render, so it
     * holds only the latest list from the server.
     */
    private val memberList: MutableList<UserMemberInfo> = mutableListOf()
    /**
     * Empty until initData copies it from preferences; used by the delete/unbind request and by
     * openMemberInfo.
     */
    private var deviceUuid = ""
    private fun initData() {
        val spUtils = SpUtils(context, "weightUsersInfo")
        usersInfoParameters = HashMap<String, String>(3).apply {
            // Set inside apply so the list query and the later actions use the same stored uuid.
            deviceUuid = spUtils.getString("deviceUuid")
            put("deviceUuid", spUtils.getString("deviceUuid"))
            // The stored int is sent as text, and a missing value defaults to 0, which is sent as
            // "0".
            put("deviceType", spUtils.getInt("deviceType", 0).toString())
            put("userId", context.let { UserSession.getInstance().getUserId(it).toString() })

        }
        val headers: Map<String, String> = context.let { RequestContext.getInstance().getHeaders(it) }
        // The request goes out before the observers are registered; LiveData hands its latest
        // value to an observer added later, so an early response still reaches renderMembers.
        viewModel.requestWeightMembers(headers, usersInfoParameters)
        viewModel.weightMembers.observe(this, object : Observer<WeightMembersBean?> {
            override fun onChanged(bean: WeightMembersBean?) {
                // A null bean is ignored, so the list on screen stays as it was.
                if (bean != null) {
                    val list = bean.userInfo
                    renderMembers(list)
                }
            }
        })
        viewModel.stringResult.observe(this, object : Observer<String?> {
            override fun onChanged(s: String?) {
                // Only this exact success text triggers anything; any other string, or null, is
                // ignored.
                if (s != null && "删除成功" == s) {
                    // A deleted member reloads the list; an unbind notifies the rest of the app instead
                    if (isDeleting) {
                        val headers: Map<String, String> = context.let {
                            RequestContext.getInstance().getHeaders(
                                it
                            )
                        }
                        viewModel.requestWeightMembers(headers, usersInfoParameters)
                    } else {
                        BusManager.getBus().post(UnBindDeviceSuccessEvent())
                        // Sets a shared app-wide flag to 1 and redraws the current rows; the list
                        // itself is not requested again here.
                        AppConstants.downloadState = 1
                        memberAdapter?.notifyDataSetChanged()
                    }
                }
            }
        })
    }

    /**
     * Replaces the contents of memberList, then builds a fresh LinearLayoutManager and adapter on
     * each call and registers both listeners again, rather than updating the existing adapter.
     */
    private fun renderMembers(usersInfo: List<UserMemberInfo>) {
        memberList.clear()
        memberList.addAll(usersInfo)

        // No more members can be added once the list holds five
        binding.addMemberTv.visibility = if (memberList.size == 5) View.GONE else View.VISIBLE

        binding.memberListRv.layoutManager = LinearLayoutManager(context)
        memberAdapter = WeightMemberListAdapter(R.layout.item_member_list, memberList)
        binding.memberListRv.adapter = memberAdapter
        // No header or footer is shown while the list is empty.
        memberAdapter?.headerWithEmptyEnable = false
        memberAdapter?.footerWithEmptyEnable = false
        memberAdapter?.setOnItemChildClickListener(
            OnItemChildClickListener { adapter, view, position ->
                @Suppress("UNCHECKED_CAST")
                val data = adapter.data as List<UserMemberInfo>
                // Finds the tapped row's swipe layout so it can be closed; the cast requires every
                // row's item_member_manage_layout to be a SwipeItemLayout.
                val mSwipeItemLayout =
                    adapter.getViewByPosition(
                        position,
                        R.id.item_member_manage_layout
                    ) as SwipeItemLayout

                // The id of the tapped child view picks the action; a tap on any other child does
                // nothing.
                when {
                    view.id == R.id.item_member_delete_tv -> {

                        // Closes the swiped-open row before the dialog appears.
                        mSwipeItemLayout.close()
                        tipDialog = StandardTwoButtonTipDialog.newInstance(
                            "删除成员${data[position].nickName}，其数据将清空。\n确定要删除吗？"
                        )
                        // Marks the pending request as a delete, so a success reloads the member
                        // list.
                        isDeleting = true
                        // A null duserMemberId throws here, before any dialog is shown.
                        val oderId = data[position].duserMemberId!!
                        showConfirmDialog(oderId)
                    }

                    // Unbind leaves the swipe row open and takes the same dialog path with
                    // isDeleting false, so a success posts an unbind event instead of reloading.
                    view.id == R.id.masterUser_unBind_tv -> {
                        tipDialog = StandardTwoButtonTipDialog.newInstance(
                            "解绑数据后APP将保留历史数据，\n但无法再接受秤端新数据。"
                        )
                        isDeleting = false
                        val oderId = data[position].duserMemberId!!
                        showConfirmDialog(oderId)
                    }
                    view.id == R.id.item_member_layout -> {
                        mSwipeItemLayout.close()
                        // Only a row whose masterUser equals 1 opens the detail screen; for null
                        // or any other value the tap only closes the row.
                        if (data[position].masterUser != null && data[position].masterUser == 1) {
                            val intent = Intent()
                            intent.setClass(context!!, MemberInfoActivity::class.java)
                            intent.putExtra("deviceUuid", data[position].deviceUuid)
                            intent.putExtra(
                                "duserMemberId",
                                data[position].duserMemberId
                            )
                            // A RESULT_OK return reloads the member list with the stored query;
                            // any other result leaves the list unchanged.
                            ActivityResultHelper(activity).startActivityForResult(
                                intent,
                                object : ActivityResultHelper.ActivityResultCallback {
                                    override fun onActivityResult(resultCode: Int, data: Intent?) {
                                        if (Activity.RESULT_OK == resultCode) {
                                            val headers: Map<String, String> = context.let {
                                                RequestContext.getInstance().getHeaders(it)
                                            }
                                            viewModel.requestWeightMembers(
                                                headers,
                                                usersInfoParameters
                                            )
                                        }
                                    }
                                })
                        }
                    }
                }
            })
        // Long presses on child views go to a listener that returns false, so they are left
        // unconsumed.
        memberAdapter?.setOnItemChildLongClickListener(MemberItemLongClickListener())
    }

    /**
     * Attaches a confirm listener to the current tipDialog that sends the request for oderId, then
     * shows the dialog unless it is already visible; if tipDialog is null, nothing is sent or
     * shown.
     */
    private fun showConfirmDialog(oderId: String) {
        tipDialog?.withConfirmListener(object : StandardTwoButtonTipDialog.ButtonClickListener {

            override fun onButtonClick(view: View) {
                val parameters: MutableMap<String, String> = HashMap<String, String>(4).apply {
                    put("deviceUuid", deviceUuid)
                    // Sent as the fixed text "4", whatever deviceType is stored in preferences.
                    put("deviceType", "4")
                    put("userId", context.let { UserSession.getInstance().getUserId(it).toString() })
                    put("duserMemberId", oderId)
                }
                val headers: Map<String, String> =
                    context.let {
                        RequestContext.getInstance().getHeaders(it)
                    }
                // The reply arrives through stringResult, observed in initData, where isDeleting
                // picks the follow-up.
                viewModel.requestString(headers, parameters)
            }
        })
        if (tipDialog != null) {
            // Show is skipped while the dialog is visible, so a repeated tap does not show the
            // same fragment again.
            if (!tipDialog!!.isVisible) {
                tipDialog?.show(
                    supportFragmentManager,
                    "mStandardCancelButtonDialog"
                )
            }
        }

    }

    override fun initView(savedInstanceState: Bundle?) {
        // The binding must exist before initData runs, because renderMembers writes to its views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_member_manage)
        // Gives the layout's click bindings access to ActivityActionHandler's methods.
        binding.clickHandler = ActivityActionHandler()
        initData()
    }

    override fun getViewModels(): List<ViewModel>? {
        // Scoped to this activity, so the same view model is kept across configuration changes.
        viewModel = ViewModelProvider(this).get(MemberManagerViewModel::class.java)
        return listOf(viewModel)
    }


    /**
     * Handles title bar clicks: back finishes the activity, while title, left and right clicks do
     * nothing.
     */
    inner class ActivityActionHandler : TitleClickHandler {
        override fun onTitleClick() {
        }

        override fun onBackClick() {
            finish()
        }

        override fun onLeftClick() {
        }

        override fun onRightClick() {
        }

        /**
         * Builds the intent from the route and passes only deviceUuid, with no duserMemberId; a
         * RESULT_OK return reloads the member list.
         */
        fun openMemberInfo() {
            val postcard =
                ARouter.getInstance().build("/weight/MemberInfoActivity")
                    .withString("deviceUuid", deviceUuid)
            val intent = IntentRouter.getInstance().getIntent(postcard, context)
            ActivityResultHelper(activity).startActivityForResult(intent,
                object : ActivityResultHelper.ActivityResultCallback {
                    override fun onActivityResult(resultCode: Int, data: Intent?) {
                        if (Activity.RESULT_OK == resultCode) {
                            val headers: Map<String, String> =
                                context.let { RequestContext.getInstance().getHeaders(it) }
                            viewModel.requestWeightMembers(headers, usersInfoParameters)
                        }
                    }
                })
        }
    }
}
