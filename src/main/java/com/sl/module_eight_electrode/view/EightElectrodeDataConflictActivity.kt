/*
 * Shows a paged list of conflicting weight records for the device uuid and memberId read from
 * shared preferences, and lets the user claim or delete them one at a time or, in edit mode, in
 * bulk. initView binds the layout, reads the preferences, builds the list, requests the first
 * page, and then observes four view-model LiveData values. conflictWeightData replaces the rows,
 * and notSureWeightData appends the next page. conflictText and status carry delete and claim
 * results, and both reload from the first page. The activity keeps editMode, allChecked,
 * totalCount, checkedCount and lastNotSureId in step with the adapter rows; lastNotSureId is the
 * paging cursor.
 */
package com.sl.module_eight_electrode.view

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
import com.sl.module_eight_electrode.R
import com.sl.module_eight_electrode.adapter.EightElectrodeConflictDataListAdapter
import com.sl.module_eight_electrode.bean.EightElectrodeConflictDataBean
import com.sl.module_eight_electrode.bean.EightElectrodeQueryNotSurePageParam
import com.sl.module_eight_electrode.databinding.ModuleEightActivityDataConflictBinding
import com.sl.module_eight_electrode.viewModel.EightElectrodeDataConflictViewModel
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

/**
 * Registered with ARouter under this path so other modules can open the screen by path alone.
 */
@Route(path = "/eightElectrode/EightElectrodeDataConflictActivity")
class EightElectrodeDataConflictActivity : BaseActivity() {
    /**
     * The viewModels delegate scopes the view model to this activity, so it and its LiveData
     * outlive a configuration change.
     */
    private val viewModel: EightElectrodeDataConflictViewModel by viewModels()
    /**
     * Order matters here: binding must exist before initRecyclerView uses dataConflictRv, and
     * deviceUuid and memberId must be read before requestFirstPage builds its query.
     */
    override fun initView(savedInstanceState: Bundle?) {
        binding = DataBindingUtil.setContentView<ModuleEightActivityDataConflictBinding>(
            this,
            R.layout.module_eight_activity_data_conflict
        )
        // The layout's click variable gets the inner handler, which reads and writes the
        // activity's fields directly.
        binding.click = EditModeCallback()

        // Both values come from one preferences file; a missing memberId falls back to 0.
        val eightElectrodeSaveUserSP =
            SpUtils(context, "eightElectrodeUsersInfoSP")
        //当前设备的设备id
        deviceUuid =
            eightElectrodeSaveUserSP.getString("eightElectrodeCurrentDeviceUuid")
        //当前设备的用户memberId
        memberId =
            eightElectrodeSaveUserSP.getInt("eightElectrodeCurrentDUserMemberId", 0)

        initRecyclerView()

        requestFirstPage()

        // A non-empty notSure list replaces all rows. An empty list or a null response both hide
        // the edit controls and show the empty view, whose button closes the activity.
        obtainViewModel().conflictWeightData.observe(this) {
            when {
                it?.notSure != null -> {
                    LogUtils.d("dev", "八电极秤，冲突数据列表原始---" + it?.notSure)
                    if (it?.notSure!!.isEmpty()) {
                        LogUtils.d("dev", "八电极秤，没有冲突数据")
                        // The edit icon and batch controls are hidden because there is nothing to
                        // act on; editMode itself keeps its value.
                        binding.titleContainer.ivImage.visibility = View.GONE
                        binding.chbDataConflictAll.visibility = View.GONE
                        binding.btnDeleteSelected.visibility = View.GONE
                        binding.btnConfirmAll.visibility = View.GONE

                        // Clearing the rows lets the adapter fall back to its empty view before
                        // the message is set.
                        adapter.data.clear()
                        adapter.notifyDataSetChanged()

                        emptyView?.show(
                            false,
                            null,
                            "没有冲突数据",
                            "知道了",
                            View.OnClickListener {
                                finish()
                            }
                        )
                    } else {
                        emptyView?.hide()
                        val multiItemEntities =
                            ArrayList<MultiItemEntity>()
                        // Each row takes the current editMode so a reload made while editing keeps
                        // checkboxes shown. The last row's id becomes the cursor: for rows 41, 40,
                        // 39 in that order, lastNotSureId ends as 39.
                        it.notSure!!.forEach { notsure ->
                            notsure.isShowCheckBox = editMode
                            //保存最后一条id
                            lastNotSureId = notsure.notsureId
                        }
                        multiItemEntities.addAll(it.notSure!!)
                        LogUtils.d("dev", "八电极秤，冲突数据列表是否显示checkbox---" + multiItemEntities)
                        // The adapter holds the same bean objects as the view model's notSure
                        // list; later pages are appended to the adapter's rows only, so isChecked
                        // and showCheckBox are written through the adapter's rows.
                        adapter.setNewInstance(multiItemEntities)

                        // The counters and the select-all box restart together, so checkedCount
                        // only counts ticks made after this reload.
                        totalCount = adapter.data.size
                        checkedCount = 0
                        allChecked = false
                        binding.chbDataConflictAll.isChecked = false
                    }
                }

                else -> {
                    LogUtils.d("dev", "八电极秤，没有冲突数据")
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
                        "知道了",
                        View.OnClickListener {
                            finish()
                        }
                    )
                }
            }
        }
        // Handles a load-more response. New rows go after the existing ones, then every row is
        // unticked, so any ticks made before the page arrived are dropped. For example, 10 old
        // rows plus 10 new rows gives totalCount 20 and checkedCount 0.
        obtainViewModel().notSureWeightData.observe(this) {
            when {
                it?.notSure != null -> {
                    LogUtils.d("dev", "八电极秤，冲突数据列表加载更多---" + it?.notSure)
                    val multiItemEntities =
                        ArrayList<MultiItemEntity>()
                    multiItemEntities.addAll(it.notSure!!)
                    //有新数据则结束本次加载，否则标记没有更多数据
                    if (it.notSure!!.size > 0) {
                        adapter.loadMoreModule.loadMoreComplete()
                    } else {
                        adapter.loadMoreModule.loadMoreEnd()
                    }
                    //加载更多成功后，把旧的数据加在前面
                    if (adapter.data != null) {
                        multiItemEntities.addAll(0, adapter.data)
                    }
                    //让rv显示新的数据
                    adapter.data.clear()
                    adapter.data.addAll(multiItemEntities)
                    //保存当前数据总数，并重置全选状态
                    totalCount = adapter.data.size
                    binding.chbDataConflictAll.isChecked = false
                    allChecked = false
                    // The cursor ends on the last row of the merged list. After an empty page it
                    // stays on the previous last row, so the cursor does not move back.
                    adapter.data.forEach { data ->
                        if (data is EightElectrodeConflictDataBean) {
                            data.isChecked = false
                            data.isShowCheckBox = editMode
                            //保存最后一个条目id

                            lastNotSureId = data.notsureId

                        }
                    }
                    checkedCount = 0

                    adapter.notifyDataSetChanged()
                }

                else -> {
                    // A null response ends loading in the same way as an empty page.
                    LogUtils.d("dev", "八电极秤，没有更多冲突数据")
                    adapter.loadMoreModule.loadMoreEnd()
                }
            }
        }
        // Delete results: the value "1" reloads from the first page, which resets rows, ticks and
        // counters through the conflictWeightData observer. Any other non-null value shows a
        // toast, and null is ignored.
        obtainViewModel().conflictText.observe(this) {
            when {
                it != null -> {
                    LogUtils.d("dev", "八电极秤，数据丢弃:$it")
                    if ("1" == it) {
                        requestFirstPage()
                        adapter.notifyDataSetChanged()
                    } else {
                        ToastUtils.showToast("删除失败")
                    }
                }
            }
        }
        // Claim results: a status of 1000 reloads from the first page, and any other non-null
        // status shows a toast.
        obtainViewModel().status.observe(this) {
            when {
                it != null -> {
                    if (1000 == it) {
                        requestFirstPage()
                        adapter.notifyDataSetChanged()
                    } else {
                        ToastUtils.showToast("认领失败")
                    }
                }
            }
        }
    }

    /**
     * Hands this screen's view model to BaseActivity through its override.
     */
    override fun getViewModels(): List<ViewModel> {
        return listOf(obtainViewModel())
    }

    /**
     * Returns the same instance as the viewModel delegate; both names are used interchangeably
     * below.
     */
    private fun obtainViewModel() = viewModel
    /**
     * 当前的应用设备uuid
     */
    private var deviceUuid: String = ""

    /**
     * 当前的用户id
     */
    private var memberId: Int = 0

    /**
     * Assigned first thing in initView; any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ModuleEightActivityDataConflictBinding
    /**
     * Assigned in initRecyclerView. The observers registered after it read it, so initRecyclerView
     * must run before they are attached.
     */
    private lateinit var adapter: EightElectrodeConflictDataListAdapter

    /**
     * 空view数据
     */
    private var emptyView: QMUIEmptyNewView? = null
    /**
     * 当前冲突列表是否全部被选中
     */
    private var allChecked: Boolean = false

    /**
     * 最后一条的id
     */
    private var lastNotSureId: Int = 0

    /**
     * 当前是否处于编辑模式
     */
    private var editMode = false


    /**
     * 二次提示对话框
     */
    private var dialog: StandardTwoButtonTipDialog? = null

    /**
     * 当前数据的总数
     */
    private var totalCount = 0

    /**
     * 当前选中的数据的数量
     */
    private var checkedCount = 0


    /**
     * 设置列表是否显示CheckBox
     */
    private fun applyCheckBoxVisibility(isShowCheckBox: Boolean) {
        if (adapter == null) {
            return
        }
        // Turning checkboxes off also clears every tick and the count. Turning them on keeps
        // whatever isChecked the rows already hold.
        if (!isShowCheckBox) {
            checkedCount = 0
        }
        // Rows that are not EightElectrodeConflictDataBean are skipped, so they never get a
        // checkbox state.
        for (i in 0 until adapter.data.size) {
            // Writes go to the beans the adapter displays.
            val bean = adapter.data[i] as? EightElectrodeConflictDataBean ?: continue
            bean.isShowCheckBox = isShowCheckBox
            if (!isShowCheckBox) {
                bean.isChecked =
                    isShowCheckBox
            }
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * 请求第一页
     */
    private fun requestFirstPage() {
        // A null cursor asks for the first page; the result arrives through conflictWeightData and
        // replaces the rows.
        val eightElectrodeQueryNotSurePageParam =
            EightElectrodeQueryNotSurePageParam(deviceUuid, memberId, null)
        viewModel.queryConflictWeightPage(eightElectrodeQueryNotSurePageParam)
    }

    /**
     * 请求下一页
     */
    private fun requestNextPage() {
        // Passes lastNotSureId as the cursor. The result arrives through notSureWeightData, so it
        // is appended rather than replacing the rows.
        val eightElectrodeQueryNotSurePageParam =
            EightElectrodeQueryNotSurePageParam(deviceUuid, memberId, lastNotSureId)
        viewModel.queryNotSureWeightPage(eightElectrodeQueryNotSurePageParam)
    }

    /**
     * Adds top spacing above each row, with 1.5 times the spacing above the first row. A spacing
     * of 36 px gives 54 px above row 0 and 36 px above the others.
     */
    private class SpaceItemDecoration2(val spacing: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = (spacing * 1.5f).toInt()
            } else {
                outRect.top = spacing
            }
        }
    }

    private fun initRecyclerView() {

        //配置列表
        adapter = EightElectrodeConflictDataListAdapter()
        binding.dataConflictRv.adapter = adapter
        binding.dataConflictRv.layoutManager = CustomLayoutManager(this)
        binding.dataConflictRv.addItemDecoration(
            SpaceItemDecoration2(
                resources.getDimensionPixelOffset(R.dimen.dp_12)
            )
        )
        //打开列表空视图开关
        adapter.headerWithEmptyEnable = true

        // The empty view starts in its loading state until the first response calls show or hide.
        emptyView = QMUIEmptyNewView(this)
        emptyView!!.layoutParams =
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        emptyView!!.setLoadingShowing(true)

        // The button is re-constrained 80dp in from both sides of its parent. The cast requires
        // that parent to be a ConstraintLayout, otherwise a ClassCastException is thrown here.
        val button: QMUIRoundButton = emptyView!!.findViewById(R.id.empty_view_button)
        val set = ConstraintSet()
        set.clone(button.parent as ConstraintLayout)
        set.connect(
            button.id,
            ConstraintSet.START,
            ConstraintSet.PARENT_ID,
            ConstraintSet.START,
            resources.getDimensionPixelOffset(R.dimen.dp_80)
        )
        set.connect(
            button.id,
            ConstraintSet.END,
            ConstraintSet.PARENT_ID,
            ConstraintSet.END,
            resources.getDimensionPixelOffset(R.dimen.dp_80)
        )
        set.applyTo(button.parent as ConstraintLayout)
        button.setTextColor(ContextCompat.getColor(this, R.color.color_64D89E))
        button.setBackgroundResource(R.drawable.shape_64d89e_corner8_stroke)
        // The adapter shows this view whenever its row list is empty.
        adapter.setEmptyView(emptyView!!)
        //列表加载更多时显示的View
        adapter.loadMoreModule.loadMoreView = CustomLoadMoreView()

        //是否自动加载更多
        adapter.loadMoreModule.isAutoLoadMore = false
        // Each load-more request waits 500 ms, posted on the RecyclerView, before asking for the
        // page after lastNotSureId.
        adapter.loadMoreModule.setOnLoadMoreListener {
            //要请求的网络延迟
            binding.dataConflictRv.postDelayed(
                {
                    requestNextPage()
                },
                500
            )
        }
        //列表上的控件被点击事件
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val item: MultiItemEntity = adapter.data[position] as MultiItemEntity
            when (view.id) {
                R.id.claim_conflict_tv -> {
                    //点击认领
                    if (item is EightElectrodeConflictDataBean){
                        // Each click makes a new dialog and stores it in the shared dialog field.
                        // Confirming sends a one-id list, and the outcome comes back through
                        // status.
                        dialog = StandardTwoButtonTipDialog.newInstance("确定认领后，数据将被移至历史\n数据列表中。")
                        dialog?.withConfirmListener { v ->
                            val notSureIds: MutableList<Int> = ArrayList()
                            notSureIds.add(item.notsureId)
                            obtainViewModel().queryConflictStatus(RequestContext.getInstance().getHeaders(context), notSureIds)
                        }
                        dialog?.let {
                            if (!it.isVisible()) {
                                // The fixed tag is shared by the claim and delete dialogs.
                                dialog?.show(supportFragmentManager, "mStandardCancelButtonDialog")
                            }
                        }
                    }
                }

                R.id.item_conflict_data_delete_iv -> {
                    //删除单个数据
                    if (item is EightElectrodeConflictDataBean){
                        // Same pattern as claim, but the outcome comes back through conflictText.
                        dialog = StandardTwoButtonTipDialog.newInstance("数据删除后将无法恢复\n是否确定删除？")
                        dialog?.withConfirmListener { v ->
                            val notSureIds: MutableList<Int> = ArrayList()
                            notSureIds.add(item.notsureId)
                            obtainViewModel().queryNotSureConflictText(RequestContext.getInstance().getHeaders(context), notSureIds)
                        }
                        dialog?.let {
                            if (!it.isVisible()) {
                                dialog?.show(supportFragmentManager, "mStandardCancelButtonDialog")
                            }
                        }
                    }
                }

                // Reads the row's isChecked from the adapter's row at that position.
                // checkedCount moves by one per change.
                R.id.chb_data_conflict_item -> {
                    //更新当前选中的冲突数据的数量
                    if (item is EightElectrodeConflictDataBean && item.isChecked) {
                        // This assumes the adapter has already flipped isChecked before the
                        // callback runs. With totalCount 5 and 4 ticked, ticking the fifth makes
                        // checkedCount 5, which equals totalCount and turns the select-all box on.
                        checkedCount += 1
                    } else {
                        checkedCount -= 1
                    }
                    LogUtils.d(
                        "dev",
                        "八电极秤，notsureListCount---" + totalCount + "---checkedNotsureListCount---" + checkedCount
                    )
                    //如果单独选择，非全部选中，让全选为未选中
                    if (checkedCount < totalCount) {
                        allChecked = false
                        binding.chbDataConflictAll.isChecked = false
                    } else {
                        allChecked = true
                        binding.chbDataConflictAll.isChecked = true
                    }
                }
            }
        }
    }

    /**
     * This is an inner class so it can change editMode, the counters and the view bindings of the
     * enclosing activity.
     */
    inner class EditModeCallback : TitleClickHandler {
        override fun onBackClick() {
            finish()
        }

        /**
         * Toggles edit mode. Leaving it hides the batch controls and clears all ticks through
         * applyCheckBoxVisibility(false); entering it shows them and keeps existing ticks.
         */
        override fun onRightClick() {
            // 处理编辑按钮点击事件,
            if (editMode) {
                editMode = false
                //变编辑
                binding.titleContainer.ivImage.setImageResource(R.drawable.eight_electrode_icon_data_mul)
                binding.chbDataConflictAll.visibility = View.GONE
                binding.chbDataConflictAll.isChecked = false
                allChecked = false
                binding.btnDeleteSelected.visibility = View.GONE
                binding.btnConfirmAll.visibility = View.GONE
                applyCheckBoxVisibility(editMode)
            } else {
                //变删除
                editMode = true
                binding.titleContainer.ivImage.setImageResource(R.drawable.eight_electrode_icon_data_mul_leave)
                binding.chbDataConflictAll.visibility = View.VISIBLE
                binding.btnDeleteSelected.visibility = View.VISIBLE
                binding.btnConfirmAll.visibility = View.VISIBLE
                applyCheckBoxVisibility(editMode)
            }
        }

        /**
         * Sends the ids of all checked rows in the list to be deleted. With no
         * checked rows it shows a hint and sends nothing; with no list it shows a toast.
         */
        fun deleteSelected() {
            val notsureIds: MutableList<Int> = ArrayList()
            // The guard looks at the first-page LiveData, while the ids are collected from the
            // adapter rows, which include appended pages.
            if (viewModel.conflictWeightData.value?.notSure != null) {
                for (row in adapter.data) {
                    if (row is EightElectrodeConflictDataBean && row.isChecked) {
                        notsureIds.add(row.notsureId)
                    }
                }
                if (notsureIds.size < 1) {
                    ToastUtils.showHint("请选择要删除的数据")
                    return
                }
                LogUtils.d("dev", "八电极秤，选中要删除的数据---$notsureIds")
                obtainViewModel().queryNotSureConflictText(
                    RequestContext.getInstance().getHeaders(context),
                    notsureIds
                )
            } else {
                ToastUtils.showToast("没有数据")
            }
        }

        /**
         * Same shape as deleteSelected but sends the checked ids to be claimed. With nothing
         * ticked it shows a hint; the outcome arrives through status.
         */
        fun confirmSelected() {
            val notsureIds: MutableList<Int> = ArrayList()
            if (viewModel.conflictWeightData.value?.notSure != null) {
                for (row in adapter.data) {
                    if (row is EightElectrodeConflictDataBean && row.isChecked) {
                        notsureIds.add(row.notsureId)
                    }
                }
                if (notsureIds.size < 1) {
                    ToastUtils.showHint("请选择要认领的数据")
                    return
                }
                obtainViewModel().queryConflictStatus(
                    RequestContext.getInstance().getHeaders(context),
                    notsureIds
                )
            } else {
                ToastUtils.showToast("没有数据")
            }
        }

        /**
         * Decides from allChecked, not from the checkbox's own state. With 8 rows, selecting all
         * sets checkedCount to 8; unticking one row then gives 7, which is below totalCount 8 and
         * turns the select-all box off.
         */
        fun toggleSelectAll() {
            if (adapter == null) {
                return
            }
            //根据当前是否全选，切换为全选或全不选
            if (!allChecked) {
                for (i in 0 until adapter.data.size) {
                    (adapter.data[i] as? EightElectrodeConflictDataBean)?.isChecked =
                        true
                }
                checkedCount = adapter.data.size
                allChecked = true
            } else {
                // Clearing unticks every bean row and leaves checkedCount at 0 and allChecked
                // false.
                for (i in 0 until adapter.data.size) {
                    (adapter.data[i] as? EightElectrodeConflictDataBean)?.isChecked =
                        false
                    checkedCount -= 1
                }
                checkedCount = 0
                allChecked = false
            }

            // A full refresh redraws every checkbox from the beans.
            adapter.notifyDataSetChanged()
        }
    }
}
