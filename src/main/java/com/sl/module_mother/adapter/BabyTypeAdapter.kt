package com.sl.module_mother.adapter

import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sl.module_mother.R
import com.dralerex.drasalor.android.lib_common.baseKt.ResourceNameResolver
import com.dralerex.drasalor.android.lib_common.bean.JudgeBean
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader

/**
 * @description ：体征适配器
 */
class BabyTypeAdapter :
    BaseQuickAdapter<JudgeBean, BaseViewHolder>(R.layout.item_other_data_bady_type) {

    /**
     * Binds the name and icon of one sign item; only status 1 changes the look.
     */
    override fun convert(helper: BaseViewHolder, item: JudgeBean) {
        val tv = helper.getView<TextView>(R.id.item_judge_grid_tv)
        tv.text = item.judgeName

        val iv = helper.getView<ImageView>(R.id.item_judge_grid_iv)
        GlideImageLoader.loadResNoCache(item.iconId, iv)

        // Status 1 gets the drawable named bg_judge_shape, looked up by name at runtime, and the
        // darker text color; other statuses get the layout's plain look back, so a recycled row
        // does not keep them.
        if (item.status == 1) {
            iv.setBackgroundResource(
                ResourceNameResolver.getDrawableId(
                    context,
                    "bg_judge_shape"
                )
            )
            tv.setTextColor(ContextCompat.getColor(context, R.color.color_333333))
        } else {
            iv.background = null
            tv.setTextColor(TextView(context).textColors)
        }
    }
}
