/*
 * Shows a full-screen tip highlighting the rectangle passed in the "rect" intent extra, and closes
 * without a transition animation when the tip is tapped. Unlike the body-dimension tip, it passes
 * no originating page to its view.
 */
package com.dralerex.drasalor.android.module_mine.view;

import android.graphics.RectF;
import android.os.Bundle;

import com.gyf.immersionbar.ImmersionBar;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.module_mine.R;
import com.dralerex.drasalor.android.module_mine.widget.MineBottomBtnTipView;

/**
 * @Description: 身材档案底部按钮提示页
 */
public class MineBottomBtnTipActivity extends BaseActivity {

    private RectF rect;

    @Override
    public void finish() {
        super.finish();
        // 禁用activity动画
        overridePendingTransition(0, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_bottom_btn_tip;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Callers must supply the highlight area as a Parcelable RectF under the literal key
        // "rect"; no constant is declared for it.
        rect = getIntent().getParcelableExtra("rect");
        MineBottomBtnTipView tip_view = (MineBottomBtnTipView) findViewById(R.id.tip_view);
        tip_view.setHighlightRect(rect, true);
        tip_view.setOnTipClickLisetener(new MineBottomBtnTipView.OnTipClickListener() {
            @Override
            public void onTipClick() {
                // finish() is overridden above, so closing from the tip also suppresses the exit
                // animation.
                finish();
            }
        });
    }

    @Override
    protected void setStatusBar() {
        ImmersionBar.with(mActivity)
                .transparentStatusBar()
                .navigationBarColor(R.color.white)
                .autoNavigationBarDarkModeEnable(true)
                .init();
    }

}
