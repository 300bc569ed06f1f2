/*
 * Binds the family-member list of the eight-electrode scale, showing each member's nickname and
 * avatar. The masterUser flag chooses which controls a row has: rows with masterUser 0 get an
 * unbind label whose text and colour follow bindStatus, and other rows get a more icon and a
 * delete button. Clicks on delete, the row and the unbind label, plus long presses on the row, go
 * to the adapter's listeners set by the host.
 */
package com.sl.module_eight_electrode.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sl.module_eight_electrode.R
import com.sl.module_eight_electrode.bean.EightElectrodeUserMemberInfo
import com.dralerex.drasalor.android.lib_common.glide.ImageLoader2

/**
 * 八电极秤家庭成员的适配器
 */
class EightElectrodeMemberListAdapter(layoutResId: Int, data: MutableList<EightElectrodeUserMemberInfo>) : BaseQuickAdapter<EightElectrodeUserMemberInfo, BaseViewHolder>(layoutResId, data) {
    init {
        //添加事件点击
        addChildClickViewIds(R.id.item_member_delete_tv,R.id.item_member_layout,R.id.masterUser_unBind_tv)
        //添加长摁事件
        addChildLongClickViewIds(R.id.item_member_layout)
    }
    @SuppressLint("ResourceAsColor")
    override fun convert(holder: BaseViewHolder, item: EightElectrodeUserMemberInfo) {
        // A null or blank nickname shows as empty text.
        holder.setText(R.id.member_list_tv, if (item.nickName.isNullOrBlank()){
            ""
        }else{
            item.nickName
        })
        // An empty URL is passed when headImg is null or blank; gender defaults to 0 when missing.
        var imgUrl = ""
        if (!item.headImg.isNullOrBlank()){
            imgUrl = item.headImg.toString()
        }
        ImageLoader2.loadHeadImage(context,imgUrl,item.gender?:0,holder.getView(R.id.member_list_iv))

        // The more icon is INVISIBLE rather than GONE, so it keeps its space in the row while
        // hidden.
        if (item.masterUser == 0){
            holder.getView<ImageView>(R.id.me_data_btn_more_iv).visibility = View.INVISIBLE
            holder.getView<TextView>(R.id.masterUser_unBind_tv).visibility = View.VISIBLE
            holder.getView<TextView>(R.id.item_member_delete_tv).visibility = View.GONE

            // Any non-zero bindStatus counts as already unbound and is greyed out; 0 shows the
            // unbind action in a darker colour.
            if (item.bindStatus != 0){
                holder.getView<TextView>(R.id.masterUser_unBind_tv).apply {
                    text = "已解绑"
                    setTextColor(resources.getColor(R.color.color_CCCCCC))
                }
            }else{
                holder.getView<TextView>(R.id.masterUser_unBind_tv).apply {
                    text = "解绑"
                    setTextColor(resources.getColor(R.color.color_666666))
                }
            }
        }else{
            holder.getView<ImageView>(R.id.me_data_btn_more_iv).visibility = View.VISIBLE
            holder.getView<TextView>(R.id.masterUser_unBind_tv).visibility = View.GONE
            holder.getView<TextView>(R.id.item_member_delete_tv).visibility = View.VISIBLE
        }
    }
}
