/*
 * Binds the home screen's short list of weight history rows from EightElectrodeWeightDataBean,
 * filling time, fat percentage and weight through BaseViewHolder setters. Weight is shown in the
 * user's chosen unit, and two marker icons show the record's manulType.
 */
package com.sl.module_eight_electrode.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sl.module_eight_electrode.R
import com.sl.module_eight_electrode.bean.EightElectrodeWeightDataBean
import com.dralerex.drasalor.android.lib_common.base.UnitConverter

/**
 * 八电极首页历史数据list的适配器
 */
class EightElectrodeHomeHistoryDataAdapter : BaseQuickAdapter<EightElectrodeWeightDataBean,BaseViewHolder> (R.layout.module_eight_home_item_history_layout,null){
    override fun convert(holder: BaseViewHolder, item: EightElectrodeWeightDataBean) {
        holder.setText(R.id.item_history_time,item.createTime)
        holder.setText(R.id.item_history_fatPercentage,item.fatPercentage)
        // The stored weight is turned into a Double and then converted by UnitConverter into the
        // unit currently chosen.
        val helper = UnitConverter.getInstance(context)
        val hRusult =
            helper.convertWeight(item.weight.toDouble())
        val weightStr = hRusult.toString()
        holder.setText(R.id.item_history_weight,weightStr)



        // manulType picks the marker: 0 shows neither icon, 1 shows only the record icon and 2
        // shows only the leave icon.
        when(item.manulType){
            0->{
                holder.setVisible(R.id.item_history_isRecord,false)
                holder.setVisible(R.id.item_history_isLeave,false)
            }
            1->{
                holder.setVisible(R.id.item_history_isRecord,true)
                holder.setVisible(R.id.item_history_isLeave,false)

            }
            2->{
                holder.setVisible(R.id.item_history_isRecord,false)
                holder.setVisible(R.id.item_history_isLeave,true)

            }
        }
    }
}
