/*
 * Shows a full-screen guide overlay over the previous screen: the area given by the "rect" extra
 * is highlighted, and a tip panel with an arrow is placed relative to that area. Tapping anywhere
 * or pressing back closes it with no transition animation. The panel can only be positioned after
 * layout, so its measured width is used in a posted runnable.
 */
package com.dralerex.drasalor.android.module_main.view;

import android.graphics.RectF;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.utils.ScreenUtils;
import com.dralerex.drasalor.android.lib_common.widget.ArrowRectangleView;
import com.dralerex.drasalor.android.module_main.R;
import com.dralerex.drasalor.android.module_main.TipsView;

@Route(path = "/main/MakingActivity")
public class MakingActivity extends BaseActivity {

    private RectF mCircleRect;
    private LinearLayout mBottomLayout;
    private ArrowRectangleView mArrowView;
    private float mBottomOffset;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_making;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The highlighted area comes from the launching screen. It may be null, and in that case
        // only the horizontal position of the panel is adjusted.
        mCircleRect = getIntent().getParcelableExtra("rect");
        TipsView tipsView = findViewById(R.id.making_tip);
        tipsView.setCircleLocation(mCircleRect);

        mBottomLayout = findViewById(R.id.making_bottom);
        mArrowView = findViewById(R.id.making_bottom_arrow);

        LinearLayout guideLayout = findViewById(R.id.guide_ll);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) guideLayout.getLayoutParams();
        // Adds the status bar height to the top margin, because the transparent bar lets the
        // layout draw underneath it.
        params.topMargin += getStatusBarHeight();
        guideLayout.setLayoutParams(params);

        mBottomOffset = getResources().getDimension(R.dimen.dp_4);

        // Posted so that the panel has been measured. Before layout its width would be 0.
        mBottomLayout.post(new Runnable() {
            @Override
            public void run() {
                int width = mBottomLayout.getWidth();
                adjustBottomPanel(width);
            }
        });

        findViewById(R.id.tips_rootview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(0, 0);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                overridePendingTransition(0, 0);
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void setStatusBar() {
        ImmersionBar.with(this)
                .transparentBar()
                .init();
    }

    /**
     * Centres the panel at three eighths of the screen width, measured from the right edge, and
     * points the arrow at the panel's middle. For example, a 1080 px screen and a 400 px panel
     * give a right margin of 270 + 135 - 200 = 205.
     */
    public void adjustBottomPanel(int bottomPanelWidth) {
        float screenWidth = ScreenUtils.getScreenWidth(mContext);
        float middleLeftWidth = screenWidth / 4.0f;// 中间左侧部分宽度

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mBottomLayout.getLayoutParams();
        params.rightMargin = (int) (middleLeftWidth + middleLeftWidth / 2.0f - bottomPanelWidth / 2);

        // 底部面板与高亮区域的间距
        if (mCircleRect != null) {
            int circleBottomHeight = (int) mCircleRect.height();
            // Puts the panel above the highlighted area: the margin is the circle's height plus
            // 4dp.
            params.bottomMargin = (int) (circleBottomHeight + mBottomOffset);
        }
        mBottomLayout.setLayoutParams(params);
        // Integer division, so an odd width rounds down. For example, 401 gives an arrow offset of
        // 200.
        mArrowView.setmArrowOffset(bottomPanelWidth / 2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        overridePendingTransition(0, 0);
    }
}
