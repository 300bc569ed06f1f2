/*
 * Moves a ViewPager2 to page 0 or 1 without animation whenever the observed index changes.
 */
package com.sl.module_mother.fragment

import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2

// 根据页面索引切换 ViewPager2 的当前页
internal class TabSwitchObserver(private val vp2: ViewPager2) : Observer<Int?> {
    override fun onChanged(t: Int?) {
        // Null or any other index is ignored, so the current page stays as it is.
        when (t) {
            0 -> vp2.setCurrentItem(0,false)
            1 -> vp2.setCurrentItem(1,false)
        }
    }
}
