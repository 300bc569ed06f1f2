/*
 * Builds a vertical layout in code that holds a calibration tip and a start button. On click, the
 * button either opens TestSetupActivity and closes, or only closes. The choice depends on the
 * routed flag isFormAccountMg.
 */
package com.dralerex.drasalor.android.module_main.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralerex.drasalor.android.module_main.R;

/**
 * 体脂秤校准：提示赤脚站上秤校准，然后看使用说明，再去连接秤测量。
 */
@Route(path = "/main/CalibrationActivity")
public class CalibrationActivity extends AppCompatActivity {

    /**
     * 从帐号管理打开时为 true，校准后回到原页面而不去测量。
     */
    @Autowired
    public boolean isFormAccountMg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag must be injected before the click handler reads it. If the route does not pass
        // it, it stays false and the click opens TestSetupActivity.
        ARouter.getInstance().inject(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView tip = new TextView(this);
        tip.setText(R.string.calibration_tip);
        Button start = new Button(this);
        start.setText(R.string.calibration_start);
        start.setOnClickListener(v -> {
            if (!isFormAccountMg) {
                startActivity(new Intent(this, TestSetupActivity.class));
            }
            // finish runs on both paths. On the TestSetupActivity path, this keeps the calibration
            // screen out of the back stack.
            finish();
        });
        root.addView(tip);
        root.addView(start);
        setContentView(root);
    }
}
