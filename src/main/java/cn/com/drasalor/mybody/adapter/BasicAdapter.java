/*
 * Base for list adapters: it holds the context and an untyped data list. Subclasses only supply
 * getView and cast the items themselves.
 */
package cn.com.drasalor.mybody.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器的基类：持有 context 和数据
 */
public abstract class BasicAdapter extends BaseAdapter {

	protected Context context;
	protected List<?> dataList;

	public BasicAdapter(Context context, List<?> dataList) {
		this.context = context;
		this.dataList = dataList;
	}

	/**
	 * Swaps the list reference only; the list view redraws after notifyDataSetChanged, which this
	 * method does not call.
	 */
	public void setDataList(List<?> dataList) {
		this.dataList = dataList;
	}

	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		// Fetches directly from the list with no null or range check.
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across data changes.
		return position;
	}
}
