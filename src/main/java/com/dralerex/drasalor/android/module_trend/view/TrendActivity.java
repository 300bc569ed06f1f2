/*
 * Supplies the activity_trend layout to the shared base activity and does no setup of its own in
 * initView.
 */
package com.dralerex.drasalor.android.module_trend.view;

import android.os.Bundle;

import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.module_trend.R;

public class TrendActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_trend;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }
}
