/*
 * Shows a dialog-styled screen after an upgrade, telling the user the new version takes effect on
 * restart and offering to close it or to end the process. onCreate sizes the content, builds its
 * text from the launching intent, and wires two throttled buttons, while finish adds the dialog
 * exit animation.
 */
package com.dralerex.drasalor.android.lib_common.dialog;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jakewharton.rxbinding3.view.RxView;
import com.dralerex.drasalor.android.lib_common.R;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.ScreenUtils;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class BuglyUpgradeRestartActivity extends AppCompatActivity {

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the dialog enter/exit animations replace the default
        // transition on every close, including the left button's.
        overridePendingTransition(R.anim.normal_dialog_enter, R.anim.normal_dialog_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bugly_upgrade_restart);
        TextView content = findViewById(R.id.upgrade_content);
        LinearLayout contentLL = findViewById(R.id.upgrade_content_ll);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentLL.getLayoutParams();
        // Content width is the screen width minus the dp_80 inset; if dp_80 resolves to 240px, a
        // 1080px screen gives 840px.
        params.width = ScreenUtils.getScreenWidth(this) - getResources().getDimensionPixelOffset(R.dimen.dp_80);
        contentLL.setLayoutParams(params);
        String newFeature = getIntent().getStringExtra("newFeature");
        // When EmptyUtils reports the newFeature extra as empty, a fixed bug-fix line is used
        // instead; the restart prompt is always appended on its own line.
        content.setText((EmptyUtils.isEmpty(newFeature) ? "修复了一些bug" : newFeature) + "\n重启后立即生效，是否重启？");

        // throttleFirst passes only the first click in each 500 ms window, so a double tap fires
        // once.
        RxView.clicks(findViewById(R.id.upgrade_leftbtn))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(Unit t) {
                        BuglyUpgradeRestartActivity.this.finish();
                    }
                });
        RxView.clicks(findViewById(R.id.upgrade_rightbtn))
                .throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit t) {
                // System.exit(0) ends the whole process, not only this activity.
                System.exit(0);
            }
        });
    }
}
