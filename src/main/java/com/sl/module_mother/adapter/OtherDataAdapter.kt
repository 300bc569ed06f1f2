/*
 * Supplies a ViewPager2 with one MotherOtherDataFragment per Bundle in list, creating each page
 * from the Bundle at its position. The page count is the list size, so an empty list gives no
 * pages.
 */
package com.sl.module_mother.adapter

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.sl.module_mother.fragment.MotherOtherDataFragment

class OtherDataAdapter(
    private val list: List<Bundle>,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun createFragment(position: Int): Fragment {
        return MotherOtherDataFragment.newInstance(list[position])
    }

    override fun getItemCount(): Int {
        return list.size
    }

}
