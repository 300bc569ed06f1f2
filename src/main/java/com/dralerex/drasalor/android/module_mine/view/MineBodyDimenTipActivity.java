/*
 * Shows a full-screen tip over a highlighted area. The area's RectF and the originating page
 * arrive as intent extras, and a tap on the tip closes the page with no transition animation.
 */
package com.dralerex.drasalor.android.module_mine.view;

import android.graphics.RectF;
import android.os.Bundle;

import com.gyf.immersionbar.ImmersionBar;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.module_mine.R;
import com.dralerex.drasalor.android.module_mine.widget.MineBodyDimenTipView;

/**
 * @Description: 身材档案提示页
 */
public class MineBodyDimenTipActivity extends BaseActivity {

    /**
     * Intent extra key for the originating page name, which is passed unchanged to the tip view.
     */
    public static final String PAGE_FROM_KEY = "page_from";

    private RectF rect;

    @Override
    public void finish() {
        super.finish();
        // 禁用activity动画
        overridePendingTransition(0, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_body_dimen_tip;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        String pageFrom = getIntent().getStringExtra(PAGE_FROM_KEY);
        // Callers must put the highlight area in the intent as a Parcelable RectF under this
        // literal key.
        rect = getIntent().getParcelableExtra("rect");
        MineBodyDimenTipView tip_view = (MineBodyDimenTipView) findViewById(R.id.tip_view);
        tip_view.setFromPage(pageFrom);
        tip_view.setHighlightRect(rect, true);
        tip_view.setOnTipClickLisetener(new MineBodyDimenTipView.OnTipClickListener() {
            @Override
            public void onTipClick() {
                finish();
            }
        });

    }

    @Override
    protected void setStatusBar() {
        // Makes the status bar transparent over the tip overlay and keeps the navigation bar
        // white, letting ImmersionBar pick dark or light navigation icons.
        ImmersionBar.with(mActivity)
                .transparentStatusBar()
                .navigationBarColor(R.color.white)
                .autoNavigationBarDarkModeEnable(true)
                .init();
    }

}
