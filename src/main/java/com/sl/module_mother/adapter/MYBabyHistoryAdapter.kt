/*
 * Renders a baby's history as a paged list with two row kinds: type 0 rows show a
 * BabyHistoryTimeBean's title time and days, and type 1 rows show a BabyLastDataBean's
 * measurements. For every detail row, the constructor's standard value picks which status fields,
 * colors, icons and reference ranges are shown: the Do fields when it is 2, and the In fields for
 * any other value. LoadMoreModule adds the library's load-more support, and delete taps arrive
 * through the child click listener.
 */
package com.sl.module_mother.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sl.module_mother.R
import com.sl.module_mother.bean.BabyHistoryTimeBean
import com.sl.module_mother.bean.BabyLastDataBean
import com.sl.module_mother.bean.BabyLastDetailData

/**
 * @description ：我的-宝宝趋势-历史列表适配器
 */
 class MYBabyHistoryAdapter(private val standard: Int) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(), LoadMoreModule {

    /**
     * Each item's itemType must be 0 or 1 to match a layout registered here. convert casts by view
     * type, so a type-0 item that is not a BabyHistoryTimeBean, or a type-1 item that is not a
     * BabyLastDataBean, throws ClassCastException.
     */
    init {
        addItemType(0, R.layout.item_trend_baby_time_layout)
        addItemType(1, R.layout.item_trend_baby_detail_layout)
        addChildClickViewIds(R.id.baby_history_delete_tv)
    }

    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        when (holder.itemViewType) {
            0 -> {
                val babyHistoryTimeBean = item as BabyHistoryTimeBean
                holder.setText(R.id.item_trend_baby_time_tv, babyHistoryTimeBean.titleTime)
                    .setText(R.id.item_trend_baby_days_tv, babyHistoryTimeBean.days)
            }

            1 -> {
                // With no detail data the row returns without setting any view, so it keeps
                // whatever the layout or a recycled holder already holds.
                val babyLastDetailData = (item as BabyLastDataBean).babyLastDetailData ?: return
                // 身高
                val heightLayout = holder.getViewOrNull<LinearLayout>(R.id.item_trend_baby_height_ll)
                val heightTv = holder.getViewOrNull<TextView>(R.id.item_trend_baby_height_value)
                // The height row is hidden unless the value is present and above zero. A height of
                // 0 hides the row, while a positive height shows heightStr() followed by cm. The
                // weight row below has no such check.
                if (babyLastDetailData.height != null && babyLastDetailData.height!! > 0) {
                    heightLayout?.visibility = View.VISIBLE
                    heightTv?.text = "${babyLastDetailData.heightStr()}cm"
                } else {
                    heightLayout?.visibility = View.GONE
                }

                // 头围
                val headSizeLayout = holder.getViewOrNull<LinearLayout>(R.id.item_trend_baby_headSize_ll)
                val headSizeTv = holder.getViewOrNull<TextView>(R.id.item_trend_baby_headSize_value)
                // Same rule as height: a null, zero or negative head perimeter hides the row.
                if (babyLastDetailData.headPerimeter != null && babyLastDetailData.headPerimeter > 0) {
                    headSizeLayout?.visibility = View.VISIBLE
                    headSizeTv?.text = "${babyLastDetailData.headPerimeterStr()}cm"
                } else {
                    headSizeLayout?.visibility = View.GONE
                }

                // 体重
                holder.setText(R.id.item_trend_baby_weight_value, babyLastDetailData.weightChangeByUnit)
                    .setText(R.id.item_trend_baby_minute_tv, babyLastDetailData.time)

                // 体重状态
                val weightCountTv = holder.getViewOrNull<TextView>(R.id.item_trend_baby_weight_status)
                // 身高状态
                val heightCountTv = holder.getViewOrNull<TextView>(R.id.item_trend_baby_height_status)
                // 头围状态
                val headSizeCountTv = holder.getViewOrNull<TextView>(R.id.item_trend_baby_headSize_status)
                // Status icons are looked up with getViewOrNull, so a layout without them simply
                // skips the icon step.
                val iv1 = holder.getViewOrNull<ImageView>(R.id.item_trend_baby_weight_iv)
                val iv2 = holder.getViewOrNull<ImageView>(R.id.item_trend_baby_height_iv)
                val iv3 = holder.getViewOrNull<ImageView>(R.id.item_trend_baby_headSize_iv)
                // getStatusColor and getStatusImg receive the matching ValRa value for each
                // measure, so in either branch the text color and the icon come from the same
                // field.
                if (standard == 2){
                    weightCountTv?.setTextColor(babyLastDetailData.getStatusColor(context,babyLastDetailData.weValRaDo))
                    weightCountTv?.text = babyLastDetailData.weDescDo

                    heightCountTv?.setTextColor(babyLastDetailData.getStatusColor(context,babyLastDetailData.heValRaDo))
                    heightCountTv?.text = babyLastDetailData.heDescDo

                    headSizeCountTv?.setTextColor(babyLastDetailData.getStatusColor(context,babyLastDetailData.hePeValRaDo))
                    headSizeCountTv?.text = babyLastDetailData.hePeDescDo

                    iv1?.setImageDrawable(babyLastDetailData.getStatusImg(context,babyLastDetailData.weValRaDo))
                    iv2?.setImageDrawable(babyLastDetailData.getStatusImg(context,babyLastDetailData.heValRaDo))
                    iv3?.setImageDrawable(babyLastDetailData.getStatusImg(context,babyLastDetailData.hePeValRaDo))

                    // Reference text puts the minus-1 and plus-1 values in full-width brackets.
                    // Weight values get no unit suffix, while height and head size get cm; for
                    // example, heDoMi1Val 45 and heDoPl1Val 50 give （参考值45cm-50cm）.
                    holder.setText(R.id.item_trend_baby_weight_reference, "（参考值${babyLastDetailData.weightDomesticMinus1SDValue}-${babyLastDetailData.weightDomesticPlus1SDValue}）")
                        .setText(R.id.item_trend_baby_height_reference, "（参考值${babyLastDetailData.heDoMi1Val}cm-${babyLastDetailData.heDoPl1Val}cm）")
                        .setText(R.id.item_trend_baby_headSize_reference, "（参考值${babyLastDetailData.hePeDoMi1Val}cm-${babyLastDetailData.hePeDoPl1Val}cm）")
                }else{
                    // Any standard other than 2, including 0 or negative values, lands here.
                    weightCountTv?.setTextColor(babyLastDetailData.getStatusColor(context,babyLastDetailData.weValRaIn))
                    weightCountTv?.text = babyLastDetailData.weDescIn

                    heightCountTv?.setTextColor(babyLastDetailData.getStatusColor(context,babyLastDetailData.heValRaIn))
                    heightCountTv?.text = babyLastDetailData.heDescIn

                    headSizeCountTv?.setTextColor(babyLastDetailData.getStatusColor(context,babyLastDetailData.hePeValRaIn))
                    headSizeCountTv?.text = babyLastDetailData.hePeDescIn

                    iv1?.setImageDrawable(babyLastDetailData.getStatusImg(context,babyLastDetailData.weValRaIn))
                    iv2?.setImageDrawable(babyLastDetailData.getStatusImg(context,babyLastDetailData.heValRaIn))
                    iv3?.setImageDrawable(babyLastDetailData.getStatusImg(context,babyLastDetailData.hePeValRaIn))
                    // These calls write the same In descriptions to the three status views already
                    // set above, this time through the holder by id.
                    holder.setText(R.id.item_trend_baby_weight_status, babyLastDetailData.weDescIn)
                        .setText(R.id.item_trend_baby_height_status, babyLastDetailData.heDescIn)
                        .setText(R.id.item_trend_baby_headSize_status, babyLastDetailData.hePeDescIn)

                        .setText(R.id.item_trend_baby_weight_reference, "（参考值${babyLastDetailData.weightInternationalMinus1SDValue}-${babyLastDetailData.weightInternationalPlus1SDValue}）")
                        .setText(R.id.item_trend_baby_height_reference, "（参考值${babyLastDetailData.heInMi1Val}cm-${babyLastDetailData.heInPl1Val}cm）")
                        .setText(R.id.item_trend_baby_headSize_reference, "（参考值${babyLastDetailData.hePeInMi1Val}cm-${babyLastDetailData.hePeInPl1Val}cm）")

                }

            }
        }
    }
}
