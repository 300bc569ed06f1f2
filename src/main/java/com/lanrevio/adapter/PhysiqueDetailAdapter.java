/*
 * Backs a fragment pager with a fixed list of fragments and a matching array of page titles.
 */
package com.lanrevio.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dralerex.drasalor.android.lib_common.base.BaseFragmentPagerAdapter;

import java.util.List;

public class PhysiqueDetailAdapter extends BaseFragmentPagerAdapter {
    private List<Fragment> fragments;
    private String[] physiqueTitles;

    /**
     * The list and the array are stored as passed. titles must have an entry for every fragment
     * index, or getPageTitle throws ArrayIndexOutOfBoundsException.
     */
    public PhysiqueDetailAdapter(FragmentManager fm, List<Fragment> list, String[] titles) {
        super(fm);
        this.fragments = list;
        this.physiqueTitles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // A null title array gives every page an empty title.
        if (physiqueTitles == null) {
            return "";
        }
        return physiqueTitles[position];
    }
}
