/*
 * Supplies a pager with pages taken by position from a list of fragments handed in at
 * construction. It can also cut the base adapter's stored tags down to the one at a chosen
 * position.
 */
package com.dralerex.drasalor.android.module_main.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dralerex.drasalor.android.lib_common.base.BaseFragment;
import com.dralerex.drasalor.android.lib_common.base.BaseFragmentPagerAdapter;

import java.util.List;

public class CustomLrcPagerAdapter extends BaseFragmentPagerAdapter {

    /**
     * Held by reference, so changes the caller makes to this list show up in the pager after the
     * next refresh.
     */
    private List<BaseFragment> fragments;

    public CustomLrcPagerAdapter(FragmentManager fm, List<BaseFragment> mFragments) {
        super(fm);
        this.fragments = mFragments;
    }

    // Keeps only the tag stored at the given position, then refreshes the pages
    public void selectOnly(int position) {
        // Read before the clear, which would otherwise discard it.
        String tag = fragmentTags.get(position);
        fragmentTags.clear();
        fragmentTags.put(position, tag);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // No null check here, so the list given to the constructor must be non-null.
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
