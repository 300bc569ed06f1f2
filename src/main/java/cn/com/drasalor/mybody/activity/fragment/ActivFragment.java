/*
 * Shows an activity screen for the account group of the selected user. It loads the selected user
 * from the local database and replaces it with that user's parent account, then fills a header and
 * requests points, rank, badges and an ad banner from a remote API. Each request goes into the
 * shared request queue, and its listener writes into views found in initView. The ad banner is a
 * ViewPager with a row of dots. A repeating three-second CountDownTimer moves the page and the dot
 * together through setViews and setDots, unless a touch on the pager has paused it through
 * isContinue.
 */
package cn.com.drasalor.mybody.activity.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import cn.com.drasalor.mybody.BaseFragment;
import cn.com.drasalor.mybody.R;
import cn.com.drasalor.mybody.adapter.AdvAdapter;
import cn.com.drasalor.mybody.adapter.UserAdapter;
import cn.com.drasalor.mybody.bean.Device;
import cn.com.drasalor.mybody.bean.RequestBean;
import cn.com.drasalor.mybody.bean.User;
import cn.com.drasalor.mybody.db.DeviceDao;
import cn.com.drasalor.mybody.db.UserDao;
import cn.com.drasalor.mybody.net.NetRequest;
import cn.com.drasalor.mybody.net.NetRequestQueue;
import cn.com.drasalor.mybody.utils.ImageUtils;
import cn.com.drasalor.mybody.view.CircleImageView;

import com.android.volley.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivFragment extends BaseFragment implements OnClickListener, OnPageChangeListener, OnTouchListener {
	private ViewPager headerVp;
	private LinearLayout headerLayout;
	private CircleImageView headerCiv;
	private TextView nameTv, switchTv;
	/**
	 * After initData and onHiddenChanged this holds the record looked up by the selected user's
	 * parent id; the click listener below replaces it with the user picked from the list.
	 */
	public User mUser;
	private List<User> userList;
	private UserDao userDao;
	private UserAdapter uAdapter;
	private Device bindDev;
	private DeviceDao devDao;
	private TextView integralTv, ruleTv;
	private TextView walkTv, sleepTv, testTv, shareTv;
	private ArrayList<View> views;
	private LinearLayout dotLayout;
	private ViewPager advVp;
	private ImageView[] dots;// 圆点集合
	private int current, currentDot;
	private AdvAdapter adapter;
	private boolean isContinue = true;// true自动滑动，false停止滑动

	/**
	 * Click handler handed to UserAdapter. It reads the list position from the view's tag and
	 * marks that user selected in memory and in the database. It then hides the user pager and
	 * shows the single-user header with that user's avatar and name.
	 */
	private OnClickListener onClickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			// The tag is cast to Integer, so a view with any other tag type throws
			// ClassCastException here.
			int position = (Integer) view.getTag();
			User user = userList.get(position);
			user.setSelect(1);
			userDao.updateSelect(user.getUserId());
			mUser = user;
			headerVp.setVisibility(View.GONE);
			headerLayout.setVisibility(View.VISIBLE);
			ImageUtils.display(mUser.getHeadUrl(), headerCiv);
			nameTv.setText(mUser.getName());
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initData runs before onCreateView, so mUser is already set when initView reads its
		// avatar and name.
		initData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent, so the root's layout params are not resolved against the
		// container.
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_activ, null);
		initView(view);
		return view;
	}

	private void initData() {
		userDao = new UserDao(getActivity());
		mUser = userDao.querySelect();
		// 获取主账号
		mUser = userDao.query(mUser.getParentId());
		devDao = new DeviceDao(getActivity());
		bindDev = devDao.query(mUser.getParentId(), 0);
	}

	private void initView(View view) {
		headerVp = (ViewPager) view.findViewById(R.id.vp);
		headerLayout = (LinearLayout) view.findViewById(R.id.header_layout);
		uAdapter = new UserAdapter(getActivity(), userList, onClickListener);

		headerCiv = (CircleImageView) view.findViewById(R.id.header_civ);
		nameTv = (TextView) view.findViewById(R.id.name_tv);
		switchTv = (TextView) view.findViewById(R.id.switch_tv);
		switchTv.setVisibility(View.GONE);
		advVp = (ViewPager) view.findViewById(R.id.activ_adv_vp);
		// The fragment itself handles touches on the ad pager, so pressing or dragging it pauses
		// auto-scrolling (see onTouch).
		advVp.setOnTouchListener(this);
		dotLayout = (LinearLayout) view.findViewById(R.id.activ_adv_dot_lin);

		integralTv = (TextView) view.findViewById(R.id.activ_integral_tv);
		ruleTv = (TextView) view.findViewById(R.id.activ_integral_rule_tv);
		walkTv = (TextView) view.findViewById(R.id.activ_badge_1_tv);
		sleepTv = (TextView) view.findViewById(R.id.activ_badge_2_tv);
		testTv = (TextView) view.findViewById(R.id.activ_badge_3_tv);
		shareTv = (TextView) view.findViewById(R.id.activ_badge_4_tv);

		ImageUtils.display(mUser.getHeadUrl(), headerCiv);
		nameTv.setText(mUser.getName());

		// Ads are requested only here, once per created view; onHiddenChanged repeats only the
		// points and badge requests.
		requestAdv();
		requestStore();
		getBadge();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Runs when the fragment becomes visible again. It repeats the user lookup from initData
		// so that a selection changed elsewhere is shown, then refreshes the user list, header,
		// points and badges.
		if (!hidden) {
			if (userDao == null) {
				userDao = new UserDao(getActivity());
			}
			mUser = userDao.querySelect();
			mUser = userDao.query(mUser.getParentId());
			getUserList();
			ImageUtils.display(mUser.getHeadUrl(), headerCiv);
			nameTv.setText(mUser.getName());
			requestStore();
			getBadge();
		}
	}

	@Override
	public void onClick(View v) {
		// In this class only the dots built in createView use this listener, and each carries its
		// page index as an Integer tag, so clicking a dot jumps the pager to that page.
		if (v.getTag() instanceof Integer) {
			setViews((Integer) v.getTag());
		}
	}
	
	private void getUserList() {
		userList = userDao.queryPidList(mUser.getParentId());
		if (uAdapter != null) {
			uAdapter.notifyDataSetChanged();
		}
	}
	
	private void getBadge() {
		// Each request is a RequestBean with a service code and a body holding the parent account
		// id. Failures go to the inherited eListener.
		RequestBean params = new RequestBean("100029");
		Map<String, Object> body = new HashMap<String, Object>();
		body.put("userId", mUser.getParentId());
		params.setBody(body);

		NetRequest request = new NetRequest("http://203.0.113.10/api/index.php", params, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject jsonObject) {
				try {
					// Success is code 10000. Each badge label is enabled only when its flag string
					// is exactly "1". Labels are never disabled here, so one enabled by an earlier
					// response stays enabled.
					if (jsonObject.getInt("code") == 10000) {
						JSONObject jo = jsonObject.getJSONObject("date");
						String run = jo.getString("run");
						String sleep = jo.getString("sleep");
						String share = jo.getString("share");
						String evaluation = jo.getString("evaluation");
						if (run.equals("1")) {
							walkTv.setEnabled(true);
						}
						if (sleep.equals("1")) {
							sleepTv.setEnabled(true);
						}
						if (share.equals("1")) {
							shareTv.setEnabled(true);
						}
						if (evaluation.equals("1")) {
							testTv.setEnabled(true);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, eListener);

		NetRequestQueue.getInstance(getActivity()).add(request);
	}
	
	private void requestStore() {
		RequestBean params = new RequestBean("100017");
		Map<String, Object> body = new HashMap<String, Object>();
		body.put("userId", mUser.getParentId());
		params.setBody(body);

		NetRequest request = new NetRequest("http://203.0.113.10/api/index.php", params, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject jsonObject) {
				try {
					int code = jsonObject.getInt("code");
					// The value is not used, but getString throws JSONException when the key is
					// absent, so such a response is dropped even with code 10000.
					jsonObject.getString("errormsg");

					if (code == 10000) {
						JSONObject jo = jsonObject.getJSONObject("score");
						// Html.fromHtml shows the value enlarged and colored, between the "current
						// points" label and its unit; the next line does the same for the level.
						integralTv.setText(Html.fromHtml("当前积分：" + "<big><font color='#17a3de'>" + jo.getString("allscore") + "分</font></big>"));
						ruleTv.setText(Html.fromHtml("当前等级：" + "<big><font color='#17a3de'>" + jo.getString("rank") + "级</font></big>"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, eListener);
		NetRequestQueue.getInstance(getActivity()).add(request);
	}
	
	private void requestAdv() {
		RequestBean params = new RequestBean("100012");
		Map<String, Object> body = new HashMap<String, Object>();
		body.put("userId", mUser.getParentId());
		params.setBody(body);

		NetRequest request = new NetRequest("http://203.0.113.10/api/index.php", params, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject jsonObject) {
				try {
					int code = jsonObject.getInt("code");
					jsonObject.getString("errormsg");
					if (code == 10000) {
						JSONArray jsonArray = jsonObject.getJSONArray("ads");
						// A new list is made on each successful response; getIvs appends to this
						// field, so it must exist before the loop.
						views = new ArrayList<View>();
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jo = (JSONObject) jsonArray.opt(i);
							getIvs(jo.getString("imageURL"), jo.getString("targetURL"));
						}
						createView(views);
						// The timer starts after any successful response. With zero ads createView
						// returns early and dots stays null, so each timer step wraps current to 0
						// and setViews returns without moving anything.
						cTimer.start();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}, eListener);
		NetRequestQueue.getInstance(getActivity()).add(request);
	}

	private void getIvs(String url, final String targetUrl) {
		LinearLayout.LayoutParams ivParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Each ad image fills its page, stretched with FIT_XY; a click opens its targetURL through
		// an ACTION_VIEW intent.
		ImageView iv = new ImageView(getActivity(), null);
		iv.setScaleType(ScaleType.FIT_XY);
		iv.setLayoutParams(ivParams);
		ImageUtils.display(url, iv);
		iv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Uri uri = Uri.parse(targetUrl);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
				startActivity(intent); 
			}
		});
		// Appends to the views field, not to a parameter, so requestAdv must have created the list
		// first.
		views.add(iv);
	}
	
	private void createView(ArrayList<View> views) {
		if (views == null || views.size() == 0) {
			return;
		}
		int paperSize = views.size();
		dots = new ImageView[paperSize];
		LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		for (int i = 0; i < paperSize; i++) {
			ImageView dotIv = new ImageView(getActivity());
			dotIv.setLayoutParams(params);
			dotIv.setScaleType(ScaleType.CENTER);
			dotIv.setPadding(10, 2, 10, 2);
			dotIv.setImageResource(R.drawable.selector_guide_dot);
			dotIv.setClickable(true);
			dots[i] = dotIv;
			// Every dot starts disabled; only the dot of the current page is enabled, and setDots
			// moves that state.
			dotIv.setEnabled(false);
			dotIv.setOnClickListener(this);
			// The index tag is what onClick reads back to choose the page.
			dotIv.setTag(i);
			dotLayout.addView(dotIv);
		}
		// Both the timer's page index and the shown dot restart at the first page, matching the
		// adapter's initial item.
		currentDot = 0;
		current = 0;
		dots[current].setEnabled(true);
		adapter = new AdvAdapter(views);
		adapter.notifyDataSetChanged();
		advVp.setAdapter(adapter);
		advVp.setOnPageChangeListener(this);
	}

	private void setViews(int position) {
		// dots stays null when the ad list was empty
		if (dots == null || position < 0 || position >= dots.length) {
			return;
		}
		advVp.setCurrentItem(position);
	}

	private void setDots(int position) {
		// Ignores out-of-range or unchanged positions. Otherwise it enables the new dot, disables
		// the old one and records the new index; for example, moving from 0 to 2 turns dots[2] on
		// and dots[0] off, and sets currentDot to 2.
		if (dots == null || position < 0 || position > dots.length - 1 || currentDot == position) {
			return;
		}
		dots[position].setEnabled(true);
		dots[currentDot].setEnabled(false);
		currentDot = position;
	}

	/**
	 * Three seconds in total with one-second ticks; onTick does nothing, so only onFinish acts,
	 * giving one step every three seconds.
	 */
	private CountDownTimer cTimer = new CountDownTimer(3000, 1000) {
		@Override
		public void onTick(long millisUntilFinished) {

		}

		@Override
		public void onFinish() {
			if (isContinue && views != null) {
				// Wraps around: with 3 ads, current goes 2, then 3, which resets to 0.
				current++;
				if (current >= views.size()) {
					current = 0;
				}
				// setViews changes the page, which also fires onPageSelected and so setDots. The
				// second setDots call then returns early because currentDot already equals
				// current.
				setViews(current);
				setDots(current);
			}
			// Restarts itself whether or not a step was taken, so the loop runs until
			// onDestroyView cancels it. current counts timer steps only, so after a manual swipe
			// the next step still goes to current + 1.
			cTimer.start();
		}
	};

	@Override
	public void onDestroyView() {
		// Cancelled before the view is torn down, so no further onFinish touches the pager or the
		// dots.
		cTimer.cancel();
		super.onDestroyView();
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		setDots(arg0);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Down and move pause the timer steps; up and any other action, such as cancel, resume
		// them.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			isContinue = false;
			break;
		case MotionEvent.ACTION_UP:
			isContinue = true;
			break;
		default:
			isContinue = true;
			break;
		}
		// Returning false leaves the event to the ViewPager, so manual swiping still works.
		return false;
	}

}
