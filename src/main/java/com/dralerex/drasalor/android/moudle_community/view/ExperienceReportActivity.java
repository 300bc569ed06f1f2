/*
 * Shows an experience-report screen: a banner, a fixed prompt, and a ViewPager holding two
 * fragments labelled "精选" and "最新" by a tab indicator. Pull-to-refresh asks the pager adapter to
 * reload only the visible page. The public finishRefresh stops the indicator; this class never
 * calls it itself. The bottom button opens EditReportActivity for a result, and a RESULT_REFRESH
 * result switches to the second page and refreshes all of them.
 */
package com.dralerex.drasalor.android.moudle_community.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.lib_common.widget.CaterpillarIndicator;
import com.dralerex.drasalor.android.moudle_community.R;
import com.dralerex.drasalor.android.moudle_community.adapter.CommunityViewPagerAdapter;
import com.dralerex.drasalor.android.moudle_community.fragment.ReportItemChoiceFragment;
import com.dralerex.drasalor.android.moudle_community.fragment.ReportItemNewFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * ARouter path under which this screen is registered for navigation.
 */
@Route(path = "/community/ExperienceReportActivity")
public class ExperienceReportActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private ImageView bannerView;
    private TextView titleView;
    private ViewPager viewPager;
    private CaterpillarIndicator tabIndicator;
    private TextView bottomButton;
    /**
     * A single Intent created in initView and reused for every editor launch; its class and extra
     * are set again on each click.
     */
    private Intent intent;
    private SmartRefreshLayout refreshLayout;
    private CommunityViewPagerAdapter pagerAdapter;
    /**
     * Matched against every result in onActivityResult, whatever the request code.
     */
    public static final int RESULT_REFRESH = 0x000000ae;//页面刷新返回码
    /**
     * Request code passed when the editor is opened.
     */
    public static final int REQUEST_EDIT_REPORT = 0X000000AF;//发起编辑体验报告界面请求

    @Override
    protected int getLayoutId() {
        return R.layout.activity_experience_report;
    }

    private void initViews() {
        backButton = findViewById(R.id.experience_report_back);
        backButton.setOnClickListener(this);
        bannerView = (ImageView) findViewById(R.id.experience_report_iv);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.experience_report_refresh);
        GlideImageLoader.loadResNoCache(R.drawable.community_discovery_report_img_banner, bannerView);
        titleView = (TextView) findViewById(R.id.experience_report_tittle);
        titleView.setText("轻衡智能体脂秤陪伴大家有一段时间了，与大家相处的怎么样呢？快来与大家分享吧");
        viewPager = (ViewPager) findViewById(R.id.experience_report_vp);
        tabIndicator = findViewById(R.id.item_experience_toolbar_line);
        bottomButton = (TextView) findViewById(R.id.experience_report_bottom_btn);
        bottomButton.setOnClickListener(this);
        bannerView.setOnClickListener(this);
        titleView.setOnClickListener(this);
        // List order fixes the page indexes: 0 is ReportItemChoiceFragment and 1 is
        // ReportItemNewFragment. The indicator labels and setCurrentItem(1) rely on this order.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new ReportItemChoiceFragment());
        fragmentList.add(new ReportItemNewFragment());
        pagerAdapter = new CommunityViewPagerAdapter(getSupportFragmentManager(), fragmentList, R.id.experience_report_vp);
        viewPager.setAdapter(pagerAdapter);
        List<CaterpillarIndicator.IndicatorItem> indicatorItems = new ArrayList<>();
        indicatorItems.add(new CaterpillarIndicator.IndicatorItem("精选"));
        indicatorItems.add(new CaterpillarIndicator.IndicatorItem("最新"));
        // Starts at index 0, with one label per fragment in the same order.
        tabIndicator.init(0, indicatorItems, viewPager);


        // Load-more is off, so the layout only offers pull-down refresh.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setDragRate(0.5f);
        refreshLayout.setReboundDuration(300);
        refreshLayout.setHeaderMaxDragRate(2.0f);
        refreshLayout.setHeaderTriggerRate(1.0f);
        // Rotating header icon: started when the header animates and cleared on release or finish.
        ImageView refrenshIV = (ImageView) refreshLayout.findViewById(R.id.smartRefrensh_iv);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Passes the visible page index so only that page reloads. This listener does not
                // end the refresh; finishRefresh does.
                pagerAdapter.refreshByType(viewPager.getCurrentItem());
            }
        });
        refreshLayout.setOnMultiListener(new SimpleMultiListener() {


            @Override
            public void onHeaderStartAnimator(RefreshHeader header, int height, int maxDragHeight) {
                super.onHeaderStartAnimator(header, height, maxDragHeight);
                Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.rotate_anim_refrensh_header);
                LinearInterpolator lin = new LinearInterpolator();
                animation.setInterpolator(lin);
                refrenshIV.startAnimation(animation);

            }

            @Override
            public void onHeaderReleased(RefreshHeader header, int headerHeight, int extendHeight) {
                super.onHeaderReleased(header, headerHeight, extendHeight);
                refrenshIV.clearAnimation();
            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, extendHeight);
            }

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {
                super.onHeaderFinish(header, success);
                refrenshIV.clearAnimation();
            }
        });
    }

    /**
     * 结束刷新
     */
    public void finishRefresh() {
        // The null check lets the call arrive before initViews has run without failing.
        if (refreshLayout != null)
            refreshLayout.finishRefresh();
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        // Created before initViews so that onClick always has an Intent to reuse.
        intent = new Intent();
        initViews();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code returning RESULT_REFRESH jumps to page 1 ("最新") and reloads both pages.
        if (resultCode == RESULT_REFRESH) {
            viewPager.setCurrentItem(1);

            pagerAdapter.refreshAll();
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Banner and title clicks are registered but match neither branch below.
        if (id != R.id.experience_report_iv && id != R.id.experience_report_tittle) {
            if (id == R.id.experience_report_back) {
                finish();
            } else if (id == R.id.experience_report_bottom_btn) {
                intent.setClass(mContext, EditReportActivity.class);
                intent.putExtra("editReportFlag", "experienceReport");
                // The editor's result comes back through onActivityResult.
                startActivityForResult(intent,REQUEST_EDIT_REPORT);
            }
        }
    }


}
