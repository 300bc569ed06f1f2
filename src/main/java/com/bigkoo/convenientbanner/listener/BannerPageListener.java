/*
 * Callback contract for a RecyclerView-backed banner: raw scroll events plus the index of each
 * selected page.
 */
package com.bigkoo.convenientbanner.listener;

import androidx.recyclerview.widget.RecyclerView;

public interface BannerPageListener {
    public void onScrolled(RecyclerView recyclerView, int dx, int dy);

    public void onScrollStateChanged(RecyclerView recyclerView, int newState);

    public void onPageSelected(int index);
}
