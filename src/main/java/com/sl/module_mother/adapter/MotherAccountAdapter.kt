/*
 * Binds each BaseUserBean in the account switch list to a circular avatar, a nickname and a pink
 * check box that reflects isCheck.
 */
package com.sl.module_mother.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sl.module_mother.R
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader

/*@description：选择账号切换适配器
 */
class MotherAccountAdapter : BaseQuickAdapter<BaseUserBean,BaseViewHolder>(R.layout.item_select_mother_layout) {

    override fun convert(holder: BaseViewHolder, item: BaseUserBean) {
        GlideImageLoader.loadAvatarCircleDefault(context, item.headImg, item.gender,
            holder.getView(R.id.item_select_mother_headimg))

        holder.setText(R.id.item_select_mother_nickname,item.nickName)
        // Both branches set the icon, so a recycled row is reset; a changed selection shows only
        // after the row is bound again, for example after the adapter is notified.
        if (item.isCheck){
            (holder.getView(R.id.item_select_mother_check_iv) as ImageView)
                .setImageResource(R.drawable.icon_check_box_yes_pink)
        }else{
            (holder.getView(R.id.item_select_mother_check_iv) as ImageView)
                .setImageResource(R.drawable.icon_check_box_no_pink)
        }
    }
}
