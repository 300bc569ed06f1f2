/*
 * Binds the member-switch list, showing each member's nickname and avatar and a checked or
 * unchecked marker. The selection lives in each bean's isChecked flag, so the host changes the
 * flag and refreshes the list to move the checkmark; this adapter registers no click views of its
 * own.
 */
package com.sl.module_eight_electrode.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sl.module_eight_electrode.R
import com.sl.module_eight_electrode.bean.EightElectrodeSwitchMemberInfo
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.glide.ImageLoader2

/**
 * 八电极秤切换家庭成员的适配器
 */
class EightElectrodeSwitchMemberListAdapter(layoutResId: Int, data: MutableList<EightElectrodeSwitchMemberInfo>) : BaseQuickAdapter<EightElectrodeSwitchMemberInfo, BaseViewHolder>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, item: EightElectrodeSwitchMemberInfo) {
        LogUtils.d("dev","八电极秤，EightElectrodeSwitchMemberListAdapter---$item")
        // An empty or null nickname shows as empty text.
        holder.getView<TextView>(R.id.switch_member_list_tv).text = if (TextUtils.isEmpty(item.nickName)){
            ""
        }else{
            item.nickName
        }

        var imgUrl = ""
        val url = item.headImg.toString()
        if (!TextUtils.isEmpty(url)){
            imgUrl = url
        }
        // The avatar loads from imgUrl, with gender 0 used when the member has none.
        ImageLoader2.loadHeadImage(context,imgUrl,item.gender?:0,holder.getView(R.id.switch_member_list_iv))

        // Two separate images stand for the checkbox; exactly one is shown, matching isChecked.
        if (item.isChecked){
            holder.getView<ImageView>(R.id.eight_check_box_yes_iv).visibility = View.VISIBLE
            holder.getView<ImageView>(R.id.eight_check_box_no_iv).visibility = View.GONE

        }else{
            holder.getView<ImageView>(R.id.eight_check_box_yes_iv).visibility = View.GONE
            holder.getView<ImageView>(R.id.eight_check_box_no_iv).visibility = View.VISIBLE
        }
    }

}
