/*
 * Shows saved evaluation results as rows of date, weight and body-fat percentage, capped at five
 * rows. The context, the data list and the item lookup come from BasicAdapter.
 */
package cn.com.drasalor.mybody.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.drasalor.mybody.R;
import cn.com.drasalor.mybody.bean.EvaluationResultBean;
import cn.com.drasalor.mybody.utils.FormatUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class EvaluationListAdapter extends BasicAdapter {

	@SuppressWarnings("rawtypes")
	public EvaluationListAdapter(Context context, List<?> dataList) {
		super(context, dataList);
	}

	@Override
	public int getCount() {
		int size = dataList == null ? 0 : dataList.size();
		// Example: 8 results give 5 rows and 3 results give 3. The rows are the first five in list
		// order.
		return size > 5 ? 5 : size;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EvaluationListAdapter.ViewHolder vh = null;
		if (convertView == null) {
			vh = new EvaluationListAdapter.ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_evaluation_results, parent, false);
			convertView.setTag(vh);

			vh.date_tv = (TextView) convertView.findViewById(R.id.date_tv);
			vh.weight_tv = (TextView) convertView.findViewById(R.id.weight_tv);
			vh.fatPrecent_tv = (TextView) convertView
					.findViewById(R.id.fatPrecent_tv);

		} else {
			vh = (EvaluationListAdapter.ViewHolder) convertView.getTag();
		}

		// The cast is outside the try, so an item of another type throws out of getView.
		EvaluationResultBean bean = (EvaluationResultBean) getItem(position);
		// A new formatter is built for each row, and it uses the device's default locale and time
		// zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			// The seconds are turned into milliseconds, so 1,500,000,000 becomes
			// 1,500,000,000,000.
			vh.date_tv.setText(sdf.format(new Date(bean.getTimeStamp() * 1000L)));
			vh.weight_tv.setText("体重：" + FormatUtils.format1(bean.getWeight())
					+ "kg");
			vh.fatPrecent_tv.setText("体脂率："
					+ FormatUtils.format1(bean.getFatPercentage() * 100.0F) + "%");
		} catch (Exception e) {
		}

		return convertView;
	}

	private class ViewHolder {
		TextView date_tv, weight_tv, fatPrecent_tv;
	}
}
