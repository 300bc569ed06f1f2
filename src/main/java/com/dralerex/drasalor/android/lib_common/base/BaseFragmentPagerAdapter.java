/*
 * Base pager adapter that records, for each position, the FragmentManager tag of the fragment it
 * instantiates, so callers can look up the live fragment by position. Removing a position's tag
 * and notifying makes getItemPosition report that fragment as gone, so the pager drops it.
 * Fragments whose tags are still recorded keep the superclass result.
 */
package com.dralerex.drasalor.android.lib_common.base;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public abstract class BaseFragmentPagerAdapter extends FragmentPagerAdapter {


    /**
     * Maps position to tag and is filled only by instantiateItem, so positions not yet shown have
     * no entry.
     */
    protected SparseArray<String> fragmentTags = new SparseArray<>();

    private FragmentManager fragmentManager;

    public BaseFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        fragmentManager = fm;
    }

    public Fragment getFragment(int position) {
        String tag = fragmentTags.get(position);
        return fragmentManager.findFragmentByTag(tag);
    }

    public List<Fragment> getFragments() {
        return fragmentManager.getFragments();
    }

    public void removeFragmentTag(int position) {
        // remove takes the position as a key, so it holds whether or not the keys run
        // contiguously from 0.
        fragmentTags.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        Fragment fg = (Fragment) object;
        // A fragment whose tag was removed through removeFragmentTag is no longer found, so
        // POSITION_NONE tells the pager to discard it.
        if (fragmentTags.indexOfValue(fg.getTag()) > -1) {
            return super.getItemPosition(object);
        }
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        String fragmentTag = fragment.getTag();
        // put replaces any earlier tag for the same position, so the map always holds the latest
        // fragment shown there.
        fragmentTags.put(position, fragmentTag);
        return fragment;
    }


}
