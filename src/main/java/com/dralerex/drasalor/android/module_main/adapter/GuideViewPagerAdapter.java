/*
 * Pages through a list of already-built views. A view is added to the pager when its page is
 * needed and removed when the page is dropped, and each view itself serves as the key for its
 * page.
 */
package com.dralerex.drasalor.android.module_main.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class GuideViewPagerAdapter extends PagerAdapter {
    private  List<View> views;

    public GuideViewPagerAdapter(List<View> views)
    {
        this.views=views;
    }
    /**
     * The cast means this adapter only works when hosted in a ViewPager.
     */
    public void destroyItem(ViewGroup container, int position,
                            Object object) {
        ((ViewPager) container).removeView(views.get(position));
    }

    /**
     * A null list gives zero pages instead of throwing.
     */
    public int getCount() {
        if (views != null) {
            return views.size();
        }
        return 0;
    }

    public Object instantiateItem(ViewGroup container, int position) {
        ((ViewPager) container).addView(views.get(position), 0);
        return views.get(position);
    }

    public boolean isViewFromObject(View view, Object object) {
        // This identity check matches because instantiateItem returns the view itself as the page
        // key.
        return view == ((View) object);
    }
}
