/*
 * Shows a transparent popup under the food library's "more" button, offering a clear option and a
 * help panel. initView reads the two arrow margins passed by FoodLibActivity, and bindClicks looks
 * up the views before their layout params are adjusted. Choosing clear returns RESULT_CLEARED with
 * a position extra of 0, and the caller then asks for confirmation. Tapping the background or the
 * confirm text only closes the popup, and both opening and closing skip the transition animation.
 */
package com.lanrevio.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jakewharton.rxbinding3.view.RxView;
import com.lanrevio.R;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.widget.TriangleView;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class FoodLibHelpActivity extends BaseActivity {

    /**
     * Result code read by FoodLibActivity to open its clear-confirm dialog.
     */
    public static final int RESULT_CLEARED = 102;

    private TextView clearTextView;
    private TextView helpTextView;
    private LinearLayout helpLayout;
    private LinearLayout showLayout;
    private TriangleView triangleView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_food_lib_help;
    }

    /**
     * Left empty so the base class's status bar handling is skipped for this overlay.
     */
    @Override
    protected void setStatusBar() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        int triangleMarginTop = intent.getIntExtra("triangleMarginTop", 0);
        int triangleMarginRight = intent.getIntExtra("triangleMarginRight", 0);

        // Must run before the layout params below, because it assigns helpLayout and triangleView.
        bindClicks();

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) helpLayout.getLayoutParams();
        // Puts the popup's top at the bottom edge of the "more" button, in the caller's
        // coordinates.
        layoutParams.topMargin = triangleMarginTop;
        helpLayout.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams triLayoutParams = (LinearLayout.LayoutParams) triangleView.getLayoutParams();
        // Moves the arrow right by half of dp_10 less than the caller's margin; e.g. margin 20 px
        // with dp_10 at 30 px gives 20 - 15 = 5 px.
        triLayoutParams.rightMargin = (int) (triangleMarginRight - getResources().getDimension(R.dimen.dp_10) / 2);
        triangleView.setLayoutParams(triLayoutParams);


    }

    private void bindClicks() {
        triangleView = findViewById(R.id.triangleView);
        clearTextView = findViewById(R.id.food_lib_help_clear_tv);
        helpTextView = findViewById(R.id.food_lib_help_tv);
        helpLayout = findViewById(R.id.food_lib_help_ll);
        showLayout = findViewById(R.id.food_lib_help_show_rl);
        // Every click source here is throttled to 500 ms so a double tap cannot fire two results
        // or two finish calls.
        RxView.clicks(clearTextView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit unit) {
                Intent intent = new Intent();
                intent.putExtra("position", 0);
                setResult(RESULT_CLEARED, intent);
                finish();
            }
        });

        RxView.clicks(helpTextView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit unit) {
                // Swaps the option list for the help text panel without leaving the screen.
                helpLayout.setVisibility(View.GONE);
                showLayout.setVisibility(View.VISIBLE);
            }
        });

        // Tapping anywhere on the outer container closes the popup without setting a result.
        RxView.clicks(findViewById(R.id.food_lib_help_container)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit unit) {
                finish();
            }
        });

        RxView.clicks(findViewById(R.id.food_lib_help_sure_tv)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit unit) {
                finish();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the exit also has no transition, matching the way it was
        // opened.
        overridePendingTransition(0, 0);
    }
}
