/*
 * Shows a user's nutrition plan by swapping loading, empty and plan fragments in one container.
 * setWindow reads the launching bundle, and initView uses it to decide whether to inflate the
 * layout at once before asking the presenter for the current user. onQueryCurUserBean fills the
 * user fields and the shared extras bundle, then shows a passed-in plan, requests a new plan or
 * requests the saved one. When entered from the main page with a plan not created today, a dialog
 * must be confirmed before a new plan is requested; any other dismissal closes the page. Diet
 * records from the presenter replace all earlier rows in the local database.
 */
package com.lanrevio.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.lanrevio.R;
import com.lanrevio.contract.FoodPlanContract;
import com.lanrevio.presenter.FoodPlanPresenter;
import com.lanrevio.fragment.NutrionPlanEmptyFragment;
import com.lanrevio.fragment.NutrionPlanShowFragment;
import com.lanrevio.fragment.NutrtionPlanLoadingFragment;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;
import com.dralerex.drasalor.android.lib_common.bean.DietRecordResultVoBean;
import com.dralerex.drasalor.android.lib_common.bean.FoodPlanDataBean;
import com.dralerex.drasalor.android.lib_common.bean.GetDietRecordBean;
import com.dralerex.drasalor.android.lib_common.bean.NutrtionPlanBean;
import com.dralerex.drasalor.android.lib_common.bean.UserType;
import com.dralerex.drasalor.android.lib_common.db.DaoDataBase;
import com.dralerex.drasalor.android.lib_common.db.NutrtionPlanDao;
import com.dralerex.drasalor.android.lib_common.dialog.NormalRoundBtnAlertDialog;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

@Route(path = "/nutrition/NutritionPlanActivity")
public class NutritionPlanActivity extends BaseActivity<FoodPlanContract.View2, FoodPlanPresenter> implements NutrionPlanShowFragment.DataLoadListener, FoodPlanContract.View2 {

    private int bodyEvaluaId;//体成分id
    private int planMode;//创建方案类型
    /**
     * Launching bundle from setWindow, or a new one built in onQueryCurUserBean; it also carries
     * the plan into NutrionPlanShowFragment, so it must be set before any plan is shown.
     */
    private Bundle extras;
    private long userId;//账号id
    private int userType;//账号类型
    private boolean isVirtualAccount;//是否为虚拟账号
    private int gender;
    private String nickName;
    private String headImg;
    private NormalRoundBtnAlertDialog dialog;

    /**
     * Used only to post delayed runnables; handleMessage does nothing, and onDestroy clears
     * pending posts.
     */
    private Handler handler = new WeakActivityHandler(this);

    /**
     * Static, so it holds no implicit reference to the activity; the activity is kept only through
     * the weak reference.
     */
    static class WeakActivityHandler extends Handler {
        WeakReference<Activity> activityRef;

        public WeakActivityHandler(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

        }
    }

    /**
     * 首页点击进入
     */
    private boolean isFromMain;

    /**
     * Time the loading fragment was added; showFoodPlanList uses it to keep that fragment up for
     * about 800 ms.
     */
    private long startTime;

    /**
     *是否确定展示新计划
     */
    private boolean needShowNewPlan;

    /**
     * Plan passed in the launching bundle; when present, no saved-plan request is made.
     */
    private FoodPlanDataBean foodPlan;

    /**
     * Set by the dialog button so the dismiss listener can tell a confirm from any other
     * dismissal, and reset after each one.
     */
    private boolean dialogConfirmed;


    /**
     * 插入数据库
     */
    private void saveDietRecordList(List<NutrtionPlanBean> mList, int timeLabelId) {
        // Each record is tagged with its meal id and marked as added before insertion; null or
        // empty lists insert nothing.
        if (EmptyUtils.isEmptyList(mList)) return;

        NutrtionPlanDao nutrtionPlanDao = DaoDataBase.getInstance(AppUtils.getContext()).getNutrtionPlanDao();
        for (int i = 0; i < mList.size(); i++) {
            NutrtionPlanBean bean = mList.get(i);
            bean.setTimeLabelId(timeLabelId);
            bean.setHasAdded(true);
            nutrtionPlanDao.insert(bean);
        }
    }

    /**
     * 请求方案列表
     */
    private void requestFoodPlan() {
        // bodyEvaluaId is sent only when positive; it is -1 when the bundle lacks it and 0 when
        // there is no bundle. fromIndex is "0" from the main page and "1" otherwise.
        HashMap<String, String> map = new HashMap<>();
        if (bodyEvaluaId > 0) {
            map.put("bodyEvaluaId", String.valueOf(bodyEvaluaId));
        }
        map.put("userMemberId", String.valueOf(userId));
        map.put("userType", String.valueOf(userType));
        map.put("fromIndex", isFromMain ? "0" : "1");
        presenter.saveGetFoodPlan(map);
    }

    /**
     * Same parameters as requestFoodPlan without fromIndex, sent through submitFoodPlanList to get
     * a newly made plan.
     */
    private void requestNutritionPlan() {
        HashMap<String, String> map = new HashMap<>();
        if (bodyEvaluaId > 0) {
            map.put("bodyEvaluaId", String.valueOf(bodyEvaluaId));
        }
        map.put("userMemberId", String.valueOf(userId));
        map.put("userType", String.valueOf(userType));
        presenter.submitFoodPlanList(map);
    }

    @Override
    protected int getLayoutId() {
        // No layout id here, because setContentView is called in initView, showFoodPlanList or the
        // dialog button, depending on the entry path.
        return 0;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // With a plan passed in, or when not entered from the main page, the layout and loading
        // fragment appear at once. Entering from the main page without a plan defers the layout
        // until showFoodPlanList decides between the plan and the dialog.
        if (foodPlan != null) {
            setContentView(R.layout.activity_nutrition_plan);
        } else if (!isFromMain) {
            setContentView(R.layout.activity_nutrition_plan);
            addFragmentByAnimal(NutrtionPlanLoadingFragment.newInstance(), R.id.nutrition_plan_container);
            startTime = System.currentTimeMillis();
        }
        presenter.queryCurUserBean(mContext);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onDataLoadSuccess() {
        // planMode 0 reloads the saved plan; any other value requests a new plan.
        if (planMode == 0) {
            requestFoodPlan();
        } else {
            requestNutritionPlan();
        }
    }

    @Override
    public void showDietRecord(GetDietRecordBean dataBean) {
        // All local rows are deleted first, so the table holds only this record's three meals
        // afterwards.
        DaoDataBase.getInstance(AppUtils.getContext()).getNutrtionPlanDao().deleteAll();
        DietRecordResultVoBean dietRecordResultVo = dataBean.getDietRecordResultVo();
        //饮食记录时段:1-早餐；2-午餐；3-晚餐
        saveDietRecordList(dietRecordResultVo.getBfList(), 1);
        saveDietRecordList(dietRecordResultVo.getLunchList(), 2);
        saveDietRecordList(dietRecordResultVo.getDinnerList(), 3);

    }

    @Override
    public void showFoodPlan(FoodPlanDataBean dataBean) {
        // The result code is set before branching, so the caller receives it whether the plan or
        // the empty page is shown.
        setResult(10019);
        if (dataBean.getAllKcal() <= 0) {
            //没保存过方案 显示空页面
            replaceFragmentByAnimator(new NutrionPlanEmptyFragment(), R.id.nutrition_plan_container);
        } else {
            extras.putParcelable("dataBean", dataBean);

            replaceFragmentByAnimator(NutrionPlanShowFragment.newInstance(extras), R.id.nutrition_plan_container);
        }
    }

    @Override
    public void showFoodPlanList(final FoodPlanDataBean planBean) {
        // sdf1 reads the creation time to the minute, and sdf2 reduces it and the current date to
        // a day string for comparison. A creation date in another format raises ParseException,
        // which is only printed, so no fragment is shown.
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
        // Without a creation date there is nothing to compare, so the plan counts as not created
        // today.
        try {
            String createDay = EmptyUtils.isEmpty(planBean.getCreateDate()) ? ""
                    : sdf2.format(sdf1.parse(planBean.getCreateDate()));
            String today = sdf2.format(new Date());
            if (isFromMain) {
                if (today.equals(createDay)) {
                    // On the main-page path, initView did not inflate the layout, so it is set
                    // here before the loading fragment is added.
                    setContentView(R.layout.activity_nutrition_plan);
                    addFragmentByAnimal(NutrtionPlanLoadingFragment.newInstance(), R.id.nutrition_plan_container);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showPlan(planBean);
                        }
                    }, 800);
                } else {
                    showNoEvaluationDialog();
                }
            } else {
                // Outside the main-page path, isFromMain is reused to mean the plan was created
                // today, and that value goes to the show fragment.
                isFromMain = today.equals(createDay);
                // Keeps the loading fragment visible. A response after 1000 ms is shown at once;
                // one after 300 ms is shown after a further full 800 ms, not the remaining 500.
                if (System.currentTimeMillis() - startTime > 800) {
                    if (planBean.getAllKcal() <= 0) {
                        //没保存过方案 显示空页面
                        replaceFragmentByAnimator(new NutrionPlanEmptyFragment(), R.id.nutrition_plan_container);
                    } else {
                        extras.putParcelable("dataBean", planBean);
                        extras.putBoolean("isFromMain", isFromMain);
                        replaceFragmentByAnimator(NutrionPlanShowFragment.newInstance(extras), R.id.nutrition_plan_container);
                    }
                } else {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (planBean.getAllKcal() <= 0) {
                                //没保存过方案 显示空页面
                                replaceFragmentByAnimator(new NutrionPlanEmptyFragment(), R.id.nutrition_plan_container);
                            } else {
                                extras.putParcelable("dataBean", planBean);
                                extras.putBoolean("isFromMain", isFromMain);
                                replaceFragmentByAnimator(NutrionPlanShowFragment.newInstance(extras), R.id.nutrition_plan_container);
                            }
                        }
                    }, 800);
                }

            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 弹窗提示
     */
    private void showNoEvaluationDialog() {
        dialog = new NormalRoundBtnAlertDialog.Builder(mContext)
                .setSingleMode(true)
                .setContentText("今天您没有进行评测，系统给您更新推荐了今日营养建议")
                .setContentTextSize(14)
                .setCancelable(false)
                .setContentTextColor(R.color.color_333333)
                .setSingleButtonText("立即查看")
                .setSingleListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Set before dismiss, because dismiss fires the dismiss listener, which
                        // must see the confirm and skip finishing.
                        dialogConfirmed = true;
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        setContentView(R.layout.activity_nutrition_plan);
                        addFragmentByAnimal(NutrtionPlanLoadingFragment.newInstance(), R.id.nutrition_plan_container);
                        // The user has just been told a new plan was made, so a new plan is
                        // requested rather than the saved one.
                        requestNutritionPlan();
                    }
                })
                .create();
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
        // The listener is attached after show. Any dismissal without the button, including the one
        // in onDestroy, finishes the page with no transition.
        dialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dialogConfirmed) {
                    dialogConfirmed = false;
                } else {
                    finish();
                    NutritionPlanActivity.this.overridePendingTransition(0, 0);
                }
            }
        });
    }

    @Override
    public void onQueryCurUserBean(BaseUserBean bean) {
        super.onQueryCurUserBean(bean);
        this.userId = bean.getCurrentId();
        this.userType = bean.getUserType().getUserType();
        this.isVirtualAccount = UserType.TYPE_ACCOUNT_VIRTUAL.equals(bean.getUserType());
        this.gender = bean.getGender();
        this.nickName = bean.getNickName();
        this.headImg = bean.getHeadImg();
        // Only a bundle built here gets the user fields; a bundle passed in is used without them.
        if (extras == null) {
            extras = new Bundle();
            extras.putLong("curUserId", userId);
            extras.putInt("curUserType", userType);
            extras.putInt("curGender", gender);
            extras.putString("curUserName", nickName);
            extras.putString("curUserHeadImg", headImg);
            extras.putBoolean("isVirtual", isVirtualAccount);
        }

        //如果有数据,就不要再请求了，直接展示
        if (foodPlan != null) {
            // The layout was already inflated in initView because foodPlan is set. needShowNewPlan
            // replaces the passed plan with a fresh request behind a loading fragment.
            if (needShowNewPlan) {
                addFragmentByAnimal(NutrtionPlanLoadingFragment.newInstance(), R.id.nutrition_plan_container);
                requestNutritionPlan();
            } else {
                showPlan(foodPlan);
            }
        } else {
            requestFoodPlan();
        }
    }

    private void showPlan(FoodPlanDataBean mFoodPlanDataBean) {
        if (mFoodPlanDataBean.getAllKcal() <= 0) {
            //没保存过方案 显示空页面
            replaceFragmentByAnimator(new NutrionPlanEmptyFragment(), R.id.nutrition_plan_container);
        } else {
            extras.putParcelable("dataBean", mFoodPlanDataBean);
            replaceFragmentByAnimator(NutrionPlanShowFragment.newInstance(extras), R.id.nutrition_plan_container);
        }
    }

    @Override
    protected FoodPlanPresenter createPresenter() {
        return new FoodPlanPresenter();
    }

    @Override
    protected void setStatusBar() {
        ImmersionBar.with(mActivity)
                .statusBarDarkFont(true, 0.4f)
                .navigationBarColor(R.color.white)
                .autoNavigationBarDarkModeEnable(true)
                .init();
    }

    @Override
    protected void setWindow() {
        super.setWindow();
        Intent intent = getIntent();
        // isFromMain and foodPlan read here decide which path initView takes, so they must be set
        // before it runs.
        extras = intent.getBundleExtra("nutritionPlanBundle");
        if (extras != null) {
            bodyEvaluaId = extras.getInt("bodyEvaluaId", -1);
            isFromMain = extras.getBoolean("isFromMain", false);
            foodPlan = extras.getParcelable("foodPlanDataBean");
            needShowNewPlan = extras.getBoolean("needShowNewPlan", false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Drops pending delayed runnables so none swaps fragments after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
