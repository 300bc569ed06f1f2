/*
 * Shows the user's six body girth trends as tabs in a pager, and opens a data screen for the
 * selected tab. initView wires the back and data buttons and asks the presenter for the current
 * user. onQueryCurUserBean stores the user id and type and calls loadTrends. The day-trend result
 * arrives in showDayTrend, which fills trendLists and rebuilds the pager through setupViewPager.
 * Both subscribed events select a tab and reload, so every reload rebuilds the pager. Event
 * positions count from one, while pager indexes count from zero.
 */
package com.dralerex.drasalor.android.module_mine.view;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jakewharton.rxbinding3.view.RxView;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;
import com.dralerex.drasalor.android.lib_common.event.Subscribe;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.module_mine.R;
import com.dralerex.drasalor.android.module_mine.adapter.TrendViewPageAdapter;
import com.dralerex.drasalor.android.module_mine.bean.BodyDimenDayTrendBean;
import com.dralerex.drasalor.android.module_mine.bean.TrendBean;
import com.dralerex.drasalor.android.module_mine.event.BodyDimenChangedEvent;
import com.dralerex.drasalor.android.module_mine.event.TrendSelectEvent;
import com.dralerex.drasalor.android.module_mine.view.contract.BodyDimenTrendContract;
import com.dralerex.drasalor.android.module_mine.view.girthpresenter.DayTrendPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class RecordBodyDimActivity extends BaseActivity<BodyDimenTrendContract.View2, DayTrendPresenter> implements BodyDimenTrendContract.View2 {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Keyed by tab index 0 to 5 in the order bust, waist, hipline, upper arm, thigh, calf; each
     * load replaces the entries, and the same array is passed to the adapter.
     */
    private SparseArray<ArrayList<TrendBean>> trendLists = new SparseArray<>();
    private RoundTextView shareButton;
    private String[] tabTitles;
    /**
     * Zero-based tab selected when the pager is rebuilt; it starts from the "position" extra
     * (default 0) and is overwritten by each event.
     */
    private int initialPosition;
    /**
     * Set only by onPageSelected, so it stays 0 until a page selection fires.
     */
    private int currentPage;
    private String userMemberId;
    private String userType;
    private ViewPager.OnPageChangeListener pageChangeListener;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_body_dim;
    }

    @Override
    protected void initView(Bundle bundle) {
        initialPosition = getIntent().getIntExtra("position", 0);
        RxView.clicks(findViewById(R.id.iv_back))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(Unit unit) {
                        finish();
                    }
                });
        shareButton = (RoundTextView) findViewById(R.id.tv_share);
        shareButton.getDelegate().setGradientColors(
                ContextCompat.getColor(this, R.color.color_58DBAE),
                ContextCompat.getColor(this, R.color.color_63D798));
        shareButton.setText(getString(R.string.data));
        RxView.clicks(shareButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(Unit unit) {
                        Bundle bundle = new Bundle();
                        // The data screen takes a one-based type: the second tab (index 1) sends
                        // 2.
                        bundle.putInt("dimen_type", currentPage + 1);
                        BodyDimenDataActivity.start(mActivity, bundle);
                    }
                });
        tabLayout = (TabLayout) findViewById(R.id.tab_body_dimen);
        viewPager = findViewById(R.id.viewPager);
        tabTitles = getResources().getStringArray(R.array.bodyDimenTabList);
        // Loading starts from the user query because loadTrends needs the user id and type that it
        // delivers.
        presenter.queryCurUserBean(mActivity);
    }

    @Override
    protected DayTrendPresenter createPresenter() {
        return new DayTrendPresenter();
    }

    public RoundTextView getShareButton() {
        return shareButton;
    }

    @Override
    public void onQueryCurUserBean(BaseUserBean userBean) {
        // With a null user nothing is loaded and the pager keeps no adapter.
        if (null != userBean) {
            userMemberId = String.valueOf(userBean.getCurrentId());
            userType = String.valueOf(userBean.getUserType().getUserType());
            loadTrends();
        }
    }

    @Override
    public void showDayTrend(BodyDimenDayTrendBean bean) {
        // A missing response or day trend leaves the current pager as it is.
        if (bean == null || bean.getDayTrend() == null) {
            return;
        }
        BodyDimenDayTrendBean.Data dayTrend = bean.getDayTrend();
        List<TrendBean> bustList = dayTrend.getBustList();
        List<TrendBean> theWaistList = dayTrend.getTheWaistList();
        List<TrendBean> hiplineList = dayTrend.getHiplineList();
        List<TrendBean> upperArmCircumferenceList = dayTrend.getUpperArmCircumferenceList();
        List<TrendBean> thighCircumferenceList = dayTrend.getThighCircumferenceList();
        List<TrendBean> calfGirthList = dayTrend.getCalfGirthList();
        // The casts require the bean to return ArrayList instances; any other List type throws
        // ClassCastException here.
        trendLists.put(0, (ArrayList<TrendBean>) bustList);
        trendLists.put(1, (ArrayList<TrendBean>) theWaistList);
        trendLists.put(2, (ArrayList<TrendBean>) hiplineList);
        trendLists.put(3, (ArrayList<TrendBean>) upperArmCircumferenceList);
        trendLists.put(4, (ArrayList<TrendBean>) thighCircumferenceList);
        trendLists.put(5, (ArrayList<TrendBean>) calfGirthList);
        setupViewPager();
    }

    @Subscribe
    public void onTrendSelectEvent(TrendSelectEvent event) {
        // Converts the one-based event position: position 3 selects index 2 (hipline). The reload
        // then rebuilds the pager, and setupViewPager selects this index again.
        int position = event.getPosition() - 1;
        initialPosition = position;
        viewPager.setCurrentItem(position);
        loadTrends();
    }

    @Subscribe
    public void onTrendSwitchEvent(BodyDimenChangedEvent event) {
        // Handled the same way as onTrendSelectEvent, with the same one-based conversion.
        int position = event.getPosition() - 1;
        initialPosition = position;
        viewPager.setCurrentItem(position);
        loadTrends();
    }

    private void loadTrends() {
        Map<String, String> params = new HashMap<>(2);
        params.put("userMemberId", userMemberId);
        params.put("userType", userType);
        presenter.loadDayTrend(params);
    }

    private void setupViewPager() {
        // The adapter receives the selected tab as a one-based number, for example index 2 is
        // passed as 3.
        TrendViewPageAdapter adapter = new TrendViewPageAdapter(getSupportFragmentManager(), tabTitles, trendLists, userMemberId, userType, initialPosition + 1);
        viewPager.setAdapter(adapter);
        // The old listener is removed before a new one is added, so repeated rebuilds do not stack
        // listeners. On the first call the field is still null.
        viewPager.removeOnPageChangeListener(pageChangeListener);
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                currentPage = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Done after attaching the listener, so this selection can update currentPage.
        viewPager.setCurrentItem(initialPosition, true);
        // A limit of five keeps all six pages alive around whichever page is current.
        viewPager.setOffscreenPageLimit(5);
        // Tabs are linked after the adapter is set, so they take the adapter's page count and
        // titles.
        tabLayout.setupWithViewPager(viewPager);
    }
}
