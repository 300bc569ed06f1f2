/*
 * Makes device choice single-select: a click checks only the clicked position, unchecks every
 * other entry and redraws the whole list.
 */
package com.sl.module_mother.view

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.sl.module_mother.adapter.SelectDeviceAdapter

/**
 * 设备单选：勾选点中的设备，其余取消勾选
 */
class DeviceItemClickListener(private val deviceAdapter: SelectDeviceAdapter) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        deviceAdapter.data.forEachIndexed { index, bean -> bean.check = index == position }
        deviceAdapter.notifyDataSetChanged()
    }
}
