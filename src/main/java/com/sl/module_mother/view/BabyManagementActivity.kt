/*
 * Lists the user's babies and lets the user switch the current baby, edit one, delete one after
 * confirming, or add new ones. Data goes through MainViewModel. The list either comes from a
 * "babyList" intent extra or is loaded from the server, and it reaches the adapter through
 * userMemberListLiveData. Deletions, switches and errors come back through stringLiveData,
 * babyIdLiveData and requestErrorLiveData, and the adapter data is patched in place. Any deletion,
 * switch or successful child result sets RESULT_OK, so the caller can tell that something changed.
 * Child screens use request code 1.
 */
package com.sl.module_mother.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.sl.module_mother.R
import com.sl.module_mother.adapter.BabyManagementMemberAdapter
import com.sl.module_mother.fragment.MYBabyAlertDialogFragment
import com.sl.module_mother.viewModel.MainViewModel
import com.dralerex.drasalor.android.lib_common.baseKt.BaseActivity
import com.dralerex.drasalor.android.lib_common.baseKt.QMUIEmptyNewView
import com.dralerex.drasalor.android.lib_common.baseKt.setDebouncingClickListener
import com.dralerex.drasalor.android.lib_common.baseKt.live_data.MotherInfoLiveData
import com.dralerex.drasalor.android.lib_common.bean.UserMemberBean
import com.dralerex.drasalor.android.lib_common.http.ServerException
import com.dralerex.drasalor.android.lib_common.widget.CustomLayoutManager

class BabyManagementActivity : BaseActivity() {

    /**
     * 添加宝宝页面
     */
    private fun startAddBabyActivity() {
        val startIntent = Intent(this, AddBabyActivity::class.java)
        // Request code 1 is shared with the modify screen, so onActivityResult treats a new baby
        // and an edited baby the same way.
        startActivityForResult(startIntent, 1)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_baby_management
    }

    /**
     * Created lazily by the viewModels delegate, so it is first built when initView touches it.
     */
    private val viewModel by viewModels<MainViewModel>()
    /**
     * Created once on the first delete tap and reused for later deletes.
     */
    private var deleteDialog: MYBabyAlertDialogFragment? = null


    // 添加一个空视图
    private var emptyView: QMUIEmptyNewView? = null

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.title_back_iv)?.apply {
            setOnClickListener {
                finish()
            }
        }

        findViewById<TextView>(R.id.title_tv)?.apply {
            text = getString(R.string.babyManagement)
        }

        val rv = findViewById<RecyclerView>(R.id.baby_management_rv)
        memberAdapter = BabyManagementMemberAdapter()
        rv.layoutManager = CustomLayoutManager(this)
        rv.adapter = memberAdapter


        memberAdapter.headerWithEmptyEnable = true
        // 初始化
        emptyView = QMUIEmptyNewView(this).apply {
            // 占据全屏
            layoutParams =
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )

            // Loading stays visible until the list observer or the error observer reconfigures the
            // view.
            showLoading(true)
        }

        // 设置空视图
        memberAdapter.setEmptyView(emptyView!!)
        // When the caller already passes the list, it is pushed straight into the LiveData and no
        // request is made.
        val babyList = intent.getParcelableArrayListExtra<UserMemberBean>("babyList")
        if (babyList == null) {
            viewModel.loadUserMembers(
                MotherInfoLiveData.getCurrentIdString(),
                MotherInfoLiveData.getUserTypeValue()
            )
        } else {
            viewModel.userMemberListLiveData.value = babyList
        }
        // Null emissions are ignored and leave the loading state in place.
        viewModel.userMemberListLiveData.observe(this) {
            if (it == null) {
                return@observe
            }
            if (it.isEmpty()) {
                // Footers are cleared on every emission so that repeated loads do not stack extra
                // add buttons.
                memberAdapter.removeAllFooterView()
                memberAdapter.setNewInstance(it)
                emptyView?.apply {
                    configure(
                        false,
                        null,
                        "尚未添加宝宝",
                        "添加宝宝",
                        R.drawable.image_empty_eroor
                    ) {
                        startAddBabyActivity()
                    }
                }
            } else {
                memberAdapter.removeAllFooterView()
                //如果小于8个宝宝添加一个添加按钮
                if(it.size<8){
                    val addV = LayoutInflater.from(this)
                        .inflate(R.layout.item_baby_management_add_layout, null)
                    memberAdapter.addFooterView(addV)
                    setDebouncingClickListener(addV, View.OnClickListener {
                        startAddBabyActivity()
                    })
                }else{
                    val addV = LayoutInflater.from(this)
                        .inflate(R.layout.item_baby_management_add_max_layout, null)
                    memberAdapter.addFooterView(addV)
                }

                memberAdapter.setNewInstance(it)
            }
        }
        // The row's bean is taken from the adapter data at the clicked position, so it reflects
        // any in-place edits made by the observers.
        memberAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.data[position] as UserMemberBean
            when (view.id) {
                R.id.baby_management_member_iv_container -> {
                    //切换宝宝
                    if (!item.babyCheck()) {
                        viewModel.updateBabyStatus(item.babyId)
                    }
                }
                R.id.baby_management_member_right_container -> {
                    val i = Intent(this, ModifyBabyInfoActivity::class.java)
                    i.putExtra("babyItem", item)
                    startActivityForResult(i, 1)
                }
                R.id.baby_history_delete_tv -> {
                    val msg = "若删除该宝宝成员，其相关记录也将全部清除，确定要删除吗？"
                    if (deleteDialog == null) {
                        deleteDialog =
                            MYBabyAlertDialogFragment.newInstance(msg, "取消", "确定", false)
                    }
                    // The dialog is shown only if it is not already added or visible, so a quick
                    // double tap cannot show the same fragment twice.
                    if (deleteDialog != null && !deleteDialog!!.isAdded && deleteDialog?.isVisible != true) {
                        deleteDialog?.show(supportFragmentManager, "MYBabyAlertDialogFragment")
                    }
                    // The listener is replaced on every tap, so a confirm always acts on the most
                    // recently tapped row.
                    deleteDialog?.setListener(object : MYBabyAlertDialogFragment.ListenerAdapter() {
                        override fun onConfirm() {
                            // Stored so the stringLiveData observer can find the row to remove
                            // once the success message arrives.
                            selectedBabyId = item.babyId
                            viewModel.loadUserData(
                                context!!,
                                item.userId,
                                item.babyId,
                                MotherInfoLiveData.getUserTypeValue()
                            )
                            deleteDialog?.dismiss()
                        }

                        override fun onCancel() {
                            deleteDialog?.dismiss()
                        }
                    })

                }
            }
        }
        viewModel.stringLiveData.observe(this) {
            // Matches the exact success text, and any other message is ignored.
            if (it == "删除宝宝成功") {
                // Inside the index check below, deletedBean is non-null because the same babyId
                // was found in the list, which is what makes the later !! hold.
                val deletedBean = memberAdapter.data.firstOrNull { it.babyId == selectedBabyId }
                val index = memberAdapter.data.indexOfLast { it.babyId ==  selectedBabyId}
                if (index >-1 && memberAdapter.data.size>index) {
                    //如果删除的是当前的宝宝成员则需要调整为第一个
                    memberAdapter.data.removeAt(index)
                    memberAdapter.notifyItemRemoved(index)
                    // If the deleted baby was current, the first remaining baby becomes current.
                    // For example, with [A current, B, C], deleting A leaves [B, C], and
                    // updateBabyStatus(B.babyId) is called.
                    if(memberAdapter.data.size>0){
                        if (deletedBean!!.babyCheck()) {
                            val item = memberAdapter.data[0]
                            if(!item.babyCheck()){
                                viewModel.updateBabyStatus(item.babyId)
                            }
                        }
                    }
                    // Deleting the last baby puts the empty view back with its add button.
                    if (memberAdapter.data.size == 0){
                        emptyView?.apply {
                            configure(
                                false,
                                null,
                                "尚未添加宝宝",
                                "添加宝宝",
                                R.drawable.image_empty_eroor
                            ) {
                                startAddBabyActivity()
                            }
                        }
                    }
                }
                // RESULT_OK is set even when the row was not found locally, since the deletion
                // already succeeded.
                setResult(Activity.RESULT_OK)
            }
        }
        // Null ids are ignored. For a new id, every currently checked row is unchecked, then the
        // row whose babyId equals the id is checked, and each changed row is redrawn individually.
        viewModel.babyIdLiveData.observe(this) {
            it?.apply {
                memberAdapter.data.forEachIndexed { index, userMemberBean ->
                    if (userMemberBean.babyCheck()) {
                        userMemberBean.setChoose(0)
                        memberAdapter.notifyItemChanged(index)
                    }
                    if (userMemberBean.babyId != null) {
                        if (it == userMemberBean.babyId) {
                            userMemberBean.setChoose(1)
                            memberAdapter.notifyItemChanged(index)
                        }
                    }
                }
                needRefresh = true
                setResult(Activity.RESULT_OK)
            }
        }
        // On a failed request the list is emptied and the empty view shows the error's msg with a
        // retry action that goes back to loading and reloads the members.
        viewModel.requestErrorLiveData.observe(this) {
            it?.apply {
                //清空列表
                memberAdapter.setNewInstance(mutableListOf<UserMemberBean>())
                emptyView?.showLoadFailure(false, null, msg, getString(R.string.retry)) {
                    emptyView?.apply {
                        showLoading(true)
                    }
                    viewModel.loadUserMembers(
                        MotherInfoLiveData.getCurrentIdString(),
                        MotherInfoLiveData.getUserTypeValue()
                    )
                }
            }
        }
    }

    override fun getViewModels(): MutableList<ViewModel>? {
        // The only view model this screen uses, handed to the base class.
        return mutableListOf(viewModel)
    }

    private lateinit var memberAdapter: BabyManagementMemberAdapter

    /**
     * Defaults to 0 until a delete is confirmed.
     */
    private var selectedBabyId: Long = 0

    private var needRefresh = false

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // After a child screen reports success, the whole list is reloaded from the server rather
        // than patched, and the change is passed on to this screen's caller.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            needRefresh = true
            viewModel.loadUserMembers(
                MotherInfoLiveData.getCurrentIdString(),
                MotherInfoLiveData.getUserTypeValue(), true
            )
            setResult(Activity.RESULT_OK)
        } else if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            val babyItem = data.getParcelableExtra<UserMemberBean>("babyItem")
            if (babyItem != null) {
                if (babyItem.babyCheck()){
                    setResult(Activity.RESULT_OK)
                }
                //通知列表
                val indexOfFirst = memberAdapter.data.indexOfFirst { it.babyId == babyItem.babyId }
                if (indexOfFirst > -1) {
                    memberAdapter.data[indexOfFirst] = babyItem
                    memberAdapter.notifyItemChanged(indexOfFirst)
                }
            }
        }
    }

}
