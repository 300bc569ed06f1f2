/*
 * Adds top spacing above each list item after the first; position 0 and items with no adapter
 * position, which reports as -1, get none.
 */
package com.sl.module_bleskip.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 列表项之间留出 spacing 像素的间距，第一项上方不留
 */
class SpaceItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = spacing
        }
    }
}
