/*
 * Shows a paged list of foods for one food class and meal time label, for the current user, and
 * lets the user open, delete or add foods. Startup reads the class and time label from the
 * launching intent, asks the presenter for the current user, then requests page 1 of the selected
 * list; if that first page comes back empty it asks for the unselected list instead. Responses
 * arrive in showExercise, which replaces the adapter data on page 1 and appends on later pages.
 * Deletes go out through deleteFood and come back in showExerciseLog, which drops the row at
 * selectedPosition and reloads page 1.
 */
package com.lanrevio.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.jakewharton.rxbinding3.view.RxView;
import com.lanrevio.R;
import com.lanrevio.adapter.FoodListByClassAdapter;
import com.lanrevio.contract.ExerciseLogContract;
import com.lanrevio.presenter.NutritionPresenter;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.DataListBean;
import com.dralerex.drasalor.android.lib_common.bean.NutrtionPlanBean;
import com.dralerex.drasalor.android.lib_common.bean.PageInfoBean;
import com.dralerex.drasalor.android.lib_common.dialog.ButtonBindListener;
import com.dralerex.drasalor.android.lib_common.dialog.NormalSelectionDialog;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.ScreenUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.utils.result.ActivityResultHelper;
import com.dralerex.drasalor.android.lib_common.widget.CustomLayoutManager;
import com.dralerex.drasalor.android.lib_common.widget.CustomLoadMoreView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class FoodListShowActivity extends BaseActivity<ExerciseLogContract.View2, NutritionPresenter> implements ExerciseLogContract.View2 {
	private RecyclerView foodListRv;
	private int foodClassId;
	private int timeLabelId;
	private String foodClassName;
	private List<NutrtionPlanBean> foodList = new ArrayList<>();
	private Long userMemberId;
	private int userType;
	private TextView centerTitleTv;
	private TextView reselectTv;
	private ImageView backIv;
	private FoodListByClassAdapter adapter;
	/**
	 * 1-based page sent to the server; reset to 1 before every full reload because showExercise
	 * replaces the list on page 1 and appends on any other page.
	 */
	private int currentPage = 1;
	/**
	 * Total row count reported by the server; load-more stops once loadedCount reaches it.
	 */
	private int totalCount;
	private int loadedCount;
	/**
	 * Adapter index (header excluded) of the last tapped row; showExerciseLog removes whatever
	 * index is stored here when the delete response arrives.
	 */
	private int selectedPosition;
	private boolean emptyAfterReload;
	//是否显示添加食品的按钮
	private boolean showAddFoodButton;
	private List<NutrtionPlanBean> adapterData = new ArrayList<>();
	//保存是否显示选的数据，用于如果刷新后还为空自动显示未选列表
	private boolean selected;
	private View headerView;
	private int headerOffset;
	private int listHeight;
	private int pendingOffset;
	/**
	 * Kept in a field so the dialog's own item listener can dismiss it.
	 */
	private NormalSelectionDialog selectionDialog;
	public static final int FOOD_TYPE = 2;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_food_list_by_class;
	}


	/**
	 * Requests one page of ten rows and records the selected flag, so later load-more and
	 * post-delete reloads ask for the same list; the reply is handled in showExercise.
	 */
	private void loadFoodList(int page, boolean selected) {
		this.selected = selected;
		Map<String, String> param = new HashMap<>();
		param.put("userMemberId", String.valueOf(userMemberId));
		param.put("userType", String.valueOf(userType));
		param.put("timeLabelId", String.valueOf(timeLabelId));
		param.put("classId", String.valueOf(foodClassId));
		param.put("selected", String.valueOf(selected));
		param.put("pageSize", "10");
		param.put("currentPage", String.valueOf(page));
		presenter.submitExercise(param);
	}

	/**
	 * Missing ids in the launching intent default to 0; both buttons ignore repeat taps within one
	 * second.
	 */
	private void bindEvents() {
		Intent intent = getIntent();
		foodClassName = intent.getStringExtra("foodClassName");
		foodClassId = intent.getIntExtra("foodClassId", 0);
		timeLabelId = intent.getIntExtra("timeLabelId", 0);

		centerTitleTv.setText(foodClassName);

		RxView.clicks(reselectTv)
				.throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
			@Override
			public void accept(final Unit aVoid) throws Exception {
				//跳转添加食品页面
				Intent intent = new Intent(mContext, FoodListAddNoSelectActivity.class);
				intent.putExtra("foodClassName", foodClassName);
				intent.putExtra("foodClassId", foodClassId);
				intent.putExtra("timeLabelId", timeLabelId);
				new ActivityResultHelper(mActivity).startForResult(intent, new ActivityResultHelper.ActivityResultCallback() {

					@Override
					public void onActivityResult(int resultCode, Intent data) {
						// Only result code 3 triggers a reload; resetting to page 1 makes
						// showExercise replace the list instead of appending to it.
						if (resultCode == 3) {
							currentPage = 1;
							loadFoodList(currentPage, true);
						}
					}
				});
			}
		});

		RxView.clicks(backIv)
				.throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {

			@Override
			public void accept(final Unit aVoid) throws Exception {
				mActivity.finish();
			}
		});

	}

	/**
	 * Server-side delete; the reply, including whether the delete was allowed, comes back in
	 * showExerciseLog.
	 */
	private void deleteFood(int foodId) {
		Map<String, String> param = new HashMap<>();
		param.put("foodId", String.valueOf(foodId));
		param.put("userMemberId", String.valueOf(userMemberId));
		param.put("userType", String.valueOf(userType));
		param.put("timeLabelId", String.valueOf(timeLabelId));
		param.put("classId", String.valueOf(foodClassId));
		presenter.submitExerciseLog(param);
	}

	private void setupRecyclerView() {
		foodListRv.setLayoutManager(new CustomLayoutManager(mContext));
		// The adapter is built on the adapterData field list; the third argument starts empty.
		adapter = new FoodListByClassAdapter(R.layout.item_food_list_layout, adapterData, new ArrayList<Integer>());
		View emptyView = LayoutInflater.from(mContext).inflate(R.layout.item_food_list_header, null);
		// The inflated layout is added as a header, which shifts adapter positions by
		// getHeaderLayoutCount, the reason showExerciseLog adds that count when notifying a
		// removal.
		adapter.setHeaderView(emptyView);
		foodListRv.setAdapter(adapter);

		adapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
		adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				List data = adapter.getData();
				if (EmptyUtils.isEmpty(data)) {
					return;
				}
				// Stored before navigating or deleting so the delete response knows which row to
				// drop.
				selectedPosition = position;
				NutrtionPlanBean nutrtionPlanBean = (NutrtionPlanBean) data.get(position);

				int foodId = nutrtionPlanBean.getFoodId();
				// Tapping the row background opens the detail screen; tapping the delete text
				// deletes at once, with no confirmation dialog.
				if (view.getId() == R.id.item_nutrtion_plan_bg) {
					Intent intent = new Intent(mContext, FoodDetailActivity.class);
					intent.putExtra("foodId", foodId);
					intent.putExtra("nutrtionPlanBean", nutrtionPlanBean);
					intent.putExtra("timeLabelId", timeLabelId);
					startActivity(intent);
				} else if (view.getId() == R.id.item_food_delete_tv) {
					deleteFood(foodId);
				}


			}
		});

		adapter.setOnItemChildLongClickListener(new OnItemChildLongClickListener() {
			@Override
			public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
				List data = adapter.getData();
				if (EmptyUtils.isEmpty(data)) {
					return false;
				}
				selectedPosition = position;
				NutrtionPlanBean nutrtionPlanBean = (NutrtionPlanBean) data.get(position);

				int foodId = nutrtionPlanBean.getFoodId();

				if (view.getId() == R.id.item_nutrtion_plan_bg) {
					showDeleteDialog(foodId);
					// Returning true consumes the long press so the row's click is not also
					// delivered; only the row background offers the delete dialog.
					return true;
				}

				return false;
			}

		});


		//加载更多
		adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// After a 500 ms delay, with 23 rows in total, loadedCount 20 requests page 3,
				// while loadedCount 23 ends loading.
				foodListRv.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (loadedCount >= totalCount) {
							adapter.getLoadMoreModule().loadMoreEnd();
						} else {
							currentPage++;
							loadFoodList(currentPage, selected);
						}
					}
				}, 500);
			}
		});
	}

	/**
	 * Visible only when the last server response allowed adding food; the label reads AddFood for
	 * the selected list and Reselect for the unselected fallback.
	 */
	private void updateReselectButton(boolean selected) {
		reselectTv.setVisibility(showAddFoodButton ? View.VISIBLE : View.GONE);
		if (selected) {
			reselectTv.setText(getString(R.string.AddFood));
		} else {
			reselectTv.setText(getString(R.string.Reselect));
		}
	}

	/**
	 * Replaces the whole list for a first page; loadMoreComplete re-arms loading, and a single
	 * total page ends it at once.
	 */
	private void setFoodData(DataBean data, List<DataListBean> foodList) {
		adapter.setNewData(foodList);
		loadedCount = adapter.getData().size();
		adapter.getLoadMoreModule().loadMoreComplete();
		PageInfoBean pageInfoBean = data.getPageInfo();
		totalCount = pageInfoBean.getTotalSize();
		if (pageInfoBean.getTotalPage() == 1) {
			adapter.getLoadMoreModule().loadMoreEnd();
		}
	}

	/**
	 * The list has one item, so clickCount 0 deletes and then dismisses, while 1 only dismisses.
	 */
	private void showDeleteDialog(final int foodId) {
		ArrayList<String> items = new ArrayList<>();
		items.add("删除");
		selectionDialog = new NormalSelectionDialog.Builder(mContext)
				.setTitleVisible(false)
				.setItemHeight(50)
				.setItemWidth(0.9f)
				.setItemTextColor(R.color.color_333333)
				.setItemTextSize(16)
				.setCancelText(getString(R.string.cancel))
				.setItemListener(new ButtonBindListener() {
					@Override
					public void bindButton(Button btn, int clickCount) {
						switch (clickCount) {
							case 0:
								deleteFood(foodId);
								selectionDialog.dismiss();
								break;
							case 1:
								selectionDialog.dismiss();
								break;
						}
					}
				}).setTouchOutside(true)
				.create();
		selectionDialog.setItems(items);
		selectionDialog.show();
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		// Views must be found before bindEvents writes the title, and the adapter must exist
		// before the user query's reply starts loading data into it.
		findViews();
		bindEvents();
		setupRecyclerView();
		presenter.queryCurUserBean(mContext);
	}

	@Override
	public void onQueryCurUserBean(BaseUserBean baseUserBean) {
		userMemberId = baseUserBean.getCurrentId();
		userType = baseUserBean.getUserType().getUserType();
		// The first request always asks for the selected list; showExercise falls back to the
		// unselected one if that is empty.
		loadFoodList(currentPage, true);
	}

	@Override
	public void showExercise(DataBean dataBean) {
		final List<DataListBean> dataList = dataBean.getDataList();
		List<DataListBean> newData = new ArrayList<>();
		showAddFoodButton = dataBean.isShowAddFoodBut();
		newData.addAll(dataList);


		// Page 1 empty with selected true leads to loadFoodList(1, false), which sets selected to
		// false first, so a second empty reply takes neither branch and the old rows stay.
		if (currentPage == 1) {
			if (!newData.isEmpty()) {
				updateReselectButton(selected);
				setFoodData(dataBean, newData);

			} else {
				//选的列表为空时改为加载未选列表
				if (selected) {
					loadFoodList(currentPage, false);
					emptyAfterReload = true;
				}
			}
		} else {
			// Later pages are appended; an empty page means the server has nothing more.
			if (!newData.isEmpty()) {
				adapter.addData(newData);
				loadedCount = adapter.getData().size();
				adapter.getLoadMoreModule().loadMoreComplete();
			} else {
				//当前页没有数据了
				adapter.getLoadMoreModule().loadMoreEnd();
			}
		}
	}


	@Override
	public void showExerciseLog(DataBean data) {
		boolean flag = data.isFlag();
		if (flag) {
			adapter.getData().remove(selectedPosition);
			// Removes the row locally first so it animates out; the position is offset by the
			// header count.
			adapter.notifyItemRemoved(selectedPosition + adapter.getHeaderLayoutCount());
			// After any accepted delete the button is shown and the selected list is reloaded from
			// page 1, even if the unselected fallback was on screen.
			showAddFoodButton = true;
			if (!selected) {
				selected = true;
			}
			updateReselectButton(selected);
			currentPage = 1;
			loadFoodList(currentPage, selected);
		} else {
			ToastUtils.showShortToast(mContext, "至少要保留一个食物");
		}
	}

	/**
	 * Also measures a 100 dp offset and the usable list height as screen height minus the status
	 * bar and navigation bar.
	 */
	private void findViews() {
		centerTitleTv = findViewById(R.id.add_food_center_tv);
		reselectTv = findViewById(R.id.add_food_reselect_tv);
		backIv = findViewById(R.id.add_food_back_iv);
		foodListRv = findViewById(R.id.food_list_rv);
		headerOffset = getResources().getDimensionPixelOffset(R.dimen.dp_100);
		listHeight = ScreenUtils.getScreenHeight(mContext) - getStatusBarHeight() - ScreenUtils.getNavigationBarHeight(mActivity);
	}

	@Override
	protected NutritionPresenter createPresenter() {
		return new NutritionPresenter();
	}
}
