/*
 * Keeps a row of indicator dots in step with the banner's selected page and relays every event to
 * an optional second listener. Scroll events pass straight through. Page selection repaints the
 * dots first and then relays the index.
 */
package com.bigkoo.convenientbanner.listener;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class IndicatorPageChangeListener implements BannerPageListener {
    private BannerPageListener onPageChangeListener;

    private ArrayList<ImageView> pointViews;
    /**
     * Two drawable ids: entry 1 is drawn on the selected dot and entry 0 on every other dot.
     */
    private int[] page_indicatorId;

    public IndicatorPageChangeListener(ArrayList<ImageView> pointViews, int[] page_indicatorId) {
        this.pointViews = pointViews;
        this.page_indicatorId = page_indicatorId;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (null != onPageChangeListener) {
            onPageChangeListener.onScrolled(recyclerView, dx, dy);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (null != onPageChangeListener) {
            onPageChangeListener.onScrollStateChanged(recyclerView, newState);
        }
    }

    public void setOnPageChangeListener(BannerPageListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

    @Override
    public void onPageSelected(int index) {
        // With three dots and index 1, dot 1 gets entry 1 and dots 0 and 2 get entry 0. With no
        // dots the loop never runs. With one or more dots, an index outside pointViews throws from
        // get.
        for (int i = 0; i < pointViews.size(); i++) {
            pointViews.get(index).setImageResource(page_indicatorId[1]);
            if (index != i) {
                pointViews.get(i).setImageResource(page_indicatorId[0]);
            }
        }
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageSelected(index);
        }
    }

}
