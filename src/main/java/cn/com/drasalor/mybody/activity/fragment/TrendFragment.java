/*
 * Shows the selected user's body-measure history as a chart of up to two series plus a list of
 * recent results, and lets the user switch profiles. On create and each time the fragment is shown
 * again, initData reads the selected user and obtainData turns their stored results into one chart
 * point per day, x-axis date labels and a short list; showChart then draws the chart. The
 * checkboxes pick which measures are plotted: the first free slot becomes the line series and the
 * second the bar series, and each checkbox's tag holds the ChartData it owns. Picking a profile in
 * the pager reruns the load and draw for that user.
 */
package cn.com.drasalor.mybody.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.drasalor.mybody.BaseFragment;
import cn.com.drasalor.mybody.R;
import cn.com.drasalor.mybody.activity.EvaluationResultsActivity;
import cn.com.drasalor.mybody.adapter.EvaluationListAdapter;
import cn.com.drasalor.mybody.adapter.UserAdapter;
import cn.com.drasalor.mybody.bean.EvaluationResultBean;
import cn.com.drasalor.mybody.bean.User;
import cn.com.drasalor.mybody.db.EvaluationResultsDao;
import cn.com.drasalor.mybody.db.UserDao;
import cn.com.drasalor.mybody.utils.ImageUtils;
import cn.com.drasalor.mybody.utils.LogUtil;
import cn.com.drasalor.mybody.utils.TimeUtils;
import cn.com.drasalor.mybody.view.ChartData;
import cn.com.drasalor.mybody.view.ChartEntitiy;
import cn.com.drasalor.mybody.view.ChartViewGroup;
import cn.com.drasalor.mybody.view.CircleImageView;
import cn.com.drasalor.mybody.view.MyListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class TrendFragment extends BaseFragment implements
		CompoundButton.OnCheckedChangeListener, View.OnClickListener {

	private CheckBox weight_cb;
	private CheckBox fat_cb;
	private CheckBox muscle_cb;
	private CheckBox water_cb;
	private CheckBox protein_cb;
	private ChartViewGroup mChart;
	/**
	 * One "MM.dd" label per entry of dataList, in the same sorted order, so label i matches chart
	 * point i.
	 */
	private List<String> xAxisList = new ArrayList<String>();

	/**
	 * Checked boxes in the order they were checked; onCheckedChanged keeps it at two or fewer once
	 * each callback finishes.
	 */
	private List<CheckBox> viewList = new ArrayList<CheckBox>();
	private MyListView myListView;
	private EvaluationListAdapter mAdapter;
	private TextView switch_tv, name_tv;
	private LinearLayout header_layout;
	private CircleImageView header_civ;
	private View rootView;
	private ViewPager vp;
	private UserAdapter uAdapter;

	/**
	 * Chart source: one result per day, sorted by ascending timestamp.
	 */
	private List<EvaluationResultBean> dataList = new ArrayList<EvaluationResultBean>();
	/**
	 * List source: the first five results in the order queryAll returned them, neither filtered by
	 * day nor sorted.
	 */
	private List<EvaluationResultBean> dataList2 = new ArrayList<EvaluationResultBean>();

	private UserDao userDao;
	private User mUser;
	private EvaluationResultsDao resultsDao;
	private List<User> userList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userDao = new UserDao(getActivity());
		// Runs before any view exists, so both adapters are still null here; the loaded lists are
		// picked up when initView builds the adapters.
		initData();

	}

	private void initData() {
		mUser = userDao.querySelect();
		obtainData();
		getUserList();
	}

	private void getUserList() {
		// Loads the users that share the current user's parent id for the pager; the adapter is
		// refreshed only after initView has created it.
		userList = userDao.queryPidList(mUser.getParentId());
		if (uAdapter != null) {
			uAdapter.setDataList(userList);
			uAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = LayoutInflater.from(getActivity()).inflate(
				R.layout.legacy_fragment_trend, null);
		initView(rootView);
		showChart();
		return rootView;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Reloads everything when the fragment comes back into view, since the selected user or
		// their results may have changed while it was hidden.
		if (!hidden) {
			initData();
			ImageUtils.display(mUser.getHeadUrl(), header_civ);
			header_civ.setOnClickListener(this);
			name_tv.setText(mUser.getName());
			showChart();
		}
	}

	private void obtainData() {

		dataList.clear();
		xAxisList.clear();
		dataList2.clear();
		// Builds the DAO for the current user, so it must be rebuilt whenever mUser changes.
		resultsDao = new EvaluationResultsDao(getActivity(), mUser.getUserId()
				+ "");
		List<EvaluationResultBean> list = null;
		LogUtil.d("pb", "selectUserId : " + mUser.getUserId());
		list = resultsDao.queryAll();
		LogUtil.d("pb", "list : " + list.size());
		if (list == null || list.isEmpty()) {
			if (mAdapter != null) {
				mAdapter.notifyDataSetChanged();
			}
		} else {
			// keep only the first result of each day for the chart
			EvaluationResultBean tempBean = null;
			for (int i = 0; i < list.size(); i++) {
				EvaluationResultBean bean = list.get(i);
				// Only adjacent results are compared. A result is skipped when it falls on the
				// same day as the last kept one, so the first of each run wins. Timestamps are in
				// seconds, hence the factor of 1000L.
				if (tempBean == null) {
					tempBean = bean;
					dataList.add(bean);
				} else {
					if (TimeUtils.isSameDay(tempBean.getTimeStamp() * 1000L,
							bean.getTimeStamp() * 1000L)) {
						continue;
					} else {
						tempBean = bean;
						dataList.add(bean);
					}
				}
			}

			// Sorting happens after the daily filter, so the x-axis runs oldest to newest whatever
			// order the query used.
			Collections.sort(dataList, new Comparator<EvaluationResultBean>() {
				@Override
				public int compare(EvaluationResultBean lhs,
						EvaluationResultBean rhs) {
					return lhs.getTimeStamp() > rhs.getTimeStamp() ? 1 : lhs
							.getTimeStamp() < rhs.getTimeStamp() ? -1 : 0;
				}
			});

			if (list.size() >= 5) {
				for (int i = 0; i < 5; i++) {
					dataList2.add(list.get(i));
				}
			} else {
				dataList2.addAll(list);
			}

			SimpleDateFormat sdf = new SimpleDateFormat("MM.dd");
			for (EvaluationResultBean bean : dataList) {
				String date = sdf.format(new Date(bean.getTimeStamp() * 1000L));
				xAxisList.add(date);
			}

			if (mAdapter != null) {
				// keep the current scroll position while the list refreshes
				final int scrollX = rootView.getScrollX();
				final int scrollY = rootView.getScrollY();
				rootView.post(new Runnable() {
					@Override
					public void run() {
						rootView.scrollTo(scrollX, scrollY);
					}
				});
				mAdapter.notifyDataSetChanged();
			}

		}

	}

	private void initView(View view) {
		vp = (ViewPager) view.findViewById(R.id.vp);
		header_layout = (LinearLayout) view.findViewById(R.id.header_layout);

		uAdapter = new UserAdapter(getActivity(), userList, onClickListener);
		vp.setAdapter(uAdapter);

		switch_tv = (TextView) view.findViewById(R.id.switch_tv);
		switch_tv.setOnClickListener(this);
		header_civ = (CircleImageView) view.findViewById(R.id.header_civ);
		ImageUtils.display(mUser.getHeadUrl(), header_civ);
		header_civ.setOnClickListener(this);
		name_tv = (TextView) view.findViewById(R.id.name_tv);
		name_tv.setText(mUser.getName());
		mChart = (ChartViewGroup) view.findViewById(R.id.chartGroup);
		weight_cb = (CheckBox) view.findViewById(R.id.weight_cb);
		fat_cb = (CheckBox) view.findViewById(R.id.fat_cb);
		muscle_cb = (CheckBox) view.findViewById(R.id.muscle_cb);
		water_cb = (CheckBox) view.findViewById(R.id.water_cb);
		protein_cb = (CheckBox) view.findViewById(R.id.protein_cb);
		myListView = (MyListView) view.findViewById(R.id.myListView);

		mAdapter = new EvaluationListAdapter(getActivity(), dataList2);
		myListView.setAdapter(mAdapter);

		// Both boxes are checked before any listener is attached, so no callbacks fire here;
		// viewList is filled by hand to match.
		weight_cb.setChecked(true);
		fat_cb.setChecked(true);

		viewList.add(weight_cb);
		viewList.add(fat_cb);

		weight_cb.setOnCheckedChangeListener(this);
		fat_cb.setOnCheckedChangeListener(this);
		muscle_cb.setOnCheckedChangeListener(this);
		water_cb.setOnCheckedChangeListener(this);
		protein_cb.setOnCheckedChangeListener(this);

	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The view's tag holds the clicked user's index in userList.
			int i = (Integer) v.getTag();
			User user = userList.get(i);
			user.setSelect(1);
			// The chosen user is stored with select set to 1 after cancelSelect runs, so
			// querySelect in initData returns this user on the next show.
			userDao.cancelSelect();
			userDao.update(user);

			mUser = user;

			vp.setVisibility(View.GONE);
			header_layout.setVisibility(View.VISIBLE);
			ImageUtils.display(mUser.getHeadUrl(), header_civ);
			name_tv.setText(mUser.getName());
			obtainData();
			showChart();
		}
	};
	/**
	 * The series currently drawn as a line (direction 0) and as a bar (direction 1). They stay
	 * across calls so showChart knows which slot is free.
	 */
	ChartData lineData = null;
	ChartData barData = null;

	public void showChart() {
		if (dataList == null || dataList.isEmpty()) {
			mChart.setData(new ArrayList<ChartData>(), xAxisList);
			return;
		}

		List<ChartData> chartDataList = new ArrayList<ChartData>();
		for (int i = 0; i < viewList.size(); i++) {

			View view = viewList.get(i);

			// A tagged box already owns a series. It is rebuilt from fresh data but keeps its line
			// or bar direction. An untagged box takes the line slot first, then the bar slot.
			if (view.getTag() != null) {
				ChartData bean = (ChartData) view.getTag();

				if (bean.getDirection() == 0) {
					lineData = getTypeData(view.getId());
					lineData.setDirection(0);
					lineData.setType(0);
					chartDataList.add(lineData);
					view.setTag(lineData);
				} else {
					barData = getTypeData(view.getId());
					barData.setType(1);
					barData.setDirection(1);
					chartDataList.add(barData);
					view.setTag(barData);
				}

			} else {
				if (lineData == null) {
					lineData = getTypeData(view.getId());
					lineData.setDirection(0);
					lineData.setType(0);
					chartDataList.add(lineData);
					view.setTag(lineData);
				} else if (barData == null) {
					barData = getTypeData(view.getId());
					barData.setType(1);
					barData.setDirection(1);
					chartDataList.add(barData);
					view.setTag(barData);
				}
			}

		}

		mChart.setData(chartDataList, xAxisList);
	}

	private ChartData getTypeData(int id) {
		if (dataList == null || dataList.isEmpty()) {
			return null;
		}
		ChartData data = new ChartData();
		// The bounds start at the int extremes as floats, so the first value always replaces both.
		float max = Integer.MIN_VALUE;
		float min = Integer.MAX_VALUE;

		List<ChartEntitiy> list = new ArrayList<ChartEntitiy>();
		for (int i = 0; i < dataList.size(); i++) {

			float weight = 0;
			switch (id) {
			case R.id.weight_cb:
				weight = dataList.get(i).getWeight();
				data.setColor(getActivity().getResources().getColor(
						R.color.color_light_blue));
				break;
			case R.id.fat_cb:
				weight = dataList.get(i).getFatWeight();
				data.setColor(getActivity().getResources().getColor(
						R.color.color_green));
				break;
			case R.id.muscle_cb:
				weight = dataList.get(i).getMuscleWeight();
				data.setColor(getActivity().getResources().getColor(
						R.color.color_brown));
				break;
			case R.id.water_cb:
				weight = dataList.get(i).getWaterWeight();
				data.setColor(getActivity().getResources().getColor(
						R.color.color_dark_blue));
				break;
			case R.id.protein_cb:
				weight = dataList.get(i).getProteinWeight();
				data.setColor(getActivity().getResources().getColor(
						R.color.color_yellow));
				break;

			default:
				break;
			}
			if (weight > max) {
				max = weight;
			}
			if (weight < min) {
				min = weight;
			}

			// The x value is the index into dataList, matching the xAxisList label at that index.
			ChartEntitiy entity = new ChartEntitiy(i, weight);
			list.add(entity);
		}

		if (min == max) {
			min = min - min / 100;
			max = max + min / 100;
		} else {
			// The range is padded by a tenth of its span on each side. For example, values from 60
			// to 70 give k = 1, so the axis runs from 59 to 71.
			float k = (max - min) / 10;
			max = max + k;
			min = min - k;
		}
		data.setEntityList(list);
		data.setMax(max);
		data.setMin(min);

		return data;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		if (isChecked) {
			// A third selection: the new box is added, and the first box other than weight_cb is
			// removed and unchecked. That uncheck fires this callback again, which frees its line
			// or bar slot and redraws the chart with the new box filling it.
			if (viewList.size() >= 2) {
				viewList.add((CheckBox) buttonView);
				for (int i = 0; i < viewList.size(); i++) {
					CheckBox cb = viewList.get(i);
					if (cb != weight_cb) {
						viewList.remove(cb);
						cb.setChecked(false);
						break;
					}
				}
			} else {
				viewList.add((CheckBox) buttonView);
				showChart();
			}
		} else {
			viewList.remove(buttonView);
			// The tag is cleared so that, if this box is checked again, showChart treats it as new
			// and gives it whichever slot is free.
			Object obj = buttonView.getTag();
			buttonView.setTag(null);
			if (obj != null) {
				if (obj == lineData) {
					lineData = null;
					showChart();
				} else if (obj == barData) {
					barData = null;
					showChart();
				}
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.switch_tv:
			// Shows the profile pager in place of the header; a pick in the pager hides it again.
			vp.setVisibility(View.VISIBLE);
			header_layout.setVisibility(View.GONE);
			break;

		case R.id.header_civ:
			if (dataList != null && dataList.size() > 0) {
				Intent intent = new Intent(getActivity(),
						EvaluationResultsActivity.class);
				// dataList is sorted ascending, so the last entry is the most recent day's result.
				intent.putExtra("SERIALIZABLE_DATA", dataList.get(dataList
						.size() - 1));
				startActivity(intent);
			} else {
				showToast("没有数据");
			}
			break;
		}
	}
}
