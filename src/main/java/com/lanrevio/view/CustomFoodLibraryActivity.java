/*
 * Walks the user through picking food classes for each meal and saves the picks as a custom food
 * library. The flow is a chain of presenter callbacks. initView asks for the current user;
 * onQueryCurUserBean requests the meal's classes; onClassListLoaded requests the foods in those
 * classes; and onFoodLibLoaded pushes a CustomChoosesFoodLibFragment. When a fragment reports its
 * picks through onNextTimeLabel, the class ids are stored in customFoodLib under the current meal,
 * and the flow moves on to the next meal or submits the library. The presenter's reply to the
 * submit arrives in onCustomFoodSaved or onFirstCustomSaved, which set their result code and close
 * on success.
 */
package com.lanrevio.view;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanrevio.R;
import com.lanrevio.contract.CustomFoodLibContract;
import com.lanrevio.listener.CustomFoodLibListener;
import com.lanrevio.presenter.CustomFoodLibPresenter;
import com.lanrevio.fragment.CustomChoosesFoodLibFragment;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;
import com.dralerex.drasalor.android.lib_common.bean.CunstomFoodLib;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.DataListBean;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomFoodLibraryActivity extends BaseActivity<CustomFoodLibContract.View2, CustomFoodLibPresenter> implements CustomFoodLibContract.View2, CustomFoodLibListener {
    /**
     * 第一次自定义饮食库,添加成功
     */
    public static final int RESULT_FIRST_CUSTOM = 17;
    /**
     * 自定义饮食库,添加成功
     */
    public static final int RESULT_CUSTOM_FOOD = 18;
    /**
     * 是否首次添加
     */
    private boolean isFirstCustom = true;
    /**
     * 用户id
     */
    private Long userMemberId;
    /**
     * Set together with userMemberId from the current user. Both are sent with every query and
     * stored in customFoodLib.
     */
    private int userType;
    /**
     * 餐别
     */
    private int timeLabelId;
    private TextView toolbarTitle;
    //save custom food lib
    private CunstomFoodLib customFoodLib;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_food_library;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // A missing flag counts as a first setup, and a missing meal starts at 1.
        isFirstCustom = getIntent().getBooleanExtra("isFirstCunstom", true);
        timeLabelId = getIntent().getIntExtra("timeLabelId", 1);//1 早餐 2 午餐 3 晚餐 4 加餐..
        bindTitleView();
        // customFoodLib is created before the user query, so that onQueryCurUserBean can fill in
        // the user fields.
        customFoodLib = new CunstomFoodLib();
        presenter.queryCurUserBean(mContext);//查询当前用户
    }

    @Override
    protected CustomFoodLibPresenter createPresenter() {
        return new CustomFoodLibPresenter();
    }

    /**
     * 查询当前用户结果
     *
     * @param userBaseInfo
     */
    @Override
    public void onQueryCurUserBean(BaseUserBean userBaseInfo) {
        // Every later query sends these two values, so the class request starts only after they
        // are set.
        this.userMemberId = userBaseInfo.getCurrentId();
        this.userType = userBaseInfo.getUserType().getUserType();
        customFoodLib.setUserMemberId(userMemberId);
        customFoodLib.setUserType(userType);
        //查询分类
        requestClassList(timeLabelId);
    }

    /**
     * 餐别分类结果
     *
     * @param data
     */
    @Override
    public void onClassListLoaded(List<DataListBean> data) {
        // When classes do exist, their foods are fetched before any fragment is shown.
        if (EmptyUtils.isEmpty(data)) {//无分类则关闭页面
            finish();
        } else {
            requestFoodsByClasses(data);
        }
    }

    @Override
    public void onBackPressed() {
        goBackOneStep();
    }

    @Override
    public void saveCustomFoodLib(Object requestForm) {
        // A null form is ignored. Otherwise the presenter submits it and replies through one of
        // the saved callbacks.
        if (requestForm == null) {
            return;
        }
        presenter.submitCustomFoodLib(requestForm);
    }

    /**
     * 保存自定义食物库
     */
    @Override
    public void onCustomFoodSaved(DataBean dataBean) {
        if (dataBean.isFlag()) {
            setResult(RESULT_CUSTOM_FOOD);
            finish();
        } else {
            ToastUtils.showTextRes(mContext, R.string.FailedtryAgain);
        }
    }

    /**
     * 用户首次自定义饮食库结果
     *
     * @param dataBean
     */
    @Override
    public void onFirstCustomSaved(DataBean dataBean) {
        if (dataBean.isFlag()) {
            setResult(RESULT_FIRST_CUSTOM);
            finish();
        } else {
            ToastUtils.showTextRes(mContext, R.string.FailedtryAgain);
        }
    }

    /**
     * 选择 fragment 选中的食物，然后初始化下一次选择的分类食物
     *
     * @param selectFoods
     */
    @Override
    public void onNextTimeLabel(List<DataListBean> selectFoods) {
        // The picks are stored under the meal just finished, before the counter advances.
        saveClassIds(selectFoods);
        timeLabelId = timeLabelId + 1;
        // In first setup the user goes through meals 1, 2 and 3 in turn. After meal 3 the counter
        // becomes 4 and the library is submitted. Outside first setup, the first confirmation
        // submits.
        if (isFirstCustom && timeLabelId <= 3) {//首次，且不大于 3，继续选择下一轮。
            requestClassList(timeLabelId);
        } else {//提交自定义饮食食物
            saveCustomFoodLib(customFoodLib);
        }
    }

    /**
     * 加载分类成功，显示 选择分类 fragment
     *
     * @param classList
     */
    private void openChoosesFragment(List<DataListBean> classList) {
        // Outside first setup the fragment always receives 4 instead of the current meal. The
        // first fragment is added plainly, and later ones are added with an animation on top of
        // it.
        CustomChoosesFoodLibFragment fragment = CustomChoosesFoodLibFragment.newInstance(new ArrayList<>(classList), isFirstCustom ? timeLabelId : 4);
        if (getVisibleFragment() == null) {
            addFragment(fragment, R.id.custom_food_lib_comtainer);
        } else {
            addFragmentByAnimal(fragment, R.id.custom_food_lib_comtainer);
        }
    }

    /**
     * 查询 对应餐别 获取食物分类
     *
     * @param timelableId 餐别
     */
    private void requestClassList(int timelableId) {
        // The counter is set here as well, so onNextTimeLabel can pass the next meal directly.
        timeLabelId = timelableId;
        Map<String, String> map = new HashMap<>();
        map.put("userMemberId", String.valueOf(userMemberId));
        map.put("userType", String.valueOf(userType));
        map.put("timeLabelId", String.valueOf(timelableId));
        presenter.queryFoodClasses(map);
    }

    /**
     * 保存选择的分类id
     */
    private void saveClassIds(List<DataListBean> classList) {
        List<Integer> classListId = new ArrayList<>();
        for (DataListBean beans : classList) {
            classListId.add(beans.getFoodClassId());
        }
        // Meal 1 fills the breakfast list and 2 the lunch list. Any other value, including 4,
        // fills the dinner list.
        if (1 == timeLabelId) {
            customFoodLib.setBfClassList(classListId);
        } else if (2 == timeLabelId) {
            customFoodLib.setLunchClassList(classListId);
        } else {
            customFoodLib.setDinnerClassList(classListId);
        }
    }

    /**
     * 对分类饮食进行查询，查询完成后将开启食物 Fragment
     *
     * @param classList
     */
    private void requestFoodsByClasses(List<DataListBean> classList) {
        Map<String, String> maps = new HashMap<>();
        // Example: classes 3, 7 and 9 become "3,7,9".
        String classIds = joinClassIds(classList);
        maps.put("classIds", classIds);
        maps.put("timeLabelId", String.valueOf(timeLabelId));
        maps.put("userMemberId", String.valueOf(userMemberId));
        maps.put("userType", String.valueOf(userType));
        presenter.queryFoodsByClasses(maps);
    }

    @Override
    public void onFoodLibLoaded(DataBean dataBean) {
        openChoosesFragment(dataBean.getDataList());
    }

    @NonNull
    private String joinClassIds(List<DataListBean> classList) {
        StringBuilder sb = new StringBuilder();
        for (DataListBean bean : classList) {
            sb.append(bean.getFoodClassId()).append(",");

        }
        // Drops the trailing comma. This relies on at least one class, which onClassListLoaded
        // ensures by closing on an empty list.
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }


    private void goBackOneStep() {
        // Back pops the top fragment, clears the picks stored for the current meal, then steps the
        // counter down by one. From meal 1 the counter drops to 0.
        popFragment();
        if (timeLabelId == 3) {
            customFoodLib.setDinnerClassList(null);
        } else if (timeLabelId == 2) {
            customFoodLib.setLunchClassList(null);
        } else if (timeLabelId == 1) {
            customFoodLib.setBfClassList(null);
        }
        timeLabelId--;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button uses the same one-step back, and every item reports itself as
        // handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    /**
     * 绑定标题控件
     */
    private void bindTitleView() {
        toolbarTitle = findViewById(R.id.mToolBarTitleLabel);
    }

    @Override
    public void onFail(int statusCode, String errorMsg) {
        // Failures are only logged after the base handling, and the current step stays on screen.
        super.onFail(statusCode, errorMsg);
        LogUtils.d("自定义食物库", "" + errorMsg);
    }

    @Override
    public void onFail(Throwable error) {
        super.onFail(error);
        LogUtils.e(error.getMessage());
    }
}
