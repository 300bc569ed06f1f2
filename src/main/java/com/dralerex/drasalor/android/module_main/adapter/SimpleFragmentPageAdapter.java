/*
 * Serves a list of BaseFragment pages to a ViewPager and records the tag of each page it creates,
 * so the page set can be swapped and created pages reached later. instantiateItem records the tag
 * and shows the fragment. destroyItem only hides the fragment, so pages stay in the
 * FragmentManager. setFragments removes every tagged fragment at once and clears the tags. Because
 * getItemPosition always returns POSITION_NONE, the notifyDataSetChanged that follows makes the
 * pager rebuild each page from the new list.
 */
package com.dralerex.drasalor.android.module_main.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.dralerex.drasalor.android.lib_common.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class SimpleFragmentPageAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> fragments;
    private List<String> fragmentTags;
    private FragmentManager fragmentManager;

    public SimpleFragmentPageAdapter(FragmentManager fm, List<BaseFragment> list) {
        super(fm);
        this.fragmentTags = new ArrayList<>();
        this.fragmentManager = fm;
        fragments = list;
    }

    /**
     * Builds the tag format FragmentPagerAdapter gives the fragments it adds, so findFragmentByTag
     * reaches pages the base class added. For example, container id 100 and item id 2 give
     * "android:switcher:100:2".
     */
    private static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    /**
     * 替换 fragment 列表，并移除原来已添加的 fragment
     */
    public void setFragments(List<BaseFragment> fragments) {
        if (fragmentTags != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for (int i = 0; i < fragmentTags.size(); i++) {
                ft.remove(fragmentManager.findFragmentByTag(fragmentTags.get(i)));
            }
            ft.commit();
            // Runs the removals now, so the old fragments are gone before notifyDataSetChanged
            // makes the pager instantiate pages that may reuse the same tags.
            fragmentManager.executePendingTransactions();    // 立刻执行事务
            fragmentTags.clear();
        }
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    /**
     * 依次对已创建的 fragment 调用 cancelRequests，遇到找不到的 fragment 即停止
     */
    public void refreshFragments() {
        for (int i = 0; i < fragmentTags.size(); i++) {
            BaseFragment f = (BaseFragment) fragmentManager.findFragmentByTag(fragmentTags.get(i));
            if (f == null) {
                return;
            }
            f.cancelRequests();
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // Hides rather than removes, so the fragment stays attached and a later instantiateItem
        // can show it again.
        fragmentManager.beginTransaction().hide(fragment).commit();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A tag is added on every call, so a page destroyed and created again adds its tag a
        // second time.
        fragmentTags.add(makeFragmentName(container.getId(), getItemId(position)));
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragmentManager.beginTransaction().show(fragment).commit();
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // Treats every page as changed on notifyDataSetChanged, so the list given to setFragments
        // takes effect.
        return POSITION_NONE;
    }
}
