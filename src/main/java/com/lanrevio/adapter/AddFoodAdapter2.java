/*
 * Builds one AddFoodDetailsFragment per bundle, so the page count always equals the array length;
 * paging itself is handled by the shared BaseFragmentPagerAdapter.
 */
package com.lanrevio.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lanrevio.fragment.AddFoodDetailsFragment;
import com.dralerex.drasalor.android.lib_common.base.BaseFragmentPagerAdapter;

public class AddFoodAdapter2 extends BaseFragmentPagerAdapter {

    private Bundle[] bundles;

    public AddFoodAdapter2(@NonNull FragmentManager fm, Bundle[] bundles) {
        super(fm);
        this.bundles = bundles;
    }

    @Override
    public int getCount() {
        return bundles.length;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Each position uses the bundle at the same index.
        if (position == 0) {
            // Position 0 takes the same path as the else branch, since bundles[0] is
            // bundles[position] here.
            return AddFoodDetailsFragment.newInstanceFromBundle(bundles[0]);
        } else {
            return AddFoodDetailsFragment.newInstanceFromBundle(bundles[position]);
        }
    }
}
