/*
 * Feeds a given list of fragments to a view pager, one page per fragment in list order.
 */
package com.dralerex.drasalor.android.moudle_community.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dralerex.drasalor.android.lib_common.base.BaseFragment;

import java.util.List;

public class BadgePagerAdapter extends FragmentPagerAdapter {

    private FragmentManager fragmentManager;
    private List<BaseFragment> fragments;

    public BadgePagerAdapter(FragmentManager fm, List<BaseFragment> datas) {
        super(fm);
        fragmentManager = fm;
        fragments = datas;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages instead of failing on size.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the held instance rather than creating a new one, so the position must be inside
        // the list.
        return fragments.get(position);
    }

}
