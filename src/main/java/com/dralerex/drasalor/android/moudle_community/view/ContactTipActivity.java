/*
 * Shows a full-screen tip around the rectangle passed in the "rect" extra, and closes without an
 * exit animation when the tip is tapped.
 */
package com.dralerex.drasalor.android.moudle_community.view;

import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;

import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.moudle_community.R;
import com.dralerex.drasalor.android.moudle_community.widget.ContactTipView;

public class ContactTipActivity extends BaseActivity {

    private RectF tipRect;

    /**
     * Passing 0 and 0 to overridePendingTransition suppresses the closing animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_tip;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // A missing extra gives null, and that null is passed to the tip view unchanged.
        tipRect = intent.getParcelableExtra("rect");
        ContactTipView contactTipView = findViewById(R.id.tip_view_contact);
        contactTipView.setTip(tipRect, true);
        contactTipView.setOnTipClickLisetener(new ContactTipView.OnTipClickListener() {
            @Override
            public void onTipClick() {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
