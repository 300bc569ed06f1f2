/*
 * Binds each bound-device entry into a devices_binding_item row. The icon and display name come
 * from deviceType, and for type 1 also from bodyFatType. The status label comes from bindStatus,
 * and the ID line is taken from showUuid or the tail of deviceUuid. convert runs each time a
 * recycled holder is rebound, so it resets the icon before choosing a new one. The init block
 * registers the icon, name and status views so that the host's child click listener receives taps
 * on them.
 */
package com.dralerex.drasalor.android.module_main.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dralerex.drasalor.android.module_main.R
import com.dralerex.drasalor.android.module_main.bean.InfoListBean

//我的设备适配器-设备已绑定
class DevicesBindingAdapter : BaseQuickAdapter<InfoListBean, BaseViewHolder>(R.layout.devices_binding_item) {
    /**
     * Only these three ids are dispatched to the child click listener; taps on the uuid view are
     * not reported.
     */
    init {
        // 设置子视图的点击
        addChildClickViewIds(
            R.id.devices_binding_item_icon_iv,
            R.id.devices_binding_item_name_tv,
            R.id.devices_binding_item_status_tv
        )
    }
    override fun convert(holder: BaseViewHolder, item: InfoListBean) {
        // deviceName stays empty when deviceType is 1 but bodyFatType matches none of the listed
        // values, for example 3, 4 or 5.
        var deviceName = ""
        // The holder may still carry a Glide request from the row it showed before, and clearing
        // it stops that earlier load from landing in this row.
        Glide.with(context).clear(holder.getView<ImageView>(R.id.devices_binding_item_icon_iv))
        // Blanking the drawable means paths that load no image (an unmatched bodyFatType, or a
        // deviceType outside 1–5) show nothing instead of the previous row's icon.
        holder.setImageDrawable(R.id.devices_binding_item_icon_iv, null)
        // deviceType values 1 to 5 each pick a fixed drawable and name. Any other value sets no
        // icon and uses the WIFY label.
        when (item.deviceType) {
            1 -> {
                // A subject-less when tests its conditions in order. Each bodyFatType value
                // appears in only one branch, so the order does not change which icon wins.
                when {
                    (item.bodyFatType == 1 || item.bodyFatType == 8 || item.bodyFatType == 9)-> {//M1
                        // skipMemoryCache(true) with DiskCacheStrategy.NONE makes Glide decode the
                        // drawable on every bind rather than reuse a cached copy. Every branch
                        // below uses the same settings.
                        Glide.with(context).load(R.drawable.home_equ_img_m1).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.getView<ImageView>(R.id.devices_binding_item_icon_iv))
                        deviceName="体脂秤M1"
                    }
                    (item.bodyFatType == 7 || item.bodyFatType == 11)-> {//M1pro
                        Glide.with(context).load(R.drawable.home_equ_img_m1pro).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.getView<ImageView>(R.id.devices_binding_item_icon_iv))
                        deviceName="体脂秤M1Pro"
                    }
                    (item.bodyFatType == 6 || item.bodyFatType == 10)->{//M2
                        Glide.with(context).load(R.drawable.home_equ_img_m2).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.getView<ImageView>(R.id.devices_binding_item_icon_iv))
                        deviceName="体脂秤M2"
                    }
                    item.bodyFatType == 2 -> {//N1
                        Glide.with(context).load(R.drawable.home_equ_img_n1).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.getView<ImageView>(R.id.devices_binding_item_icon_iv))
                        deviceName="体脂秤N1"
                    }
                    item.bodyFatType == 0 -> {//普通体脂秤
                        Glide.with(context).load(R.drawable.image_m1).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.getView<ImageView>(R.id.devices_binding_item_icon_iv))
                        deviceName="普通体脂秤"
                    }
                }
            }
            5->{//H8
                Glide.with(context).load(R.drawable.home_equ_img_h8).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.getView<ImageView>(R.id.devices_binding_item_icon_iv))
                deviceName="八电极健康秤H8"
            }
            2->{//MY1
                Glide.with(context).load(R.drawable.image_my1).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.getView<ImageView>(R.id.devices_binding_item_icon_iv))
                deviceName="母婴秤MY1"
            }
            4->{//T1mini
                Glide.with(context).load(R.drawable.por_equ_img_mini).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.getView<ImageView>(R.id.devices_binding_item_icon_iv))
                deviceName="体重秤T1"
            }
            3->{//S3
                Glide.with(context).load(R.drawable.home_equ_img_s3).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.getView<ImageView>(R.id.devices_binding_item_icon_iv))
                deviceName="智能蓝牙心率跳绳S3"
            }
            else->deviceName="WIFY秤"
        }
        // Only a bindStatus of 0 gives the bound label; every other value gives the unbound label.
        val deviceStatus = if (item.bindStatus.toInt()==0){
            "已绑定"
        }else{
            "未绑定"
        }
        holder.setText(R.id.devices_binding_item_name_tv,deviceName)
        holder.setText(R.id.devices_binding_item_status_tv,deviceStatus)
        //只显示设备ID后四位
        if(item.showUuid!=null&&item.showUuid.isNotEmpty()){
            // A non-empty showUuid takes precedence and is shown as-is, without trimming.
            holder.setText(R.id.devices_binding_uuid_tv,"ID:${item.showUuid}")
        }else if(item.deviceUuid!=null&&item.deviceUuid.length>=4){
            // This keeps the last four characters. For example, "A1B2C3D4" has length 8,
            // substring(4) gives "C3D4", and the row shows "ID:C3D4".
            val sub = item.deviceUuid.substring(item.deviceUuid.length-4)
            holder.setText(R.id.devices_binding_uuid_tv,"ID:$sub")
        }else if (item.deviceUuid!=null&&item.deviceUuid.isNotEmpty()){
            // A non-empty deviceUuid shorter than four characters is shown whole; if neither ID
            // has text, the ID view is cleared.
            holder.setText(R.id.devices_binding_uuid_tv,"ID:${item.deviceUuid}")
        }else{
            holder.setText(R.id.devices_binding_uuid_tv,"")
        }
    }
}
