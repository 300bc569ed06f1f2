/*
 * Builds one RecommedArticleFragment page per integer in the list, with tab titles taken from a
 * parallel list, and records the page the pager currently shows. The titles list needs an entry
 * for every data position, or getPageTitle throws.
 */
package com.dralerex.drasalor.android.module_test.adapter;

import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dralerex.drasalor.android.module_test.fragment.RecommedArticleFragment;

import java.util.ArrayList;
import java.util.List;

public class RecommedAticlePagerAdapter extends FragmentStatePagerAdapter {
    private List<Integer> datas;
    private ArrayList<String> titleNames;
    private FragmentManager fragmentManager;
    private RecommedArticleFragment currentFragment;

    public RecommedAticlePagerAdapter(FragmentManager fm, List<Integer> infoDatas, ArrayList<String> titles) {
        super(fm);
        fragmentManager = fm;
        datas = infoDatas;
        titleNames = titles;
    }

    @Override
    public int getCount() {
        return datas.size();
    }


    @Override
    public Fragment getItem(int position) {
        // FragmentStatePagerAdapter may destroy pages that scroll away and call this again when
        // they return, so each page is rebuilt from its integer argument.
        return   RecommedArticleFragment.newInstance(  datas.get(position));
    }

    @Override
    public @Nullable
    CharSequence getPageTitle(int position) {
        return titleNames.get(position);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The cast holds because getItem only creates RecommedArticleFragment. The field is
        // updated before delegating, so it changes whenever the pager switches its primary page.
        currentFragment = (RecommedArticleFragment)object;
        super.setPrimaryItem(container, position, object);
    }


}
