/*
 * Builds a one-screen list of recent nights' sleep with no XML layout: a title above a list view
 * that fills the rest of the screen. It reads one SleepTimeData per night from
 * GoalFragment.parseSleepData and turns each into a text row. If there are no records, a single
 * prompt row asks the user to sync the band.
 */
package cn.com.drasalor.mybody.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.drasalor.mybody.BaseActivity;
import cn.com.drasalor.mybody.activity.fragment.GoalFragment;
import cn.com.drasalor.mybody.bean.SleepTimeData;

import java.util.ArrayList;
import java.util.List;

/**
 * 睡眠详情：手环记录算出的过去几晚的睡眠和深睡时长
 */
public class SleepDetailsActivity extends BaseActivity {

	/**
	 * Each row shows total sleep split into hours and minutes, while deep sleep stays in plain
	 * minutes. For example, timeIndex 1, 455 minutes and 90 deep gives "1天前：睡眠7小时35分，深睡90分".
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(this);
		title.setText("睡眠详情");
		layout.addView(title);

		List<String> lines = new ArrayList<String>();
		for (SleepTimeData data : GoalFragment.parseSleepData(this)) {
			// Integer division and remainder split the minutes, so 455 becomes 7 hours and 35
			// minutes.
			lines.add(data.getTimeIndex() + "天前：睡眠" + data.getSleepMinutes() / 60 + "小时"
					+ data.getSleepMinutes() % 60 + "分，深睡" + data.getDeepSleepMinutes() + "分");
		}
		// The placeholder row keeps the list from showing blank when parsing yields nothing.
		if (lines.isEmpty()) {
			lines.add("没有睡眠数据，请同步手环");
		}
		ListView listView = new ListView(this);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, lines));
		// MATCH_PARENT height lets the list take the space left under the title.
		layout.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		setContentView(layout);
	}
}
