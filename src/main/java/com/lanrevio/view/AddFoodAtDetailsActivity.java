/*
 * Lets the user choose how much of one food to log for a meal, showing its unit, calories and
 * level, then either returns the chosen amount to the calling screen or saves it in the local
 * nutrition-plan database and sends it on. initView reads the intent extras, reuses any stored
 * record for the same meal and food, and builds one or two AddFoodDetailsFragment pages in the
 * ViewPager. When a page confirms an amount, onFoodAmountConfirmed builds a NutrtionPlanBean. In
 * update mode it stores the bean and starts a user lookup: onQueryCurUserBean builds the request
 * for presenter.requestData, and the presenter's replies arrive in showData or onFail. A
 * time-label list fragment can be toggled over the pager to switch meals; meals are kept as a
 * 1-based timeLabelId, while the title list and fragment use 0-based indexes.
 */
package com.lanrevio.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.jakewharton.rxbinding3.view.RxView;
import com.lanrevio.R;
import com.lanrevio.adapter.AddFoodAdapter;
import com.lanrevio.contract.FoodRecordContract;
import com.lanrevio.fragment.AddFoodDetailsFragment;
import com.lanrevio.fragment.AddFoodTimeLableFragment;
import com.lanrevio.presenter.DietPlanPresenter;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.FlagBean;
import com.dralerex.drasalor.android.lib_common.bean.FoodUpdateBean;
import com.dralerex.drasalor.android.lib_common.bean.FoodsUpdateVoList;
import com.dralerex.drasalor.android.lib_common.bean.NutrtionPlanBean;
import com.dralerex.drasalor.android.lib_common.db.DaoDataBase;
import com.dralerex.drasalor.android.lib_common.db.NutrtionPlanDao;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.widget.CaterpillarIndicator;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.lib_common.widget.RoundViewDelegate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * 详细的食物单位计量选择
 */
public class AddFoodAtDetailsActivity extends BaseActivity<FoodRecordContract.View2, DietPlanPresenter> implements View.OnClickListener, AddFoodDetailsFragment.FoodAmountListener, FoodRecordContract.View2, AddFoodTimeLableFragment.TimeLabelSelectListener {


    private TextView foodNameView;
    private TextView foodUnitView;
    private ImageView foodImageView;
    private ConstraintLayout foodItemLayout;
    private CaterpillarIndicator titleIndicator;
    private ViewPager detailsPager;
    private int foodId;
    private NutrtionPlanBean foodPlan;
    private TextView titleTextView;
    private ImageView titleArrowView;
    private Group titleGroup;
    private ConstraintLayout planContainer;
    /**
     * Height of the plan container, measured after the first layout; it stays 0 if the meal list
     * is opened before that measurement runs.
     */
    private int containerHeight;
    private RoundTextView foodLevelView;

    private ArrayList<String> timeLabels;
    /**
     * 1-based meal id (1 breakfast, 2 lunch, 3 dinner, matching timeLabels order); title lookups
     * subtract 1.
     */
    private int timeLabelId;
    private int placeholderIndex;
    private AddFoodTimeLableFragment timeLabelFragment;
    private int foodAdviseId;

    /**
     * Saved count in the detailed unit: positive selects the detailed-unit page, 0 means none
     * saved, negative selects the base-unit page.
     */
    private double unitDetailsNum;
    /**
     * Beans waiting to be sent; onQueryCurUserBean iterates this list, so it must be filled before
     * queryCurrentUser runs.
     */
    private List<NutrtionPlanBean> planBeans;
    private boolean isUpdate;
    /**
     * True when the meal already holds a record for this food, which exempts it from the 20-food
     * limit in onFoodAmountConfirmed.
     */
    private boolean hasPlanRecord;
    private int foodClassId;

    /**
     * Formats today's date as yyyy-MM-dd in the device's default time zone; it becomes the record
     * date of the update request.
     */
    private String getCurrentDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        return sdf.format(new Date());
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        titleTextView = (TextView) findViewById(R.id.add_food_timelable_title_tv);
        titleArrowView = (ImageView) findViewById(R.id.add_food_timelable_title_iv);
        titleGroup = (Group) findViewById(R.id.add_food_timelable_title_group);
        planContainer = (ConstraintLayout) findViewById(R.id.item_nutrtion_plan_container);
        // post runs after layout, when getHeight returns the real size; reading it directly here
        // would give 0.
        planContainer.post(new Runnable() {
            @Override
            public void run() {
                containerHeight = planContainer.getHeight();
            }
        });
        foodImageView = (ImageView) findViewById(R.id.item_nutrtion_plan_iv);
        foodNameView = (TextView) findViewById(R.id.item_nutrtion_plan_food_name);
        foodUnitView = (TextView) findViewById(R.id.item_nutrtion_plan_food_unit);
        foodItemLayout = (ConstraintLayout) findViewById(R.id.item_nutrtion_plan_cl);
        foodItemLayout.setOnClickListener(this);
        titleIndicator = (CaterpillarIndicator) findViewById(R.id.add_food_details_title_bar);
        detailsPager = (ViewPager) findViewById(R.id.add_food_details_vp);
        foodLevelView = (RoundTextView) findViewById(R.id.item_nutrtion_plan_food_level);
        LinearLayout llFoodItem = (LinearLayout) findViewById(R.id.item_nutrtion_plan_ll);
    }

    /**
     * 绑定点击事件
     */
    private void bindClickEvents() {
        // throttleFirst keeps the first tap and drops further taps within 500 ms, so a double tap
        // cannot open and close the list at once.
        RxView.clicks(findViewById(R.id.add_food_timelable_title_cl)).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClicked(Unit t) {
                        // The pager's visibility doubles as the open/closed state: visible means
                        // the meal list is hidden, so this tap opens it.
                        if (detailsPager.getVisibility() == View.VISIBLE) {
                            if (timeLabelFragment == null) {
                                // The fragment is created only on the first open, with the height
                                // and meal id current at that moment; later opens reuse it through
                                // showFragment.
                                timeLabelFragment = AddFoodTimeLableFragment.newInstance(containerHeight, timeLabels, timeLabelId);
                                addFragment(timeLabelFragment, R.id.item_nutrtion_plan_container);
                            } else {
                                showFragment(timeLabelFragment);
                            }
                            // The pager is hidden so the list shows in its place; this visibility
                            // is also what the check above reads on the next tap.
                            detailsPager.setVisibility(View.INVISIBLE);
                            titleArrowView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.food_meal_choice_btn_close));
                        } else {
                            hideTimeLabelFragment();
                        }
                    }
                });
        // A tap on the top view closes the screen.
        RxView.clicks(findViewById(R.id.topView)).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClicked(Unit t) {
                        finish();
                    }
                });
    }

    private void hideTimeLabelFragment() {
        // Returns early when the list was never opened, so onBackPressed and onTimeLabelSelected
        // can call this unconditionally.
        if (timeLabelFragment == null) {
            return;
        }
        hideFragment(timeLabelFragment);
        detailsPager.setVisibility(View.VISIBLE);
        titleArrowView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.food_meal_choice_btn_open));
    }

    /**
     * 有待提交的记录时查询当前用户
     */
    private void queryCurrentUser() {
        // The user lookup starts only when something is pending, because its callback sends every
        // entry of planBeans.
        if (planBeans != null && !planBeans.isEmpty()) {
            presenter.queryCurUserBean(mContext);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after every finish, including those in showData and onFoodAmountConfirmed, so each
        // exit plays the bottom-dialog animation.
        mActivity.overridePendingTransition(R.anim.bottom_dialog_enter, R.anim.bottom_dialog_exit);
    }

    @Override
    protected DietPlanPresenter createPresenter() {
        return new DietPlanPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_food_at_details;
    }

    @Override
    public void showData(DataBean dataBean) {
        LogUtils.d("修改饮食计划 "+dataBean.isFlag());
        // On success, every row returned by queryByHasAdded(0) is set to hasAdded true and saved
        // one at a time before the screen closes.
        if (dataBean.isFlag()){
            NutrtionPlanDao dietplanDao = DaoDataBase.getInstance(AppUtils.getContext()).getNutrtionPlanDao();
            List<NutrtionPlanBean> searchBeans = dietplanDao.queryByHasAdded(0);
            for (NutrtionPlanBean planBean : searchBeans) {
                planBean.setHasAdded(true);
                dietplanDao.update(planBean);
            }
            ToastUtils.show(mContext,"记录成功，稍后可在“膳食管理”-“饮食记录”中查看");
            // Result code 34 reports a successful upload to the caller, unlike code 120, which
            // returns an unsaved bean.
            setResult(34);
            finish();
        }else {
            // An empty server message is replaced with the fixed 20-food text.
            ToastUtils.show(mContext,EmptyUtils.isEmpty(dataBean.getMessage())?"只能选择20个食物~":dataBean.getMessage());
        }
    }

    @Override
    protected void setStatusBar() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initViews();
        bindClickEvents();
        // Order matters: index = timeLabelId - 1, so a timeLabelId outside 1..3 makes the get
        // below throw.
        timeLabels = new ArrayList<>();
        timeLabels.add(getString(R.string.breakfast));
        timeLabels.add(getString(R.string.lunch));
        timeLabels.add(getString(R.string.dinner));
        // The food bean extra is required; without it getFoodId throws at once.
        foodPlan = getIntent().getParcelableExtra("dataListBean");
        boolean useSelfRes = getIntent().getBooleanExtra("useSelf", false);
        foodId = foodPlan.getFoodId();
        timeLabelId = getIntent().getIntExtra("timeLabelId", 1);
        foodClassId = getIntent().getIntExtra("foodClassId", 0);
        isUpdate = getIntent().getBooleanExtra("isUpdate", false);
        titleTextView.setText(timeLabels.get(timeLabelId - 1));
        // With useSelf, the amount and adviser id come from the passed bean; otherwise a stored
        // record for this meal and food is looked up and, if found, replaces foodPlan.
        if (useSelfRes) {
            unitDetailsNum = foodPlan.getUnitDetailsNum();
            foodAdviseId = foodPlan.getFoodAdviseId();
            hasPlanRecord = true;
        } else {
            /*查询饮食计划有无该记录，有则使用已记录的数量和顾问id*/
            NutrtionPlanDao dietplanDao = DaoDataBase.getInstance(AppUtils.getContext()).getNutrtionPlanDao();
            List<NutrtionPlanBean> searchBeans = dietplanDao.queryByTimeLabelAndFood(timeLabelId, foodId);
            if (searchBeans != null && !searchBeans.isEmpty()) {
                foodPlan = searchBeans.get(0);
                unitDetailsNum = foodPlan.getUnitDetailsNum();
                foodAdviseId = foodPlan.getFoodAdviseId();
                hasPlanRecord = true;
            } else {
                hasPlanRecord = false;
            }
        }
        // A missing or non-positive adviser id falls back to the value saved in the FoodAdviseId
        // preferences.
        if (foodAdviseId <= 0) {
            foodAdviseId = new SpUtils(mContext, "FoodAdviseId").getInt("foodAdviseId");
        }
        int unitType = foodPlan.getUnitType();
        // unitType 1 means grams; any other value is shown as milliliters.
        String unit = unitType == 1 ? "克" : "毫升";
        int unitValue = foodPlan.getUnitValue();
        // -1 means no unit value, and 100 is shown instead; only the display uses 100, the stored
        // bean keeps the original value.
        if (unitValue == -1) {
            unitValue = 100;
        }
        // Example: unitValue 150, grams, unitKcal 200 gives "1" + unitDetails + "（150克）200kcal"
        // with a detailed unit, or "150克 200kcal" without one.
        StringBuilder stringBuilder = new StringBuilder();
        if (foodPlan.isHasUnitDetails()) {
            stringBuilder.append("1" + foodPlan.getUnitDetails());
            stringBuilder.append("（" + unitValue + unit + "）");
            stringBuilder.append(foodPlan.getUnitKcal() + "kcal");
        } else {
            stringBuilder.append(unitValue + unit + " " + foodPlan.getUnitKcal() + "kcal");
        }
        foodUnitView.setText(stringBuilder.toString());
        String[] strings = mContext.getResources().getStringArray(R.array.foodLevels);
        int level = foodPlan.getFoodLevel();
        // Levels 0 and 1 both map to the first entry, level 3 to index 2; a level beyond the array
        // length throws.
        foodLevelView.setText(strings[level - 1 > 0 ? level - 1 : 0]);
        RoundViewDelegate helper = foodLevelView.getDelegate();
        helper.setStrokeWidth(1);
        // Level 1 and level 2 get their own stroke and text colors; every other level uses the
        // accent color.
        switch (level) {
            case 1:
                helper.setStrokeColor(ContextCompat.getColor(mContext, R.color.color_F77362));
                foodLevelView.setTextColor(ContextCompat.getColor(mContext, R.color.color_F77362));
                break;
            case 2:
                helper.setStrokeColor(ContextCompat.getColor(mContext, R.color.color_FB972F));
                foodLevelView.setTextColor(ContextCompat.getColor(mContext, R.color.color_FB972F));
                break;
            default:
                helper.setStrokeColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                foodLevelView.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
        }
        foodNameView.setText(foodPlan.getFoodName());
        String img = foodPlan.getFoodImg();
        GlideImageLoader.loadUrl(img, foodImageView);
        List<Fragment> fragments = new ArrayList<>();
        if (foodPlan.isHasUnitDetails()) {
            // Detailed-unit page, shown only when the food has one; it starts from the saved
            // count, or "1.0" when none is saved.
            Fragment fragment = AddFoodDetailsFragment.newInstance(unitDetailsNum > 0 ? unitDetailsNum + "" : "1.0", 198, foodPlan.getUnitDetails(), unitValue, foodPlan.getUnitKcal(), unit);
            fragments.add(fragment);
            List<CaterpillarIndicator.IndicatorItem> items = new ArrayList<>();
            items.add(new CaterpillarIndicator.IndicatorItem(foodPlan.getUnitDetails()));
            items.add(new CaterpillarIndicator.IndicatorItem(unit));
            // Both branches pick tab 0 unless unitDetailsNum is negative, which picks tab 1; this
            // matches the pager selection below.
            if (unitDetailsNum == 0) {
                titleIndicator.init(0, items, detailsPager);
            } else {
                titleIndicator.init(unitDetailsNum > 0 ? 0 : 1, items, detailsPager);
            }
            titleIndicator.setVisibility(View.VISIBLE);
        } else {
            titleIndicator.setVisibility(View.GONE);
        }
        // Base-unit page: it starts at unitBaseNum when that is positive and no detailed count is
        // saved, otherwise at unitValue. Example: unitBaseNum 250 and unitDetailsNum 0 give "250";
        // unitDetailsNum 2 gives unitValue.
        Fragment fragment2 = AddFoodDetailsFragment.newInstance(foodPlan.getUnitBaseNum() > 0 && unitDetailsNum <= 0 ? foodPlan.getUnitBaseNum() + "" : unitValue + "", 999, unit, unitValue, foodPlan.getUnitKcal(), unit);
        fragments.add(fragment2);

        AddFoodAdapter adapter = new AddFoodAdapter(getSupportFragmentManager(), fragments);
        detailsPager.setAdapter(adapter);
        if (unitDetailsNum == 0) {
            detailsPager.setCurrentItem(0);
        } else {
            // With only the base page present, index 1 is clamped by ViewPager to the last page,
            // which is still the base page.
            detailsPager.setCurrentItem(unitDetailsNum > 0 ? 0 : 1);
        }
    }

    @Override
    public void onFoodAmountConfirmed(double unitDetailsNum, int unitBaseNum, int allFoodKcal) {

        // The new bean takes its amounts from the fragment and its food data from foodPlan, with
        // hasAdded false to mark it as not yet uploaded.
        NutrtionPlanBean planBean = new NutrtionPlanBean();
        planBean.setUnitDetailsNum(unitDetailsNum);
        planBean.setUnitBaseNum(unitBaseNum);
        planBean.setAllFoodKcal(allFoodKcal);
        planBean.setTimeLabelId(timeLabelId);
        planBean.setHasAdded(false);
        planBean.setFoodClassId(foodClassId);
        planBean.setFoodId(foodPlan.getFoodId());
        planBean.setFoodImg(foodPlan.getFoodImg());
        planBean.setFoodAdviseId(foodAdviseId);
        planBean.setFoodLevel(foodPlan.getFoodLevel());
        planBean.setHasUnitDetails(foodPlan.isHasUnitDetails());
        planBean.setKcalNum(foodPlan.getKcalNum());
        planBean.setUnitKcal(foodPlan.getUnitKcal());
        planBean.setUnitValue(foodPlan.getUnitValue());
        planBean.setUnitDetails(foodPlan.getUnitDetails());
        planBean.setFoodName(foodPlan.getFoodName());
        planBean.setUnitType(foodPlan.getUnitType());
        /*查询饮食计划有无该记录，有则更新，无则插入记录*/
        NutrtionPlanDao dietplanDao = DaoDataBase.getInstance(AppUtils.getContext()).getNutrtionPlanDao();
        // The count uses the current timeLabelId, so a meal picked from the list is checked, not
        // the one passed in the intent.
        List<NutrtionPlanBean> searchFoodBeans = dietplanDao.queryByTimeLabel(timeLabelId);
        // Example: lunch already holds 20 foods and this food is new to it, so the screen closes
        // with a toast and no result; a food already recorded may still be edited.
        if (searchFoodBeans != null && searchFoodBeans.size() >= 20 && !hasPlanRecord) {
            ToastUtils.show(mContext,"只能选择20种食物~");
            finish();
            return;
        }
        // Only update mode writes to the database and uploads; otherwise the bean goes back to the
        // caller unsaved.
        if (isUpdate) {
            List<NutrtionPlanBean> foodsDiet = dietplanDao.queryByTimeLabelAndFood(timeLabelId, foodId);

            if (foodsDiet.size() > 0) {

                for (NutrtionPlanBean record : foodsDiet) {
                    // Every stored row for this food in the meal is overwritten with the new
                    // amounts and food data, then saved.
                    if (record.getFoodId() == planBean.getFoodId()){
                        record.setUnitDetailsNum(unitDetailsNum);
                        record.setUnitBaseNum(unitBaseNum);
                        record.setAllFoodKcal(allFoodKcal);
                        record.setTimeLabelId(timeLabelId);
                        record.setHasAdded(false);
                        record.setFoodClassId(foodClassId);
                        record.setFoodId(planBean.getFoodId());
                        record.setFoodImg(planBean.getFoodImg());
                        record.setFoodAdviseId(planBean.getFoodAdviseId());
                        record.setFoodLevel(planBean.getFoodLevel());
                        record.setHasUnitDetails(planBean.isHasUnitDetails());
                        record.setKcalNum(planBean.getKcalNum());
                        record.setUnitKcal(planBean.getUnitKcal());
                        record.setUnitValue(planBean.getUnitValue());
                        record.setUnitDetails(planBean.getUnitDetails());
                        record.setFoodName(planBean.getFoodName());
                        record.setUnitType(planBean.getUnitType());
                        dietplanDao.update(record);
                    }
                }
            } else {
                dietplanDao.insert(planBean);
            }
            // planBeans is replaced, not appended, so the upload carries only this food.
            planBeans = new ArrayList<>();
            planBeans.add(planBean);
            queryCurrentUser();
        } else {
            Intent intent = new Intent();
            intent.putExtra("nutrtionPlanBean", planBean);
            // Result code 120 with the bean under "nutrtionPlanBean" lets the caller store it
            // itself.
            setResult(120, intent);
            finish();
        }
    }

    @Override
    public void onTimeLabelSelected(int timelableId) {
        // The list reports a 0-based index; adding 1 restores the meal id, so index 2 gives id 3
        // and the dinner title.
        timeLabelId = timelableId + 1;
        titleTextView.setText(timeLabels.get(timelableId));
        hideTimeLabelFragment();
    }

    @Override
    public void finishActivity() {

    }

    @Override
    public void showFlag(FlagBean dataBean) {

    }

    @Override
    public void onBackPressed() {
        // The list is closed first, but super.onBackPressed still runs, so Back leaves the screen
        // even while the list is open.
        hideTimeLabelFragment();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.item_nutrtion_plan_cl) {
            // A tap on the food row opens its detail screen with the add button hidden.
            Intent intent = new Intent(mContext, FoodDetailActivity.class);
            intent.putExtra("foodId", foodId);
            intent.putExtra("isShowAddBtn", false);
            startActivity(intent);
        } else if (id == R.id.item_nutrtion_plan_ll) {
            finish();
        }
    }

    @Override
    public void onFail(int errCode, String msg) {
        super.onFail(errCode, msg);
        // Any failure shows the same retry message after the base handling.
        ToastUtils.show(mContext, "修改失败，请重试");
    }

    @Override
    public void onQueryCurUserBean(BaseUserBean realUserBean) {
        super.onQueryCurUserBean(realUserBean);
        Long userMemberId = realUserBean.getCurrentId();
        // Every entry sent uses the activity's current timeLabelId rather than the bean's own, so
        // all entries go under the selected meal.
        int userType = realUserBean.getUserType().getUserType();
        List<FoodsUpdateVoList> foodsUpdateVoLists = new ArrayList<>();
        for (NutrtionPlanBean planBe : planBeans) {
            FoodsUpdateVoList foodsUpdateList = new FoodsUpdateVoList();
            foodsUpdateList.setFoodId(planBe.getFoodId());
            foodsUpdateList.setTimeLabelId(timeLabelId);
            foodsUpdateList.setUnitBaseNum(planBe.getUnitBaseNum());
            foodsUpdateList.setUnitDetailsNum(planBe.getUnitDetailsNum());
            foodsUpdateVoLists.add(foodsUpdateList);
        }
        FoodUpdateBean foodAdviseUpdateVo = new FoodUpdateBean();
        // The record date is today's date, so the upload always targets the current day.
        foodAdviseUpdateVo.setRecordDate(getCurrentDate());
        foodAdviseUpdateVo.setUserMemberId(userMemberId);
        foodAdviseUpdateVo.setUserType(userType);
        foodAdviseUpdateVo.setFoodsUpdateVoLists(foodsUpdateVoLists);
        presenter.requestData(foodAdviseUpdateVo);
    }
}
