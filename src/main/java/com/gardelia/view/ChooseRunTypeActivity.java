/*
 * Lets the user pick indoor or outdoor running and then opens OutdoorAndIndoorActivity with that
 * choice. initView looks up the views, sets the title and binds click streams. Each of the two
 * options reacts to clicks on both its rounded layout and its label, restyles both options through
 * updateTabStyle and records the choice in indoorSelected. The confirm button reads that field and
 * forwards the caller's targetBundle extra unchanged, together with a numeric runType.
 */
package com.gardelia.view;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import com.jakewharton.rxbinding3.view.RxView;
import com.gardelia.R;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.utils.SoundEffectPlayer;
import com.dralerex.drasalor.android.lib_common.widget.RoundLinearLayout;
import com.dralerex.drasalor.android.lib_common.widget.RoundViewDelegate;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class ChooseRunTypeActivity extends BaseActivity {

    private TextView titleText;
    private Group indoorGroup;
    private RoundLinearLayout indoorRunLayout;
    private TextView indoorRunText;
    private Group outdoorGroup;
    private RoundLinearLayout outdoorRunLayout;
    private TextView outdoorRunText;
    private Button sureButton;
    /**
     * 是否是室内跑
     */
    private Boolean indoorSelected;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_run_type;
    }

    /**
     * The view lookup must come before the click binding, because the bindings take the view
     * fields and those are null until initViews assigns them.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {

        // 初始化View
        initViews();

        // 设置文字
        titleText.setText("选择跑步类型");

        // 点击事件绑定
        bindClickListeners();

    }

    private void initViews() {
        titleText = findViewById(R.id.title_tv);

        indoorGroup = findViewById(R.id.group_indoor);

        indoorRunLayout = findViewById(R.id.indoor_running_cl);

        indoorRunText = findViewById(R.id.indoor_running_tv);

        outdoorGroup = findViewById(R.id.group_outdoor);
        outdoorRunLayout = findViewById(R.id.outdoor_run_cl);
        outdoorRunText = findViewById(R.id.outdoor_run_tv);

        sureButton = findViewById(R.id.fg_target_run_sure_btn);
    }


    private void bindClickListeners() {

        // All six colors are resolved once here and captured by the click observers below, so
        // every click reuses them. The orange set styles the indoor option and the green set
        // styles the outdoor option.
        final int orangeAlphaColor = ContextCompat.getColor(mContext, R.color.color_40FFA24F);
        final int greenAlphaColor = ContextCompat.getColor(mContext, R.color.color_4063D798);
        final int greenNormalColor = ContextCompat.getColor(mContext, R.color.color_63D798);
        final int greenSelectColor = ContextCompat.getColor(mContext, R.color.color_2063D798);
        final int orangeNormalColor = ContextCompat.getColor(mContext, R.color.color_FFA24F);
        final int orangeSelectColor = ContextCompat.getColor(mContext, R.color.color_20FFA24F);

        // 室内跑
        RxView.clicks(indoorRunLayout).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit v) {
                // The chosen option gets its normal background, a stroke and bold text. The other
                // option gets its alpha-named background, stroke color 0 (a fully transparent ARGB
                // int) and regular text.
                updateTabStyle(indoorRunLayout, indoorRunText, orangeNormalColor, orangeSelectColor, true);
                updateTabStyle(outdoorRunLayout, outdoorRunText, greenAlphaColor, 0, false);
                indoorSelected = true;
            }
        });

        // 室内跑
        RxView.clicks(indoorRunText).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit v) {
                updateTabStyle(indoorRunLayout, indoorRunText, orangeNormalColor, orangeSelectColor, true);
                updateTabStyle(outdoorRunLayout, outdoorRunText, greenAlphaColor, 0, false);
                indoorSelected = true;
            }
        });

        // 室外跑
        RxView.clicks(outdoorRunLayout).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit v) {
                // This handler mirrors the indoor one with the colors swapped: green for the
                // chosen outdoor option and orange alpha for the indoor one, and it sets the flag
                // to false.
                updateTabStyle(outdoorRunLayout, outdoorRunText, greenNormalColor, greenSelectColor, true);
                updateTabStyle(indoorRunLayout, indoorRunText, orangeAlphaColor, 0, false);
                indoorSelected = false;
            }
        });

        // 室外跑
        RxView.clicks(outdoorRunText).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit v) {
                updateTabStyle(outdoorRunLayout, outdoorRunText, greenNormalColor, greenSelectColor, true);
                updateTabStyle(indoorRunLayout, indoorRunText, orangeAlphaColor, 0, false);
                indoorSelected = false;
            }
        });

        RxView.clicks(sureButton).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit v) {
                // indoorSelected stays null until either option has been tapped, so pressing
                // confirm before making a choice does nothing.
                if (indoorSelected == null) {
                    return;
                }

                // 传递过来的目标值
                Bundle targetBundle = getIntent().getBundleExtra("targetBundle");
                // getBundleExtra returns null when the launching intent has no targetBundle extra,
                // and that null is copied into the new intent as it is.
                Intent intent = new Intent(mContext, OutdoorAndIndoorActivity.class);
                // The sound effects are loaded here, before the run screen starts.
                SoundEffectPlayer.getInstance().load();
                // runType is the inverse of the flag: indoor (true) sends 0 and outdoor (false)
                // sends 1.
                intent.putExtra("runType", (!indoorSelected ? 1 : 0)); // 0室内  1室外
                intent.putExtra("targetBundle", targetBundle); // 目标，可能为空
                startActivity(intent);
            }
        });
    }

    /**
     * Restyles one option. strokeColor and backgroundColor go to the layout's RoundViewDelegate,
     * and isBold chooses between color_333333 with a bold face and color_777777 with a normal
     * face.
     */
    private void updateTabStyle(RoundLinearLayout layout, TextView text, int backgroundColor, int strokeColor, boolean isBold) {
        RoundViewDelegate delegate = layout.getDelegate();
        delegate.setStrokeColor(strokeColor);
        delegate.setBackgroundColor(backgroundColor);

        if (isBold) {
            text.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
            text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            text.setTextColor(ContextCompat.getColor(mContext, R.color.color_777777));
            text.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        // This is set on every call, so the confirm button takes colorAccent from the first option
        // tap onward, whichever option was chosen.
        sureButton.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorAccent));
    }
}
