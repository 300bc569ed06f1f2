/*
 * Supplies one TrendDayFragment page per title, each given the user, its position, the
 * empty-weight flag and an optional friend list, with the titles also used as tab labels. The
 * four-argument constructor delegates to the five-argument one with a null friend list.
 */
package com.dralerex.drasalor.android.module_trend.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;
import com.dralerex.drasalor.android.lib_common.bean.FriendListBean;
import com.dralerex.drasalor.android.module_trend.fragment.TrendDayFragment;

public class TrendFgVpAdapter extends FragmentStatePagerAdapter {
    private String[] titles;
    private BaseUserBean userBean;
    private boolean weightIsEmpty;
    /**
     * Null when built through the four-argument constructor; handed to every page as given.
     */
    private FriendListBean friendList;

    public TrendFgVpAdapter(@NonNull FragmentManager fm, String[] titles, BaseUserBean userBean, boolean weightIsEmpty) {
        this(fm, titles, userBean, weightIsEmpty, null);

    }

    public TrendFgVpAdapter(@NonNull FragmentManager fm, String[] titles, BaseUserBean userBean, boolean weightIsEmpty, FriendListBean data) {
        super(fm);
        this.titles = titles;
        this.userBean = userBean;
        this.weightIsEmpty = weightIsEmpty;
        this.friendList = data;
    }

    @Override
    public int getCount() {
        // Page count is the title count; titles must be non-null for this call.
        return titles.length;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Every page gets the same user, flag and friend list; only the position differs.
        return TrendDayFragment.newInstance(userBean, position, weightIsEmpty, friendList);
    }

    @NonNull
    @Override
    public CharSequence getPageTitle(int position) {
        if (titles == null) {
            return "";
        }
        return titles[position];
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Delegates to FragmentStatePagerAdapter, which saves the fragment's state before removing
        // it.
        super.destroyItem(container, position, object);
    }
}
