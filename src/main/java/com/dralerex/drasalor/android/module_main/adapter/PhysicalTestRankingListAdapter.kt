/*
 * Binds physical-test ranking rows showing rank, name, gender, school and score. The numberOne_iv
 * image appears only on the row whose ranking text is exactly "1". The row container is registered
 * so the host receives taps on it.
 */
package com.dralerex.drasalor.android.module_main.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dralerex.drasalor.android.module_main.R
import com.dralerex.drasalor.android.module_main.bean.PhysicalTestRankingItemBean

class PhysicalTestRankingListAdapter : BaseQuickAdapter<PhysicalTestRankingItemBean, BaseViewHolder>(R.layout.item_physical_test_ranking_list) {
    init {
        // 设置子视图的点击
        addChildClickViewIds(R.id.ranking_list_ll)
    }

    override fun convert(holder: BaseViewHolder, item: PhysicalTestRankingItemBean) {
        holder.setText(R.id.num_tv,item.ranking)
        holder.setText(R.id.name_tv,item.name)
        holder.setText(R.id.gender_tv,item.gender)
        holder.setText(R.id.school_tv,item.schoolName)
        holder.setText(R.id.total_tv,String.format("%.1f", item.score))
        // ranking is compared as text, so only the exact string "1" counts as first place.
        if(item.ranking=="1"){
            holder.getView<ImageView>(R.id.numberOne_iv).visibility = View.VISIBLE
        }else{
            // INVISIBLE keeps the image's space in the layout. Setting visibility on every bind
            // also hides the image on a recycled holder that last showed rank 1.
            holder.getView<ImageView>(R.id.numberOne_iv).visibility = View.INVISIBLE
        }
    }
}
