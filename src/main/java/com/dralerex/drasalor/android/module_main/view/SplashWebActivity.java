/*
 * Shows the activity_splash_web layout and does nothing else; the same layout id is returned to
 * the base class and also set directly in onCreate, and initView is empty.
 */
package com.dralerex.drasalor.android.module_main.view;

import android.os.Bundle;

import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.module_main.R;

public class SplashWebActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash_web;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_web);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }
}
