/*
 * Lets the user pick foods for one meal of a record date, keeping picks from the search screen in
 * the NutrtionPlanDao table. When the screen opens it deletes every table row with status 0, then
 * waits for the current user before building the two-tab pager and the FoodShoppingPresenter.
 * Search results replace any row with the same meal and food id and then redraw the summary. On
 * confirm, commitList turns the manager's list into one FoodUpdateBean; success sets RESULT_SAVED
 * and finishes, and a failure shows a retry toast.
 */
package com.lanrevio.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jakewharton.rxbinding3.view.RxView;
import com.lanrevio.R;
import com.lanrevio.adapter.AddFoodAdapter1;
import com.lanrevio.callback.NutritionPlanCallback;
import com.lanrevio.contract.FoodRecordContract;
import com.lanrevio.presenter.DietPlanPresenter;
import com.lanrevio.presenter.FoodShoppingPresenter;
import com.tencent.bugly.crashreport.CrashReport;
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
import com.dralerex.drasalor.android.lib_common.utils.result.ActivityResultHelper;
import com.dralerex.drasalor.android.lib_common.utils.result.ActivityResultHelper.ActivityResultCallback;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.widget.CaterpillarIndicator;
import com.dralerex.drasalor.android.lib_common.widget.RoundLinearLayout;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class AddFoodActivity extends BaseActivity<FoodRecordContract.View2,DietPlanPresenter> implements NutritionPlanCallback,FoodRecordContract.View2{
    /**
     * Result code the search screen returns with a chosen food. It is 0x80, which is 128.
     */
    public static final int RESULT_SEARCH_FOOD = 0x80;
    /**
     * Set by showData after a successful upload. It is 0x79, which is 121.
     */
    public static final int RESULT_SAVED = 0x79;
    public static final int RESULT_CODE_B = 0x78;
    public static final int RESULT_CODE_A = 0x77;
    private TextView centerText;
    private ImageView backIcon, searchIconTv;
    private CaterpillarIndicator titleBar;
    private ViewPager viewPager;
    /**
     * Set in initView after the user query is started; saveSearchedFood depends on it.
     */
    private NutrtionPlanDao foodDao;
    private int timeLabelId;
    private FoodShoppingPresenter foodPlanManager;
    private String recordDate;
    private Long userId;
    private int userType;
    /**
     * Both array entries refer to the same Bundle object, so both pages receive one instance with
     * the same four values. Tab 0 is "common" and tab 1 is "my food library".
     */
    private void setViewPage() {
        List<Bundle> b = new ArrayList<>();
//        两个Fragment共用同一个Bundle
        Bundle bundle1 = new Bundle();

        bundle1.putString("recordDate",recordDate);
        bundle1.putLong("userId",userId);
        bundle1.putInt("userType",userType);
        bundle1.putInt("timeLabelId",timeLabelId);
        b.add(bundle1);
        b.add(bundle1);

        Bundle[] bundles = b.toArray(new Bundle[0]);

        //指示器标题
        List<CaterpillarIndicator.IndicatorItem> itemList = new ArrayList<>();
        itemList.add(new CaterpillarIndicator.IndicatorItem(getString(R.string.common)));
        itemList.add(new CaterpillarIndicator.IndicatorItem(getString(R.string.my_food_library)));

        //初始化ViewPage
        titleBar.init(0, itemList, viewPager);

        AddFoodAdapter1 adapter = new AddFoodAdapter1(getSupportFragmentManager(), bundles);
        viewPager.setAdapter(adapter);
    }



    /**
     * Same mapping as a reversed list: for [A, B, C] from getFoodList the request carries C, B, A.
     * Each item's timeLabelId comes from its bean.
     */
    private void commitList() {
        List<NutrtionPlanBean> nutrtionPlanBeans = foodPlanManager.getFoodList();
        if (EmptyUtils.isEmpty(nutrtionPlanBeans)) {
            return;
        }
        // Reversed in place on the list getFoodList() returned, so the upload order is the opposite
        // of that list's order.
        Collections.reverse(nutrtionPlanBeans);
        List<FoodsUpdateVoList> foodsUpdateVoLists = new ArrayList<>();
        for (NutrtionPlanBean nutrtionPlanBean : nutrtionPlanBeans) {
            FoodsUpdateVoList vo = new FoodsUpdateVoList();
            vo.setFoodId(nutrtionPlanBean.getFoodId());
            vo.setTimeLabelId(nutrtionPlanBean.getTimeLabelId());
            vo.setUnitBaseNum(nutrtionPlanBean.getUnitBaseNum());
            vo.setUnitDetailsNum(nutrtionPlanBean.getUnitDetailsNum());
            foodsUpdateVoLists.add(vo);
        }
        FoodUpdateBean foodUpdateBean = new FoodUpdateBean();
        foodUpdateBean.setRecordDate(recordDate);
        foodUpdateBean.setUserMemberId(userId);
        foodUpdateBean.setUserType(userType);
        foodUpdateBean.setFoodsUpdateVoLists(foodsUpdateVoLists);
//        添加接口调用
        presenter.requestData(foodUpdateBean);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_food;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Any exception from here on is logged, printed and sent to CrashReport, and the screen
        // stays open with whatever was set up before the failure.
        try {
            //设置中央TextView
            initView();
            String titleStr = getIntent().getStringExtra("titleStr");
            // The title is whatever "titleStr" the caller sent; with no such extra, setText gets
            // null and the TextView shows no text.
            centerText.setText(titleStr);
            recordDate = getIntent().getStringExtra("recordDate");
            timeLabelId = getIntent().getIntExtra("timeLabelId", 0);
            presenter.queryCurUserBean(mContext);
            foodDao = DaoDataBase.getInstance(AppUtils.getContext()).nutrtionPlanDao();
            // Rows with status 0 are removed one at a time when the screen opens. This runs after
            // the user query has been started, and the pager is built later in onQueryCurUserBean.
            List<NutrtionPlanBean> nutrtionPlanBeans = foodDao.queryByStatus(0);
            if (nutrtionPlanBeans != null && !nutrtionPlanBeans.isEmpty()) {
                for (NutrtionPlanBean nutrtionPlanBean : nutrtionPlanBeans) {
                    DaoDataBase.getInstance(AppUtils.getContext()).nutrtionPlanDao().delete(nutrtionPlanBean);
                }
            }
        }catch (Exception e){
            LogUtils.e(e);
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(foodPlanManager!=null){
            foodPlanManager.clearTempFoods();
        }
    }

    @Override
    public void onFail(int errCode, String errmgs) {
        super.onFail(errCode, errmgs);
        // The base class's handling runs first, then a toast asks the user to retry the change.
        ToastUtils.show(mContext, "修改失败，请重试");
    }

    @Override
    public void onQueryCurUserBean(BaseUserBean baseUserBean) {
        super.onQueryCurUserBean(baseUserBean);
        // The user fields are set before setViewPage and init, which both read them.
        userId = baseUserBean.getCurrentId();
        userType = baseUserBean.getUserType().getUserType();
        setViewPage();
        foodPlanManager = new FoodShoppingPresenter();
        foodPlanManager.init(mActivity, timeLabelId, recordDate, userId, userType);
        foodPlanManager.setListener(new FoodShoppingPresenter.OnFoodChangedListener() {
            @Override
            public void onConfirm() {
                commitList();
            }

            @Override
            public void onChanged() {
            }
        });
    }

    @Override
    protected DietPlanPresenter createPresenter() {
        return new DietPlanPresenter();
    }


    //  保存搜索返回的食物
    private void saveSearchedFood(Intent data) {
        // A result without a "nutrtionPlanBean" extra is ignored and nothing is written.
        NutrtionPlanBean nutrtionPlanBean = data.getParcelableExtra("nutrtionPlanBean");
        if (nutrtionPlanBean == null) {
            return;
        }
//      删除已存在的
        List<NutrtionPlanBean> nutrtionPlanBeans = foodDao.queryByFoodId(timeLabelId, nutrtionPlanBean.getFoodId());
        if (!EmptyUtils.isEmpty(nutrtionPlanBeans)) {
            for (NutrtionPlanBean planBean : nutrtionPlanBeans) {
                foodDao.delete(planBean);
            }
        }
        foodDao.insert(nutrtionPlanBean);
    }

    @Override
    public void showFlag(FlagBean dataBean) {

    }


    @Override
    public void showData(DataBean dataBean) {
        // Logs the response flag, and then the success path runs the same way whatever that flag
        // is.
        LogUtils.d("修改饮食计划 " + dataBean.isFlag());
        ToastUtils.show(mContext.getApplicationContext(), "添加成功");
        foodPlanManager.queryDietRecord(recordDate, userId, userType);
        // RESULT_SAVED (121) tells the caller the plan was saved; the diet record reload is
        // requested just before this.
        setResult(RESULT_SAVED);
        finish();
    }

    @Override
    public void onPlanLoaded(NutrtionPlanBean bean) {
        // The bean passed in is not used; only the manager's summary is redrawn.
        foodPlanManager.refreshSummary();
    }
    private void initView() {
        centerText = findViewById(R.id.add_food_center_tv);
        backIcon = findViewById(R.id.add_food_back_iv);
        searchIconTv = findViewById(R.id.add_food_search_iv);
        RoundTextView reselect = findViewById(R.id.add_food_reselect_tv);
        RoundLinearLayout searchLayout = findViewById(R.id.food_search_container);
        // The ImageView held as searchIconTv is hidden, and the reselect text view becomes a
        // feedback button.
        searchIconTv.setVisibility(View.GONE);
        reselect.setVisibility(View.VISIBLE);
        reselect.setText(getString(R.string.foodFeedback));
        titleBar = findViewById(R.id.add_food_title_bar);
        viewPager = findViewById(R.id.add_food_vp);

        //        点击搜索事件
        RxView.clicks(searchLayout).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit unit) {
                // Only the meal id is passed; the search screen gets no list of current picks.
                Intent intent = new Intent(mContext, SearchFoodActivity.class);
                intent.putExtra("timeLabelId", timeLabelId);

                ActivityResultHelper activityResultHelper = new ActivityResultHelper(mActivity);

                activityResultHelper.startForResult(intent, new ActivityResultCallback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        // The chosen food is written to the plan table first, and refreshSummary() is
                        // called after that.
                        if (resultCode == RESULT_SEARCH_FOOD) {
                            saveSearchedFood(data);
                            foodPlanManager.refreshSummary();
                        }
                    }
                });
                // Passing 0 and 0 turns off the enter and exit animations for the search launch.
                overridePendingTransition(0, 0);
            }
        });
        //        点击退出事件
        RxView.clicks(backIcon).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit unit) {
                finish();
            }
        });
        // Clicks are throttled to one per 500 ms and route to "/mine/FeedBackActivity".
        RxView.clicks(reselect).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit unit) {
                ARouter.getInstance().build("/mine/FeedBackActivity").navigation();

            }
        });
    }
}
