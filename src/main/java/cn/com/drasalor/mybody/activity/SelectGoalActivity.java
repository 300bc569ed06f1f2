/*
 * Runs a three-page goal wizard (goal kind, amount to lose, length in days), then saves the goal
 * locally and sends it to a server. onCreate loads the user from the intent, the latest evaluation
 * result and the user's stored goal, and the picker ranges and suggestion texts come from that
 * result. The type, weightTarget and day fields are shared by the picker listeners, the
 * page-change handler and the Next click. On the last page Next swaps the stored goal for a new
 * one, with step and calorie targets from getGoalSteps and getCalorie, and posts it. The activity
 * returns the goal as its result only when the server reports success.
 */
package cn.com.drasalor.mybody.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.com.drasalor.mybody.BaseActivity;
import cn.com.drasalor.mybody.R;
import cn.com.drasalor.mybody.bean.EvaluationResultBean;
import cn.com.drasalor.mybody.bean.GoalBean;
import cn.com.drasalor.mybody.bean.RequestBean;
import cn.com.drasalor.mybody.bean.User;
import cn.com.drasalor.mybody.calculation.OperationImp;
import cn.com.drasalor.mybody.db.EvaluationResultsDao;
import cn.com.drasalor.mybody.db.GoalDao;
import cn.com.drasalor.mybody.net.NetRequest;
import cn.com.drasalor.mybody.net.NetRequestQueue;
import cn.com.drasalor.mybody.utils.FormatUtils;
import cn.com.drasalor.mybody.utils.LogUtil;

import com.android.volley.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SelectGoalActivity extends BaseActivity implements
		View.OnClickListener, ViewPager.OnPageChangeListener {

	/**
	 * Latest evaluation for this user. The radio, picker and page handlers all read it without a
	 * null check.
	 */
	private EvaluationResultBean result;

	/**
	 * 0 means no kind chosen yet. Finishing with 0 shows a toast and closes without saving.
	 */
	private int type = 0; // 1减重 2减脂
	/**
	 * The default is replaced by 0 whenever a kind is checked, and after that it follows the
	 * weight picker.
	 */
	private int weightTarget = 70; // 减重量或减脂量
	/**
	 * Overwritten with a computed suggestion each time the last page is selected, then follows the
	 * day picker.
	 */
	private int day = 45; // 周期
	private int steptarget = 10000; // 步数目标

	private TextView pro_tv, next_tv;
	private ViewPager info_vp;
	private List<View> viewList = new ArrayList<View>();
	/**
	 * Index of the visible page, kept by onPageSelected and used by the Previous and Next clicks.
	 */
	private int currentPager;

	private TextView back_tv; // 目标类型
	private RadioGroup type_group;
	private RadioButton reduce_weight_rb, reduce_fat_rb;

	private TextView weight_des_tv; // 减重量和减脂量
	private NumberPicker weightPicker;

	private TextView day_des_tv;
	private NumberPicker dayPicker;

	private OperationImp operation;

	/**
	 * The user's stored goal. It is deleted just before the new goal is added.
	 */
	private GoalBean currentBean;

	private User mUser;
	private EvaluationResultsDao resultsDao;

	private GoalDao goalDao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_goal);
		// The intent must carry the User under this key, and its id keys both DAOs.
		mUser = (User) getIntent().getSerializableExtra("SERIALIZABLE_DATA");
		resultsDao = new EvaluationResultsDao(this, mUser.getUserId() + "");
		result = resultsDao.queryLast();
		goalDao = new GoalDao(this);
		currentBean = goalDao.query(mUser.getUserId());
		// Runs last because building the pages reads result.
		initView();
	}

	private void initView() {
		pro_tv = (TextView) find(R.id.pro_tv);
		// Previous is hidden while the first page shows.
		pro_tv.setVisibility(View.INVISIBLE);
		pro_tv.setOnClickListener(this);

		next_tv = (TextView) find(R.id.next_tv);
		next_tv.setOnClickListener(this);

		info_vp = (ViewPager) find(R.id.info_vp);
		View view1 = initTypeView();
		View view2 = initWeightView();
		View view3 = initDayView();
		viewList.add(view1);
		viewList.add(view2);
		viewList.add(view3);
		info_vp.setAdapter(new VpAdapter(viewList));
		info_vp.setOnPageChangeListener(this);

		// Checking a button fires type_group's listener, which touches weightPicker and
		// weight_des_tv. That is why this comes after all three pages are inflated. If both
		// buttons are disabled, nothing is checked and type stays 0.
		if (reduce_weight_rb.isEnabled()) {
			reduce_weight_rb.setChecked(true);
		} else if (reduce_fat_rb.isEnabled()) {
			reduce_fat_rb.setChecked(true);
		}
	}

	private View initTypeView() {
		View view = LayoutInflater.from(this).inflate(R.layout.item_goal_1,
				null);
		back_tv = (TextView) view.findViewById(R.id.back_tv);
		back_tv.setOnClickListener(this);

		type_group = (RadioGroup) view.findViewById(R.id.type_group);
		reduce_weight_rb = (RadioButton) view
				.findViewById(R.id.reduce_weight_rb);
		reduce_fat_rb = (RadioButton) view.findViewById(R.id.reduce_fat_rb);
		type_group
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						StringBuilder sb = new StringBuilder();
						sb.append("系统根据您的身体数据分析<br/>");
						switch (checkedId) {
						case R.id.reduce_weight_rb:
							reduce_weight_rb.setText("已选减重");
							reduce_fat_rb.setText("减脂");
							// The suggestion starts at 0kg to match the picker, which is reset to
							// 0 below.
							sb.append("建议您将减重目标设定为："
									+ "<font color = '#18a1dc'>0kg</font >");
							weightPicker.setMinValue(0);
							// The picker range is the whole kilograms above the minimum. For
							// example, weight 78.6 and swMin 70 give (int) 8.6 = 8, so the range
							// is 0..8. At or below the minimum the range is 0..0.
							if (result.getWeight() <= result.getSwMin()) {
								weightPicker.setMaxValue(0);
							} else {
								weightPicker.setMaxValue((int) (result.getWeight() - result.getSwMin()));
							}
							weightPicker.setValue(0);
							weightTarget = 0;
							type = 1;
							break;
						case R.id.reduce_fat_rb:
							reduce_weight_rb.setText("减重");
							reduce_fat_rb.setText("已选减脂");
							sb.append("建议您将减脂目标设定为："
									+ "<font color = '#18a1dc'>0kg</font >");
							weightPicker.setMinValue(0);
							if (result.getFatWeight() <= result
									.getFatWeightMin()) {
								weightPicker.setMaxValue(0);
							} else {
								weightPicker
										.setMaxValue((int) (result
												.getFatWeight() - result
												.getFatWeightMin()));
							}
							weightPicker.setValue(0);
							weightTarget = 0;
							type = 2;
							break;
						}
						sb.append("<br/>您也可以上下滑动更改目标值");
						weight_des_tv.setText(Html.fromHtml(sb.toString()));
					}
				});
		// Disabled only when strictly below the minimum. When the two are equal the button stays
		// enabled with a 0..0 range.
		if (result.getWeight() - result.getSwMin() < 0) {
			reduce_weight_rb.setEnabled(false);
			reduce_weight_rb.setBackgroundResource(R.drawable.btn_unable_bg);
		}
		if (result.getFatWeight() - result.getFatWeightMin() < 0) {
			reduce_fat_rb.setEnabled(false);
			reduce_fat_rb.setBackgroundResource(R.drawable.btn_unable_bg);
		}
		return view;
	}

	private View initWeightView() {
		View view = LayoutInflater.from(this).inflate(R.layout.item_goal_2,
				null);
		weight_des_tv = (TextView) view.findViewById(R.id.weight_des_tv);

		weightPicker = (NumberPicker) view.findViewById(R.id.weight_picker);
		weightPicker.setMinValue(0);
		// Shows the bare integer value.
		weightPicker.setFormatter(new NumberPicker.Formatter() {
			@Override
			public String format(int value) {
				return value + "";
			}
		});
		weightPicker
				.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
					@Override
					public void onValueChange(NumberPicker picker,
							int oldVal, int newVal) {
						// The description is rebuilt only when a kind is chosen. With type 0 only
						// weightTarget changes.
						weightTarget = newVal;
						if (type == 1) {
							String des = "系统根据您的身体数据分析<br/>建议您将减重目标设定为：<font color = '#18a1dc'>"
									+ weightTarget
									+ "kg</font ><br/>您也可以上下滑动更改目标值";
							weight_des_tv.setText(Html.fromHtml(des));
						} else if (type == 2) {
							String des = "系统根据您的身体数据分析<br/>建议您将减脂目标设定为：<font color = '#18a1dc'>"
									+ weightTarget
									+ "kg</font ><br/>您也可以上下滑动更改目标值";
							weight_des_tv.setText(Html.fromHtml(des));
						}
					}
				});
		return view;
	}

	private View initDayView() {
		View view = LayoutInflater.from(this).inflate(R.layout.item_goal_3,
				null);
		day_des_tv = (TextView) view.findViewById(R.id.day_des_tv);

		dayPicker = (NumberPicker) view.findViewById(R.id.day_picker);
		dayPicker.setFormatter(new NumberPicker.Formatter() {
			@Override
			public String format(int value) {
				return value + "";
			}
		});
		dayPicker
				.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
					@Override
					public void onValueChange(NumberPicker picker,
							int oldVal, int newVal) {
						// The target shown below is the current weight (or fat weight) minus the
						// weight picker value.
						day = newVal;
						StringBuilder sb = new StringBuilder();
						sb.append("系统根据您的身体数据分析<br/>");
						switch (type) {
						case 1:
							sb.append("为了健康减重到 <font color = '#18a1dc'>"
									+ FormatUtils.format0(result.getWeight()
											- weightPicker.getValue())
									+ "</font >公斤<br/>建议您采用<font color = '#18a1dc'>"
									+ day + "</font >天的周期");
							break;
						case 2:
							sb.append("为了健康减脂到"
									+ "<font color = '#18a1dc'>"
									+ FormatUtils.format0(result.getFatWeight()
											- weightPicker.getValue())
									+ "</font >公斤<br/>建议您采用"
									+ "<font color = '#18a1dc'>" + day
									+ "</font >天的周期");
							break;
						}
						sb.append("<br/>您也可以上下滑动更改目标值");
						day_des_tv.setText(Html.fromHtml(sb.toString()));
					}
				});
		// Day range is 7..60, and the page-change suggestion is clamped to the same bounds.
		dayPicker.setMaxValue(60);
		dayPicker.setMinValue(7);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_tv:
			finish();
			break;
		case R.id.pro_tv:
			// pro_tv is invisible on page 0, so this click comes only from pages 1 and 2.
			info_vp.setCurrentItem(currentPager - 1);
			break;
		case R.id.next_tv:
			// Pages 0 and 1 just advance. On page 2 the goal is built and saved.
			if (currentPager < 2) {
				info_vp.setCurrentItem(currentPager + 1);
			} else {
				GoalBean bean = new GoalBean();
				bean.setUserId(mUser.getUserId());
				if (type == 1) {
					// 减重
					bean.setEndWeight(result.getWeight() - weightTarget);
					bean.setWeightTarget(weightTarget);
					// For weight loss, the kilogram target times the evaluation's fat percentage
					// is passed as the fat amount to both calculations.
					int stepTarget = getGoalSteps(result, mUser.getSex(), day,
							weightTarget * result.getFatPercentage());
					int calorieTarget = getCalorie(result, mUser.getSex(), day,
							weightTarget * result.getFatPercentage());
					bean.setStepTarget(stepTarget);
					bean.setCalorieTarget(calorieTarget);
				} else if (type == 2) {
					// 减脂
					bean.setEndFatWeight(result.getFatWeight() - weightTarget);
					bean.setFatWeightTarget(weightTarget);
					// End fat share in percent. For example, fat weight 20, target 4 and weight 80
					// give 16 / 80 * 100 = 20.
					bean.setEndFatPrecent(((result.getFatWeight() - weightTarget)
							/ result.getWeight()) * 100);
					
					int stepTarget = getGoalSteps(result, mUser.getSex(), day, weightTarget);
					int calorieTarget = getCalorie(result, mUser.getSex(), day, weightTarget);
					bean.setStepTarget(stepTarget);
					bean.setCalorieTarget(calorieTarget);
				} else {
					// 未选
					showToast("未选择目标类型");
					// Closes without storing or sending anything.
					finish();
					break;
				}
				// Start time in seconds since the epoch.
				bean.setStartTime(System.currentTimeMillis() / 1000L);
				bean.setDay(day);
				bean.setType(type);
				// Delete comes before add, so only the new goal stays stored for this user.
				goalDao.delete(currentBean);
				goalDao.add(bean);
				// The activity finishes only from the response handler, and only on success.
				request100031(bean);
			}
			break;
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		if (position == 0) {
			pro_tv.setVisibility(View.INVISIBLE);
			next_tv.setText(res.getString(R.string.next_paper));
		} else {
			if (position == 2) {
				StringBuilder sb = new StringBuilder();
				sb.append("系统根据您的身体数据分析<br/>");
				switch (type) {
				case 1:
					// 减重
					day = (int) Math.ceil(weightPicker.getValue()
							/ 0.042857144F);
					// Clamped to the picker's minimum of 7 and the maximum of 60. For example, a
					// target of 0 gives 0 days, which becomes 7.
					day = Math.max(dayPicker.getMinValue(), Math.min(60, day));
					sb.append("为了健康减重到 <font color = '#18a1dc'>"
							+ FormatUtils.format0(result.getWeight()
									- weightPicker.getValue())
							+ "</font >公斤<br/>建议您采用<font color = '#18a1dc'>"
							+ day
							+ "</font >天的周期");
					break;
				case 2:
					// 减脂
					if (mUser.getSex() == 1) {
						// 男
						day = (int) Math.ceil(weightPicker
								.getValue()
								/ 0.006428571684019906);
					} else {
						// 女
						day = (int) Math.ceil(weightPicker
								.getValue()
								/ 0.010714286140033178);
					}
					day = Math.max(dayPicker.getMinValue(), Math.min(60, day));
					sb.append("为了健康减脂到" + "<font color = '#18a1dc'>"
							+ FormatUtils.format0(result.getFatWeight()
									- weightPicker.getValue())
							+ "</font >公斤<br/>建议您采用"
							+ "<font color = '#18a1dc'>" + day
							+ "</font >天的周期");
					break;
				}
				sb.append("<br/>您也可以上下滑动更改目标值");
				day_des_tv.setText(Html.fromHtml(sb.toString()));
				// The text is built here directly, and the picker is moved to the suggested day.
				dayPicker.setValue(day);
				next_tv.setText("完成");
			} else {
				pro_tv.setVisibility(View.VISIBLE);
				next_tv.setText(res.getString(R.string.next_paper));
			}
		}
		// Stored after the branches so the click handler sees the page now showing.
		currentPager = position;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	/**
	 * Serves the three views built once in initView. Pages are attached and detached but never
	 * re-inflated.
	 */
	class VpAdapter extends PagerAdapter {

		private List<View> mViews;

		public VpAdapter(List<View> mViews) {
			super();
			this.mViews = mViews;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView(mViews.get(position));

		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(mViews.get(position), 0);
			return mViews.get(position);
		}

		@Override
		public int getCount() {
			return mViews == null ? null : mViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

	}

	/**
	 * Turns a fat amount in kg over a number of days into a daily step count. Example: 1 kg over
	 * 30 days gives 1000 × 15 / 30 = 500 per day. If OperationImp gives 400, half of 500 is 250,
	 * which is not above 400. needSubKll is then 250, and the steps are 10000 × 250 / 340 = 7352.
	 */
	public static int getGoalSteps(EvaluationResultBean result, int sex,
			int day, float fatTarget) {
		// 每天需要减耗的千卡
		float g_fat = fatTarget * 1000;
		LogUtil.i("lm_", g_fat+"");
		float g_kll = g_fat * 15;
		float kllPerDay = g_kll / day;
		LogUtil.i("lm_", kllPerDay+"");
		int g_kllPer = OperationImp.getCalorie(result.getWeight(), sex);
		LogUtil.i("lm_", g_kllPer+"");
		float needSubKll;
		// When half the daily amount exceeds the OperationImp value, steps cover the daily amount
		// minus half that value. With 500 per day and a value of 200, that is 500 − 100 = 400, or
		// 11764 steps.
		if (kllPerDay / 2 > g_kllPer) {
			needSubKll = kllPerDay - g_kllPer / 2.0F;
		} else {
			needSubKll = kllPerDay / 2;
		}

		LogUtil.i("lm_", needSubKll+"");
		int stepTarget = (int) (10000.0F * needSubKll / 340.0F);

		LogUtil.i("lm_", stepTarget+"");
		return stepTarget;
	}

	/**
	 * Companion to getGoalSteps with the same daily amount. It returns the OperationImp value
	 * minus half the daily amount, truncated. In the 1 kg over 30 days example with 400, that is
	 * 400 − 250 = 150.
	 */
	public static int getCalorie(EvaluationResultBean result, int sex, int day, float fatTarget) {
		// 每天需要减耗的千卡
		float g_fat = fatTarget * 1000;
		float g_kll = g_fat * 15;
		float kllPerDay = g_kll / day;
		int g_kllPer = OperationImp.getCalorie(result.getWeight(), sex);
		
		float needSubKll;
		// Whenever steps take the larger share, the calorie target is 0.
		if (kllPerDay / 2 > g_kllPer) {
			needSubKll = 0;
		} else {
			needSubKll = g_kllPer - kllPerDay / 2;
		}
		
		return (int) needSubKll;
	}

	private void request100031(final GoalBean bean) {
		showProgressDialog(false);
		// Body holds the user id, goal kind, the target kg for that kind, the day count and the
		// current time in seconds.
		RequestBean rb = new RequestBean("100031");
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userId", mUser.getUserId());
		map.put("type", type);
		if (type == 1) {
			map.put("number", bean.getWeightTarget());
		} else if (type == 2) {
			map.put("number", bean.getFatWeightTarget());
		}
		map.put("days", bean.getDay());
		map.put("setDate", System.currentTimeMillis() / 1000);
		rb.setBody(map);
		NetRequest request = new NetRequest("http://203.0.113.10/api/index.php", rb, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				closeProgressDialog();
				try {
					int code = response.getInt("code");
					String msg = response.getString("errormsg");
					// Code 10000 means success. Any other code shows the server's errormsg and
					// keeps the activity open.
					if (code == 10000) {
						// 成功
						Intent data = new Intent();
						data.putExtra("SERIALIZABLE_DATA", bean);
						setResult(RESULT_OK, data);
						finish();
					} else {
						// 失败
						showToast(msg);
					}
				} catch (Exception e) {
				}
			}
		}, eListener);
		NetRequestQueue.getInstance(this).add(request);
	}
	
}
