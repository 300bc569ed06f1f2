/*
 * Bare host page for the mine module: it only inflates its layout and does no view setup in
 * initView.
 */
package com.dralerex.drasalor.android.module_mine.view;

import android.os.Bundle;

import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.module_mine.R;

/**
 * 我的模块主页面
 */

public class MineModuleActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_moudle;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }
}
