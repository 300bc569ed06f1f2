/*
 * Feeds ViewPager2 from a fixed list of Fragment instances. The page count is the list size, and
 * position n returns the fragment at index n, so list order is page order.
 */
package com.dralerex.drasalor.android.lib_common.baseKt

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * ViewPager2 的页面适配器：每页一个已建好的 Fragment，按列表顺序。
 */
class Vp2Adapter(
    private val fragments: List<Fragment>,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]
}
