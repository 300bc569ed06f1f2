/*
 * Displays a tips overlay that highlights a circle at the int array passed as "loc" and places a
 * tip box with an arrow above it. Placement runs in a posted runnable, after layout, because it
 * needs the box's measured size. A tap anywhere on the root, or the back key, closes it with no
 * transition animation.
 */
package com.dralerex.drasalor.android.moudle_community.view;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.utils.ScreenUtils;
import com.dralerex.drasalor.android.lib_common.widget.ArrowRectangleView;
import com.dralerex.drasalor.android.moudle_community.R;
import com.dralerex.drasalor.android.moudle_community.widget.CommunityTipsView;

/**
 * 类描述：  提示覆盖层
 */
public class CommunityTipsActivity extends BaseActivity{

    RelativeLayout rootView;
    /**
     * Must hold at least three entries. Index 0 and index 2 are the horizontal edges whose
     * midpoint the arrow targets, and index 1 is the top used for vertical placement. A null or
     * shorter array fails when the runnable indexes it.
     */
    private int[] location;//大圆位置
    Handler handler =new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_community_tips;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        rootView= (RelativeLayout) findViewById(R.id.tips_rootview);
        location = getIntent().getIntArrayExtra("loc");

        setupViews();
    }
    private final static String TAG="TipsActivity";
    /**
     * 此处用于圆形的设置
     */
    @SuppressWarnings("ResourceAsColor")
    private void setupViews() {
        findViewById(R.id.tips_rootview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(0, 0);
            }
        });
        ((CommunityTipsView) findViewById(R.id.tips_view)).setCircleLocation(location);
        final View tipsInclude = findViewById(R.id.tips_include);
        final ArrowRectangleView arrow = (ArrowRectangleView) tipsInclude.findViewById(R.id.arrowRectangleview);

        // Posting defers the work until after layout, so getWidth() and getHeight() of the tip box
        // return measured sizes instead of zero.
        tipsInclude.post(new Runnable() {
            @Override
            public void run() {
                int ruleDp=(int)getResources().getDimension(R.dimen.dp_12);
                int rightMargin=(int)getResources().getDimension(R.dimen.dp_19);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tipsInclude.getLayoutParams();
                // Example: screen width 1080, edges 900 and 1000, offset 36 gives a midpoint of
                // 950 and a rightDistance of 1080-900-50-36=94. A 600-wide box then gets an arrow
                // offset of 506 from its left.
                int rightDistance=ScreenUtils.getScreenWidth(mContext)-location[0]
                        -(location[2]-location[0])/2 -ruleDp;
                arrow.setmArrowOffset(tipsInclude.getWidth()-rightDistance);


                // Below the log, the top margin uses the dp_19 dimension held in rightMargin as
                // the vertical gap between box and circle, and subtracts the status bar height
                // from the circle's top.
                LogUtils.d("communitHeight="+getWindow().getDecorView().getHeight()+",,"
                        +ScreenUtils.getScreenHeight(mContext));
                // 提示框放在圆形区域上方
                params.topMargin = location[1]- ScreenUtils.getStatusBarHeight(mContext)-tipsInclude.getHeight()-rightMargin;
                // Top 400, status bar 60, box height 100, margin 57 gives topMargin 183, one
                // box height plus margin above the circle top.
                tipsInclude.setLayoutParams(params);
            }
        });
    }

    /**
     * Back is consumed by returning true, so it closes the overlay without animation instead of
     * running the default back handling. Other keys go to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(0, 0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
