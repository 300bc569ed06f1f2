/*
 * Fills list rows with one day's step count each, on top of BasicAdapter's data handling.
 */
package cn.com.drasalor.mybody.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.drasalor.mybody.bean.LiveDetailData;

import java.util.List;

/**
 * 过去几天的步数，每行“N天前：X步”
 */
public class SportDetailsAdapter extends BasicAdapter {

	public SportDetailsAdapter(Context context, List<LiveDetailData> dataList) {
		super(context, dataList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row when the list offers one and inflates only when it does not.
		if (convertView == null) {
			// The built-in simple_list_item_1 layout is a single TextView, which is why the row
			// view can be cast to TextView.
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		// The constructor only accepts LiveDetailData, so this cast holds unless setDataList puts
		// in another type. For example, timeIndex 2 and 8000 steps reads "2天前：8000步".
		LiveDetailData data = (LiveDetailData) getItem(position);
		((TextView) convertView).setText(data.getTimeIndex() + "天前：" + data.getSteps() + "步");
		return convertView;
	}
}
