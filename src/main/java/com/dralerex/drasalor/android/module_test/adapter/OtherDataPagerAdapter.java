/*
 * Supplies one fragment page per argument bundle, and the number of bundles also picks the
 * fragment type used for every page.
 */
package com.dralerex.drasalor.android.module_test.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dralerex.drasalor.android.module_test.fragment.MeasureDetailsFragment;
import com.dralerex.drasalor.android.module_test.fragment.OtherDataFragment;

public class OtherDataPagerAdapter extends FragmentPagerAdapter {
    private final boolean useOtherFragment;
    private FragmentManager fragmentManager;
    private Bundle[] bundles;

    public OtherDataPagerAdapter(FragmentManager fm, Bundle[] bundle) {
        super(fm);
        fragmentManager = fm;
        bundles = bundle;
        // Decided once: more than two bundles makes every page an OtherDataFragment, and two or
        // fewer makes every page a MeasureDetailsFragment.
        useOtherFragment = bundle.length>2;
    }

    @Override
    public int getCount() {
        return bundles.length;
    }


    @Override
    public Fragment getItem(int position) {
        if(useOtherFragment){
            return OtherDataFragment.newInstance(bundles[position]);
        }
        return MeasureDetailsFragment.newInstance( bundles[position]);
    }


}
