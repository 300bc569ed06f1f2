/*
 * Lists Wi-Fi networks by name, showing a lock icon for encrypted ones; taps on the row go to the
 * child-click listener.
 */
package com.sl.module_eight_electrode.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sl.module_eight_electrode.R
import com.sl.module_eight_electrode.bean.WifiInfoBean

class EightElectrodeWifiInfoAdapter : BaseQuickAdapter<WifiInfoBean, BaseViewHolder> (R.layout.module_eight_wifi_info_item,null){
    init {
        //添加事件点击
        addChildClickViewIds(R.id.wifi_info_cl)
    }
    override fun convert(holder: BaseViewHolder, item: WifiInfoBean) {
        holder.setText(R.id.wifi_name_tv,item.wifiName)
        // The encryption icon is shown only when isEncryption is true.
        holder.setVisible(R.id.wifi_isEncryption_img,item.isEncryption)
    }
}
