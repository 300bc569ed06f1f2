/*
 * Binds each UserMemberBean to a row of the baby management list: nickname, age text from
 * formatBabyAge, an avatar chosen by gender, and a selected or unselected look picked by
 * babyCheck(). Taps on the avatar container and the right-hand container go to the adapter's child
 * click listener and are not handled here.
 */
package com.sl.module_mother.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sl.module_mother.R
import com.dralerex.drasalor.android.lib_common.bean.UserMemberBean
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader
import com.sl.module_mother.widget.formatBabyAge

/**
 * @description：宝宝管理成员适配器
 */
class BabyManagementMemberAdapter :
    BaseQuickAdapter<UserMemberBean, BaseViewHolder>(R.layout.item_baby_mamagement_member_layout){

    init {
        addChildClickViewIds(R.id.baby_management_member_iv_container,R.id.baby_management_member_right_container)
    }

    override fun convert(holder: BaseViewHolder, item: UserMemberBean) {
        holder.setText(R.id.baby_management_member_nickname,item.nickName)
        holder.setText(R.id.baby_management_member_age, formatBabyAge(item.birthday,true))

        // The elvis falls back to headImg only when headImgSmall is null.
        GlideImageLoader.loadAvatarByGender(context, item.headImgSmall ?: item.headImg, item.gender,
            holder.getView(R.id.baby_management_member_iv))

        // getViewOrNull lets the background step be skipped when the layout has no such container,
        // while the label and check icon below use getView.
        val container = holder.getViewOrNull<ConstraintLayout>(R.id.baby_management_member_container)
        // Both branches set the background, the label's visibility and the check icon, so a
        // recycled row never keeps the previous member's selected state.
        if (item.babyCheck()){
            container?.setBackgroundResource(R.drawable.my_baby_manage_list_bg)
            holder.getView<TextView>(R.id.baby_management_member_current_tv).visibility = View.VISIBLE
            GlideImageLoader.loadResNoCache(R.drawable.mother_icon_check_box_yes,holder.getView<ImageView>(R.id.baby_management_member_current_iv))
        }else{
            container?.setBackgroundColor(Color.WHITE)
            holder.getView<TextView>(R.id.baby_management_member_current_tv).visibility = View.GONE
            GlideImageLoader.loadResNoCache(R.drawable.mother_icon_check_box_no,holder.getView<ImageView>(R.id.baby_management_member_current_iv))
        }

    }
}
