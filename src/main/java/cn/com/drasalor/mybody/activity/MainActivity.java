/*
 * Runs the app's five-tab main screen: checking a RadioButton swaps in one fragment, which is
 * created once, cached in fraMap and afterwards only shown or hidden. On creation it loads the
 * selected user. When the launching intent marks an old user, it also fetches recent evaluation
 * results for every stored user and recent step records for the selected user, and writes each
 * list into its DAO on a background thread. It then asks the server for the latest version and, if
 * that is newer, offers an UpdateDialog whose confirm button starts UpdateService. mUser must be
 * loaded before requestStepsInfo or the steps callback read it.
 */
package cn.com.drasalor.mybody.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import cn.com.drasalor.mybody.BaseActivity;
import cn.com.drasalor.mybody.R;
import cn.com.drasalor.mybody.activity.fragment.ActivFragment;
import cn.com.drasalor.mybody.activity.fragment.EvaluationFragment;
import cn.com.drasalor.mybody.activity.fragment.GoalFragment;
import cn.com.drasalor.mybody.activity.fragment.SetFragment;
import cn.com.drasalor.mybody.activity.fragment.TrendFragment;
import cn.com.drasalor.mybody.bean.EvaluationResultBean;
import cn.com.drasalor.mybody.bean.RequestBean;
import cn.com.drasalor.mybody.bean.Steps;
import cn.com.drasalor.mybody.bean.User;
import cn.com.drasalor.mybody.db.EvaluationResultsDao;
import cn.com.drasalor.mybody.db.StepsDao;
import cn.com.drasalor.mybody.db.UserDao;
import cn.com.drasalor.mybody.dialog.UpdateDialog;
import cn.com.drasalor.mybody.net.NetRequest;
import cn.com.drasalor.mybody.net.NetRequestQueue;
import cn.com.drasalor.mybody.service.UpdateService;
import cn.com.drasalor.mybody.utils.JsonUtils;
import cn.com.drasalor.mybody.utils.LogUtil;
import cn.com.drasalor.mybody.utils.TimeUtils;
import cn.com.drasalor.mybody.utils.Utils;

import com.android.volley.Response;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MainActivity extends BaseActivity implements
		CompoundButton.OnCheckedChangeListener {
	/**
	 * Value of the "INT_DATA" intent extra that makes onCreate download evaluation and step
	 * history; a missing extra reads as 0 and skips both downloads.
	 */
	public static final int OLD_USER_FLAG =100;
	/**
	 * Tab fragments keyed by RadioButton id, so each one is built or looked up only once and later
	 * only toggled with hide and show.
	 */
	private Map<Integer, Fragment> fraMap = new HashMap<Integer, Fragment>();

	// 评估，趋势，目标，活动，设置
	private RadioButton evalutionRb, trendRb, goalRb, activRb, setRb;

	/**
	 * Fragment on screen now, hidden by switchContent before the next one is shown; null until the
	 * first tab is checked.
	 */
	private Fragment currentFra;
	private UserDao userDao;
	private StepsDao stepsDao;
	/**
	 * Selected user from UserDao.querySelect(); its userId and parentId feed the steps request and
	 * the steps save.
	 */
	public User mUser;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.legacy_activity_main);
		userDao = new UserDao(this);
		mUser = userDao.querySelect();
		stepsDao = new StepsDao(this);
		// Both history requests are only queued here and their replies arrive later, so initView
		// does not wait for them.
		if (getIntent().getIntExtra("INT_DATA", 0) == OLD_USER_FLAG) {
			requestEvalInfo();
			requestStepsInfo();
		}
		initView();
		// Passing false keeps this automatic check silent: no progress dialog, and no toast when
		// already up to date or when parsing fails.
		requestAppVersion(false);
	}

	private void initView() {
		evalutionRb = (RadioButton) findViewById(R.id.rb_evalution);
		trendRb = (RadioButton) findViewById(R.id.rb_trend);
		goalRb = (RadioButton) findViewById(R.id.rb_goal);
		activRb = (RadioButton) findViewById(R.id.rb_activ);
		setRb = (RadioButton) findViewById(R.id.rb_set);

		evalutionRb.setOnCheckedChangeListener(this);
		trendRb.setOnCheckedChangeListener(this);
		goalRb.setOnCheckedChangeListener(this);
		activRb.setOnCheckedChangeListener(this);
		setRb.setOnCheckedChangeListener(this);
		// Checking the first tab after the listeners are attached fires onCheckedChanged, and that
		// call puts EvaluationFragment on screen at start.
		evalutionRb.setChecked(true);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The button being unchecked also reports here; acting only on isChecked gives one switch
		// per tab change.
		if (isChecked) {
			switchContent(buttonView.getId());
		}
	}

	private void switchContent(int id) {
		FragmentManager fManager = getFragmentManager();
		FragmentTransaction transaction = fManager.beginTransaction();
		if (currentFra != null) {
			transaction.hide(currentFra);
		}
		// A cache hit means the fragment was already added, so showing it is enough.
		Fragment fra = fraMap.get(id);
		if (fra == null) {
			switch (id) {
			case R.id.rb_evalution:
				fra = new EvaluationFragment();
				break;
			case R.id.rb_trend:
				fra = new TrendFragment();
				break;
			case R.id.rb_goal:
				fra = new GoalFragment();
				break;
			case R.id.rb_activ:
				fra = new ActivFragment();
				break;
			case R.id.rb_set:
				fra = new SetFragment();
				break;
			}
			// The class name serves as the tag. After the activity is recreated, fraMap starts
			// empty while the FragmentManager may still hold a tagged fragment; reusing that one
			// avoids adding a second copy to the container.
			Fragment restored = fManager.findFragmentByTag(fra.getClass().getName());
			if (restored != null) {
				fra = restored;
				transaction.show(fra);
			} else {
				transaction.add(R.id.f_layout_main, fra, fra.getClass().getName());
			}
			fraMap.put(id, fra);
		} else {
			transaction.show(fra);
		}
		currentFra = fra;
		// The hide of the old fragment and the add or show of the new one are committed together
		// as a single transaction.
		transaction.commit();
	}

	/** 请求应用最新信息 */
	public void requestAppVersion(boolean isShow) {
		// isShow is true when the user starts the check: it shows a progress dialog here, and
		// UpadteListener then reports the up-to-date and failure cases with toasts.
		if (isShow)
			showProgressDialog();
		RequestBean params = new RequestBean("100008");
		Map<String, Object> body = new HashMap<String, Object>();
		body.put("typeid", 1);
		params.setBody(body);
		NetRequest request = new NetRequest("http://203.0.113.10/api/index.php", params, new UpadteListener(
				isShow), eListener);
		NetRequestQueue.getInstance(this).add(request);
	}

	/**
	 * Handles the version reply. Only code 10000 is acted on; the version string is parsed as a
	 * float and compared with the installed version code. For example, "12" becomes 12.0, which
	 * beats code 11, so the dialog appears; 11 against 11 only toasts, and only when isShow is
	 * set.
	 */
	private class UpadteListener implements Response.Listener<JSONObject> {
		boolean isShow = false;

		UpadteListener(boolean isShow) {
			this.isShow = isShow;
		}

		@Override
		public void onResponse(JSONObject response) {
			// The dialog is closed before parsing so that it goes away whatever the outcome.
			closeProgressDialog();
			try {
				int code = response.getInt("code");
				response.getString("errormsg");
				if (code == 10000) {
					String introduce = response.getString("introduce");
					String version = response.getString("version");
					// 最新版本
					float version_code = Float.parseFloat(version);
					int curr_code = Utils.getVersionCode(MainActivity.this);
					if (version_code > curr_code) {// 提示更新
						updateDialog = new UpdateDialog(MainActivity.this,
								introduce, clickListener);
						updateDialog.show();
					} else if (isShow)
						showToast("当前版本为最新版本");
				}
			} catch (Exception e) {
				LogUtil.d("pb", "version response error : " + e);
				if (isShow)
					showToast("检查更新失败");
			}
		}
	}

	/**
	 * Kept as a field so that clickListener can dismiss the dialog built inside UpadteListener.
	 */
	private UpdateDialog updateDialog;
	/**
	 * Handles UpdateDialog's buttons. Confirm starts UpdateService, limited to this package by
	 * setPackage, then dismisses the dialog; cancel only dismisses it.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.sure_btn:
				Intent intent = new Intent(MainActivity.this,
						UpdateService.class);
				intent.setPackage(getPackageName());
				startService(intent);
				updateDialog.dismiss();
				break;
			case R.id.cancel_btn:
				updateDialog.dismiss();
				break;

			}
		}
	};

	/** 请求用户评估信息 */
	private void requestEvalInfo() {
		// Sends one request per stored user, each with its own listener, so every reply is saved
		// under the right user id. The window starts 432000 seconds (five days) before the value
		// TimeUtils.getDayTime gives for the current second, divided by 1000, and ends at the
		// current time in seconds.
		List<User> list = userDao.queryAll();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				RequestBean params = new RequestBean("100023");
				Map<String, Object> body = new HashMap<String, Object>();
				long startTime = TimeUtils.getDayTime(
						System.currentTimeMillis() / 1000) / 1000 - 432000;
				int userId = list.get(i).getUserId();
				body.put("userId", userId);
				body.put("startTimestamp", startTime);
				body.put("endTimestamp", System.currentTimeMillis() / 1000);
				params.setBody(body);

				LogUtil.d("pb", "longin params : " + JsonUtils.toJson(params));
				NetRequest request = new NetRequest("http://203.0.113.10/api/index.php", params,
						getSuccessListener(userId), eListener);
				NetRequestQueue.getInstance(this).add(request);
			}
		}
	}

	/**
	 * Builds a listener bound to a single userId. On code 10000 the "datas" string is parsed
	 * through a Gson TypeToken into a list of EvaluationResultBean. That list is written through
	 * an EvaluationResultsDao opened for this user. Any JSON or parse error is only logged.
	 */
	private Response.Listener<JSONObject> getSuccessListener(final long userId) {
		Response.Listener<JSONObject> evalListener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				try {
					int code = response.getInt("code");
					response.getString("errormsg");
					if (code == 10000) {
						String datas = response.getString("datas");
						Type type = new TypeToken<ArrayList<EvaluationResultBean>>() {
						}.getType();
						final ArrayList<EvaluationResultBean> list = (ArrayList<EvaluationResultBean>) JsonUtils
								.toModel(datas, type);
						// 添加到数据库中
						if (list != null) {
							final EvaluationResultsDao resultDao = new EvaluationResultsDao(
									MainActivity.this, userId + "");
							// The database write runs on a plain thread to keep it off the main
							// thread; nothing reports when it has finished.
							new Thread() {
								@Override
								public void run() {
									super.run();
									resultDao.update(list);
								}
							}.start();
						}
					}
				} catch (Exception e) {
					LogUtil.d("pb", "evaluation response error : " + e);
				}
			}
		};
		return evalListener;
	}

	/** 请求用户步数信息 */
	private void requestStepsInfo() {
		// Unlike requestEvalInfo, this asks only about the selected user, over the same five-day
		// window.
		RequestBean params = new RequestBean("100020");
		Map<String, Object> body = new HashMap<String, Object>();
		long startTime = TimeUtils.getDayTime(System.currentTimeMillis() / 1000) / 1000 - 432000;
		body.put("userId", mUser.getUserId());
		body.put("startTimestamp", startTime);
		body.put("endTimestamp", System.currentTimeMillis() / 1000);
		params.setBody(body);
		NetRequest request = new NetRequest("http://203.0.113.10/api/index.php", params, stepsListener,
				eListener);
		NetRequestQueue.getInstance(this).add(request);
	}

	/**
	 * Saves step records from a reply with code 10000. They are stored through stepsDao under the
	 * selected user's parentId rather than its userId, on a background thread.
	 */
	private Response.Listener<JSONObject> stepsListener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {
			try {
				int code = response.getInt("code");
				response.getString("errormsg");
				if (code == 10000) {
					String datas = response.getString("datas");
					Type type = new TypeToken<ArrayList<Steps>>() {
					}.getType();
					final ArrayList<Steps> list = (ArrayList<Steps>) JsonUtils.toModel(
							datas, type);
					// 添加到数据库中
					if (list != null) {
						new Thread() {
							@Override
							public void run() {
								super.run();
								stepsDao.update(list, mUser.getParentId());
							}
						}.start();
					}
				}
			} catch (Exception e) {
				LogUtil.d("pb", "steps response error : " + e);
			}
		}
	};
}
