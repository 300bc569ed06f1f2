/*
 * Pages a list of fragments for a ViewPager and finds created pages again by the tag
 * FragmentPagerAdapter gives them, which makeFragmentName rebuilds from the pager view id and
 * position. cancelRequests and notifyPageShow use those tags to call BaseFragment methods.
 * setFragments removes the old fragments before swapping the list, and POSITION_NONE makes the
 * pager rebuild its pages after notifyDataSetChanged.
 */
package com.dralerex.drasalor.android.lib_common.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

public class FragmentViewPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private FragmentManager fragmentManager;

    public FragmentViewPagerAdapter(FragmentManager fm, List<Fragment> datas) {
        super(fm);
        this.fragmentManager = fm;
        fragments = datas;
    }

    public static String makeFragmentName(int viewId, long index) {
        // Example: viewId 7 and index 0 give "android:switcher:7:0". Lookups find a page only if
        // this matches the adapter's own tag format.
        return "android:switcher:" + viewId + ":" + index;
    }

    public void cancelRequests(int viewId) {
        if (getCount() == 0) {
            return;
        }
        for (int i = 0; i < getCount(); i++) {
            // The cast assumes every page found by tag is a BaseFragment.
            BaseFragment fragment = (BaseFragment) fragmentManager.findFragmentByTag(makeFragmentName(viewId, i));

            // Pages not yet created are skipped.
            if (fragment == null) {
                continue;
            }
            fragment.cancelRequests();
        }
    }

    public void setFragments(List<Fragment> datas) {
        if (fragments != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (Fragment old : fragments) {
                if (old != null && old.isAdded()) {
                    transaction.remove(old);
                }
            }
            // Committed at once, so the old fragments are gone before notifyDataSetChanged creates
            // new pages; state loss is allowed, so this does not throw after the host saved state.
            transaction.commitNowAllowingStateLoss();
        }
        fragments = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Treats every page as changed, so all pages are re-created on each data change.
        return POSITION_NONE;
    }

    public void notifyPageShow(int viewId) {
        if (getCount() == 0) {
            return;
        }

        // Only the page at position 0 is notified.
        BaseFragment fragment = (BaseFragment) fragmentManager.findFragmentByTag(makeFragmentName(viewId, 0));
        if (fragment == null) {
            return;
        }
        fragment.onPageShow();

    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
