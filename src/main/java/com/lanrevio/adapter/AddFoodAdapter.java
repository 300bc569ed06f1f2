/*
 * Feeds a pager with fragments from one of two sources: a ready-made fragment list, or bundles
 * that each become a new MyFoodLibItemFragment. A non-empty bundle list takes priority over the
 * fragment list.
 */
package com.lanrevio.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lanrevio.fragment.MyFoodLibItemFragment;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

public class AddFoodAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragmentList;
    private ArrayList<Bundle> bundleList;

    public AddFoodAdapter(@NonNull FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }


    public AddFoodAdapter(@NonNull FragmentManager fm, ArrayList<Bundle> list) {
        super(fm);
        this.bundleList = list;
    }


    @Override
    public int getCount() {
        // getCount and getItem make the same empty check, so the page count and the pages always
        // come from the same list.
        if (EmptyUtils.isEmpty(bundleList)) {
            return fragmentList.size();
        } else {
            return bundleList.size();
        }

    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        if (EmptyUtils.isEmpty(bundleList)) {
            return fragmentList.get(position);
        } else {
            return MyFoodLibItemFragment.newInstance(bundleList.get(position));
        }
    }
}
