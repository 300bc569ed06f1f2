/*
 * Builds ViewPager pages for switching users: each page is a circular avatar above a name. Every
 * page carries its list index as tag and shares one click listener. Returning POSITION_NONE makes
 * the pager rebuild all pages after a data change, so a list swapped in through setDataList shows
 * once notifyDataSetChanged is called.
 */
package cn.com.drasalor.mybody.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.drasalor.mybody.bean.User;
import cn.com.drasalor.mybody.utils.ImageUtils;
import cn.com.drasalor.mybody.view.CircleImageView;

import java.util.List;

/**
 * 切换用户的翻页：每页一个头像和名字，点击时 View 的 tag 为在列表中的位置。
 * userId 为 -2 的是“添加成员”，-1 的是“访客”。
 */
public class UserAdapter extends PagerAdapter {

	/**
	 * The context is used to create views and to read the screen density.
	 */
	private Context context;
	private List<User> dataList;
	/**
	 * This one listener is shared by every page; it tells pages apart by their tag.
	 */
	private View.OnClickListener onClickListener;

	public UserAdapter(Context context, List<User> dataList, View.OnClickListener onClickListener) {
		this.context = context;
		this.dataList = dataList;
		this.onClickListener = onClickListener;
	}

	/**
	 * Only replaces the reference; notifyDataSetChanged must follow for the pager to rebuild.
	 */
	public void setDataList(List<User> dataList) {
		this.dataList = dataList;
	}

	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		// Reporting every page as gone forces a full rebuild, which is simpler than tracking which
		// users moved.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		User user = dataList.get(position);
		LinearLayout page = new LinearLayout(context);
		page.setOrientation(LinearLayout.VERTICAL);
		page.setGravity(Gravity.CENTER);
		// Converts 60 dp to pixels. At density 3.0 this is 180 px, and the int cast truncates
		// fractions.
		int size = (int) (60 * context.getResources().getDisplayMetrics().density);
		CircleImageView header = new CircleImageView(context);
		// The grey fill is what shows where no picture is drawn.
		header.setBackgroundColor(0xFFD8D8D8);
		ImageUtils.display(user.getHeadUrl(), header);
		page.addView(header, new LinearLayout.LayoutParams(size, size));
		TextView name = new TextView(context);
		// The two negative ids mark the placeholder entries, so they get fixed labels instead of a
		// stored name.
		if (user.getUserId() == -2) {
			name.setText("添加成员");
		} else if (user.getUserId() == -1) {
			name.setText("访客");
		} else {
			name.setText(user.getName());
		}
		page.addView(name);
		// The tag stores the list index, not the user id, so the listener must look the user up in
		// the same list.
		page.setTag(position);
		page.setOnClickListener(onClickListener);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
