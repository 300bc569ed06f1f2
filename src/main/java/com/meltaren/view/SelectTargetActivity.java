/*
 * Lets the user pick a weight target for a punch cycle and submits it through ClockCyclePresenter,
 * together with the cycleId, startTime and endTime taken from the intent. The target is 1 for
 * gain, 2 for lose and 0 for none. initView shows a hint from the stored targetType, draws all
 * three options unselected, wires throttled clicks and asks the presenter for the current user.
 * onQueryCurUserBean fills currentUserId and userType, which the confirm handler sends. On
 * success, onSaveCycle opens HealthPunchActivity, and also PunchDetailsActivity on top when the
 * cycle starts today.
 */
package com.meltaren.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jakewharton.rxbinding3.view.RxView;
import com.meltaren.R;
import com.meltaren.bean.OunchClockCycleBean;
import com.meltaren.view.contract.PunchCycleSaveContract;
import com.meltaren.view.presenter.ClockCyclePresenter;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.dralerex.drasalor.android.lib_common.utils.TimeFormatUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * 选择目标
 */
public class SelectTargetActivity extends BaseActivity<PunchCycleSaveContract.View2, ClockCyclePresenter>
        implements PunchCycleSaveContract.View2 {
    private TextView titleTv;
    private View weightUpView;
    private View weightDownView;
    private View weightNoSelectView;
    private View headerDivider;
    private TextView selectTitleTv;
    private TextView selectTargetTv;
    private RoundTextView confirmButton;
    /**
     * Holds the type from the most recent updateTargetOption call, whether that call selected or
     * deselected an option.
     */
    private int targetType;
    /**
     * Both are sent unchanged; startTime is also parsed as "yyyy-MM-dd" to test whether it is
     * today.
     */
    private String startTime;
    private String endTime;
    private int cycleId;
    /**
     * Null, with userType 0, until onQueryCurUserBean runs.
     */
    private Long currentUserId;
    private int userType;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_target;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        bindViews();
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        cycleId = getIntent().getIntExtra("cycleId", -1);
        // Reads -1 when nothing is stored. Only 1 and 2 show a hint; any other value hides the
        // title, and INVISIBLE keeps its layout space.
        int savedTargetType = new SpUtils(mContext, "isWeightLossSp").getInt("targetType", -1);
        if (savedTargetType == 1) {
            selectTitleTv.setText("系统检测到您设置过的目标为“增重”");
        } else if (savedTargetType == 2) {
            selectTitleTv.setText("系统检测到您设置过的目标为“减重”");
        } else {
            selectTitleTv.setVisibility(View.INVISIBLE);
        }
        titleTv.setText("选择目标");
        // The last call passes type 0, so targetType starts at 0 until an option is tapped.
        updateTargetOption(weightUpView, 1, false);
        updateTargetOption(weightDownView, 2, false);
        updateTargetOption(weightNoSelectView, 0, false);
        setupClickListeners();
        // The reply arrives in onQueryCurUserBean, which sets the user fields sent on confirm.
        presenter.queryCurUserBean(mContext);
    }

    private void bindViews() {
        titleTv = findViewById(R.id.title_tv);
        selectTitleTv = findViewById(R.id.punch_select_target_title);
        selectTargetTv = findViewById(R.id.punch_select_target_tv);
        headerDivider = findViewById(R.id.view3);
        selectTargetTv = findViewById(R.id.punch_select_target_tv);
        confirmButton = findViewById(R.id.punch_select_target_confirm);
        weightUpView = findViewById(R.id.target_weight_up);
        weightDownView = findViewById(R.id.target_weight_down);
        weightNoSelectView = findViewById(R.id.target_weight_no_select);
    }

    private void setupClickListeners() {
        // throttleFirst passes the first tap and drops further taps for 500 ms.
        RxView.clicks(weightUpView)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(Unit consumer) {
                        updateTargetOption(weightDownView, 2, false);
                        updateTargetOption(weightNoSelectView, 0, false);
                        // The chosen option is drawn last so targetType ends up at its type and
                        // its gradient is applied after the others.
                        updateTargetOption(weightUpView, 1, true);
                    }
                });
        RxView.clicks(weightDownView)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(Unit consumer) {
                        updateTargetOption(weightUpView, 1, false);
                        updateTargetOption(weightNoSelectView, 0, false);
                        // Same ordering as above: the chosen lose option is drawn last, leaving
                        // targetType 2.
                        updateTargetOption(weightDownView, 2, true);
                    }
                });
        RxView.clicks(weightNoSelectView)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(Unit consumer) {
                        updateTargetOption(weightUpView, 1, false);
                        updateTargetOption(weightDownView, 2, false);
                        // Drawn last so targetType ends at 0 for "no selection".
                        updateTargetOption(weightNoSelectView, 0, true);
                    }
                });
        RxView.clicks(confirmButton)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(Unit consumer) {
                        // Submits only when the button delegate reports a background colour equal
                        // to Integer.MAX_VALUE; otherwise the tap does nothing.
                        if (confirmButton.getDelegate().getBackgroundColor() == Integer.MAX_VALUE) {
                            Map<String, String> map = new HashMap<>();
                            map.put("cycleId", String.valueOf(cycleId));
                            map.put("startTime", startTime);
                            map.put("endTime", endTime);
                            map.put("targetType", String.valueOf(targetType));
                            map.put("userMemberId", String.valueOf(currentUserId));
                            map.put("userType", String.valueOf(userType));
                            presenter.submit(map);
                        }
                    }
                });
    }

    /**
     * Redraws one option's background, label and icon, and sets targetType to type even when
     * isSelected is false. When selected, it applies the green gradient to the confirm button.
     * When not selected, it greys the button only if its background colour is not
     * Integer.MAX_VALUE.
     */
    private void updateTargetOption(View weightView, int type, boolean isSelected) {
        targetType = type;
        // Views are looked up inside the given option view, because all three options share the
        // same child ids.
        ImageView punchSelectTargetBg = weightView.findViewById(R.id.punch_select_target_bg);
        TextView punchSelectTargetTv = weightView.findViewById(R.id.punch_select_target_tv);
        ImageView punchSelectTargetIv = weightView.findViewById(R.id.punch_select_target_type_iv);
        punchSelectTargetBg.setImageDrawable(isSelected ?
                ContextCompat.getDrawable(mContext, R.drawable.punch_card_target_bg_selected) :
                ContextCompat.getDrawable(mContext, R.drawable.punch_card_target_bg_default)
        );
        // Type 1 is gain, 2 is lose, and any other value is drawn as "暂不选择".
        if (type == 1) {
            punchSelectTargetTv.setText("增重");
            punchSelectTargetIv.setImageDrawable(isSelected ?
                    ContextCompat.getDrawable(mContext, R.drawable.punch_card_target_img_add_weight_selected) :
                    ContextCompat.getDrawable(mContext, R.drawable.punch_card_target_img_add_weight_default)
            );
        } else if (type == 2) {
            punchSelectTargetTv.setText("减重");
            punchSelectTargetIv.setImageDrawable(isSelected ?
                    ContextCompat.getDrawable(mContext, R.drawable.punch_card_target_img_lose_weight_selected) :
                    ContextCompat.getDrawable(mContext, R.drawable.punch_card_target_img_lose_weight_default)
            );
        } else {
            punchSelectTargetTv.setText("暂不选择");
            punchSelectTargetIv.setImageDrawable(isSelected ?
                    ContextCompat.getDrawable(mContext, R.drawable.punch_card_target_img_no_selected) :
                    ContextCompat.getDrawable(mContext, R.drawable.punch_card_target_img_no_default)
            );
        }
        if (isSelected) {
            confirmButton.getDelegate().setGradientColors(ContextCompat.getColor(mContext, R.color.color_63D798),
                    ContextCompat.getColor(mContext, R.color.color_58DBAE));
        } else if (confirmButton.getDelegate().getBackgroundColor() != Integer.MAX_VALUE) {
            confirmButton.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_CCCCCC));
        }
    }

    @Override
    public void onSaveCycle(OunchClockCycleBean dataBean) {
        LogUtils.d("创建周期 ： " + dataBean.isFlag());
        if (dataBean.isFlag()) {
            Intent intent = new Intent(mContext, HealthPunchActivity.class);
            // 后一次 setFlags 会覆盖前一次，最终只保留 FLAG_ACTIVITY_CLEAR_TOP
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // startActivities places the intents in array order, so PunchDetailsActivity lands
            // above HealthPunchActivity.
            if (TimeFormatUtils.isToday(startTime, "yyyy-MM-dd")) {//当天创建 带到打卡详情
                Intent intent1 = new Intent(mContext, PunchDetailsActivity.class);
                // currentUserId is put as a Long extra.
                intent1.putExtra("userMemberId", currentUserId);
                intent1.putExtra("userType", userType);
                startActivities(new Intent[]{intent, intent1});
            } else {
                startActivity(intent);
            }
        } else {//创建失败
            ToastUtils.showShortToast(mContext, "创建打卡周期失败");
        }
    }

    @Override
    protected ClockCyclePresenter createPresenter() {
        return new ClockCyclePresenter();
    }

    @Override
    public void onQueryCurUserBean(BaseUserBean baseUserBean) {
        // The base handling runs first, then the id and user type are stored for the confirm
        // handler.
        super.onQueryCurUserBean(baseUserBean);
        currentUserId = baseUserBean.getCurrentId();
        userType = baseUserBean.getUserType().getUserType();
    }
}
