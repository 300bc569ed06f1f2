/*
 * Serves a fixed list of fragments to a pager: the page count is the list size and getItem returns
 * the fragment at that index. The list must be non-null, and positions run from 0 to size - 1.
 */
package com.gardelia.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dralerex.drasalor.android.lib_common.base.BaseFragmentPagerAdapter;

import java.util.List;

public class SportAdapter extends BaseFragmentPagerAdapter {
    private List<Fragment> fragments;

    public SportAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
