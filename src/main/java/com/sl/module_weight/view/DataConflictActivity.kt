/*
 * Shows a paged list of conflicting weight records for one device and member, both read from
 * shared preferences, and lets the user claim or delete them one at a time or in bulk. Requests go
 * through DataConflictViewModel. queryConflictWeight feeds conflictWeightLiveData, which replaces
 * the list, and queryNotSurePage feeds notSureWeightLiveData, which appends to it. lastNotsureId
 * is the paging cursor, taken from the last row received. After a claim or delete reports status
 * 1000, the cursor is reset to 0 and the first page is requested again. editMode, checkedCount,
 * notsureCount and allChecked are shared by the observers, the row click listener and
 * TitleBarCallback to keep the row checkboxes and the select-all box in step.
 */
package com.sl.module_weight.view

import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.sl.module_weight.R
import com.sl.module_weight.adapter.ConflictDataListAdapter
import com.sl.module_weight.bean.ConflictDataBean
import com.sl.module_weight.bean.ConflictWeightData
import com.sl.module_weight.bean.QueryNotSurePageParam
import com.sl.module_weight.databinding.ActivityDataConflictBinding
import com.sl.module_weight.viewModel.DataConflictViewModel
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.baseKt.TitleClickHandler
import com.dralerex.drasalor.android.lib_common.baseKt.BaseActivity
import com.dralerex.drasalor.android.lib_common.baseKt.QMUIEmptyNewView
import com.dralerex.drasalor.android.lib_common.fragment.StandardTwoButtonTipDialog
import com.dralerex.drasalor.android.lib_common.http.RequestContext
import com.dralerex.drasalor.android.lib_common.utils.SpUtils
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils
import com.dralerex.drasalor.android.lib_common.widget.CustomLayoutManager
import com.dralerex.drasalor.android.lib_common.widget.CustomLoadMoreView
import org.json.JSONObject

/**
 * Registered under this path so the screen can be opened through the router by path rather than by
 * class reference.
 */
@Route(path = "/weight/DataConflictActivity")
class DataConflictActivity : BaseActivity() {
    private lateinit var deviceUuid: String
    /**
     * Read from the "duserMemberId" preference and defaults to 0 when absent.
     */
    private var memberId: Int = 0;
    private val viewModel: DataConflictViewModel by viewModels()
    private var emptyView: QMUIEmptyNewView? = null
    private lateinit var binding: ActivityDataConflictBinding
    /**
     * Mirrors the select-all box, and toggleSelectAll reads it to decide whether to check or clear
     * every row.
     */
    private var allChecked: Boolean = false
    /**
     * Paging cursor holding the notsureId of the last row received. It is set back to 0 before the
     * first page is reloaded.
     */
    private var lastNotsureId: Int = 0
    /**
     * Rows requested per page and sent with every query.
     */
    private var pageSize = 10

    private lateinit var adapter: ConflictDataListAdapter
    /**
     * Copied onto each bean's isShowCheckBox whenever rows load, so new pages match the current
     * mode.
     */
    private var editMode: Boolean = false
    private var dialog: StandardTwoButtonTipDialog? = null
    /**
     * Row count after the last load. The checkbox handler treats checkedCount reaching this value
     * as everything selected.
     */
    private var notsureCount: Int = 0
    private var checkedCount = 0

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_data_conflict)
        binding.click = TitleBarCallback()
        // Both queries send these two values, so they must be read before queryNotSurePage below.
        val sharedPreferences = SpUtils(context, "weightUsersInfo")
        deviceUuid = sharedPreferences.getString("deviceUuid")
        memberId = sharedPreferences.getInt("duserMemberId", 0)
        // The adapter must exist before any observer fires, because every observer writes to it.
        initRecyclerView()
        queryNotSurePage()
        // First-page results replace the adapter contents and reset all selection state, or switch
        // the screen to its empty state.
        viewModel.conflictWeightLiveData.observe(this, {
            it?.let {
                val notsureList = it.notsure
                notsureList?.let {
                    LogUtils.d("DataConflict", "体重秤，冲突数据列表原始---$it")
                    if (notsureList.isNotEmpty()) {
                        emptyView?.hide()
                        val notsureDatas: MutableList<MultiItemEntity> = mutableListOf()
                        for (notsure in notsureList) {
                            notsure.isShowCheckBox = editMode
                        }
                        notsureDatas.addAll(notsureList)
                        LogUtils.d("DataConflict", "体重秤，冲突数据列表是否显示checkbox---${notsureDatas}")
                        adapter.setNewInstance(notsureDatas)
                        notsureCount = adapter.data.size
                        checkedCount = 0
                        allChecked = false
                        binding.chbDataConflictAll.isChecked = false
                        // Example: if this page ends with notsureId 57, the next load-more sends
                        // 57 as the cursor with pageSize 10.
                        lastNotsureId = notsureList[notsureList.size - 1].notsureId
                    } else {
                        LogUtils.d("DataConflict", "体重秤，没有冲突数据")
                        // With no rows left, the edit icon and the bulk controls are hidden, and
                        // the empty view's button closes the screen.
                        binding.titleContainer.ivImage.visibility = View.GONE
                        binding.chbDataConflictAll.visibility = View.GONE
                        binding.btnDeleteSelected.visibility = View.GONE
                        binding.btnConfirmAll.visibility = View.GONE
                        adapter.data.clear()
                        adapter.notifyDataSetChanged()
                        emptyView?.show(
                            false,
                            null,
                            "没有冲突数据",
                            "知道了"
                        ) {
                            finish()
                        }
                    }
                }
            }
        })
        // Load-more results are appended after the rows already shown.
        viewModel.notSureWeightLiveData.observe(this, {
            it?.let {
                val notsureList = it.notsure
                notsureList?.let {
                    LogUtils.d("DataConflict", "体重秤，冲突数据列表加载更多---$notsureList")
                    val notsureDatas: MutableList<MultiItemEntity> = mutableListOf()
                    notsureDatas.addAll(notsureList)
                    // An empty page ends paging. A non-empty page moves the cursor to its last
                    // row.
                    if (notsureList.size > 0) {
                        lastNotsureId = notsureList[notsureList.size - 1].notsureId
                        adapter.loadMoreModule.loadMoreComplete()
                    } else {
                        adapter.loadMoreModule.loadMoreEnd()
                    }
                    // Existing rows are copied in front of the new page before the adapter list is
                    // cleared. Doing these steps in the other order would lose the earlier rows.
                    if (adapter.data != null) {
                        notsureDatas.addAll(0, adapter.data)
                    }
                    adapter.data.clear()
                    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
                    adapter.setNewInstance(notsureDatas)
                    notsureCount = adapter.data.size
                    binding.chbDataConflictAll.isChecked = false
                    allChecked = false
                    // Every row, old and new, is unchecked and given the current edit-mode flag,
                    // so resetting checkedCount to 0 matches the rows.
                    for (multiItemEntity in adapter.data) {
                        if (multiItemEntity is ConflictDataBean) {
                            multiItemEntity.isChecked = false
                            multiItemEntity.isShowCheckBox = editMode
                        }
                    }
                    checkedCount = 0
                    adapter.notifyDataSetChanged()
                }
            }
        })
        // Delete results: any status other than 1000 is only logged. On 1000 the cursor returns to
        // 0 and the first page is reloaded, which then replaces the list.
        viewModel.notSureResultBus.observe(this, {
            it?.let {
                LogUtils.d("DataConflict", "体重秤，数据丢弃:$it")
                if (1000 == it.getInt("status")) {
                    lastNotsureId = 0
                    queryNotSurePage()
                    adapter.notifyDataSetChanged()
                }
            }
        })
        // Claim results are handled the same way as delete results.
        viewModel.submitResultBus.observe(this, {
            it?.let {
                LogUtils.d("DataConflict", "体重秤，数据认领:$it")
                if (1000 == it.getInt("status")) {
                    lastNotsureId = 0
                    queryNotSurePage()
                    adapter.notifyDataSetChanged()
                }
            }
        })
    }

    /**
     * Goes through queryConflictWeight, so its result replaces the list rather than appending to
     * it. Reload paths reset lastNotsureId to 0 before calling this.
     */
    private fun queryNotSurePage() {
        val queryNotSurePageParam = QueryNotSurePageParam(deviceUuid, memberId, lastNotsureId, pageSize)
        viewModel.queryConflictWeight(queryNotSurePageParam)
    }

    /**
     * Sends the same parameters, but routes them to queryNotSurePage so the result lands in
     * notSureWeightLiveData and is appended.
     */
    private fun loadMoreNotSurePage() {
        val queryNotSurePageParam = QueryNotSurePageParam(deviceUuid, memberId, lastNotsureId, pageSize)
        viewModel.queryNotSurePage(queryNotSurePageParam)
    }

    private fun initRecyclerView() {
        adapter = ConflictDataListAdapter()
        binding.dataConflictRv.adapter = adapter
        binding.dataConflictRv.layoutManager = CustomLayoutManager(this)
        binding.dataConflictRv.addItemDecoration(
            SpaceItemDecoration2(
                resources.getDimensionPixelOffset(
                    R.dimen.dp_12
                )
            )
        )
        adapter.headerWithEmptyEnable = true
        emptyView = QMUIEmptyNewView(this)
        emptyView?.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        emptyView?.show(true)
        val emptyViewButton: QMUIRoundButton = emptyView?.findViewById<QMUIRoundButton>(R.id.empty_view_button)!!
        // Re-constrains the empty view's button so its start and end sit the same margin from its
        // parent's edges, then restyles it.
        val emptyViewSet = ConstraintSet()
        emptyViewSet.clone(emptyViewButton.parent as ConstraintLayout)
        val margin = resources.getDimensionPixelOffset(R.dimen.dp_80)
        emptyViewSet.connect(emptyViewButton.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, margin)
        emptyViewSet.connect(emptyViewButton.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, margin)
        emptyViewSet.applyTo(emptyViewButton.parent as ConstraintLayout)
        emptyViewButton.setTextColor(ContextCompat.getColor(this, R.color.color_FF19C38))
        emptyViewButton.setBackgroundResource(R.drawable.shape_weight_history_btn)
        adapter.setEmptyView(emptyView!!)
        adapter.loadMoreModule.loadMoreView = CustomLoadMoreView()
        // Automatic loading on scroll is off.
        adapter.loadMoreModule.isAutoLoadMore = false
        adapter.loadMoreModule.setOnLoadMoreListener {
            // The page request is posted to run 500 ms later on the list view instead of being
            // issued at once.
            binding.dataConflictRv.postDelayed({
                loadMoreNotSurePage()
            }, 500)
        }
        // Row child taps: a checkbox tap adjusts the count, while claim and delete open a
        // confirmation dialog that acts on that one row.
        adapter.setOnItemChildClickListener { adapterTmp, view, position ->
            val multiItemEntity = adapter.data[position] as MultiItemEntity
            when (view.id) {
                R.id.chb_data_conflict_item -> {
                    // Reads the bean's flag as it stands when the tap arrives. A row that is not a
                    // ConflictDataBean counts as unchecked, so it decrements the count.
                    val checked = (multiItemEntity as? ConflictDataBean)?.isChecked ?: false
                    if (checked) {
                        checkedCount++
                    } else {
                        checkedCount--
                    }
                    LogUtils.d("DataConflict", "体重秤，notsureListCount---${notsureCount}---checkedNotsureListCount---${checkedCount}")
                    // Example: with 10 rows, the tenth check makes checkedCount 10, which is not
                    // below notsureCount, so the select-all box turns on. Unchecking one row drops
                    // the count to 9 and turns the box off.
                    if (checkedCount < notsureCount) {
                        allChecked = false
                        binding.chbDataConflictAll.isChecked = false
                    } else {
                        allChecked = true
                        binding.chbDataConflictAll.isChecked = true
                    }
                }
                R.id.claim_conflict_tv -> {
                    if (multiItemEntity is ConflictDataBean) {
                        // Each tap replaces the dialog field. The confirm listener sends only this
                        // row's notsureId, and the result comes back through submitResultBus.
                        dialog = StandardTwoButtonTipDialog.newInstance("确定认领后，数据将被移至历史\n数据列表中。")
                        dialog?.withConfirmListener(object : StandardTwoButtonTipDialog.ButtonClickListener {
                            override fun onButtonClick(view: View) {
                                val notsureIds: MutableList<Int> = mutableListOf()
                                notsureIds.add((multiItemEntity as ConflictDataBean).notsureId)
                                viewModel.postSubmitIds(RequestContext.getInstance().getHeaders(context), notsureIds)
                            }
                        })
                        dialog?.let {
                            // The dialog is shown only when it is not already visible.
                            if (!it.isVisible) {
                                dialog?.show(supportFragmentManager, "mStandardCancelButtonDialog")
                            }
                        }
                    }
                }
                R.id.item_conflict_data_delete_iv -> {
                    if (multiItemEntity is ConflictDataBean) {
                        // Follows the claim flow, but the id goes to postNotSureIds and the result
                        // comes back through notSureResultBus.
                        dialog = StandardTwoButtonTipDialog.newInstance("数据删除后将无法恢复\n是否确定删除？")
                        dialog?.withConfirmListener(object : StandardTwoButtonTipDialog.ButtonClickListener {
                            override fun onButtonClick(view: View) {
                                val notsureIds: MutableList<Int> = mutableListOf()
                                notsureIds.add((multiItemEntity as ConflictDataBean).notsureId)
                                viewModel.postNotSureIds(RequestContext.getInstance().getHeaders(context), notsureIds)
                            }
                        })
                        dialog?.let {
                            if (!it.isVisible) {
                                dialog?.show(supportFragmentManager, "mStandardCancelButtonDialog")
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Turns row checkboxes on or off for every bean in the adapter. Turning them off also clears
     * every check and resets checkedCount, so no selection survives leaving edit mode.
     */
    private fun applyCheckBoxState(isShowCheckBox: Boolean) {
        if (adapter == null) {
            return
        }
        if (!isShowCheckBox) {
            checkedCount = 0
        }
        // The flags are written on the beans shown by the adapter, and adapter.data.size sets
        // how many are visited.
        for (i in 0 until adapter.data.size) {
            // Rows that are not ConflictDataBean are skipped.
            val bean = adapter.data[i] as? ConflictDataBean ?: continue
            bean.isShowCheckBox = isShowCheckBox
            if (!isShowCheckBox) {
                bean.isChecked = false // 确保所有选中状态为false
            }
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Adds top spacing above every row, one and a half times as much above the first. For example,
     * a space of 24 px gives 36 px above row 0 and 24 px above each other row.
     */
    private class SpaceItemDecoration2(val space: Int) :
        RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect, view: View,
            parent: RecyclerView, state: RecyclerView.State,
        ) {
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = (space * 1.5f).toInt()
            } else {
                outRect.top = space
            }
        }
    }

    /**
     * An instance is set as binding.click, which exposes these handlers to the data-bound layout.
     * They read and write the activity's edit and selection state.
     */
    inner class TitleBarCallback : TitleClickHandler {
        override fun onBackClick() {
            finish()
        }

        override fun onEditClick() {
            // Leaving edit mode hides the select-all box and bulk buttons and clears every check.
            // Entering it shows those controls and reveals the row checkboxes. The title icon
            // swaps to match each mode.
            if (editMode) {
                editMode = false
                binding.titleContainer.ivImage.setImageResource(R.drawable.weight_icon_data_mul)
                binding.chbDataConflictAll.visibility = View.GONE
                binding.chbDataConflictAll.isChecked = false
                allChecked = false
                binding.btnDeleteSelected.visibility = View.GONE
                binding.btnConfirmAll.visibility = View.GONE
                applyCheckBoxState(false) // 隐藏 CheckBox
            } else {
                editMode = true
                binding.titleContainer.ivImage.setImageResource(R.drawable.weight_icon_data_mul_leave)
                binding.chbDataConflictAll.visibility = View.VISIBLE
                binding.btnDeleteSelected.visibility = View.VISIBLE
                binding.btnConfirmAll.visibility = View.VISIBLE
                applyCheckBoxState(true) // 显示 CheckBox
            }
        }

        /**
         * This collects the ids of checked rows shown in the adapter. Nothing is sent when
         * none are checked, and a toast appears when the view model's list is null.
         */
        fun deleteSelected() {
            val notsureIds = mutableListOf<Int>()
            if (viewModel.conflictWeightLiveData.value?.notsure != null) {
                for (item in adapter.data) {
                    if (item is ConflictDataBean && item.isChecked) {
                        notsureIds.add(item.notsureId)
                    }
                }
                if (notsureIds.size < 1) {
                    ToastUtils.showToast("请选择要删除的数据")
                    return
                }
                LogUtils.d("DataConflict", "体重秤，选中要删除的数据---$notsureIds")
                viewModel.postNotSureIds(RequestContext.getInstance().getHeaders(context), notsureIds)
            } else {
                ToastUtils.showInfo("没有数据")
            }
        }

        /**
         * Works like deleteSelected, but sends the checked ids to postSubmitIds, so the result
         * comes back through submitResultBus.
         */
        fun confirmSelected() {
            val submitIds = mutableListOf<Int>()
            // The guard checks the first-page LiveData value, while the ids themselves come from
            // adapter.data.
            if (viewModel.conflictWeightLiveData.value?.notsure != null) {
                for (item in adapter.data) {
                    if (item is ConflictDataBean && item.isChecked) {
                        submitIds.add(item.notsureId)
                    }
                }
                if (submitIds.size < 1) {
                    ToastUtils.showToast("请选择要认领的数据")
                    return
                }
                viewModel.postSubmitIds(RequestContext.getInstance().getHeaders(context), submitIds)
            } else {
                ToastUtils.showInfo("没有数据")
            }
        }

        /**
         * Flips between all rows checked and none, based on allChecked rather than on the rows'
         * own flags. checkedCount is then set to the full row count or back to 0 to match.
         */
        fun toggleSelectAll() {
            if (adapter == null) {
                return
            }
            if (!allChecked) {
                for (i in 0 until adapter.data.size) {
                    (adapter.data[i] as? ConflictDataBean)?.isChecked = true
                }
                checkedCount = adapter.data.size
                allChecked = true
            } else {
                for (i in 0 until adapter.data.size) {
                    (adapter.data[i] as? ConflictDataBean)?.isChecked = false
                    checkedCount--
                }
                checkedCount = 0
                allChecked = false
            }
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Supplies the single view model this screen uses to BaseActivity.
     */
    override fun getViewModels(): List<ViewModel> {
        return listOf(viewModel)
    }
}
