/*
 * Supplies one TrendMonthFragment page per title, each built from its position, the shared trend
 * mode and the description list, with the title array also giving the tab labels.
 */
package com.dralerex.drasalor.android.module_trend.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dralerex.drasalor.android.module_trend.fragment.TrendMonthFragment;

import java.util.List;

public class TrendFgMonthVpAdapter extends FragmentStatePagerAdapter {
    private String[] titles;
    private int trendMode;
    private List<String> describes;

    public TrendFgMonthVpAdapter(@NonNull FragmentManager fm, String[] titles, List<String> describes, int trendMode) {
        super(fm);
        this.titles = titles;
        this.describes =describes;
        this.trendMode = trendMode;
    }

    @Override
    public int getCount() {
        // Page count is the title count, so titles must be non-null for this call.
        return titles.length;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Builds a new fragment for the position each time the pager asks for one.
        return TrendMonthFragment.newInstance(position, trendMode, describes);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (titles == null) {
            return "";
        }
        return titles[position];
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged, so
        // changed data reaches pages already shown.
        return POSITION_NONE;
    }
}
