/*
 * Shows the user's saved items in three tabs inside a NoScrollViewPager. The tabs are backed by
 * CollectionDryItemFragment, CollectionReportItemFragment and CollectionReadItemFragment. initView
 * sets the title and calls initTabsAndPages, which builds the pager and ties a
 * CaterpillarIndicator to it.
 */
package com.dralerex.drasalor.android.moudle_community.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.widget.CaterpillarIndicator;
import com.dralerex.drasalor.android.lib_common.widget.NoScrollViewPager;
import com.dralerex.drasalor.android.moudle_community.R;
import com.dralerex.drasalor.android.moudle_community.adapter.CommunityViewPagerAdapter;
import com.dralerex.drasalor.android.moudle_community.fragment.CollectionDryItemFragment;
import com.dralerex.drasalor.android.moudle_community.fragment.CollectionReadItemFragment;
import com.dralerex.drasalor.android.moudle_community.fragment.CollectionReportItemFragment;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/community/MyCollectionActivity")
public class MyCollectionActivity extends BaseActivity {

    private CaterpillarIndicator tabIndicator;

    private NoScrollViewPager contentPager;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("我的收藏");
        initTabsAndPages();
    }

    private void initTabsAndPages() {
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        tabIndicator = findViewById(R.id.collection_toolbar);
        contentPager = findViewById(R.id.collection_vp);
        // Swiping between pages is turned off here, leaving the indicator tabs to switch them.
        contentPager.setPagerEnabled(false);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new CollectionDryItemFragment());
        fragments.add(new CollectionReportItemFragment());
        fragments.add(new CollectionReadItemFragment());
        CommunityViewPagerAdapter communityViewPagerAdapter = new CommunityViewPagerAdapter(getSupportFragmentManager(),
                fragments, R.id.collection_vp);
        contentPager.setAdapter(communityViewPagerAdapter);
        // The three labels line up by index with the three fragments above, so both lists must
        // keep the same order and length.
        List<CaterpillarIndicator.IndicatorItem> indicatorItems = new ArrayList<>();
        indicatorItems.add(new CaterpillarIndicator.IndicatorItem("动态"));
        indicatorItems.add(new CaterpillarIndicator.IndicatorItem("长文"));
        indicatorItems.add(new CaterpillarIndicator.IndicatorItem("文章"));
        // Starts on tab 0 and binds the indicator to contentPager.
        tabIndicator.init(0, indicatorItems, contentPager);
        // A limit of 3 covers every other page, so none of the three fragments is torn down when
        // switching tabs.
        contentPager.setOffscreenPageLimit(3);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_collection;
    }

    @Override
    protected boolean isCenter() {
        return true;
    }
}
