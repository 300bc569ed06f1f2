/*
 * Shows feedback entries as rows of a time line and a message line, using the context, list and
 * item lookup inherited from BasicAdapter.
 */
package cn.com.drasalor.mybody.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.drasalor.mybody.R;
import cn.com.drasalor.mybody.bean.FeedbackBean;

import java.util.List;

public class FeedbackAdapter extends BasicAdapter {

	public FeedbackAdapter(Context context, List<?> dataList) {
		super(context, dataList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_feedback, parent, false);
			vh = new ViewHolder();
			vh.time_tv = (TextView) convertView.findViewById(R.id.time_tv);
			vh.msg_tv = (TextView) convertView.findViewById(R.id.msg_tv);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// Every item must be a FeedbackBean. Both texts are set on each call so that recycled rows
		// show the current entry.
		FeedbackBean bean = (FeedbackBean) getItem(position);
		vh.time_tv.setText(bean.getTime());
		vh.msg_tv.setText(bean.getMsg());

		return convertView;
	}

	private class ViewHolder {
		TextView time_tv, msg_tv;
	}
}
