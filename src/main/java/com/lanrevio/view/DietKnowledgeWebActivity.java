/*
 * Shows diet-nutrition knowledge as web pages, each in a DietKnowledgeWebFragment page of a
 * ViewPager, under a header image sized to the screen width. The Intent's title picks the content.
 * One fixed title gets a single untabbed page about per-meal calorie share; any other title gets
 * three tabbed pages for carbohydrate, protein and lipid. Each page URL is InitHelper.baseUrl
 * followed by a fixed path.
 */
package com.lanrevio.view;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lanrevio.R;
import com.lanrevio.adapter.PhysiqueDetailAdapter;
import com.lanrevio.fragment.DietKnowledgeWebFragment;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.glide.ImageLoader2;
import com.dralerex.drasalor.android.lib_common.utils.ScreenUtils;
import com.dralerex.drasalor.android.lib_common.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 饮食知识百科、饮食营养解读
 */
public class DietKnowledgeWebActivity extends BaseActivity {

    //饮食营养解读--碳水化合物、蛋白质、脂类
    private String[] tabTitles = {"碳水化合物", "蛋白质", "脂类"};

    private ImageView backgroundView;
    private TextView titleView;
    private ImageView backButton;
    private View divider;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private PhysiqueDetailAdapter pagerAdapter;

    /**
     * 按屏幕宽度加载背景图，并处理状态栏
     */
    private void applyLayoutSizes() {

        // The background keeps a 750:453 shape. A 1080-pixel-wide screen gives 453 × 1080 / 750 =
        // 652.32, truncated to a height of 652.
        int height = (int) (453f * ScreenUtils.getScreenWidth(mContext) / 750f);
        ImageLoader2.loadResource(R.drawable.diet_bg, ScreenUtils.getScreenWidth(mContext), height, backgroundView);
        ViewUtils.setStatusBarTranslucent(this, 0, backButton);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_diet_knowledge_web;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // Views must be bound before applyLayoutSizes uses backgroundView and backButton.
        initView();
        applyLayoutSizes();

        String title = getIntent().getStringExtra("title");

        titleView.setText(title);

        List<Fragment> fragments = new ArrayList<>();
        // sb holds only the base URL. The single-page branch appends to it once. The tab branch
        // uses toString, so each path is added to the bare base and not to the previous path.
        StringBuilder sb = new StringBuilder();
        sb.append(InitHelper.baseUrl);

        // Only this exact title switches to the single page. A null or any other title falls
        // through to the three tabs.
        if ("每餐热量比例知识".equals(title)) {
            tabLayout.setVisibility(View.GONE);

            fragments.add(DietKnowledgeWebFragment.newInstance(sb.append("foodPlanShare/foodHeatProportion").toString()));
            pagerAdapter = new PhysiqueDetailAdapter(getSupportFragmentManager(), fragments, null);
            viewPager.setAdapter(pagerAdapter);

        } else {
            fragments.add(DietKnowledgeWebFragment.newInstance(sb.toString() + "foodPlanShare/foodCarbohydrate"));
            fragments.add(DietKnowledgeWebFragment.newInstance(sb.toString() + "foodPlanShare/foodProtein"));
            fragments.add(DietKnowledgeWebFragment.newInstance(sb.toString() + "foodPlanShare/foodLipid"));
            // tabTitles supply the three tab labels in page order; the single-page adapter gets
            // null titles.
            pagerAdapter = new PhysiqueDetailAdapter(getSupportFragmentManager(), fragments, tabTitles);
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setupWithViewPager(viewPager);
        }

    }

    private void initView() {
        backgroundView = (ImageView) findViewById(R.id.diet_bg_iv);
        titleView = (TextView) findViewById(R.id.title_tv);
        // The title and back icon are drawn white over the background image, and the divider is
        // hidden.
        titleView.setTextColor(Color.WHITE);
        backButton = (ImageView) findViewById(R.id.title_back_iv);
        backButton.setBackgroundColor(Color.TRANSPARENT);
        backButton.setColorFilter(Color.WHITE);
        divider = (View) findViewById(R.id.line_view);
        divider.setVisibility(View.GONE);

        tabLayout = findViewById(R.id.detail_knowledge_tablayout);
        viewPager = findViewById(R.id.detail_knowledge_vp);
    }
}
