/*
 * Binds each SelectDeviceBean to a row of item_select_device_layout: the name, the icon from
 * imgRes and a check-box image. Both images are found with getViewOrNull, so a layout without them
 * skips them rather than throwing.
 */
package com.sl.module_mother.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sl.module_mother.R
import com.sl.module_mother.bean.SelectDeviceBean

class SelectDeviceAdapter : BaseQuickAdapter<SelectDeviceBean, BaseViewHolder>(R.layout.item_select_device_layout,null){
    override fun convert(holder: BaseViewHolder, item: SelectDeviceBean) {
        holder.setText(R.id.item_select_device_tv,item.name)

        val header = holder.getViewOrNull<ImageView>(R.id.item_select_device_iv)
        header?.setImageResource(item.imgRes)

        val checkBox = holder.getViewOrNull<ImageView>(R.id.item_select_device_check_iv)
        // The check image is set on every bind, so a recycled row never keeps the previous item's
        // state.
        if(item.check){
            checkBox?.setImageResource(R.drawable.mother_icon_check_box_yes)
        }else{
            checkBox?.setImageResource(R.drawable.mother_icon_check_box_no)
        }

    }
}
