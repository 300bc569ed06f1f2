/*
 * Pages through weekly trend tables, building one WeekTableFragment per WeekTrendBean and marking
 * the final week's page.
 */
package com.dralerex.drasalor.android.module_trend.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dralerex.drasalor.android.lib_common.bean.WeekTrendBean;
import com.dralerex.drasalor.android.module_trend.fragment.WeekTableFragment;

import java.util.List;

public class WeekTableFgVpAdapter extends FragmentStatePagerAdapter {
    private List<WeekTrendBean> weekTrends;

    public WeekTableFgVpAdapter(@NonNull FragmentManager fm, List<WeekTrendBean> weekTrend) {
        super(fm);
        weekTrends = weekTrend;
    }


    @Override
    public int getCount() {
        // One page per week bean; the list must be non-null.
        return weekTrends.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The flag is true only for the last entry: with 4 weeks, position 3 gets true and
        // positions 0 to 2 get false.
        return WeekTableFragment.newInstance(weekTrends.get(position), position == weekTrends.size() - 1);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every page rebuild on notifyDataSetChanged, so a changed week list
        // is shown.
        return POSITION_NONE;
    }
}
