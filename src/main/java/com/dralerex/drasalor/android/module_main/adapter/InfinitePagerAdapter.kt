/*
 * Feeds a RecyclerView-based pager with an effectively endless run of positions over a fixed list
 * of image URLs. getItemCount reports Int.MAX_VALUE for a non-empty list, and onBindViewHolder
 * maps each position back to a list index, so swiping keeps cycling through the same images.
 */
package com.dralerex.drasalor.android.module_main.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dralerex.drasalor.android.module_main.R

//轮播图适配器
class InfinitePagerAdapter(private val context: Context,
                           private val imageUrls: List<String>) :
    RecyclerView.Adapter<InfinitePagerAdapter.PagerViewHolder>() {

    override fun onBindViewHolder(holder: PagerViewHolder, position: Int) {
        // For example, with 3 URLs, position 7 gives 7 % 3 = 1, which is the second URL. An empty
        // list reports 0 items, so no bind happens and the modulo never divides by zero.
        val realPosition = position % imageUrls.size
        Glide.with(context).load(imageUrls[realPosition]).into(holder.imageView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PagerViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_banner_cardview, parent, false)
        return PagerViewHolder(view)
    }

    override fun getItemCount(): Int {
        // 将此值设置为较大的，以便有多个页面可供滑动
        return if (imageUrls.isEmpty()) 0 else Int.MAX_VALUE
    }

    inner class PagerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView: ImageView = view.findViewById(R.id.item_cardview_img)
    }
}
