/*
 * Serves two fixed add-food pages: position 0 is the common food library fragment built from
 * bundles[0], and every later position is the personal food library fragment built from
 * bundles[1].
 */
package com.lanrevio.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lanrevio.fragment.AddFoodByCommonFoodLibFragment;
import com.lanrevio.fragment.AddFoodByMyFoodLibFragment;

public class AddFoodAdapter1 extends FragmentPagerAdapter {

    private Bundle[] bundles;

    public AddFoodAdapter1(@NonNull FragmentManager fm, Bundle[] bundles) {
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
        // Only the first two bundles are read, so any array element past index 1 has no effect.
        if (position == 0) {
            return AddFoodByCommonFoodLibFragment.newInstance(bundles[0]);
        } else {
            return AddFoodByMyFoodLibFragment.newInstance(bundles[1]);
        }
    }
}
