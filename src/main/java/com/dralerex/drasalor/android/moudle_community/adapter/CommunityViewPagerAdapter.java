/*
 * Feeds a list of fragments to a ViewPager through FragmentPagerAdapter and lets callers reach the
 * live fragment instances later to cancel their requests. FragmentPagerAdapter registers each page
 * fragment under a tag built from the pager's view id and the page index. The cancel methods
 * rebuild that tag with makeFragmentName and look the fragment up in the same FragmentManager,
 * casting each hit to BaseFragment. Lookups only find pages the adapter has already instantiated.
 * setFragments swaps the list and redraws, and getCount and getItem read that same list.
 */
package com.dralerex.drasalor.android.moudle_community.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dralerex.drasalor.android.lib_common.base.BaseFragment;
import com.dralerex.drasalor.android.moudle_community.fragment.DryFragment;
import com.dralerex.drasalor.android.moudle_community.fragment.FocusFragment;
import com.dralerex.drasalor.android.moudle_community.fragment.HotFragment;

import java.util.List;

public class CommunityViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * Page list; it may be null, in which case getCount reports 0 and the cancel methods return at
     * once.
     */
    private List<Fragment> fragments;
    private FragmentManager fragmentManager;
    /**
     * ViewPager view id used when rebuilding fragment tags; it stays 0 when the two-argument
     * constructor is used.
     */
    private int pagerId;

    public CommunityViewPagerAdapter(FragmentManager fm, List<Fragment> datas) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = datas;
    }

    public CommunityViewPagerAdapter(FragmentManager fm, List<Fragment> datas, int pagerId) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = datas;
        this.pagerId = pagerId;
    }

    /**
     * 刷新所有Fragment的网络请求
     */
    public void refreshAll() {
        if (getCount() == 0) {
            return;
        }
        // Walks the pages in order and calls cancelRequests on each. The method returns at the
        // first index whose tag has no fragment in the manager, so pages after that index are left
        // untouched.
        for (int i = 0; i < getCount(); i++) {
            BaseFragment fragment = (BaseFragment) fragmentManager.findFragmentByTag(makeFragmentName(pagerId, i));
            if (fragment == null) {
                return;
            }
            fragment.cancelRequests();
        }
    }

    /**
     * 添加Fragment数据，该方法会刷新视图
     *
     * @param datas
     */
    public void setFragments(List<Fragment> datas) {
        fragments = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (fragments == null) {
            return 0;
        }
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * 刷新对应的Fragment的网络请求
     *
     * @param item
     */
    public void refreshByType(int item) {
        if (getCount() == 0) {
            return;
        }
        for (int i = 0; i < getCount(); i++) {
            BaseFragment fragment = (BaseFragment) fragmentManager.findFragmentByTag(makeFragmentName(pagerId, i));
            if (fragment == null) {
                return;
            }
            // item picks one fragment class: 0 for FocusFragment, 1 for HotFragment, 2 for
            // DryFragment. Only the first page of that class is cancelled, then the loop stops.
            // Any other item value matches nothing and cancels nothing.
            if (item == 0 && fragment instanceof FocusFragment) {
                fragment.cancelRequests();
                break;
            } else if (item == 1 && fragment instanceof HotFragment) {
                fragment.cancelRequests();
                break;
            } else if (item == 2 && fragment instanceof DryFragment) {
                fragment.cancelRequests();
                break;
            }
        }
    }

    /**
     * Uses the same page search as refreshByType. For the matched fragment, isRefresh true calls
     * cancelAllRequests and false calls cancelRequests.
     */
    public void refreshItem(int item, boolean isRefresh) {
        if (getCount() == 0) {
            return;
        }
        for (int i = 0; i < getCount(); i++) {
            BaseFragment fragment = (BaseFragment) fragmentManager.findFragmentByTag(makeFragmentName(pagerId, i));
            if (fragment == null) {
                return;
            }
            if (item == 0 && fragment instanceof FocusFragment) {
                if (isRefresh) {
                    fragment.cancelAllRequests();
                } else {
                    fragment.cancelRequests();
                }
                break;
            } else if (item == 1 && fragment instanceof HotFragment) {
                if (isRefresh) {
                    fragment.cancelAllRequests();
                } else {
                    fragment.cancelRequests();
                }
                break;
            } else if (item == 2 && fragment instanceof DryFragment) {
                if (isRefresh) {
                    fragment.cancelAllRequests();
                } else {
                    fragment.cancelRequests();
                }
                break;
            }
        }
    }

    /**
     * Rebuilds the tag FragmentPagerAdapter gives its fragments; for example, pager id 5 and
     * position 2 give "android:switcher:5:2".
     */
    private static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }
}
