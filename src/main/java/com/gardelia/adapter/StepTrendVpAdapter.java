/*
 * Pager adapter with one StepDetailsFragment per week of step data. It tracks which page the pager
 * reports as current.
 */
package com.gardelia.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.gardelia.fragment.StepDetailsFragment;
import com.dralerex.drasalor.android.lib_common.bean.SportStepWeekTime;

import java.util.List;

public class StepTrendVpAdapter extends FragmentStatePagerAdapter {

    private final List<SportStepWeekTime> datas;
    private final int userId;
    /**
     * Null until the pager first calls setPrimaryItem.
     */
    private Fragment currentFragment;
    private long currentRecordStep;
    public StepTrendVpAdapter(FragmentManager fm, List<SportStepWeekTime> datas,int userId,long currentRecordStep) {
        super(fm);
        this.datas = datas;
        this.userId = userId;
        this.currentRecordStep = currentRecordStep;
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Creates a new page for the week at this position. Every page gets the same user id and
        // step count, plus its own index.
        return StepDetailsFragment.newInstance(datas.get(position),userId,position,currentRecordStep);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Records the primary page before delegating, so getCurrentFragment returns the page the
        // pager reports as current.
        currentFragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }

}
