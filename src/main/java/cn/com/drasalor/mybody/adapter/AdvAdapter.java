/*
 * Pages a fixed list of ready-made views in a ViewPager. Each page's key object is the view
 * itself, so identity comparison ties pages to views.
 */
package cn.com.drasalor.mybody.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 广告图翻页
 */
public class AdvAdapter extends PagerAdapter {

	private List<View> views;

	public AdvAdapter(List<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		// A null list counts as zero pages instead of failing.
		return views == null ? 0 : views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// This works because instantiateItem returns the very view it attached.
		return view == object;
	}

	/**
	 * Attaches the view that is already built instead of creating one, so the same instance is
	 * reused each time its page comes back.
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(views.get(position));
		return views.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Detaching here is what lets instantiateItem attach the same view again later.
		container.removeView((View) object);
	}
}
