/*
 * Binds balance history rows into a load-more list with a single row type, 0. Each row shows its
 * record date and writes the balance time, with an "s" suffix, into the column for balanceLevel 1,
 * 2 or 3.
 */
package com.sl.module_weight.adapter

import android.annotation.SuppressLint
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sl.module_weight.R
import com.sl.module_weight.bean.BalanceHistoryDataBean

class BalanceHistoryDataListAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(), LoadMoreModule{

    init {
        //添加不同状态下的页面
        addItemType(0, R.layout.item_data_balance_history_layout)
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        when (holder.itemViewType) {
            0 -> {
                val mData = item as BalanceHistoryDataBean
                val tvBalanceRecordDate = holder.getViewOrNull<TextView>(R.id.recordDate_tv)
                val tvBalanceLow = holder.getViewOrNull<TextView>(R.id.level_low_tv)
                val tvBalanceMid = holder.getViewOrNull<TextView>(R.id.level_mid_tv)
                val tvBalanceHigh = holder.getViewOrNull<TextView>(R.id.level_high_tv)
                tvBalanceRecordDate?.text = mData.recordDate
                // All three columns are cleared first because holders are reused, so a level other
                // than 1 to 3 leaves every column blank. Example: level 2 with time 8 shows "8s"
                // in the middle column.
                tvBalanceLow?.text = ""
                tvBalanceMid?.text = ""
                tvBalanceHigh?.text = ""
                when (mData.balanceLevel){
                    1 -> tvBalanceLow?.text = mData.balanceTime.toString() + "s"
                    2 -> tvBalanceMid?.text = mData.balanceTime.toString() + "s"
                    3 -> tvBalanceHigh?.text = mData.balanceTime.toString() + "s"
                }
            }
        }
    }
}
