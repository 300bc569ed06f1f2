/*
 * Binds each ProductX into a health-equipment row, showing its nameZh and a cover image that Glide
 * loads from coverImg. The init block registers the text and the icon as child click views, so the
 * host can react to taps on either one.
 */
package com.dralerex.drasalor.android.module_main.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dralerex.drasalor.android.module_main.R
import com.dralerex.drasalor.android.module_main.bean.ProductX

//我的设备适配器-健康设备
class DevicesHealthEquipAdapter : BaseQuickAdapter<ProductX, BaseViewHolder>(R.layout.devices_health_equipment_item) {
    init {
        // 设置子视图的点击
        addChildClickViewIds(
            R.id.devices_health_equipment_rv_tv,
            R.id.devices_health_equipment_rv_icon_iv,
        )
    }
    /**
     * A new into() on the same ImageView replaces any Glide request still pending for it, so a
     * recycled row does not receive the previous item's cover.
     */
    override fun convert(holder: BaseViewHolder, item: ProductX) {
        holder.setText(R.id.devices_health_equipment_rv_tv, item.nameZh)
        Glide.with(context).load(item.coverImg)
            .into(holder.getView<ImageView>(R.id.devices_health_equipment_rv_icon_iv))
    }
}
