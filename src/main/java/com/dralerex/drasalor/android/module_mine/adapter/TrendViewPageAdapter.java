/*
 * Supplies one ViewPager page per entry in titles. Each page is a RecordBodyDimenFragment built on
 * demand from the stored userId, userType and initialDimenType. The fragment gets the 1-based page
 * position as its type number and the list stored in dataMap under the 0-based position. As a
 * FragmentStatePagerAdapter, it lets pages away from the current one be destroyed and later
 * recreated through getItem.
 */
package com.dralerex.drasalor.android.module_mine.adapter;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dralerex.drasalor.android.module_mine.bean.TrendBean;
import com.dralerex.drasalor.android.module_mine.fragment.RecordBodyDimenFragment;

import java.util.ArrayList;

public class TrendViewPageAdapter extends FragmentStatePagerAdapter {
    private String[] titles;
    private SparseArray<ArrayList<TrendBean>> dataMap;
    private String userId;
    private String userType;
    private int initialDimenType;

    public TrendViewPageAdapter(FragmentManager fm, String[] titles,
                                SparseArray<ArrayList<TrendBean>> dataMap, String userId, String userType, int initialDimenType) {
        super(fm);
        this.titles = titles;
        this.dataMap = dataMap;
        this.userId = userId;
        this.userType = userType;
        this.initialDimenType = initialDimenType;
    }

    @Override
    public int getCount() {
        // Page count is the number of titles, so titles must not be null here.
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        // Page 0 gets type 1 and the list keyed 0. A position with no dataMap entry passes null,
        // because SparseArray.get returns null for a missing key.
        return RecordBodyDimenFragment.newInstance(position + 1, dataMap.get(position), userId, userType, initialDimenType);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null titles array yields an empty title.
        return titles == null ? "" : titles[position];
    }
}
