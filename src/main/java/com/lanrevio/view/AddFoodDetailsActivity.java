/*
 * Shows one food's picture, name, level badge and per-unit calorie line, and lets the user enter
 * an amount on a ViewPager of AddFoodDetailsFragment pages, with one page per unit. initView reads
 * the food and meal from the Intent. It then either takes the amount from the passed bean
 * (useSelf) or looks up a stored plan row in NutrtionPlanDao to prefill the amount. When a
 * fragment confirms an amount through onFoodAmountConfirmed, the activity does one of two things,
 * unless the meal already holds 20 foods. In add mode it returns a new bean to the caller with
 * result 120. In update mode it rewrites the matching local rows and sends the change to
 * DietPlanPresenter, whose reply lands in showData or onFail.
 */
package com.lanrevio.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lanrevio.R;
import com.lanrevio.adapter.AddFoodAdapter;
import com.lanrevio.contract.FoodRecordContract;
import com.lanrevio.presenter.DietPlanPresenter;
import com.lanrevio.fragment.AddFoodDetailsFragment;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.FlagBean;
import com.dralerex.drasalor.android.lib_common.bean.FoodUpdateBean;
import com.dralerex.drasalor.android.lib_common.bean.FoodsUpdateVoList;
import com.dralerex.drasalor.android.lib_common.bean.NutrtionPlanBean;
import com.dralerex.drasalor.android.lib_common.db.DaoDataBase;
import com.dralerex.drasalor.android.lib_common.db.NutrtionPlanDao;
import com.dralerex.drasalor.android.lib_common.glide.ImageLoader2;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.widget.CaterpillarIndicator;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.lib_common.widget.RoundViewDelegate;

import java.util.ArrayList;
import java.util.List;

public class AddFoodDetailsActivity extends BaseActivity<FoodRecordContract.View2, DietPlanPresenter> implements View.OnClickListener, AddFoodDetailsFragment.FoodAmountListener, FoodRecordContract.View2 {
    private ImageView foodImageView;
    private TextView foodNameView;
    private TextView foodUnitView;
    private ConstraintLayout foodLayout;
    private CaterpillarIndicator unitIndicator;
    private ViewPager viewPager;
    private RoundTextView foodLevelView;
    private int reservedValue;
    /**
     * Amount in the special unit loaded at start. Its sign picks the first page and indicator tab:
     * zero or positive selects the special-unit side, negative selects the base unit.
     */
    private double unitDetailsNum;

    /**
     * Food being edited. It starts as the Intent's bean and is replaced by the first stored row
     * for this meal and food when one exists.
     */
    private NutrtionPlanBean planBean;

    private int timeLabelId;
    private int foodId;
    private boolean isUpdate;
    /**
     * Beans sent by submitFoodUpdate. A fresh one-item list is built just before each update
     * request.
     */
    private List<NutrtionPlanBean> updateBeans;
    /**
     * True when the food already has an amount in this meal. Such a food may still be changed
     * after the meal reaches the 20-food limit.
     */
    private boolean isAdded;
    private int foodClassId;
    private String recordDate;
    private long userId;
    private int userType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_food_details;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initView();
        Intent intent = getIntent();
        // The caller must put a NutrtionPlanBean under "dataListBean", because the lines below
        // read from it directly.
        planBean = intent.getParcelableExtra("dataListBean");

        boolean useSelf = getIntent().getBooleanExtra("useSelf", false);
        foodId = planBean.getFoodId();
        timeLabelId = intent.getIntExtra("timeLabelId", 0);
        foodClassId = intent.getIntExtra("foodClassId", 0);
        isUpdate = intent.getBooleanExtra("isUpdate", false);
        recordDate = intent.getStringExtra("recordDate");
        userId = intent.getLongExtra("userId", 0);
        userType = intent.getIntExtra("userType", 0);
        double dbAmount = 0;
        // With useSelf, the amount comes from the passed bean and the food counts as already
        // added. Otherwise the local store decides both.
        if (useSelf) {
            dbAmount = planBean.getUnitDetailsNum();
            isAdded = true;
        } else {
            /**
             * 从数据库根据餐别和foodId获取 饮食计划列表
             */
            List<NutrtionPlanBean> nutrtionPlanBeans = DaoDataBase.getInstance(AppUtils.getContext()).getNutrtionPlanDao().queryByTimeLabelAndFood(timeLabelId, foodId);
            // Only the first matching row is used. A null or empty result means the food is new to
            // this meal and starts at amount 0.
            if (nutrtionPlanBeans != null && !nutrtionPlanBeans.isEmpty()) {
                planBean = nutrtionPlanBeans.get(0);
                dbAmount = planBean.getUnitDetailsNum();
                isAdded = true;
            } else {
                dbAmount = 0;
                isAdded = false;
            }
        }
        this.unitDetailsNum = dbAmount;
        // Unit type 1 means grams; any other value means milliliters.
        String unit = "毫升";
        if (planBean.getUnitType() == 1) {
            unit = "克";
        }
        // A unit value of -1 falls back to 100, so the label and both pages work with 100 of the
        // unit.
        int foodUnitValue = planBean.getUnitValue() == -1 ? 100 : planBean.getUnitValue();
        StringBuilder sb = new StringBuilder();
        // Example: a food with special unit U, unit value 150, unit type 1 and 200 unit kcal gets
        // the label 1U（150克）200kcal. Without a special unit the same food gets 150克 200kcal.
        if (planBean.isHasUnitDetails()) {//有特殊单位
            sb.append("1");
            sb.append(planBean.getUnitDetails());
            sb.append("（");
            sb.append(foodUnitValue);
            sb.append(unit);
            sb.append("）");
            sb.append(planBean.getUnitKcal());
            sb.append("kcal");
        } else {//无特殊单位
            sb.append(foodUnitValue);
            sb.append(unit);
            sb.append(" " + planBean.getUnitKcal());
            sb.append("kcal");
        }
        foodUnitView.setText(sb.toString());
        String[] foodLevels = this.mContext.getResources().getStringArray(R.array.foodLevels);
        int foodLevel = planBean.getFoodLevel();
        // Food level is 1-based into R.array.foodLevels. Levels of 1 or below all map to index 0,
        // so level 0 also shows the first entry.
        this.foodLevelView.setText(foodLevels[foodLevel - 1 > 0 ? foodLevel - 1 : 0]);
        RoundViewDelegate delegate = this.foodLevelView.getDelegate();
        delegate.setStrokeWidth(1);
        // Levels 1 and 2 each get their own stroke and text color. Every other level uses the
        // accent color.
        if (foodLevel == 1) {
            delegate.setStrokeColor(ContextCompat.getColor(this.mContext, R.color.color_F77362));
            this.foodLevelView.setTextColor(ContextCompat.getColor(this.mContext, R.color.color_F77362));
        } else if (foodLevel == 2) {
            delegate.setStrokeColor(ContextCompat.getColor(this.mContext, R.color.color_FB972F));
            this.foodLevelView.setTextColor(ContextCompat.getColor(this.mContext, R.color.color_FB972F));
        } else {
            delegate.setStrokeColor(ContextCompat.getColor(this.mContext, R.color.colorAccent));
            this.foodLevelView.setTextColor(ContextCompat.getColor(this.mContext, R.color.colorAccent));
        }
        foodNameView.setText(planBean.getFoodName());
        ImageLoader2.loadImage(planBean.getFoodImg(), foodImageView);

        List<Fragment> dataSource = new ArrayList<>();
        // A food with a special unit gets two pages, special unit first and then the base unit,
        // plus a visible indicator with one tab for each. Other foods get only the base-unit page,
        // and the indicator is hidden.
        if (planBean.isHasUnitDetails()) {//有特殊单位
            // The special-unit page starts from the stored amount when it is positive, else from
            // "1.0".
            dataSource.add(AddFoodDetailsFragment.newInstance(unitDetailsNum > 0 ? unitDetailsNum + "" : "1.0", 198, planBean.getUnitDetails(), foodUnitValue, planBean.getUnitKcal(), unit));
            List<CaterpillarIndicator.IndicatorItem> indicators = new ArrayList<>();
            indicators.add(new CaterpillarIndicator.IndicatorItem(planBean.getUnitDetails()));
            indicators.add(new CaterpillarIndicator.IndicatorItem(unit));
            // A zero amount and a positive amount both select tab 0. Only a negative amount
            // selects the base-unit tab 1.
            if (unitDetailsNum == 0) {//第一次进来选中第一个
                unitIndicator.init(0, indicators, viewPager);
            } else {
                int currentItem = unitDetailsNum > 0 ? 0 : 1;
                unitIndicator.init(currentItem, indicators, viewPager);
            }
            unitIndicator.setVisibility(View.VISIBLE);
        } else {
            unitIndicator.setVisibility(View.GONE);
        }
        // The base-unit page starts at the stored base amount only when one exists and no special
        // amount is stored (dbAmount <= 0). Otherwise it starts at the unit value, e.g. 100 when
        // the unit value was -1.
        dataSource.add(AddFoodDetailsFragment.newInstance((planBean.getUnitBaseNum() > 0 && dbAmount <= 0) ? planBean.getUnitBaseNum() + "" : foodUnitValue + "", 999,
                unit, foodUnitValue, planBean.getUnitKcal(), unit));
        AddFoodAdapter adapter = new AddFoodAdapter(getSupportFragmentManager(), dataSource);
        viewPager.setAdapter(adapter);
        // Same rule as the indicator: page 0 unless the stored amount is negative. A food without
        // a special unit has only page 0.
        if (dbAmount == 0) {
            viewPager.setCurrentItem(0);
        } else {
            viewPager.setCurrentItem(dbAmount > 0 ? 0 : 1);
        }
    }

    @Override
    protected DietPlanPresenter createPresenter() {
        return new DietPlanPresenter();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Tapping the food card opens FoodDetailActivity for this food with its add button hidden.
        // Tapping the back area just closes the page.
        if (id == R.id.item_nutrtion_plan_cl) {
            Intent intent = new Intent(mContext, FoodDetailActivity.class);
            intent.putExtra("foodId", foodId);
            intent.putExtra("nutrtionPlanBean", planBean);
            intent.putExtra("isShowAddBtn", false);
            intent.putExtra("timeLabelId", timeLabelId);
            startActivity(intent);
        } else if (id == R.id.item_nutrtion_plan_ll) {
            finish();
        }
    }

    @Override
    public void onFail(int statusCode, String errorMsg) {
        super.onFail(statusCode, errorMsg);
        // A failed update shows a retry toast and keeps the page open, so the user can confirm
        // again.
        ToastUtils.showText(mContext, "修改失败，请重试");

    }

    @Override
    public void showData(DataBean dataBean) {
        LogUtils.d("修改饮食计划 " + dataBean.isFlag());
        // On success, every local row with status 0 is marked added, then the page closes with
        // result 34. A false flag keeps the page open with a retry toast.
        if (dataBean.isFlag()) {
            NutrtionPlanDao nutrtionPlanDao = DaoDataBase.getInstance(AppUtils.getContext()).getNutrtionPlanDao();
            List<NutrtionPlanBean> lostList = nutrtionPlanDao.queryByStatus(0);
            for (NutrtionPlanBean bean : lostList) {
                bean.setHasAdded(true);
                nutrtionPlanDao.update(bean);
            }
            setResult(34);
            finish();
        } else {
            ToastUtils.showText(mContext, "修改失败，请重试");
        }
    }


    /**
     * 初始化视图
     */
    private void initView() {
        // 食物图片
        foodImageView = this.findViewById(R.id.item_nutrtion_plan_iv);
        // 食物名称
        foodNameView = (TextView) this.findViewById(R.id.item_nutrtion_plan_food_name);
        // 食物计量和卡路里
        foodUnitView = (TextView) this.findViewById(R.id.item_nutrtion_plan_food_unit);
        foodLayout = (ConstraintLayout) this.findViewById(R.id.item_nutrtion_plan_cl);
        foodLayout.setOnClickListener(this);

        unitIndicator = this.findViewById(R.id.add_food_details_title_bar);

        viewPager = this.findViewById(R.id.add_food_details_vp);
        foodLevelView = this.findViewById(R.id.item_nutrtion_plan_food_level);
        LinearLayout llBackBtn = this.findViewById(R.id.item_nutrtion_plan_ll);
        llBackBtn.setOnClickListener(this);
    }

    @Override
    public void showFlag(FlagBean dataBean) {

    }

    @Override
    public void finishActivity() {

    }

    @Override
    public void onFoodAmountConfirmed(double food_amount, int realNum, int allFoodKCal) {
        NutrtionPlanBean bean = new NutrtionPlanBean();
        bean.setUnitDetailsNum(food_amount);
        bean.setUnitBaseNum(realNum);
        bean.setAllFoodKcal(allFoodKCal);
        bean.setTimeLabelId(timeLabelId);
        bean.setHasAdded(false);
        //所属分类
        bean.setFoodClassId(foodClassId);
        //食物id
        bean.setFoodId(planBean.getFoodId());
        //图片
        bean.setFoodImg(planBean.getFoodImg());
        //建议id
        bean.setFoodAdviseId(planBean.getFoodAdviseId());
        //食物等级
        bean.setFoodLevel(planBean.getFoodLevel());
        //是否有特殊单位
        bean.setHasUnitDetails(planBean.isHasUnitDetails());
        //热量
        bean.setKcalNum(planBean.getKcalNum());
        //单位热量
        bean.setUnitKcal(planBean.getUnitKcal());
        //基础单位
        bean.setUnitValue(planBean.getUnitValue());
        //特殊单位
        bean.setUnitDetails(planBean.getUnitDetails());
        //食物名称
        bean.setFoodName(planBean.getFoodName());
        //单位类型 1克 其他毫升
        bean.setUnitType(planBean.getUnitType());
        NutrtionPlanDao dao = DaoDataBase.getInstance(AppUtils.getContext()).getNutrtionPlanDao();

        /** 总条数计算*/
        List<NutrtionPlanBean> timeLabelIdList = dao.queryByTimeLabel(timeLabelId);
        /*
         * 一餐中，所有的总条数达到20且不是已添加的食物时，则不允许再添加
         */
        if (timeLabelIdList != null && timeLabelIdList.size() >= 20 && !isAdded) {
            ToastUtils.showText(mContext, "只能选择20种食物~");
            finish();
        } else {
            // In update mode, the stored rows for this meal and food are rewritten first, then the
            // same values are sent through the presenter. hasAdded stays false until showData
            // confirms.
            if (isUpdate) {//修改已有的饮食计划
                List<NutrtionPlanBean> foodList = dao.queryByTimeLabelAndFood(timeLabelId, foodId);
                if (foodList.size() > 0) {
                    for (NutrtionPlanBean item : foodList) {
                        // Only rows whose food matches the confirmed bean are overwritten and
                        // saved.
                        if (item.getFoodId() == bean.getFoodId()) {
                            item.setUnitDetailsNum(food_amount);
                            item.setUnitBaseNum(realNum);
                            item.setAllFoodKcal(allFoodKCal);
                            item.setTimeLabelId(timeLabelId);
                            item.setHasAdded(false);
                            item.setFoodClassId(foodClassId);
                            item.setFoodId(bean.getFoodId());
                            item.setFoodImg(bean.getFoodImg());
                            item.setFoodAdviseId(bean.getFoodAdviseId());
                            item.setFoodLevel(bean.getFoodLevel());
                            item.setHasUnitDetails(bean.isHasUnitDetails());
                            item.setKcalNum(bean.getKcalNum());
                            item.setUnitKcal(bean.getUnitKcal());
                            item.setUnitValue(bean.getUnitValue());
                            item.setUnitDetails(bean.getUnitDetails());
                            item.setFoodName(bean.getFoodName());
                            item.setUnitType(bean.getUnitType());
                            dao.update(item);
                        }
                    }
                }
                // Because a new list is built here each time, the request carries only this one
                // food.
                updateBeans = new ArrayList<>();
                updateBeans.add(bean);
                submitFoodUpdate();
            } else {
                // In add mode nothing is stored locally. The bean goes back to the caller with
                // result code 120.
                Intent intent = new Intent();
                intent.putExtra("nutrtionPlanBean", bean);//所选中添加的食物，返回到上一个页面
                setResult(120, intent);
                finish();
            }
        }
    }


    /**
     * Sends updateBeans as one request for recordDate and the user. Does nothing when the list is
     * null or empty. The reply arrives in showData or onFail.
     */
    private void submitFoodUpdate() {
        if (updateBeans == null || updateBeans.isEmpty()) {
            return;
        }
        /**
         * 修改饮食计划
         */
        List<FoodsUpdateVoList> foodsUpdateVoListsList = new ArrayList<>();
        // Each bean is reduced to the fields the update request carries: food, meal, base-unit
        // amount and special-unit amount.
        for (NutrtionPlanBean bean : updateBeans) {
            FoodsUpdateVoList foodsUpdateVoLists = new FoodsUpdateVoList();
            foodsUpdateVoLists.setFoodId(bean.getFoodId());//食物id
            foodsUpdateVoLists.setTimeLabelId(bean.getTimeLabelId());//餐别id
            foodsUpdateVoLists.setUnitBaseNum(bean.getUnitBaseNum());//基本单位数量
            foodsUpdateVoLists.setUnitDetailsNum(bean.getUnitDetailsNum());
            foodsUpdateVoListsList.add(foodsUpdateVoLists);
        }

        // The request also carries the record date and user from the Intent. When the extras are
        // missing, userId defaults to 0, userType to 0 and recordDate to null.
        FoodUpdateBean foodUpdateBean = new FoodUpdateBean();
        foodUpdateBean.setRecordDate(recordDate);
        foodUpdateBean.setUserMemberId(userId);
        foodUpdateBean.setUserType(userType);
        foodUpdateBean.setFoodsUpdateVoLists(foodsUpdateVoListsList);

        presenter.requestData(foodUpdateBean);
    }

    @Override
    public void finish() {
        // Every close, including those after a save or the 20-food limit, plays the bottom dialog
        // exit animation.
        super.finish();
        mActivity.overridePendingTransition(R.anim.bottom_dialog_enter, R.anim.bottom_dialog_exit);
    }
}
