/*
 * Pages through a caller-supplied list of fragments. The page count is the list size, and each
 * position returns its stored fragment.
 */
package com.gardelia.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class TargetRunVpAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;
    public TargetRunVpAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }
    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance rather than building a new fragment.
        return fragments.get(position);
    }
}
