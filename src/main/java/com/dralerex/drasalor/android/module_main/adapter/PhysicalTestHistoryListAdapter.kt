/*
 * Binds physical-test history entries into a layout chosen by the caller. LoadMoreModule lets
 * BaseQuickAdapter's paging support append further pages of entries. The row container and the
 * delete icon are registered for child clicks.
 */
package com.dralerex.drasalor.android.module_main.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dralerex.drasalor.android.module_main.R
import com.dralerex.drasalor.android.module_main.bean.PhysicalTestHistoryItemBean

class PhysicalTestHistoryListAdapter(layoutResId: Int) : BaseQuickAdapter<PhysicalTestHistoryItemBean, BaseViewHolder>(layoutResId), LoadMoreModule {
    init {
        // 设置子视图的点击
        addChildClickViewIds(R.id.history_list_ll,R.id.swipeitem_del_red_icon_iv)
    }

    override fun convert(holder: BaseViewHolder, item: PhysicalTestHistoryItemBean) {
        // substring(2) drops the first two characters of createTime and shows the rest.
        holder.setText(R.id.time_tv,item.createTime.substring(2))
        holder.setText(R.id.name_tv,item.name)
        holder.setText(R.id.gender_tv,item.grade)
        // The score is rounded to one decimal place, for example 85.46 becomes "85.5".
        holder.setText(R.id.total_tv,String.format("%.1f", item.score))
        holder.setText(R.id.class_tv,item.scoreDesc)
    }
}
