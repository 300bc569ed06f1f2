/*
 * Shows the instructions screen, whose next button opens the "/skip/MainActivity" route through
 * ARouter.
 */
package com.sl.module_bleskip.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sl.module_bleskip.R;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;

/**
 * ClassName: InstructionsActivity
 */
public class InstructionsActivity extends BaseActivity implements View.OnClickListener {
    private Button nextButton;
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_instructions;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        nextButton = findViewById(R.id.next_btn);
        nextButton.setOnClickListener(this::onClick);
    }

    @Override
    public void onClick(View v) {
        // Compares by reference, so only the next button navigates; this activity does not finish
        // itself.
        if (v == nextButton) {
            ARouter.getInstance().build("/skip/MainActivity").navigation();
        }
    }
}
