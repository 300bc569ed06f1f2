/*
 * Shows the search results as a pager of six child fragments (all, users, food, topics, articles,
 * dynamics) with a matching tab indicator above it. initView finds the indicator and the pager and
 * builds the pages, and lazyLoad builds them again through setupViewPager. selectPage and
 * cancelRequests both call the pager adapter's refreshAll. Both do nothing until that adapter
 * exists.
 */
package com.dralerex.drasalor.android.moudle_community.fragment.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dralerex.drasalor.android.lib_common.base.BaseFragment;
import com.dralerex.drasalor.android.lib_common.widget.CaterpillarIndicator;
import com.dralerex.drasalor.android.moudle_community.R;
import com.dralerex.drasalor.android.moudle_community.adapter.CommunityViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果Fragment
 */
public class SearchResultFragment extends BaseFragment {
   /* 参数key1 */
    private static final String ARG_PARAM1 = "param1";
    /* 参数key2 */
    private static final String ARG_PARAM2 = "param2";
    /* 参数未使用 */
    private String param1;
    /* 参数未使用 */
    private String param2;
    //搜索关键词
    private String keyword;
    //搜索topBar
    private CaterpillarIndicator indicator;
    //viewpager
    private ViewPager viewPager;
    //viewpager适配器
    private CommunityViewPagerAdapter pagerAdapter;
    /* 标签 */
    public static final int TAB_FIRST = 1;
    public static final int TAB_SECOND = 2;
    public static final int TAB_THIRD = 3;
    public static final int TAB_FOURTH = 4;
    public static final int TAB_FIFTH = 5;
    private Intent intent;

    //初始化views
    private void initViews(View root) {
        // Both views must exist in fragment_search_result before setupViewPager runs, because it
        // calls init and setAdapter on them.
        indicator = root.findViewById(R.id.search_result_title_bar);
        viewPager = root.findViewById(R.id.search_result_vp);
        setupViewPager();
    }

    //设置viewpager
    private void setupViewPager() {
        // Pages are added in the same order as the indicator titles below, so page i of the pager
        // matches tab i. Reordering one list without the other puts the wrong content under a tab.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new SearchAllFragment());
        fragments.add(new SearchUserFragment());
        fragments.add(new SearchFoodFragment());
        fragments.add(new SearchTopicFragment());
        fragments.add(new SearchArticleFragment());
        fragments.add(new SearchDynamicFragment());

        List<CaterpillarIndicator.IndicatorItem> indicatorItems = new ArrayList<>();
        indicatorItems.add(new CaterpillarIndicator.IndicatorItem("全部"));
        indicatorItems.add(new CaterpillarIndicator.IndicatorItem("用户"));
        indicatorItems.add(new CaterpillarIndicator.IndicatorItem("食物"));
        indicatorItems.add(new CaterpillarIndicator.IndicatorItem("话题"));
        indicatorItems.add(new CaterpillarIndicator.IndicatorItem("文章"));
        indicatorItems.add(new CaterpillarIndicator.IndicatorItem("动态"));

        indicator.init(0,indicatorItems,viewPager);
        // The adapter uses the child fragment manager, so the six pages are children of this
        // fragment and can reach it through getParentFragment.
        pagerAdapter = new CommunityViewPagerAdapter(getChildFragmentManager(),fragments,R.id.search_result_vp);
        viewPager.setAdapter(pagerAdapter);
        // ViewPager keeps this many pages alive on each side of the current one. With six pages,
        // any page has at most five others, so every page stays alive and keeps its state when the
        // tab changes.
        viewPager.setOffscreenPageLimit(5);
    }

    //创建新实例
    public static SearchResultFragment newInstance() {
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    //根据位置选择
    public void selectPage(int index) {
        // Calls made before initView has built the pager and adapter are dropped, not queued.
        if (viewPager != null && pagerAdapter != null) {
            viewPager.setCurrentItem(index);
            pagerAdapter.refreshAll();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_result;
    }

    @Override
    public void cancelRequests() {
        super.cancelRequests();
        if (pagerAdapter != null) {
            pagerAdapter.refreshAll();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The resize mode is set on the host window before super.onCreate, so the layout shrinks
        // instead of being covered when the soft keyboard opens.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(View mView, Bundle savedInstanceState) {
        intent = new Intent();
        super.initView(mView, savedInstanceState);
        initViews(mView);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // This builds a new fragment list and a new adapter, replacing the ones set up in
        // initView.
        setupViewPager();
    }
}
