/*
 * Binds suspicious weight records for the claim screen, using a single row type, 0, with the
 * delete, claim and checkbox views registered as child clicks. Each row splits the creation time
 * into date and time and shows the weight in the scale unit. In selection mode the row swaps the
 * claim and delete buttons for a checkbox, whose state is written back into the item.
 */
package com.sl.module_weight.adapter

import android.annotation.SuppressLint
import android.text.SpannableString
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.clj.fastble.weightble.BleWeightLinkManager
import com.sl.module_weight.R
import com.sl.module_weight.bean.ConflictDataBean
import com.tencent.mars.xlog.LogUtils

class ConflictDataListAdapter: BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(), LoadMoreModule{
    init {
        //添加不同状态下的页面
        addItemType(0, R.layout.item_data_conflict_layout)
        //添加点击事件
        addChildClickViewIds(R.id.item_conflict_data_delete_iv, R.id.claim_conflict_tv,R.id.chb_data_conflict_item)
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        when (holder.itemViewType) {
            0 -> {
                val mData = item as ConflictDataBean
                var conflictDateTv = holder.getViewOrNull<TextView>(R.id.item_conflict_date)
                var conflictTimeTv = holder.getViewOrNull<TextView>(R.id.item_conflict_time)
                var conflictWeightTv = holder.getViewOrNull<TextView>(R.id.item_conflict_weight)
                val conflictCheckbox = holder.getViewOrNull<CheckBox>(R.id.chb_data_conflict_item)
                var conflicWeightUnitTv = holder.getViewOrNull<TextView>(R.id.weightUnit_tv)
                var conflictClaim = holder.getViewOrNull<TextView>(R.id.claim_conflict_tv)
                var conflictDelete = holder.getViewOrNull<ImageView>(R.id.item_conflict_data_delete_iv)

                // Splits at the last space; when there is no space, both parts are the whole
                // string.
                var createTimeDate = mData.notsureCreateTime.substringBeforeLast(" ")
                var createTimeTime = mData.notsureCreateTime.substringAfterLast(" ")
                conflictDateTv?.text = createTimeDate
                conflictTimeTv?.text = createTimeTime

                //单位判断，如果是0，就是kg，1就是斤
                var value : Any? = null
                // Any non-zero unit doubles the stored kilograms for 斤, so 60.5 shows as 121.0.
                if(BleWeightLinkManager.instance.getUnit() == 0)
                {
                    conflicWeightUnitTv?.text = " kg"
                    value  = mData.notsureWeight
                }
                else
                {
                    conflicWeightUnitTv?.text = " 斤"
                    value = mData.notsureWeight*2
                }

                conflictWeightTv?.text = SpannableString(value.toString())
                if(conflictCheckbox!=null)
                {
                    // The old listener is removed before isChecked is set, so restoring the state
                    // on a reused holder does not fire the listener of the row it showed before.
                    conflictCheckbox.setOnCheckedChangeListener(null)
                    conflictCheckbox.isChecked = mData.isChecked
                }
                // The tag carries the bound item, so the listener below always writes to the row
                // currently shown.
                conflictCheckbox?.tag = item
                //checkbox点击事件
                conflictCheckbox?.let{
                    //直接用checkbox当上层的按钮用了
                    holder.getViewOrNull<ConstraintLayout>(R.id.item_conflict_data_cl)
                        ?.setOnClickListener {
                            // Tapping anywhere on the row toggles the checkbox, which in turn
                            // fires its listener.
                            conflictCheckbox.isChecked = !conflictCheckbox.isChecked
                    }
                    // Writes the new state into the item and stores it back at its position.
                    // getItemPosition returns -1 for an item no longer in the list, and that case
                    // is skipped.
                    it.setOnCheckedChangeListener { _, isChecked ->
                        val data = conflictCheckbox.tag as ConflictDataBean
                        val index = getItemPosition(data)
                        data.isChecked = isChecked
                        if (index > -1)
                            this.data[index] = data
                    }
                }

                // isShowCheckBox switches the row into selection mode.
                if(mData.isShowCheckBox)
                {
                    conflictCheckbox?.visibility = View.VISIBLE
                    conflictClaim?.visibility = View.GONE
                    conflictDelete?.visibility = View.GONE
                    LogUtils.d("dev","体重秤，冲突数据adapter,显示box，时间---" + mData.notsureCreateTime + "---是否选中---" + mData.isChecked)
                }
                else
                {
                    conflictCheckbox?.visibility = View.GONE
                    conflictClaim?.visibility = View.VISIBLE
                    conflictDelete?.visibility = View.VISIBLE
                    LogUtils.d("dev","体重秤，冲突数据adapter,隐藏box，时间---" + mData.notsureCreateTime + "---是否选中---" + mData.isChecked)
                }
            }
        }
    }

}
