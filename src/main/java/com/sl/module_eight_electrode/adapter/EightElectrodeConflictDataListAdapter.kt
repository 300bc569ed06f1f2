/*
 * Binds rows of conflicting weighing records, showing time, fat percentage and weight in the
 * user's chosen unit. Each row works in one of two modes set by the bean's isShowCheckBox flag: a
 * selection mode with a checkbox, or a normal mode with claim and delete buttons. Checkbox changes
 * are written back onto the bean and into the adapter's data list, so the hosting screen can read
 * the selected rows from the data. Clicks on delete, claim and the checkbox go to the adapter's
 * child-click listener, and LoadMoreModule lets the list page in more rows.
 */
package com.sl.module_eight_electrode.adapter

import android.text.SpannableString
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sl.module_eight_electrode.R
import com.sl.module_eight_electrode.bean.EightElectrodeConflictDataBean
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.base.UnitConverter

/**
 * 冲突数据list适配器
 */
class EightElectrodeConflictDataListAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null),
    LoadMoreModule {
    /**
     * Only view type 0 has a layout, so every item must report itemType 0 to be bound.
     */
    init {
        addItemType(0, R.layout.module_eight_adapter_item_data_conflict_layout)
        addChildClickViewIds(R.id.item_conflict_data_delete_iv, R.id.claim_conflict_tv, R.id.chb_data_conflict_item)
    }

    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        when (holder.itemViewType) {
            0 -> {
                // The cast holds only because the items placed in this adapter are
                // EightElectrodeConflictDataBean instances.
                val alreadyData = item as EightElectrodeConflictDataBean
                val itemConflictDate = holder.getViewOrNull<TextView>(R.id.item_conflict_date)
                val itemConflictBmi = holder.getViewOrNull<TextView>(R.id.item_conflict_bmi)
                val itemConflictWeight = holder.getViewOrNull<TextView>(R.id.item_conflict_weight)
                val itemConflictCb = holder.getViewOrNull<CheckBox>(R.id.chb_data_conflict_item)
                val tvWeightUnit = holder.getViewOrNull<TextView>(R.id.weightUnit_tv)
                val btnClaim = holder.getViewOrNull<TextView>(R.id.claim_conflict_tv)
                val btnDelete = holder.getViewOrNull<ImageView>(R.id.item_conflict_data_delete_iv)
                itemConflictDate?.text = alreadyData.notsureCreateTime
                // This field shows the fat percentage with a "%" suffix, not a computed BMI.
                itemConflictBmi?.text = alreadyData.fatPercentage + "%"
                // The raw notsureWeight is converted into the current unit, and the unit label set
                // below comes from the same setting, so the number and label match.
                val helper = UnitConverter.getInstance(context)
                val hRusult =
                    helper.convertWeight(alreadyData.notsureWeight)
                val weightStr = hRusult.toString()

                val span = SpannableString(weightStr)


                itemConflictWeight?.text = span
                //切换单位
                tvWeightUnit?.text = UnitConverter.getUnitText(UnitConverter.getWeightUnit(context))
                // The old listener is removed first because rows are recycled; otherwise setting
                // isChecked for this item would fire the listener left from the previous bean and
                // write this state into it.
                itemConflictCb?.setOnCheckedChangeListener(null)
                itemConflictCb?.isChecked = alreadyData.isChecked
                // The tag holds the current bean, so the listener reads the item bound now and not
                // the one bound when the listener was made.
                itemConflictCb?.tag = item
                if (itemConflictCb != null) {
                    val parentView = holder.getViewOrNull<ConstraintLayout>(R.id.item_conflict_data_cl)
                    // A tap anywhere on the row flips the checkbox, which then runs the change
                    // listener below.
                    parentView?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View) {
                            itemConflictCb.isChecked = !itemConflictCb.isChecked
                        }
                    })
                    itemConflictCb.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                        override fun onCheckedChanged(buttonView: CompoundButton, checked: Boolean) {
                            // The bean is updated even when its position cannot be found.
                            val tempData = itemConflictCb.tag as EightElectrodeConflictDataBean
                            // getItemPosition returns -1 when the bean is no longer in the data
                            // list; in that case the list write is skipped.
                            val position = getItemPosition(tempData)
                            tempData.isChecked = checked
                            if (position > -1) {
                                data[position]=tempData
                            }
                        }

                    })
                }
                // In selection mode the claim and delete buttons are hidden, so only the checkbox
                // takes input; the normal mode is the reverse.
                if (alreadyData.isShowCheckBox) {
                    itemConflictCb?.visibility = View.VISIBLE
                    btnClaim?.visibility = View.GONE
                    btnDelete?.visibility = View.GONE
                    LogUtils.d("dev", "八电极秤，冲突数据adapter,显示box，时间---${alreadyData.notsureCreateTime}---是否选中---${alreadyData.isChecked}")

                } else {
                    itemConflictCb?.visibility = View.GONE
                    btnClaim?.visibility = View.VISIBLE
                    btnDelete?.visibility = View.VISIBLE
                    LogUtils.d("dev", "八电极秤，冲突数据adapter,隐藏box，时间---${alreadyData.notsureCreateTime}---是否选中---${alreadyData.isChecked}")

                }
            }
        }
    }
}
