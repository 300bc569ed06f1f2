/*
 * Shows one row per DayListBean with its time of day, weight and fat weight. Both weights are
 * formatted through UnitConverter for the item's deviceType and labeled with the converter's
 * current unit symbol.
 */
package com.sl.module_mother.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sl.module_mother.R
import com.dralerex.drasalor.android.lib_common.base.UnitConverter
import com.dralerex.drasalor.android.lib_common.bean.DayListBean

import java.text.SimpleDateFormat
import java.util.Locale

class MyTrendAdapter : BaseQuickAdapter<DayListBean, BaseViewHolder>(R.layout.item_my_trend_layout) {

    private var dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
    private var timeFormat = SimpleDateFormat("HH:mm", Locale.CHINA)
    override fun convert(holder: BaseViewHolder, item: DayListBean) {
        val weight = UnitConverter.getInstance(context).formatForDeviceType(item.getWeight(), item.deviceType)
        // createTime must match yyyy-MM-dd HH:mm:ss or parse throws. Only the time is kept, so a
        // time part of 08:05:30 shows as 08:05.
        val dateTimeTemp = timeFormat.format(dateTimeFormat.parse(item.createTime))

        val unit =  UnitConverter.getInstance(context).unitSymbol

        var fat: String
        var unit_fat: String
        // A fatWeight of exactly 0.0 means there is no fat value: the row shows -- with an empty
        // unit instead of a formatted zero.
        if (item.fatWeight == 0.0) {
            fat = "--"
            unit_fat = ""
        } else {
            fat = UnitConverter.getInstance(context).formatForDeviceType(item.fatWeight, item.deviceType)
            unit_fat = unit
        }

        holder.setText(R.id.MY_trend_time, dateTimeTemp)
            .setText(R.id.MY_trend_weight, weight)
            .setText(R.id.MY_trend_weight_unit, unit)
            .setText(R.id.MY_trend_fat, fat)
            .setText(R.id.MY_trend_fat_unit, unit_fat)
    }

}
