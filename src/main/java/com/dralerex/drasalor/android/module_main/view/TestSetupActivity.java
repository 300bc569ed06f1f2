/*
 * Instruction screen with three tappable views. Back and see-again only close it. Next sets a
 * result code for the caller, opens the "/test/BleConnectActivity" route and then closes. initView
 * wires all three views to this activity as click listener, and setWindow makes the window
 * fullscreen.
 */
package com.dralerex.drasalor.android.module_main.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.router.IntentRouter;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.module_main.R;

/**
 * 使用说明界面
 */
public class TestSetupActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backImage;
    private RoundTextView nextButton;
    private TextView seeAgainText;

    // 点击下一步时返回给上一界面的结果码
    public static final int RESULT_SETUP_DONE = 1024;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_setup;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // These ids must exist in activity_test_setup, or findViewById returns null and the
        // following setOnClickListener call throws.
        backImage = (ImageView) findViewById(R.id.setup_back_iv);
        backImage.setOnClickListener(this);
        nextButton = (RoundTextView) findViewById(R.id.tv_next);
        nextButton.setOnClickListener(this);
        seeAgainText = (TextView) findViewById(R.id.tv_seeAgain);
        seeAgainText.setOnClickListener(this);
    }

    @Override
    protected void setWindow() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.setup_back_iv) {
            finish();
        } else if (v.getId() == R.id.tv_next) {
            // The result is set before finish so the caller receives 1024 instead of the default
            // canceled result; the other two branches finish without setting it.
            setResult(RESULT_SETUP_DONE);
            Postcard postcard = ARouter.getInstance().build("/test/BleConnectActivity");
            // The ARouter postcard is turned into a plain Intent so this activity can launch it
            // with startActivity.
            Intent intent = IntentRouter.getInstance().buildIntent(postcard, this);
            startActivity(intent);
            finish();
        } else if (v.getId() == R.id.tv_seeAgain) {
            finish();
        }
    }

}
