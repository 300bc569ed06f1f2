/*
 * RecyclerView adapter that renders a share summary of one workout in one or more pages. Every
 * page binds the same values. These are the skip count, duration, calories, user avatar and name,
 * a date string and a heart-rate range. The first page uses the first layout in list, and every
 * later page uses the second.
 */
package com.sl.module_bleskip.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sl.module_bleskip.R
import com.dralerex.drasalor.android.lib_common.glide.GlideApp
import com.dralerex.drasalor.android.lib_common.glide.GlideCircleTransform
import com.dralerex.drasalor.android.lib_common.utils.DateUtils
import com.dralerex.drasalor.android.lib_common.utils.NumberFormatter

/**
 * list holds layout resource ids, and its size is the number of pages; list[1] is read whenever
 * there is more than one page.
 */
class Vp3Adapter(
   val list: List<Int>,
   val skipNumCount: Int,
   val duratioCount: Int,
   val calorieCount: Int,
   val data: String,
   val hearImg: String,
   val nickName: String,
   val gender: Int,
   val mHeartBeat: String,
   val mHeartBeatMin: String,
) : RecyclerView.Adapter<Vp3Adapter.ShareViewHolder>() {

   companion object {
      const val TYPE_FIRST = 0
      const val TYPE_SECOND = 1
   }

   override fun getItemCount(): Int {
      return list.size
   }

   override fun onBindViewHolder(holder: ShareViewHolder, position: Int) {
      holder.numberView.text = NumberFormatter.formatter.formatThousands(skipNumCount)
      holder.timeView.text = DateUtils.formatHms(duratioCount)
      holder.calView.text = NumberFormatter.formatter.formatThousands(calorieCount)
      // Gender 0 picks the default avatar, and any other value picks the female one; the chosen
      // image also serves as placeholder and error image.
      val img =
         if (gender == 0) R.mipmap.home_image_user else R.mipmap.home_image_user_female
      holder.userImageView.let {
         // Loads the avatar from hearImg, cropped to a circle with a 1dp white border.
         GlideApp.with(it.context).load(hearImg)
            .transform(GlideCircleTransform(it.context, R.dimen.dp_1, Color.WHITE))
            .error(img).placeholder(img).into(it)
      }
      holder.userNameView.text = nickName
      holder.durationView.text = data
      // Shown as "min~max", for example "90~150"; the safe call skips layouts without a bpm view.
      holder.bpmView?.text = "$mHeartBeatMin~$mHeartBeat"

   }

   override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShareViewHolder {
      return if (viewType == TYPE_FIRST) {
         val inflate =
            LayoutInflater.from(parent.context).inflate(list[0], parent, false)
         ShareViewHolder(inflate)
      } else {
         val inflate =
            LayoutInflater.from(parent.context).inflate(list[1], parent, false)
         ShareViewHolder(inflate)
      }
   }

   /**
    * Position 0 is the first type, and every other position is the second type, which selects
    * list[1] in onCreateViewHolder.
    */
   override fun getItemViewType(position: Int): Int {
      return if (position == 0) {
         TYPE_FIRST
      } else {
         TYPE_SECOND
      }
   }


   inner class ShareViewHolder(itemView: View) :
      RecyclerView.ViewHolder(itemView) {
      var numberView: TextView = itemView.findViewById(R.id.tv_number)
      var timeView: TextView = itemView.findViewById(R.id.tv_time)
      var calView: TextView = itemView.findViewById(R.id.tv_cal)
      var durationView : TextView = itemView.findViewById(R.id.tv_duration)
      var userNameView : TextView = itemView.findViewById(R.id.tv_user_name)
      var userImageView : ImageView = itemView.findViewById(R.id.iv_user)
      /**
       * Nullable because not every page layout has to contain tv_bpm, so findViewById may return
       * null.
       */
      var bpmView : TextView? = itemView.findViewById(R.id.tv_bpm)
   }
}
