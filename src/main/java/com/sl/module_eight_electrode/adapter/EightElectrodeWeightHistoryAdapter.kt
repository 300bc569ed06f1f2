/*
 * Binds the paged weight history list, one row per EightElectrodeWeightDataBean, with time,
 * weight, fat percentage and two marker icons. Weight goes through UnitConverter and the unit
 * label is read from the same setting, so the number and unit match. LoadMoreModule and
 * UpFetchModule let the host load older pages at the end and fetch data at the top. Taps on the
 * detail area and the delete button go to the adapter's child-click listener.
 */
package com.sl.module_eight_electrode.adapter

import android.text.SpannableString
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.module.UpFetchModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sl.module_eight_electrode.R
import com.sl.module_eight_electrode.bean.EightElectrodeWeightDataBean
import com.dralerex.drasalor.android.lib_common.base.UnitConverter

/**
 * 历史数据list适配器
 */
class EightElectrodeWeightHistoryAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null), LoadMoreModule,
    UpFetchModule {
    /**
     * Only view type 0 has a layout, so each item must report itemType 0; the child-click IDs are
     * registered once here for every row.
     */
    init {
        addItemType(0, R.layout.module_eight_item_weight_history_layout)
        addChildClickViewIds(R.id.baby_history_detail_fl, R.id.baby_history_delete_tv)
    }

    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        when (holder.itemViewType) {
            0 -> {
                // The cast holds only because the items placed in this adapter are
                // EightElectrodeWeightDataBean instances.
                val nowHistoryData = item as EightElectrodeWeightDataBean
                val createTimeTv = holder.getViewOrNull<TextView>(R.id.item_history_time)
                val weightTv = holder.getViewOrNull<TextView>(R.id.item_history_weight)
                val fatPercentageTv = holder.getViewOrNull<TextView>(R.id.item_history_fatPercentage)
                val tvWeightUnit = holder.getViewOrNull<TextView>(R.id.tv_ge)
                val recordImg = holder.getViewOrNull<ImageView>(R.id.item_history_isRecord)
                val leaveImg = holder.getViewOrNull<ImageView>(R.id.item_history_isLeave)
                val timeSpan = SpannableString(nowHistoryData.createTime)
                createTimeTv?.text = timeSpan
                //切换单位
                tvWeightUnit?.text= UnitConverter.getUnitText(UnitConverter.getWeightUnit(context))

                // The stored weight is converted to a Double and then to the chosen unit before
                // its string form is shown.
                val helper = UnitConverter.getInstance(context)
                val hRusult =
                    helper.convertWeight(nowHistoryData.weight.toDouble())
                val weightStr = hRusult.toString()
                val weightSpan = SpannableString(weightStr)
                weightTv?.text = weightSpan


                fatPercentageTv?.text = SpannableString(nowHistoryData.fatPercentage)
                // manulType chooses the markers: 0 hides both icons, 1 shows only the record icon
                // and 2 shows only the leave icon.
                when (nowHistoryData.manulType) {
                    0 -> {
                        recordImg?.visibility = View.GONE
                        leaveImg?.visibility = View.GONE
                    }
                    1 -> {
                        recordImg?.visibility = View.VISIBLE
                        leaveImg?.visibility = View.GONE
                    }
                    2 -> {
                        recordImg?.visibility = View.GONE
                        leaveImg?.visibility = View.VISIBLE

                    }
                }
            }
        }
    }


}
