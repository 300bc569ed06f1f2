/*
 * Fills a screen titled 我的动态 with two tabbed pages. setupContent builds two MyDynamicFragment
 * pages, one created with "0" and one with "6", and puts them in a NoScrollViewPager through
 * CommunityViewPagerAdapter. It then binds a CaterpillarIndicator whose tab titles 全部 and 长文 match
 * the pages by position. getLayoutId and initView are the BaseActivity hooks this screen
 * overrides, and the layout named here must provide both ids looked up in setupContent.
 */
package com.dralerex.drasalor.android.moudle_community.view;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.widget.CaterpillarIndicator;
import com.dralerex.drasalor.android.lib_common.widget.NoScrollViewPager;
import com.dralerex.drasalor.android.moudle_community.R;
import com.dralerex.drasalor.android.moudle_community.adapter.CommunityViewPagerAdapter;
import com.dralerex.drasalor.android.moudle_community.fragment.MyDynamicFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title MyDynamicActivity
 * @Description 我的动态
 */
@Route(path = "/community/MyDynamicActivity")
public class MyDynamicActivity extends BaseActivity {
    /**
     * 指示器
     */
    private CaterpillarIndicator indicator;
    /**
     * ViewPager
     */
    private NoScrollViewPager viewPager;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_dynamic;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setupContent();
    }

    private void setupContent() {
        setTitle("我的动态");
        toolbar.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        indicator = findViewById(R.id.my_dynamic_toolbar);
        viewPager = findViewById(R.id.my_dynamic_vp);
        // Page order matters: index 0 pairs with the indicator item 全部 and index 1 with 长文. Adding
        // or reordering a page needs the same change in the items list below.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(MyDynamicFragment.newInstance("0"));
        fragments.add(MyDynamicFragment.newInstance("6"));
        CommunityViewPagerAdapter pagerAdapter = new CommunityViewPagerAdapter(getSupportFragmentManager(), fragments, R.id.my_dynamic_vp);
        viewPager.setAdapter(pagerAdapter);
        List<CaterpillarIndicator.IndicatorItem> items = new ArrayList<>();
        items.add(new CaterpillarIndicator.IndicatorItem("全部"));
        items.add(new CaterpillarIndicator.IndicatorItem("长文"));
        // The indicator gets the pager only after setAdapter, so it is bound to a pager that
        // already holds both pages. Keep the items list the same length and order as the fragments
        // list.
        indicator.init(0, items, viewPager);
    }

    @Override
    protected boolean isCenter() {
        return true;
    }

}
