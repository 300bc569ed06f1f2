/*
 * Lets the user pick foods for one meal of a record date and upload the picks as a single request.
 * initView reads the date and meal id from the intent, sets the title and asks the presenter for
 * the current user. The rest of the setup happens in onQueryCurUserBean, because the two-tab pager
 * and the FoodShoppingPresenter both need the user id and type. The manager holds the picks in
 * memory, takes results from the search screen and calls back into commitList when the user
 * confirms. On success showData asks for the diet record again, sets result 0x21 and finishes, and
 * onDestroy clears the manager's temporary foods.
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
import com.lanrevio.fragment.AddFoodByCommonFoodLibFragment;
import com.lanrevio.fragment.AddFoodByMyFoodLibFragment;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.base.FragmentViewPagerAdapter;
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.FlagBean;
import com.dralerex.drasalor.android.lib_common.bean.FoodUpdateBean;
import com.dralerex.drasalor.android.lib_common.bean.FoodsUpdateVoList;
import com.dralerex.drasalor.android.lib_common.bean.NutrtionPlanBean;
import com.dralerex.drasalor.android.lib_common.utils.result.ActivityResultHelper;
import com.dralerex.drasalor.android.lib_common.utils.result.ActivityResultHelper.ActivityResultCallback;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.widget.CaterpillarIndicator;
import com.dralerex.drasalor.android.lib_common.widget.RoundLinearLayout;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class AddFood2Activity extends BaseActivity<FoodRecordContract.View2, DietPlanPresenter> implements NutritionPlanCallback, FoodRecordContract.View2 {
    private TextView centerText;
    private ImageView backIcon, searchIcon;
    private CaterpillarIndicator titleBar;
    private ViewPager viewPager;

    private AddFoodAdapter1 adapter;
    /**
     * Meal id from the "timeLabelId" extra, default 0. Only 1, 2 and 3 set a title. It also goes
     * into both page bundles, the manager and the search intent.
     */
    private int timeLabelId;
    /**
     * Stays null until onQueryCurUserBean runs. The search click and onDestroy check for null, but
     * getPlanList does not, so callers must wait for the user query.
     */
    private FoodShoppingPresenter foodPlanManager;
    private String recordDate;
    /**
     * Boxed Long that setViewPage unboxes through putLong, so setViewPage may only run after
     * onQueryCurUserBean has set it.
     */
    private Long userId;
    private int userType;
    private TextView searchIconTv;
    private RoundLinearLayout searchLayout;
    private ImageView searchIv;
    private RoundTextView reselect;

    /**
     * Builds two separate bundles with the same four values, one per page. Bundle index 0 goes
     * with the "all" tab and index 1 with the "my food library" tab, so the two lists must stay in
     * the same order.
     */
    private void setViewPage() {
        List<Bundle> bundleList = new ArrayList<>();

//        第1个Frgment
        Bundle bundle1 = new Bundle();
        bundle1.putString("recordDate", recordDate);
        bundle1.putLong("userId", userId);
        bundle1.putInt("userType", userType);
        bundle1.putInt("timeLabelId", timeLabelId);
        bundleList.add(bundle1);

//        第2个Fragment
        Bundle bundle2 = new Bundle();
        bundle2.putString("recordDate", recordDate);
        bundle2.putLong("userId", userId);
        bundle2.putInt("userType", userType);
        bundle2.putInt("timeLabelId", timeLabelId);
        bundleList.add(bundle2);

        // The zero-length array argument makes toArray return a new Bundle[2] holding both bundles
        // in order.
        Bundle[] bundles = bundleList.toArray(new Bundle[0]);

        //指示器标题
        List<CaterpillarIndicator.IndicatorItem> itemList = new ArrayList<>();
        itemList.add(new CaterpillarIndicator.IndicatorItem(getString(R.string.all)));
        itemList.add(new CaterpillarIndicator.IndicatorItem(getString(R.string.my_food_library)));

        //初始化ViewPage
        titleBar.init(0, itemList, viewPager);

        adapter = new AddFoodAdapter1(getSupportFragmentManager(), bundles);
        viewPager.setAdapter(adapter);
    }

    private void commitList() {
        List<NutrtionPlanBean> nutrtionPlanBeans = foodPlanManager.getFoodList();
        if (EmptyUtils.isEmpty(nutrtionPlanBeans)) {
            return;
        }
        // The list returned by getFoodList() is reversed in place, so the upload order is the
        // opposite of that list's order. Only the food id, meal id and the two unit amounts of
        // each item are sent.
        Collections.reverse(nutrtionPlanBeans);

        // Worked case: if getFoodList returns [A, B, C], the request carries C, B, A. The
        // manager's own list is also left reversed afterwards.
        List<FoodsUpdateVoList> foodsUpdateVoLists = new ArrayList<>();
        for (NutrtionPlanBean nutrtionPlanBean : nutrtionPlanBeans) {
            FoodsUpdateVoList vo = new FoodsUpdateVoList();
            vo.setFoodId(nutrtionPlanBean.getFoodId());
            vo.setTimeLabelId(nutrtionPlanBean.getTimeLabelId());
            vo.setUnitBaseNum(nutrtionPlanBean.getUnitBaseNum());
            vo.setUnitDetailsNum(nutrtionPlanBean.getUnitDetailsNum());
            foodsUpdateVoLists.add(vo);
        }

        // Date, member id and user type come from this activity's fields, while each item keeps
        // the timeLabelId stored on its bean rather than this activity's timeLabelId.
        FoodUpdateBean foodUpdateBean = new FoodUpdateBean();
        foodUpdateBean.setRecordDate(recordDate);
        foodUpdateBean.setUserMemberId(userId);
        foodUpdateBean.setUserType(userType);
        foodUpdateBean.setFoodsUpdateVoLists(foodsUpdateVoLists);

        presenter.requestData(foodUpdateBean);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_food2;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
//        设置中央TextView
        initView();
        recordDate = getIntent().getStringExtra("recordDate");
        timeLabelId = getIntent().getIntExtra("timeLabelId", 0);
        // Worked case: timeLabelId 3 gives the Addto string immediately followed by the dinner
        // string, since "%s%s" adds no separator. A value of 0 or 4 leaves the layout's own text.
        if (timeLabelId == 1) {
            centerText.setText(String.format("%s%s", getString(R.string.Addto), getString(R.string.breakfast)));
        } else if (timeLabelId == 3) {
            centerText.setText(String.format("%s%s", getString(R.string.Addto), getString(R.string.dinner)));
        } else if (timeLabelId == 2) {
            centerText.setText(String.format("%s%s", getString(R.string.Addto), getString(R.string.lunch)));
        }
        // Nothing that needs userId runs here; the pager and manager are built once the user
        // arrives in onQueryCurUserBean.
        presenter.queryCurUserBean(mContext);
//        点击搜索事件
        RxView.clicks(searchLayout).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit unit) {
                // Taps before the user query completes do nothing, because the manager that would
                // take the result does not exist yet.
                if (foodPlanManager == null) {
                    return;
                }
                Intent intent = new Intent(mContext, SearchFoodActivity.class);
                intent.putExtra("timeLabelId", timeLabelId);
                List<NutrtionPlanBean> planBeans = foodPlanManager.getFoodList();
                // The current picks go to the search screen as "saveList", copied into an
                // ArrayList because the Intent method takes that type. The extra is left out when
                // the list is empty.
                if (!EmptyUtils.isEmpty(planBeans)) {
                    intent.putParcelableArrayListExtra("saveList", new ArrayList<>(planBeans));
                }
                // A fresh helper is made on each accepted tap, bound to this activity, to deliver
                // this launch's result.
                ActivityResultHelper activityResultHelper = new ActivityResultHelper(mActivity);
                activityResultHelper.startForResult(intent, new ActivityResultCallback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        // 128 is 0x80, the same value AddFoodActivity names RESULT_SEARCH_FOOD.
                        // The returned item goes into the manager in memory, and refreshSummary() then
                        // redraws.
                        if (resultCode == 128) {
                            // Reads data without a null check, so a 128 result must always come
                            // with an intent.
                            NutrtionPlanBean nutrtionPlanBean = data.getParcelableExtra("nutrtionPlanBean");
                            foodPlanManager.addFood(nutrtionPlanBean);
                            foodPlanManager.refreshSummary();
                        }
                    }
                });
                // Passing 0 and 0 turns off the enter and exit animations for the launch.
                overridePendingTransition(0, 0);
            }
        });

        RxView.clicks(backIcon).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit unit) {
                finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check covers a screen closed before the user query returned, when no manager was
        // ever made.
        if (foodPlanManager != null) {
            foodPlanManager.clearTempFoods();
        }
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
                // Pages are found by the tag FragmentViewPagerAdapter.makeFragmentName builds from
                // the pager id and position. A page the adapter has not created yet comes back
                // null and is skipped.
                AddFoodByCommonFoodLibFragment fragment1 = (AddFoodByCommonFoodLibFragment) getSupportFragmentManager().findFragmentByTag(FragmentViewPagerAdapter.makeFragmentName(R.id.add_food_vp, 0));
                AddFoodByMyFoodLibFragment fragment2 = (AddFoodByMyFoodLibFragment) getSupportFragmentManager().findFragmentByTag(FragmentViewPagerAdapter.makeFragmentName(R.id.add_food_vp, 1));
                if (fragment1 != null) {
                    fragment1.refreshFoodList();
                }
                if (fragment2 != null) {
                    fragment2.refreshSelectedFoods();
                }
            }
        });
    }

    @Override
    protected DietPlanPresenter createPresenter() {
        return new DietPlanPresenter();
    }

    /**
     * Returns null until onQueryCurUserBean has run.
     */
    public FoodShoppingPresenter getPlanManager() {
        return foodPlanManager;
    }

    public List<NutrtionPlanBean> getPlanList() {
        return foodPlanManager.getFoodList();
    }

    @Override
    public void showFlag(FlagBean dataBean) {

    }

    @Override
    public void showData(DataBean dataBean) {
        // Runs when the presenter delivers the upload response. The record reload is requested
        // before finish, and 0x21 tells the caller the foods were added.
        ToastUtils.show(mContext.getApplicationContext(), "添加成功");
        foodPlanManager.queryDietRecord(recordDate, userId, userType);
        setResult(0x21);
        finish();
    }

    /**
     * The bean passed in is not used; only the manager's summary is redrawn.
     */
    @Override
    public void onPlanLoaded(NutrtionPlanBean bean) {
        foodPlanManager.refreshSummary();
    }

    private void initView() {
        titleBar = findViewById(R.id.add_food_title_bar);
        searchIcon = findViewById(R.id.community_search_iv);
        searchIconTv = findViewById(R.id.community_search_tv);
        searchLayout = findViewById(R.id.food_search_container);
        centerText = findViewById(R.id.add_food_center_tv);
        backIcon = findViewById(R.id.add_food_back_iv);
        searchIv = findViewById(R.id.add_food_search_iv);
        reselect = findViewById(R.id.add_food_reselect_tv);
        viewPager = findViewById(R.id.add_food_vp);
        // searchIv is hidden and the reselect text view becomes a feedback button whose clicks,
        // throttled to one per 500 ms, route to "/mine/FeedBackActivity".
        searchIv.setVisibility(View.GONE);
        reselect.setVisibility(View.VISIBLE);
        reselect.setText(getString(R.string.foodFeedback));

        RxView.clicks(reselect).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit unit) {
                ARouter.getInstance().build("/mine/FeedBackActivity").navigation();
            }
        });
    }
}
