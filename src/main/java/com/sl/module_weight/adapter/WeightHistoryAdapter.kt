/*
 * Binds weight history rows, using a single row type, 0, with the delete button registered as a
 * child click. Each row shows the time, the weight in the scale unit and the BMI. It also shows an
 * icon chosen by the manul field, using the status constants from this package.
 */
package com.sl.module_weight.adapter

import android.annotation.SuppressLint
import android.text.SpannableString
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.module.UpFetchModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.clj.fastble.weightble.BleWeightLinkManager
import com.sl.module_weight.R
import com.sl.module_weight.bean.WeightDataBean

class WeightHistoryAdapter :  BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(), LoadMoreModule, UpFetchModule{
    init {
        //添加不同状态下的页面
        addItemType(0, R.layout.item_weight_history_layout)
        //添加点击事件
        addChildClickViewIds(R.id.baby_history_delete_tv)
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        when (holder.itemViewType) {
            0 -> {
                val mData = item as WeightDataBean
                //历史记录item中绑定的数据
                val tvTime = holder.getViewOrNull<TextView>(R.id.item_history_time)
                val tvWeight = holder.getViewOrNull<TextView>(R.id.item_history_weight)
                val tvBmi = holder.getViewOrNull<TextView>(R.id.item_history_bmi)
                val tvGe = holder.getViewOrNull<TextView>(R.id.tv_ge)
                val ivRecord = holder.getViewOrNull<ImageView>(R.id.item_history_isRecord)
                val isLeave = holder.getViewOrNull<ImageView>(R.id.item_history_isLeave)

                val timeStr = SpannableString(mData.createFormatTime)
                tvTime?.text = timeStr
                // Unit 0 shows historyWeight as stored. Any other unit parses it, doubles it and
                // sets the 斤 label, so "60.5" shows as 121.0.
                var value : Any? = null
                //0为kg，1为斤
                if(BleWeightLinkManager.instance.getUnit() == 0){
                    //kg
                    value = mData.historyWeight
                }else{
                    tvGe?.text = " 斤"
                    value = mData.historyWeight.toFloat()*2
                }
                val weightStr = SpannableString(value.toString())
                tvWeight?.text = weightStr
                val bmiStr = SpannableString(mData.bmi.toString())
                tvBmi?.text = bmiStr
                // 0 hides both icons, 1 shows the record icon and 2 shows the leave icon; 1 and 2
                // also hide the other icon.
                when(mData.manul){
                    // A manul value other than these three leaves both icons as the reused holder
                    // had them.
                    STATUS_OFF ->{
                        //0正常称，1为手动测量，2为非常规测量
                        ivRecord?.visibility = View.GONE
                        isLeave?.visibility = View.GONE
                    }
                    STATUS_ON ->{
                        ivRecord?.visibility = View.VISIBLE
                        isLeave?.visibility = View.GONE
                    }
                    2 ->{
                        isLeave?.visibility = View.VISIBLE
                        ivRecord?.visibility = View.GONE
                    }
                }
            }
        }
    }
}
