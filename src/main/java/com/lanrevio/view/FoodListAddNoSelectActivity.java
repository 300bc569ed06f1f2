/*
 * Shows the foods of one food class for one meal and submits the user's selection for that meal to
 * the server. initView wires the complete button, reads the class id, name and meal label from the
 * intent, shows a count of 0, then asks for the current user. Once the user arrives, the list
 * fragment is added with a bundle of user, meal, class and selected ids; the search fragment gets
 * the same kind of bundle when showSearch is called. The fragments report the selection through
 * onIdsLoaded, which keeps selectedFoodIds and the button count in step. Submitting with no
 * selection just closes the screen; a successful submit returns RESULT_ADDED.
 */
package com.lanrevio.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding3.view.RxView;
import com.lanrevio.R;
import com.lanrevio.adapter.FoodListByClassAdapter;
import com.lanrevio.contract.NutritionSummaryContract;
import com.lanrevio.callback.NutritionListener;
import com.lanrevio.presenter.DietNutrientPresenter;
import com.lanrevio.fragment.FoodListByClassSearchFragment;
import com.lanrevio.fragment.FoodListByClassShowFragment;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.NutrtionPlanBean;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * 按食物种类ID foodClassId 展示对应种类的食物列表，并提交选中的食物
 */
public class FoodListAddNoSelectActivity extends BaseActivity<NutritionSummaryContract.View2, DietNutrientPresenter>  implements NutritionListener, NutritionSummaryContract.View2 {

    /**
     * Result code set after the server accepts the selection.
     */
    public static final int RESULT_ADDED = 3;

    private RecyclerView recyclerView;
    private int pageNum;
    private int pageIndex = 1;
    private int pageSize;
    private int pageCount;
    private int totalCount;
    private FoodListByClassAdapter adapter;
    private boolean loading;
    private boolean hasMore;
    private TextView countTextView;
    private TextView titleTextView;
    private String foodClassName;
    private TextView completeTextView;
    private int maxSelect;
    private int foodClassId; //种类
    private int timeLabelId;
    private View emptyView;
    private Long userId;
    private int userType;

    /**
     * Current selection, replaced as a whole by onIdsLoaded and read by submit and by every new
     * fragment bundle.
     */
    private List<Integer> selectedFoodIds = new ArrayList<>();
    private List<NutrtionPlanBean> planList = new ArrayList<>();
    private List<NutrtionPlanBean> selectedPlanList = new ArrayList<>();
    private FoodListByClassSearchFragment searchFragment;
    private FoodListByClassShowFragment showFragment;
    private int extraFlag;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_food_list_no_select;
    }

    @Override
    protected DietNutrientPresenter createPresenter() {
        return new DietNutrientPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Runs first because it assigns completeTextView, which updateCompleteText uses two lines
        // below.
        setupCompleteClick();
        readIntentExtras();
        updateCompleteText(null);
        presenter.queryCurUserBean(mContext);
    }

    @SuppressLint("CheckResult")
    private void setupCompleteClick(){
        completeTextView = findViewById(R.id.food_list_complete_tv);
        RxView.clicks(completeTextView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        // With nothing selected the screen closes with no request and no result
                        // set; this check also keeps joinIds from ever getting an empty list.
                        if (EmptyUtils.isEmpty(selectedFoodIds)) {
                            finish();
                            return;
                        }
                        submitFoodSelection();
                    }
                });
    }

    private void submitFoodSelection() {
        Map<String, String> params = new HashMap<>();
        // All values are sent as strings; foodIds is the comma-joined selection, e.g. "4,7".
        params.put("classId", String.valueOf(foodClassId));
        String foodIdsStr = joinIds(selectedFoodIds);
        params.put("foodIds", foodIdsStr);
        params.put("userMemberId", String.valueOf(userId));
        params.put("userType", String.valueOf(userType));
        params.put("timeLabelId", String.valueOf(timeLabelId));
        presenter.submitSummary(params);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        foodClassName = intent.getStringExtra("foodClassName");
        // Missing class or meal extras default to 0.
        foodClassId = intent.getIntExtra("foodClassId", 0);
        timeLabelId = intent.getIntExtra("timeLabelId", 0);
    }

    @Override
    public void showSearch() {
        searchFragment = FoodListByClassSearchFragment.newInstance(buildFragmentArgs());
        // Adds the search fragment into the same container as the list fragment.
        addFragment(searchFragment, R.id.add_food_container);
    }

    @Override
    public void onBackPressed() {
        // Back is handed to popFragment instead of the default handling, so fragments are popped
        // one at a time.
        popFragment();

    }

    private Bundle buildFragmentArgs() {
        Bundle bundle = new Bundle();
        bundle.putLong("userMemberId", userId);
        bundle.putInt("userType", userType);
        bundle.putInt("timeLabelId", timeLabelId);
        bundle.putInt("foodClassId", foodClassId);
        bundle.putString("foodClassName", foodClassName);
        // The ids are copied, so a fragment holds a snapshot of the selection at the moment it was
        // created.
        bundle.putIntegerArrayList("foodIds", new ArrayList<>(selectedFoodIds));
        return bundle;
    }

    /**
     * Appends each id plus a comma and then deletes the last character; e.g. [4, 7] builds "4,7,"
     * and returns "4,7". An empty list would call deleteCharAt(-1) and throw, so callers pass a
     * non-empty list.
     */
    private String joinIds(List<Integer> ids) {
        StringBuilder stringBuilder = new StringBuilder();
        for (Integer id : ids) {
            stringBuilder.append(id);
            stringBuilder.append(",");
        }
        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        return stringBuilder.toString();
    }

    @Override
    public void onComplete() {
        onBackPressed();
    }



    @Override
    public void onIdsLoaded(List<Integer> foodIdLists) {
        // The reported list replaces the old selection rather than merging with it.
        selectedFoodIds.clear();
        selectedFoodIds.addAll(foodIdLists);
        //同步选中数据
        if (searchFragment != null && searchFragment.isVisible() && showFragment != null) {
            showFragment.setSelectedFoodIds(foodIdLists);
        }
        updateCompleteText(foodIdLists);
    }

    private void updateCompleteText(List<Integer> foodIdLists) {
        // Fills the completed_nub string with "0" when the list is null or empty, or with "+n" for
        // n picks, e.g. "+3".
        String format = String.format(getResources().getString(R.string.completed_nub), EmptyUtils.isEmpty(foodIdLists) ? "0" : "+" + foodIdLists.size());
        completeTextView.setText(format);
    }





    @Override
    public void onQueryCurUserBean(BaseUserBean baseUserBean) {

        this.userId = baseUserBean.getCurrentId();
        this.userType = baseUserBean.getUserType().getUserType();
        // The list fragment is created only here, after the user id and type are known, because
        // its bundle includes them.
        showFragment = FoodListByClassShowFragment.newInstance(buildFragmentArgs());
        addFragment(showFragment, R.id.add_food_container);

    }

    @Override
    public void showSummary(DataBean dataBean) {
        // dataBean.isFlag() tells whether the server accepted the selection; on failure the screen
        // stays open with the selection kept so the user can retry.
        if (dataBean.isFlag()) {
            setResult(RESULT_ADDED);
            finish();
        } else {
            ToastUtils.showShortToast(mContext, getResources().getString(R.string.FailedtryAgain));
        }
    }





}
