/*
 * Meal management hub screen with a title bar feedback button, a search bar and entry tiles for
 * the food library, constitution and diet record. Once the presenter returns the current user it
 * stores the id, type and whether the account is virtual, then requests the user's constitution.
 * The constitution index is shown through a string array and is also set as this activity's result
 * under CONSTITUTION_RESULT_CODE. Every entry point throttles taps to 500 ms and refuses virtual
 * users with a toast, and the diet record also needs a stored measured flag.
 */
package com.lanrevio.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jakewharton.rxbinding3.view.RxView;
import com.lanrevio.R;
import com.lanrevio.bean.GetUserConstitutionBean;
import com.lanrevio.view.contract.UserConstitutionContract;
import com.lanrevio.view.presenter.UserConstitutionPresenter;
import com.project.lib_mask.nutrition_mask.NutritionMaskHelper;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;
import com.dralerex.drasalor.android.lib_common.bean.UserType;
import com.dralerex.drasalor.android.lib_common.event.PhysiqueEvent;
import com.dralerex.drasalor.android.lib_common.event.Subscribe;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.utils.result.ActivityResultHelper;
import com.dralerex.drasalor.android.lib_common.widget.RoundConstraintLayout;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * Registered under this path so it can be opened through ARouter navigation.
 */
@Route(path = "/nutrition/MealManagementActivity")
public class MealManagementActivity extends BaseActivity<UserConstitutionContract.View2, UserConstitutionPresenter> implements UserConstitutionContract.View2 {
	/**
	 * Result code under which showConstitution hands the current constitution index back to the
	 * caller.
	 */
	public static final int CONSTITUTION_RESULT_CODE = 292;
	private TextView titleTv;
	private RoundTextView rightTv;
	private ViewStub rightViewStub;
	private LinearLayout searchContainer;

	private RoundConstraintLayout foodLayout;
	private RoundConstraintLayout physiqueLayout;
	private RoundConstraintLayout dietLayout;
	private TextView hintTv;
	private TextView constitutionTv;

	/**
	 * Index into constitutionNames; -1 means no constitution set.
	 */
	private int constitution;
	private Long userMemberId;
	private int userType;
	private String[] constitutionNames;

	private boolean virtualUser;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_meal_management;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		// initTitleBar inflates rightTv from its stub, so it must run before bindClickListeners
		// subscribes to rightTv and before the mask helper anchors to it.
		findViews();
		initTitleBar();
		bindClickListeners();
		presenter.queryCurUserBean(mContext);
		constitutionNames = getResources().getStringArray(R.array.physiqueArray);
		NutritionMaskHelper.showMask(rightTv, searchContainer.getChildAt(0), getSupportFragmentManager());
	}

	@Override
	public void onQueryCurUserBean(BaseUserBean data) {
		super.onQueryCurUserBean(data);
		userMemberId = data.getCurrentId();
		userType = data.getUserType().getUserType();
		// Virtual accounts may view this screen but cannot open any of its entries.
		virtualUser = UserType.TYPE_ACCOUNT_VIRTUAL.equals(data.getUserType());
		queryUserConstitution();
	}

	protected void findViews() {
		titleTv = findViewById(R.id.title_tv);
		rightViewStub = findViewById(R.id.title_right_viewstub);
		searchContainer = findViewById(R.id.food_search_container);
		hintTv = findViewById(R.id.textView2);
		constitutionTv = findViewById(R.id.constitution_tv);
		foodLayout = findViewById(R.id.np_meal_management_food_cl);
		physiqueLayout = findViewById(R.id.np_meal_management_physique_cl);
		dietLayout = findViewById(R.id.np_meal_management_diet);
		findViewById(R.id.line_view).setVisibility(View.GONE);
	}

	private void initTitleBar() {
		titleTv.setBackgroundColor(Color.WHITE);
		titleTv.setText(R.string.MealManagement);
		// rightTv stays null until the ViewStub is inflated, which can happen only once; the check
		// guards against a second inflate.
		if (rightTv == null) {
			rightViewStub.inflate();
			rightTv = findViewById(R.id.right_tv);
			rightTv.setText("添加数据");
		}
		rightTv.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorAccent));
		rightTv.getDelegate().setRadiusHalfHeight(true);
		rightTv.setTextColor(Color.WHITE);
		rightTv.setTextSize(12);
		rightTv.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp_11),
				getResources().getDimensionPixelOffset(R.dimen.dp_5),
				getResources().getDimensionPixelOffset(R.dimen.dp_11),
				getResources().getDimensionPixelOffset(R.dimen.dp_5));
		rightTv.setText(this.getString(R.string.foodFeedback));
	}

	protected void bindClickListeners() {
		RxView.clicks(physiqueLayout)
				.throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
			@Override
			public void onClick(Unit event) {
				if (virtualUser) {
					ToastUtils.showShortToast(mContext, getString(R.string.checkUserMode));
					return;
				}
				Intent intent = new Intent(mContext, MyPhysiqueActivity.class);
				intent.putExtra("constitution", constitution);
				intent.putExtra("userMemberId", userMemberId);
				intent.putExtra("userType", userType);
				new ActivityResultHelper(mActivity).startForResult(intent, new ActivityResultHelper.ActivityResultCallback() {
					@Override
					public void onActivityResult(int resultCode, Intent data) {
						// Only result code 258 carries a new value; a missing extra becomes -1,
						// which shows the hint.
						if (resultCode == 258) {
							constitution = data.getIntExtra("constitution", -1);
							showConstitution(constitution);
						}
					}
				});

			}
		});

		RxView.clicks(foodLayout)
				.throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
			@Override
			public void onClick(Unit event) {
				if (virtualUser) {
					ToastUtils.showShortToast(mContext, getString(R.string.checkUserMode));
					return;
				}
				Intent intent = new Intent(mContext, FoodLibActivity.class);
				startActivity(intent);
			}
		});

		RxView.clicks(dietLayout)
				.throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
			@Override
			public void onClick(Unit event) {
				if (virtualUser) {
					ToastUtils.showShortToast(mContext, getString(R.string.checkUserMode));
					return;
				}
				// Diet records open only after the lastEvaluation preferences hold isMeasured as
				// true.
				SpUtils sp = new SpUtils(mContext, "lastEvaluation");
				boolean measured = sp.getBoolean("isMeasured");
				if (!measured) {
					ToastUtils.showShortToast(mContext, "测量过数据才能使用，快去测量或记录体重吧~");
					return;
				}
				Intent intent = new Intent(mContext, DietRecordActivity.class);
				startActivity(intent);
			}
		});

		RxView.clicks(searchContainer)
				.throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
			@Override
			public void onClick(Unit event) {
				if (virtualUser) {
					ToastUtils.showShortToast(mContext, getString(R.string.checkUserMode));
					return;
				}
				Intent intent = new Intent(mContext, SearchFoodActivity.class);
				intent.putExtra("searchFromMealManagement", true);
				startActivity(intent);
				// Zero animation ids make the search screen appear without a transition.
				overridePendingTransition(0, 0);
			}
		});

		RxView.clicks(rightTv)
				.throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
			@Override
			public void onClick(Unit event) {
				if (virtualUser) {
					ToastUtils.showShortToast(mContext, getString(R.string.checkUserMode));
					return;
				}
				ARouter.getInstance().build("/mine/FeedBackActivity").navigation();
			}
		});
	}

	/**
	 * For example, constitution 2 shows constitutionNames[2] and hides the hint, while -1 shows
	 * the hint and clears the text; the result is set again on each call so the caller gets the
	 * latest value.
	 */
	private void showConstitution(int constitution) {
		if (constitution > -1) {
			String text = constitutionNames[constitution];
			constitutionTv.setText(text);
			hintTv.setVisibility(View.GONE);
		} else {
			hintTv.setVisibility(View.VISIBLE);
			constitutionTv.setText("");
		}
		Intent intent = new Intent();
		intent.putExtra("constitution", constitution);
		setResult(CONSTITUTION_RESULT_CODE, intent);
	}

	private void queryUserConstitution() {
		// No request is made unless the member id is positive.
		if (userMemberId > 0) {
			Map<String, String> param = new HashMap<>(3);
			param.put("userMemberId", String.valueOf(userMemberId));
			param.put("userType", String.valueOf(userType));
			presenter.requestUserConstitution(param);
		}
	}

	@Override
	public void onUserConstitutionLoaded(GetUserConstitutionBean r) {
		constitution = r.getConstitution();
		showConstitution(constitution);
	}

	@Override
	protected UserConstitutionPresenter createPresenter() {
		return new UserConstitutionPresenter();
	}

	@Subscribe
	public void onPhysiqueEvent(PhysiqueEvent event) {
		LogUtils.d("MealManagementActivity", "通知刷新我的体质" + event);
	}
}
