/*
 * Shows the members tied to the current eight-electrode device and lets the user delete a member
 * or unbind the device. Device uuid and type come from shared preferences, and the view model is
 * asked for the member list; the membersData observer rebuilds the list from each result. A row
 * action stores a dialog in confirmDialog and a mode in pendingDeleteMode, then calls
 * showConfirmDialog. Confirming copies that mode into deleteMode and calls fetchStatus. The
 * statusData observer reads deleteMode to pick which bus event and toast to send, then fetches the
 * list again. Tapping a member row with masterUser 1 opens the info screen for a result, and
 * RESULT_OK refreshes the list.
 */
package com.sl.module_eight_electrode.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.sl.module_eight_electrode.R
import com.sl.module_eight_electrode.adapter.EightElectrodeMemberListAdapter
import com.sl.module_eight_electrode.bean.EightElectrodeUserMemberInfo
import com.sl.module_eight_electrode.databinding.ModuleEightActivityMemberManageBinding
import com.sl.module_eight_electrode.viewModel.EightElectrodeMemberManageViewModel
import com.dralerex.drasalor.android.lib_common.base.UserSession
import com.dralerex.drasalor.android.lib_common.baseKt.BaseActivity
import com.dralerex.drasalor.android.lib_common.baseKt.TitleClickHandler
import com.dralerex.drasalor.android.lib_common.event.BusManager
import com.dralerex.drasalor.android.lib_common.event.EightElectrodeDUserDeleteSuccessEvent
import com.dralerex.drasalor.android.lib_common.event.EightElectrodeUnBindDeviceSuccessEvent
import com.dralerex.drasalor.android.lib_common.fragment.StandardTwoButtonTipDialog
import com.dralerex.drasalor.android.lib_common.http.RequestContext
import com.dralerex.drasalor.android.lib_common.utils.SpUtils
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils
import com.dralerex.drasalor.android.lib_common.utils.result.ActivityResultHelper
import com.dralerex.drasalor.android.lib_common.widget.SwipeItemLayout

class EightElectrodeMemberManageActivity : BaseActivity() {

    private lateinit var mViewModel: EightElectrodeMemberManageViewModel
    private lateinit var mBinding: ModuleEightActivityMemberManageBinding
    /**
     * Replaced each time a delete or unbind action is tapped; showConfirmDialog acts on whichever
     * instance is current.
     */
    private var confirmDialog: StandardTwoButtonTipDialog? = null
    /**
     * Built once in initUsersInfo and reused unchanged for every member refetch, including those
     * after delete, unbind and returns from the info screen.
     */
    private lateinit var usersInfoParameters: HashMap<String, String>
    private var memberListAdapter:EightElectrodeMemberListAdapter? = null

    /**
     * One flag serves both confirm actions. The statusData observer reads it when the response
     * arrives; it is taken from pendingDeleteMode when the user confirms the dialog.
     */
    private var deleteMode:Boolean = false // true:删除成员  false:解绑设备

    // Mode of the dialog being opened; must be set before showConfirmDialog.
    private var pendingDeleteMode:Boolean = false

    /**
     * Stays empty until initUsersInfo reads it; it is sent in the list request, the status request
     * and the info-screen intent.
     */
    private var deviceUuid = ""
    override fun initView(savedInstanceState: Bundle?) {
        mBinding = DataBindingUtil.setContentView(
            this, R.layout.module_eight_activity_member_manage
        )
        mBinding.setClickHandler(TitleBarListener())
        // Runs after the binding is set, because the list observer it registers writes to
        // mBinding.
        initUsersInfo()
    }

    override fun getViewModels(): List<ViewModel>? {
        // initUsersInfo uses mViewModel, so this assignment must happen before initView runs.
        mViewModel = ViewModelProvider(this).get(EightElectrodeMemberManageViewModel::class.java)
        return listOf(mViewModel)
    }

    private fun initUsersInfo(){
        val usersInfoSp = SpUtils(mContext,"eightElectrodeUsersInfoSP")
        usersInfoParameters = HashMap(3)
        deviceUuid = usersInfoSp.getString("eightElectrodeCurrentDeviceUuid")
        // A missing type falls back to 0 and is sent as the string "0".
        val deviceType = usersInfoSp.getInt("eightElectrodeCurrentDeviceType", 0)

        usersInfoParameters["deviceUuid"] = deviceUuid
        usersInfoParameters["deviceType"] = deviceType.toString()
        usersInfoParameters["userId"] = UserSession.getInstance()
            .getUserId(mContext).toString()
        // The request goes out before the observers below are attached; LiveData hands an active
        // observer the latest value, so an early response still reaches renderMemberList.
        mViewModel.fetchMembers(RequestContext.getInstance().getHeaders(mContext), usersInfoParameters)

        mViewModel.membersData.observe(this){
            if (it!=null){
                renderMemberList(it.userInfo)
            }
        }
        // 操作返回状态
        mViewModel.statusData.observe(this,{
            // Only a status of exactly 1000 leads to follow-up; null and any other value are
            // ignored. Both branches refetch with the same parameters and differ only in the bus
            // event and toast.
            if(it!=null && 1000 == it){
                 if (deleteMode){ // 删除成员，自动刷新
                     BusManager.getBus().post(EightElectrodeDUserDeleteSuccessEvent())
                     mViewModel.fetchMembers(
                         RequestContext.getInstance().getHeaders(mContext),
                         usersInfoParameters
                     )
                     ToastUtils.show("成员删除成功")
                 }else{ // 解绑
                     BusManager.getBus().post(EightElectrodeUnBindDeviceSuccessEvent())
                     mViewModel.fetchMembers(
                         RequestContext.getInstance().getHeaders(mContext),
                         usersInfoParameters
                     )
                     ToastUtils.show("解绑成功")
                 }
            }
        })
    }

    /**
     * Copies the result into usersInfo, then builds a new layout manager, adapter and child-click
     * listener on every call. The add-member row is hidden at five or more members, so 5 gives
     * GONE and 4 gives VISIBLE.
     */
    private fun renderMemberList(members:List<EightElectrodeUserMemberInfo>){

        usersInfo.clear()
        usersInfo.addAll(members)
        mBinding.addMemberLayout.visibility = if (usersInfo.size >= 5) View.GONE else View.VISIBLE
        mBinding.memberListView.layoutManager = LinearLayoutManager(mContext)
        memberListAdapter = EightElectrodeMemberListAdapter(R.layout.module_eight_item_member_list,usersInfo)
        mBinding.memberListView.adapter = memberListAdapter
        memberListAdapter?.headerWithEmptyEnable = false
        memberListAdapter?.footerWithEmptyEnable = false
        memberListAdapter?.setOnItemChildClickListener( object: OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                i: Int
            ) {
                val items = adapter.data
                // The row view is cast to SwipeItemLayout so that an open swipe menu can be closed
                // before the action runs.
                val viewItem: View = adapter.getViewByPosition(
                    i,
                    R.id.item_member_manage_layout
                )!!
                val layout = viewItem as SwipeItemLayout
                if (view.id == R.id.item_member_delete_tv) {
                    layout.close()
                    confirmDialog = StandardTwoButtonTipDialog.newInstance(
                        "删除成员" + (items[i] as EightElectrodeUserMemberInfo).nickName + "，其数据将清空。\n确定要删除吗？"
                    )
                    // Sets the mode before showConfirmDialog, which reads it straight away.
                    pendingDeleteMode = true
                    showConfirmDialog((items[i] as EightElectrodeUserMemberInfo).duserMemberId!!)
                }else if (view.id == R.id.masterUser_unBind_tv){
                    val textView = view as TextView
                    // The unbind action runs only while the button reads exactly "解绑"; any other
                    // label makes the tap do nothing.
                    if (textView.text == "解绑") {
                        confirmDialog = StandardTwoButtonTipDialog.newInstance(
                            "解绑后APP将无法接收称量新数据，\n仅保留历史数据。"
                        )
                        pendingDeleteMode = false
                        showConfirmDialog((items[i] as EightElectrodeUserMemberInfo).duserMemberId!!)
                    }
                }else if (view.id == R.id.item_member_layout) {
                    layout.close()
                    // Only a member with masterUser equal to 1 opens the info screen, which gets
                    // that member's deviceUuid and duserMemberId.
                    if ((items[i] as EightElectrodeUserMemberInfo).masterUser==1){
                        val intent = Intent()
                        intent.setClass(
                            mContext!!,
                            EightElectrodeMemberInfoActivity::class.java
                        )
                        intent.putExtra("deviceUuid", (items[i] as EightElectrodeUserMemberInfo).deviceUuid)
                        intent.putExtra("duserMemberId", (items[i] as EightElectrodeUserMemberInfo).duserMemberId)
                        ActivityResultHelper(mActivity).startForResult(intent, object : ActivityResultHelper.ActivityResultCallback {
                            override fun onActivityResult(
                                resultCode: Int,
                                data: Intent?
                            ) {
                                if (Activity.RESULT_OK == resultCode) { // 刷新
                                    mViewModel.fetchMembers(
                                        RequestContext.getInstance().getHeaders(mContext),
                                        usersInfoParameters
                                    )
                                }
                            }
                        })
                    }
                }
            }
        })
    }


    /**
     * Backing list handed to each new adapter; renderMemberList clears and refills it in place.
     */
    private val usersInfo:MutableList<EightElectrodeUserMemberInfo> = arrayListOf()
    /**
     * Set as the binding's click handler; of the title callbacks only back does anything, and it
     * closes the screen.
     */
    inner class TitleBarListener : TitleClickHandler {
        override fun onBackClick() {
            finish()
        }

        override fun onTitleClick() {
        }

        override fun onRightClick() {

        }

        override fun onRightIconClick() {
        }

        // Opens the info screen with the current deviceUuid and no duserMemberId, and refreshes
        // the list when it returns RESULT_OK.
        fun openMemberInfo() {
            val intent = Intent()
            intent.setClass(
                this@EightElectrodeMemberManageActivity,
                EightElectrodeMemberInfoActivity::class.java
            )
            intent.putExtra("deviceUuid", deviceUuid)
            ActivityResultHelper(mActivity).startForResult(intent, object : ActivityResultHelper.ActivityResultCallback {
                override fun onActivityResult(
                    resultCode: Int,
                    data: Intent?
                ) {
                    if (Activity.RESULT_OK == resultCode) { // 刷新
                        mViewModel.fetchMembers(
                            RequestContext.getInstance().getHeaders(mContext),
                            usersInfoParameters
                        )
                    }
                }
            })
        }
    }


    /**
     * Copies pendingDeleteMode into a local so this dialog keeps its own mode even if another
     * dialog is opened later. deleteMode is written only on confirm, so the statusData observer
     * sees the mode of the last confirmed request. Both modes send the same parameters (device
     * type fixed at "5") to fetchStatus. If confirmDialog is null, nothing happens.
     */
    private fun showConfirmDialog(duserMemberId: String){
        val mode = pendingDeleteMode
        confirmDialog?.let { dialog ->
            dialog.withConfirmListener(object : StandardTwoButtonTipDialog.ButtonClickListener{
                override fun onButtonClick(view: View) {
                    deleteMode = mode
                    val parameters = HashMap<String, String>(4)
                    parameters["deviceUuid"] = deviceUuid
                    parameters["deviceType"] = "5"
                    parameters["userId"] = UserSession.getInstance().getUserId(mContext).toString()
                    parameters["duserMemberId"] = duserMemberId
                    mViewModel.fetchStatus(RequestContext.getInstance().getHeaders(mContext), parameters)
                }
            })
            // Skips show when this dialog instance is already visible.
            if (!dialog.isVisible) {
                dialog.show(supportFragmentManager, "mStandardCancelButtonDialog")
            }
        }
    }

}
