/*
 * Shows a paged list of balance history records for one scale user, plus a verdict image and text
 * about their balance. On creation it reads the device UUID and member id from shared preferences,
 * builds the list with an empty view and a tap-to-load footer, and asks the view model for page
 * one. Each page the view model publishes through its live data updates the verdict and the total
 * page count, then is appended after the rows already shown. Tapping the footer raises pageIndex
 * and requests the next page until pageIndex reaches totalPage.
 */
package com.sl.module_weight.view

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.sl.module_weight.R
import com.sl.module_weight.adapter.BalanceHistoryDataListAdapter
import com.sl.module_weight.bean.QueryBalanceHistoryPageParam
import com.sl.module_weight.databinding.ActivityBalanceHistoryBinding
import com.sl.module_weight.viewModel.BalanceHistoryViewModel
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.baseKt.TitleClickHandler
import com.dralerex.drasalor.android.lib_common.baseKt.BaseActivity
import com.dralerex.drasalor.android.lib_common.baseKt.QMUIEmptyNewView
import com.dralerex.drasalor.android.lib_common.utils.SpUtils
import com.dralerex.drasalor.android.lib_common.widget.CustomLayoutManager
import com.dralerex.drasalor.android.lib_common.widget.CustomLoadMoreView

/**
 * Registers this screen under a routing path so it can be opened by that string.
 */
@Route(path = "/weight/BalanceHistoryDataActivity")
class BalanceHistoryDataActivity : BaseActivity() {
    /**
     * Returned by getViewModels as the only view model of this screen.
     */
    private val viewModel: BalanceHistoryViewModel by viewModels()
    override fun getViewModels(): List<ViewModel>? {
        return listOf(viewModel)
    }
    private lateinit var binding : ActivityBalanceHistoryBinding
    private lateinit var adapter: BalanceHistoryDataListAdapter
    /**
     * Kept so the live data observer can hide it, or switch it from loading to the no-data
     * message.
     */
    private var emptyView: QMUIEmptyNewView? = null

    /**
     * Set in initView before the first request; requestHistoryData reads it, so calling that
     * earlier would throw for an uninitialized lateinit property.
     */
    private lateinit var deviceUuid: String
    /**
     * Stays 0 when the preferences hold no member id.
     */
    private var memberId :Int = 0
    /**
     * Taken from each response's page info and stays 0 until the first response arrives, so a
     * footer tap before then ends paging at once.
     */
    private var totalPage: Int = 0
    /**
     * 1-based number of the last page requested; only the load-more listener raises it, and
     * nothing on this screen resets it.
     */
    private var pageIndex = 1
    private var pageSize = 10
    //分页请求历史数据
    private fun requestHistoryData(){
        // Every request sends the same device, member and page size, so only pageIndex changes
        // between pages.
        val body = QueryBalanceHistoryPageParam(deviceUuid, memberId,pageIndex,pageSize)
        viewModel.queryBalanceHistory(body)
    }


    private fun initRecyclerView() {
        adapter = BalanceHistoryDataListAdapter()
        binding.dataBalanceHistoryRv.adapter = adapter
        binding.dataBalanceHistoryRv.layoutManager = CustomLayoutManager(this)
        // Lets a header stay visible together with the empty view.
        adapter.headerWithEmptyEnable = true

        //空布局设置
        emptyView = QMUIEmptyNewView(this)
        emptyView!!.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Starts in the loading state so the wait for page one shows progress rather than a blank
        // list.
        emptyView!!.showLoading(true)
        //设置按钮的样式
        val mActionButton: QMUIRoundButton = emptyView!!.findViewById(R.id.empty_view_button)
        // Attaches the button's start and end to its ConstraintLayout parent with the same dp_80
        // margin, which keeps it horizontally centered.
        val set = ConstraintSet()
        set.clone(mActionButton.parent as ConstraintLayout)
        set.connect(mActionButton.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, resources.getDimensionPixelOffset(R.dimen.dp_80))
        set.connect(mActionButton.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, resources.getDimensionPixelOffset(R.dimen.dp_80))
        set.applyTo(mActionButton.parent as ConstraintLayout)
        mActionButton.setTextColor(ContextCompat.getColor(this,R.color.color_FF19C38))
        mActionButton.setBackgroundResource(R.drawable.shape_weight_history_btn)
        adapter.setEmptyView(emptyView!!)

        adapter.loadMoreModule.loadMoreView = CustomLoadMoreView()
        // With auto load off, the next page is requested only when the footer is tapped, not when
        // the list is scrolled to its end.
        adapter.loadMoreModule.isAutoLoadMore = false
        //加载更多
        adapter.loadMoreModule.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                // After 500 ms, either ends paging or requests the next page. Example: with
                // totalPage 3, taps at pageIndex 1 and 2 request pages 2 and 3, and a tap at
                // pageIndex 3 calls loadMoreEnd.
                binding.dataBalanceHistoryRv.postDelayed(
                    Runnable {
                                if (pageIndex >= totalPage) {
                                    adapter.loadMoreModule.loadMoreEnd(false)
                                } else {
                                    adapter.loadMoreModule.loadMoreComplete()
                                    pageIndex += 1
                                    requestHistoryData()
                                }
                            }, 500
                )
            }
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Inflates the layout through data binding and wires the toolbar actions to the handler
        // below.
        binding = DataBindingUtil.setContentView<ViewDataBinding>(this,R.layout.activity_balance_history) as ActivityBalanceHistoryBinding
        binding.click = ToolbarActionHandler()

        // Both values read here must be set before the first request below, since
        // requestHistoryData sends them.
        val spUtils = SpUtils(context, "weightUsersInfo")
        deviceUuid = spUtils.getString("deviceUuid")//设备编号
        memberId = spUtils.getInt("duserMemberId",0)//用户编号
        //UI
        initRecyclerView()
        //请求列表数据
        requestHistoryData()
        // Observing after the first request is sent still works, because LiveData hands its latest
        // value to a newly active observer.
        viewModel.balanceHistoryLiveData.observe(this, Observer {
            LogUtils.d("BalanceHistory","体重秤，平衡力历史数据---$it")
            it?.let {
                //percent不超过0.4视为平衡力良好
                if (it.percent <= 0.4){
                    binding.yesNoIv.setImageResource(R.drawable.weight_img_yes)
                    binding.yesNoTv.text = "近30日平衡力不错哦！"
                }else{
                    binding.yesNoIv.setImageResource(R.drawable.weight_img_no)
                    binding.yesNoTv.text = "近30日平衡力不太好！"
                }
                // Refreshed on every page, so the load-more check uses the latest count.
                totalPage = it.pageInfo.totalPage!!
                val list = it.dataList
                if (list.isNotEmpty()) {
                    emptyView?.hide()
                    // Example: with 10 rows shown and 10 arriving, the new instance holds 20 rows,
                    // the earlier ones at positions 0 to 9.
                    val originalList = ArrayList<MultiItemEntity>()
                    originalList.addAll(list)
                    //把原来的数据放到新数据前面
                    originalList.addAll(0, adapter.data)
                    adapter.data.clear()
                    adapter.setNewInstance(originalList)
                    adapter.notifyDataSetChanged()
                }else if (pageIndex > 1) {
                    // An empty later page ends paging and keeps the rows loaded so far.
                    adapter.loadMoreModule.loadMoreEnd(false)
                }else{
                    // An empty first page shows the empty view, whose button closes the screen.
                    adapter.data.clear()
                    adapter.notifyDataSetChanged()
                    //空布局
                    emptyView?.show(
                        false, null, "没有相关数据", "知道了",
                        object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                finish()
                            }
                        })

                }
            }
        })
    }

    /**
     * Bound to the layout's click variable; back closes the screen and the right navigation action
     * does nothing.
     */
    inner class ToolbarActionHandler : TitleClickHandler {
        override fun onBackClick() {
            finish()
        }
        override fun onNavigationRight() {
        }
    }

}
