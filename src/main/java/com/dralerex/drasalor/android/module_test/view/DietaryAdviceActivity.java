/*
 * Shows the static dietary advice layout with nothing to bind.
 */
package com.dralerex.drasalor.android.module_test.view;

import android.os.Bundle;

import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.module_test.R;

/**
 *  膳食指南页面
 */
public class DietaryAdviceActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_dietary_advice;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dietary_advice);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }
}
