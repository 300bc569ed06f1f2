/*
 * Plays a GIF in a GifView and closes the page when the view's time callback reports 1. The finish
 * override opens the main screen at position 0 with no transition animation before closing.
 * isFinish makes sure that navigation happens at most once, however often finish is called.
 */
package com.dralerex.drasalor.android.module_mine.view;

import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.utils.GifView;
import com.dralerex.drasalor.android.module_mine.R;

/**
 * 虚拟GIF展示
 */
public class VirtualGifViewActivity extends BaseActivity {
    private GifView gifView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_virtual_gif_view;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        gifView = (GifView) findViewById(R.id.virtual_gif_view);
        // The listener is the only thing in this code that ends the page on its own.
        gifView.setOnCurrentTimeListener(new GifView.OnCurrentTimeListener() {
            @Override
            public void onTimeChanged(int currentTime) {
                if (currentTime == 1) {
                    finish();
                }
            }
        });
    }

    /**
     * 是否结束页面
     */
    private boolean isFinish = false;

    @Override
    public void finish() {
        // Navigation runs only on the first call, but super.finish runs every time.
        if (!isFinish) {
            isFinish = true;
            ARouter.getInstance().build("/main/MainActivity").withInt("position", 0).navigation();
            // Zero resource ids turn off the transition animation.
            mActivity.overridePendingTransition(0, 0);
        }
        super.finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
