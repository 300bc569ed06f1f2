/*
 * Full-screen tip page that highlights two screen regions, passed in as RectF extras under
 * TOP_RECTF_KEY and BOTTOM_RECTF_KEY. initView hands both rectangles to the tip view with the
 * circle shadow turned on. Tapping the tip or pressing back closes the page with no transition
 * animation.
 */
package com.dralerex.drasalor.android.module_mine.view;

import android.graphics.RectF;
import android.os.Bundle;
import android.view.KeyEvent;

import com.gyf.immersionbar.ImmersionBar;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.module_mine.R;
import com.dralerex.drasalor.android.module_mine.widget.DimenRecordDataTipView;

public class DimenRecordDataTipActivity extends BaseActivity {

    /**
     * The starting screen puts the upper highlight rectangle under this key, and the lower one
     * under BOTTOM_RECTF_KEY; initView reads both as Parcelable extras.
     */
    public static final String TOP_RECTF_KEY = "top_rectf";
    public static final String BOTTOM_RECTF_KEY = "bottom_rectf";

    @Override
    public void finish() {
        super.finish();
    }

    private RectF topRect;
    private RectF bottomRect;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dimen_record_data_tip;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // A rectangle the starter did not supply comes back null and is passed to the tip view as
        // is.
        topRect = getIntent().getParcelableExtra(TOP_RECTF_KEY);
        bottomRect = getIntent().getParcelableExtra(BOTTOM_RECTF_KEY);

        boolean isShowCircleShadow = true;

        DimenRecordDataTipView tipView = findViewById(R.id.tip_view);
        tipView.setHighlightRects(topRect, bottomRect, isShowCircleShadow);
        tipView.setOnTipClickLisetener(new DimenRecordDataTipView.OnTipClickListener() {
            @Override
            public void onTipClick() {
                finish();
                // Passing 0 for both animation resources turns off the exit animation, so the
                // overlay disappears at once.
                overridePendingTransition(0, 0);
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(0, 0);
            // Returning true consumes the back key, so the default back handling does not also
            // run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void setStatusBar() {
        ImmersionBar.with(mActivity).transparentStatusBar().navigationBarColor(R.color.white).autoNavigationBarDarkModeEnable(true).init();
    }
}
