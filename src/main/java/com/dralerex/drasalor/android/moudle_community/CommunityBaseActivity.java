/*
 * Activity that inflates activity_community_base through BaseActivity's getLayoutId and does no
 * further view setup in initView.
 */
package com.dralerex.drasalor.android.moudle_community;

import android.os.Bundle;

import com.dralerex.drasalor.android.lib_common.base.BaseActivity;

public class CommunityBaseActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_community_base;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }
}
