/*
 * Binds device choices where two flags on SelectDeviceBean drive visibility. last switches a row
 * between the normal device view (name, device image, tip icon) and the add entry (add label, add
 * image). check shows the current-device label and marker, and marks the tip icon as selected.
 * Every view is fetched with getViewOrNull and skipped when absent, so the same convert works with
 * layouts that lack some of these ids. Each branch sets both visibility states because holders are
 * recycled.
 */
package com.dralerex.drasalor.android.module_main.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dralerex.drasalor.android.module_main.R
import com.dralerex.drasalor.android.module_main.bean.SelectDeviceBean

class SelectDeviceNewAdapter : BaseQuickAdapter<SelectDeviceBean, BaseViewHolder>(R.layout.item_select_devices_new_layout) {
    override fun convert(holder: BaseViewHolder, item: SelectDeviceBean) {
        val tvCurrentDevicesName = holder.getViewOrNull<TextView>(R.id.tv_current_devices_name)
        if (tvCurrentDevicesName != null) {
            // The name is set even on the last row, where the view is then hidden.
            tvCurrentDevicesName.setText(item.name)
            if (item.last) {
                tvCurrentDevicesName.setVisibility(View.GONE)
            } else {
                tvCurrentDevicesName.setVisibility(View.VISIBLE)
            }
        }


        val ivDevice = holder.getViewOrNull<ImageView>(R.id.iv_device)
        if (ivDevice != null) {
            ivDevice.setImageResource(item.imgRes)
            if (item.last) {
                ivDevice.setVisibility(View.GONE)
            } else {
                ivDevice.setVisibility(View.VISIBLE)
            }
        }

        val tvCurrentDevices = holder.getViewOrNull<TextView>(R.id.tv_current_devices)
        if (tvCurrentDevices != null) {
            // check is applied independently of last, so a last item with check true would still
            // show the current-device label and marker.
            if (item.check) {
                tvCurrentDevices.setVisibility(View.VISIBLE)
            } else {
                tvCurrentDevices.setVisibility(View.GONE)
            }
        }
        val ivCurrentDevice = holder.getViewOrNull<ImageView>(R.id.iv_current_device)
        if (ivCurrentDevice != null) {
            if (item.check) {
                ivCurrentDevice.setVisibility(View.VISIBLE)
            } else {
                ivCurrentDevice.setVisibility(View.GONE)
            }
        }
        val ivTip = holder.getViewOrNull<ImageView>(R.id.iv_tip)
        if (ivTip != null) {
            // setSelected changes the view's selected state, which a state-list drawable on this
            // icon can use to show the checked look.
            ivTip.setSelected(item.check)
            if (item.last) {
                ivTip.setVisibility(View.GONE)
            } else {
                ivTip.setVisibility(View.VISIBLE)
            }
        }
        val tvCurrentAddName = holder.getViewOrNull<TextView>(R.id.tv_current_add_name)
        if (tvCurrentAddName != null) {
            if (item.last) {
                tvCurrentAddName.setVisibility(View.VISIBLE)
            } else {
                tvCurrentAddName.setVisibility(View.GONE)
            }
        }
        val ivDeviceAdd = holder.getViewOrNull<ImageView>(R.id.iv_device_add)
        if (ivDeviceAdd != null) {
            // The same imgRes goes to both the device image and the add image, and last decides
            // which of the two is visible.
            ivDeviceAdd.setImageResource(item.imgRes)
            if (item.last) {
                ivDeviceAdd.setVisibility(View.VISIBLE)
            } else {
                ivDeviceAdd.setVisibility(View.GONE)
            }
        }
    }
}
