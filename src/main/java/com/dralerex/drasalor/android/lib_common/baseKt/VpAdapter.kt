/*
 * Backs a ViewPager with a fixed list of fragments. getCount is the list size and getItem returns
 * the instance at that index, so list order sets page order.
 */
package com.dralerex.drasalor.android.lib_common.baseKt

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * ViewPager 的页面适配器：每页一个已建好的 Fragment，只保留当前页的生命周期为 RESUMED。
 */
class VpAdapter(
    fragmentManager: FragmentManager,
    private val fragments: List<Fragment>
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): Fragment = fragments[position]
}
