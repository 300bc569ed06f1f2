/*
 * Loads the signed-in user's diet advice through the presenter and shows breakfast, lunch, dinner
 * and the day's total calories, or an empty-state image when no meal list exists. loadDietAdvice
 * picks which id to send: the member id first, then the virtual id, then a stored user id. The
 * presenter's answer arrives in showData. EmptyLayout wraps the scroll container and switches
 * between it and the empty image.
 */
package com.lanrevio.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import com.lanrevio.R;
import com.lanrevio.contract.CacheDataContract;
import com.lanrevio.presenter.DataPresenter;
import com.lanrevio.model.FoodAdviseRepository;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.widget.EmptyLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FoodAdviseActivity extends BaseActivity<CacheDataContract.View2, DataPresenter> implements CacheDataContract.View2 {

    private Toolbar toolbar;
    private TextView toolbarTitle;
    private TextView toolbarRightBtn;
    private ImageView toolbarRightIv;
    private TextView breakfastTv;
    private TextView lunchTv;
    private TextView dinnerTv;
    private TextView totalTv;
    /**
     * Kept from loadDietAdvice; it may be null when the session has no member.
     */
    private Long memberId;
    private NestedScrollView foodContainer;
    private EmptyLayout emptyLayout;

    @Override
    protected DataPresenter createPresenter() {
        return new DataPresenter(new FoodAdviseRepository());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_food_advise;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle(getResources().getString(R.string.dietaryAdvice));
        loadDietAdvice();
        toolbarTitle = findViewById(R.id.mToolBarTitleLabel);
        toolbarRightBtn = findViewById(R.id.mToolBarRightBtn);
        toolbarRightIv = findViewById(R.id.mToolBarRightIv);
        breakfastTv = findViewById(R.id.breakfast_tv);
        lunchTv = findViewById(R.id.lunch_tv);
        dinnerTv = findViewById(R.id.dinner_tv);
        totalTv = findViewById(R.id.total_tv);
        foodContainer = (NestedScrollView) findViewById(R.id.food_container);

        emptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        // EmptyLayout switches between this scroll container and its empty image.
        emptyLayout.setContentView(foodContainer);
    }

    private void loadDietAdvice() {
        Map<String, String> params = new HashMap<>();
        memberId = UserSession.getInstance().getMemberId();
        Long virtualId = UserSession.getInstance().getVirtualId();
        // Member ids are sent with userType 2; virtual ids and the fallback id both use userType
        // 1. Ids of 0 or below count as absent.
        if (memberId != null && memberId > 0) {
            params.put("userType", String.valueOf(2));
            params.put("userId", String.valueOf(memberId));
        } else if (virtualId != null && virtualId > 0) {
            params.put("userType", String.valueOf(1));
            params.put("userId", String.valueOf(virtualId));
        } else {
            params.put("userType", String.valueOf(1));
            params.put("userId", String.valueOf(UserSession.getInstance().loadUserId(mContext)));
        }
        presenter.submitCachedData(params, mContext);
    }


    /**
     * 将列表内容直接拼接，列表为null时返回null
     */
    private String joinMeals(List<String> foodList) {
        // An empty list gives an empty string, not null, so that meal still counts as present.
        if (foodList == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        // Items are joined with no separator, e.g. [rice, eggs] becomes riceeggs.
        for (String food : foodList) {
            sb.append(food);
        }
        return sb.toString();
    }


    @Override
    public void showData(DataBean dataBean) {
        // The empty image shows only when all three lists are null; an empty list still shows
        // content.
        if (joinMeals(dataBean.getBreakfast()) == null && joinMeals(dataBean.getLunch()) == null && joinMeals(dataBean.getDinner()) == null) {
            emptyLayout.showEmptyImage(getString(R.string.NoMoreDietSuggest), R.drawable.test_evaluation_img_no_dietary_advice);
        } else {
            emptyLayout.showContent();

        }
        // 早餐
        if (joinMeals(dataBean.getBreakfast()) != null) {
            breakfastTv.setText(joinMeals(dataBean.getBreakfast()));
        } else {
            breakfastTv.setVisibility(View.GONE);
        }
        // 午餐
        if (joinMeals(dataBean.getLunch()) != null) {
            lunchTv.setText(joinMeals(dataBean.getLunch()));
        } else {
            lunchTv.setVisibility(View.GONE);
        }
        // 晚餐
        if (joinMeals(dataBean.getDinner()) != null) {
            dinnerTv.setText(joinMeals(dataBean.getDinner()));
        } else {
            dinnerTv.setVisibility(View.GONE);
        }
        // Calories are appended as returned, after a full-width colon and the localized total
        // label.
        totalTv.setText(getResources().getString(R.string.total) + "：" + dataBean.getDayCalories());
    }


    @Override
    protected boolean isCenter() {
        return true;
    }
}
