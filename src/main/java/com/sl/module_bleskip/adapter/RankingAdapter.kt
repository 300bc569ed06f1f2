package com.sl.module_bleskip.adapter

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import com.sl.module_bleskip.R
import com.sl.module_bleskip.bean.Drainage
import com.dralerex.drasalor.android.lib_common.baseKt.dpToPx
import com.dralerex.drasalor.android.lib_common.glide.GlideCircleTransform
import com.dralerex.drasalor.android.lib_common.glide.GlideApp
import com.dralerex.drasalor.android.lib_common.utils.DateUtils
import com.dralerex.drasalor.android.lib_common.utils.NumberFormatter

class RankingAdapter(private val showRanking: Boolean, val drainages: List<Drainage>?) :
    RecyclerView.Adapter<RankingAdapter.RankingViewHolder>() {
    private lateinit var inflater: View
    private lateinit var listener: OnLikeClickListener
    val isShowRanking: Boolean
        get() = showRanking

    override fun getItemCount(): Int = drainages?.size ?: 0

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RankingViewHolder, position: Int) {
        drainages?.apply {
            if (position == 0) {
                holder.rootLayout.layoutParams.height = dpToPx(inflater.context, 83f).toInt()
                holder.photoView.layoutParams.width = dpToPx(inflater.context, 35f).toInt()
                holder.photoView.layoutParams.height = dpToPx(inflater.context, 35f).toInt()
                val params = ConstraintLayout.LayoutParams(dpToPx(inflater.context, 35f).toInt(), dpToPx(inflater.context, 35f).toInt())
                params.topToTop = ConstraintSet.PARENT_ID
                params.bottomToBottom = ConstraintSet.PARENT_ID
                params.startToEnd = holder.indexView.id
                holder.photoView.layoutParams =params
                holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX,holder.nameView.resources.getDimension(R.dimen.sp_14))
                holder.durationView.setTextSize(TypedValue.COMPLEX_UNIT_PX,holder.nameView.resources.getDimension(R.dimen.sp_14))
                holder.numberView.setTextSize(TypedValue.COMPLEX_UNIT_PX,holder.nameView.resources.getDimension(R.dimen.sp_14))
                holder.nameView.typeface = Typeface.DEFAULT_BOLD
                holder.durationView.typeface = Typeface.DEFAULT_BOLD
                holder.likeCountView.typeface= Typeface.DEFAULT_BOLD
                holder.numberView.typeface= Typeface.DEFAULT_BOLD
            }
            val drainage = get(position)
            holder.indexView.text = (position + 1).toString()
            val model =
                if (get(position).gender == 0) R.mipmap.home_image_user else R.mipmap.home_image_user_female
            GlideApp.with(inflater.context)
                .load(drainage.headImg)
                .dontAnimate()
                .transform(GlideCircleTransform(inflater.context, R.dimen.dp_1,android.graphics.Color.WHITE))
                .placeholder(model)
                .error(model).into(holder.photoView)
            holder.nameView.text = drainage.pkNickName
            holder.numberView.text = NumberFormatter.formatThousands(drainage.skipNumCount) + "个"
            holder.durationView.text = DateUtils.formatHms(drainage.duratioCount)
            holder.likeCountView.text = NumberFormatter.formatThousands(drainage.likesCount)
            holder.likeIcon.isSelected = drainage.orLike
            holder.likeLayout.setOnClickListener(
                LikeClickListener(
                    drainage, this@RankingAdapter, position,
                    holder
                )
            )
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RankingViewHolder {
        inflater =
            LayoutInflater.from(parent.context).inflate(R.layout.ranking_recycle_view_item, parent, false)
        return RankingViewHolder(inflater)
    }

    fun setOnLikeClickListener(listener: OnLikeClickListener) {
        this.listener = listener
    }

    inner class RankingViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val rootLayout: ConstraintLayout = itemView.findViewById(R.id.cl_root)
        val indexView: TextView = itemView.findViewById(R.id.tv_index)
        val photoView: ImageView = itemView.findViewById(R.id.riv_photo)
        val nameView: TextView = itemView.findViewById(R.id.tv_name)
        val durationView: TextView = itemView.findViewById(R.id.tv_duration_item)
        val numberView: TextView = itemView.findViewById(R.id.tv_number_item)
        val likeCountView: TextView = itemView.findViewById(R.id.tv_like_number)
        val likeIcon: ImageView = itemView.findViewById(R.id.iv_like)
        val crownIcon: ImageView = itemView.findViewById(R.id.iv_crown)
        val likeLayout: ConstraintLayout = itemView.findViewById(R.id.cl_like)
    }

    interface OnLikeClickListener {
        fun onLikeClicked(view: View, pkUserId: String, type: Int)
    }

    private class LikeClickListener(
        private val drainage: Drainage, private val adapter: RankingAdapter,
        private val position: Int, private val holder: RankingViewHolder
    ) :
        View.OnClickListener {

        override fun onClick(v: View?) {
            holder.likeIcon.isSelected = !holder.likeIcon.isSelected
            val type: Int = if (holder.likeIcon.isSelected) 1 else 0
            adapter.listener.onLikeClicked(holder.likeIcon, drainage.pkUserId, type)
            if(type==0){
                holder.likeCountView.text =  NumberFormatter.formatThousands(holder.likeCountView.text.toString().filter { it.isDigit() }.toInt()-1)
            }else{
                holder.likeCountView.text =  NumberFormatter.formatThousands(holder.likeCountView.text.toString().filter { it.isDigit() }.toInt()+1)
            }
        }
    }
}
