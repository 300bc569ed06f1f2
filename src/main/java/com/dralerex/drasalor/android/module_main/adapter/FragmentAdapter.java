/*
 * Backs a pager whose pages come from a list of fragments. It uses the state-saving pager adapter,
 * so pages off screen can be destroyed and their state restored later.
 */
package com.dralerex.drasalor.android.module_main.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dralerex.drasalor.android.lib_common.base.BaseFragment;

import java.util.List;

public class FragmentAdapter extends FragmentStatePagerAdapter {

    private List<BaseFragment> fragments;

    public FragmentAdapter(FragmentManager fm, List<BaseFragment> mFragments) {
        super(fm);
        this.fragments = mFragments;
    }

    @Override
    public int getCount() {
        // A null list yields an empty pager instead of throwing.
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for every page makes each notifyDataSetChanged recreate all
        // pages, so edits to the list are shown instead of stale fragments.
        return POSITION_NONE;
    }
}
