/*
 * Binds each UserMemberBean to a row of the baby test member list. Each row shows a nickname and
 * an avatar chosen by gender. When babyCheck() is true it also shows a current label and a checked
 * box; otherwise the label is gone and the box is unchecked.
 */
package com.sl.module_mother.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sl.module_mother.R
import com.dralerex.drasalor.android.lib_common.bean.UserMemberBean
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader

/**
 * @description：宝宝测试成员适配器
 */
class BabyTestMemberAdapter :
    BaseQuickAdapter<UserMemberBean, BaseViewHolder>(R.layout.item_baby_test_member_layout) {

    override fun convert(holder: BaseViewHolder, item: UserMemberBean) {
        holder.setText(R.id.baby_test_member_nickname, item.nickName)

        // Uses the small head image and falls back to headImg only when that is null.
        GlideImageLoader.loadAvatarByGender(
            context,
            item.headImgSmall ?: item.headImg,
            item.gender,
            holder.getView(R.id.baby_test_member_iv)
        )

        // Each branch resets both the label and the icon, which keeps recycled rows from showing a
        // stale selection.
        if (item.babyCheck()){
            holder.getView<TextView>(R.id.baby_test_member_current_tv).visibility = View.VISIBLE
            GlideImageLoader.loadResNoCache(
                R.drawable.mother_icon_check_box_yes,
                holder.getView<ImageView>(R.id.baby_test_member_current_iv)
            )
        }else{
            holder.getView<TextView>(R.id.baby_test_member_current_tv).visibility = View.GONE
            GlideImageLoader.loadResNoCache(
                R.drawable.mother_icon_check_box_no,
                holder.getView<ImageView>(R.id.baby_test_member_current_iv)
            )
        }
    }
}
