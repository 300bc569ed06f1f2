/*
 * Shows the current health-punch cycle, either from a cycle passed in the intent or by loading it.
 * Without a passed cycle it shows a spinning loader and runs queryCurUserBean. onQueryCurUserBean
 * then submits the user's id and type, and onDataLoaded receives the PunchBean. showCycleFragment
 * swaps the container to an empty fragment or to HealthPunchOverallCycleFragment. A history button
 * appears only when there is more than one cycle and the screen was not opened from history. A
 * PunchCycleActivity result of 308, or a punch change from the fragment, reruns the whole query.
 */
package com.meltaren.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jakewharton.rxbinding3.view.RxView;
import com.meltaren.R;
import com.meltaren.bean.PunchBean;
import com.meltaren.bean.RecentCycleVoBean;
import com.meltaren.fragment.HealthPunchEmptyFragment;
import com.meltaren.fragment.HealthPunchOverallCycleFragment;
import com.meltaren.view.contract.RecentCycleContract;
import com.meltaren.view.presenter.PunchPresenter;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.utils.result.ActivityResultHelper;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * ARouter path under which other modules open this screen.
 */
@Route(path = "/healthPunch/HealthPunchActivity")
public class HealthPunchActivity extends BaseActivity<RecentCycleContract.View2, PunchPresenter> implements RecentCycleContract.View2, HealthPunchOverallCycleFragment.PunchChangeListener {
    private TextView titleText;
    private ImageView titleBackIcon;
    private ViewStub rightViewStub;
    private RoundTextView rightButton;
    private FrameLayout contentContainer;
    private View loadLayout;
    private ImageView loadIcon;

    private Long userMemberId;
    private int userType;
    private boolean fromPunchHistory;
    /**
     * Either the "dataListBean" extra or the latest loaded cycle; the history button reads its
     * user fields at click time.
     */
    private RecentCycleVoBean recentCycleVo;
    private Animation rotateAnimation;
    /**
     * Starts from the "cycleCount" extra (default 0). When a load brings no cycle, the previous
     * value is kept.
     */
    private int cycleCount;
    /**
     * A value of 1 gives the numbered cycle title; any other value gives the plain title.
     */
    private int cycleType;

    private void bindViews() {
        titleText = (TextView) findViewById(R.id.title_tv);
        titleBackIcon = (ImageView) findViewById(R.id.title_back_iv);
        rightViewStub = (ViewStub) findViewById(R.id.title_right_viewstub);
        contentContainer = (FrameLayout) findViewById(R.id.health_punch_container);
        loadIcon = (ImageView) findViewById(R.id.load_iv);
        loadLayout = findViewById(R.id.load_cl);
    }

    /**
     * The loader is removed from the container here. On later reloads it is already gone, and
     * removeView then changes nothing.
     */
    private void showCycleFragment(RecentCycleVoBean dataListBean, int cycleCount) {
        if(rotateAnimation != null) {
            rotateAnimation.cancel();
        }
        contentContainer.removeView(loadLayout);
        // The first display adds a fragment; later reloads replace it, so only one cycle view sits
        // in the container.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if(dataListBean == null) {
            if(rightButton != null) rightButton.setVisibility(View.GONE);
            titleText.setText(getString(R.string.HealthyPunch));
            if(EmptyUtils.isEmpty(fragments)) {
                addFragment(new HealthPunchEmptyFragment(), R.id.health_punch_container);
            } else {
                replaceNoBackFragment(new HealthPunchEmptyFragment(), R.id.health_punch_container);
            }
        } else {
            if (cycleType == 1) {
                // The title is built from the count: a cycleCount of 3 gives the 第3个周期 form.
                titleText.setText("第" + cycleCount + "个周期");
            } else {
                titleText.setText("健康打卡");
            }
            if(EmptyUtils.isEmpty(fragments)) {
                //当前还没有Fragment，直接添加
                addFragment(HealthPunchOverallCycleFragment.newInstance(dataListBean,fromPunchHistory,dataListBean.getType()), R.id.health_punch_container);
            } else {
                replaceNoBackFragment(HealthPunchOverallCycleFragment.newInstance(dataListBean,fromPunchHistory,dataListBean.getType()) , R.id.health_punch_container);
            }

        }
    }

    private void startLoadingAnimation() {
        // Kept in a field so showCycleFragment and onDestroy can cancel it; LinearInterpolator
        // gives a constant spin speed.
        rotateAnimation = AnimationUtils.loadAnimation(mContext, R.anim.rotate_anim);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        loadIcon.setAnimation(rotateAnimation);
    }


    /**
     * When opened from history, the button is always hidden. Otherwise a cycleCount of 2 or more
     * shows it, inflating the stub only the first time, and 0 or 1 hides it.
     */
    private void setupHistoryButton(int cycleCount) {
        if(fromPunchHistory) {
            if(rightButton != null) rightButton.setVisibility(View.GONE);
            return;
        }
        if(cycleCount > 1) { //如果超出一个周期
            if(rightButton == null) {
                rightViewStub.inflate();
                rightButton = (RoundTextView) findViewById(R.id.right_tv);
            } else {
                rightButton.setVisibility(View.VISIBLE);
            }
            rightButton.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
            rightButton.setText("历史周期");
            RxView.clicks(rightButton).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
                @Override
                public void onClick(Unit t) {
                    Intent intent = new Intent(mContext, PunchCycleActivity.class);
                    intent.putExtra("userMemberId", recentCycleVo.getUserMemberId());
                    intent.putExtra("userType", recentCycleVo.getUserType());
                    new ActivityResultHelper(mActivity).startForResult(intent, new ActivityResultHelper.ActivityResultCallback() {
                        @Override
                        public void onActivityResult(int resultCode, Intent data) {
                            //重新请求接口
                            if(resultCode == 308) {
                                presenter.queryCurUserBean(mContext);
                            }
                        }
                    });
                }
            });
        } else {
            if(rightButton != null) {
                rightButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPunchChanged() {
        presenter.queryCurUserBean(mContext);
    }

    @Override
    public void onDataLoaded(PunchBean dataBean) {
        // A null cycle makes showCycleFragment show the empty fragment and hide the button.
        recentCycleVo = dataBean.getRecentCycleVo();
        if(recentCycleVo != null) {
            cycleCount = recentCycleVo.getCycleCount();
            setupHistoryButton(cycleCount);
            cycleType = recentCycleVo.getType();
        }
        setupHistoryButton(cycleCount);
        showCycleFragment(recentCycleVo, cycleCount);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_health_punch;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        fromPunchHistory = getIntent().getBooleanExtra("isFromPunchHistory", false);
        recentCycleVo = getIntent().getParcelableExtra("dataListBean");
        cycleCount = getIntent().getIntExtra("cycleCount", 0);
        bindViews();
        titleText.setBackgroundColor(Color.WHITE);
        titleText.setText(getString(R.string.HealthyPunch));

        // With a passed cycle the screen shows it directly with no network call; the loader and
        // the query run only when none was passed.
        if(recentCycleVo == null) {
            //如果没有传过来周期数据，则继续请求接口
            startLoadingAnimation();
            presenter.queryCurUserBean(mContext);
        } else {
            cycleType = recentCycleVo.getType();
            showCycleFragment(recentCycleVo, cycleCount);
        }
    }

    @Override
    protected PunchPresenter createPresenter() {
        return new PunchPresenter();
    }

    @Override
    public void onBackPressed() {
        // Back is handed to the base class's popFragment instead of the default back behaviour.
        popFragment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the loader animation if the screen closes before any data arrives.
        if(rotateAnimation != null) {
            rotateAnimation.cancel();
        }
    }

    @Override
    public void onQueryCurUserBean(BaseUserBean baseUserBean) {
        super.onQueryCurUserBean(baseUserBean);
        userMemberId = baseUserBean.getCurrentId();
        userType = baseUserBean.getUserType().getUserType();
        Map<String, String> submitMap = new HashMap<>();
        submitMap.put("userMemberId", userMemberId.toString());
        submitMap.put("userType", String.valueOf(userType));
        // The presenter's answer arrives in onDataLoaded.
        presenter.submit(submitMap);
    }
}
