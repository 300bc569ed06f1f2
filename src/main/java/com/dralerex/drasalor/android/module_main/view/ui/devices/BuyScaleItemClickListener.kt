/*
 * Opens the buy-scale screen with the clicked product's buyUrl, looking the product up by position
 * in the list given at construction rather than in the adapter's own data.
 */
package com.dralerex.drasalor.android.module_main.view.ui.devices

import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dralerex.drasalor.android.module_main.bean.ProductX

import java.util.ArrayList

internal class BuyScaleItemClickListener(private val list: ArrayList<ProductX>) :
    OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (list.isNotEmpty()) {
            // Positions past the last index of the held list are ignored, so nothing is opened.
            if (position <= list.size - 1) {
                ARouter.getInstance().build("/main/BuyScaleActivity")
                    .withString("url", list[position].buyUrl).navigation()
            }
        }
    }
}
