/*
 * Lets the user pick a target weight and a number of days on two graduated scales, then sends them
 * to the presenter to be saved. The starting values come from intent extras, or on reset from the
 * response to presenter.clearCache, which showProfile applies. Scale listeners keep
 * selectedWeight, selectedDays and the labels in step. onClick checks the pick against calcMinDays
 * and userWeight before calling submitReset or submitGoals. The presenter callbacks then post the
 * update result and close the screen. loadUserInfo must run before bindViews, because bindViews
 * formats its labels with unitConverter.
 */
package com.dralerex.drasalor.android.module_mine.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.base.UnitConverter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.dialog.NormalRoundBtnAlertDialog;
import com.dralerex.drasalor.android.lib_common.event.BusManager;
import com.dralerex.drasalor.android.lib_common.event.UpdateTarget;
import com.dralerex.drasalor.android.lib_common.glide.ImageLoader2;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.utils.ClickUtils;
import com.dralerex.drasalor.android.lib_common.widget.CircleButton;
import com.dralerex.drasalor.android.lib_common.widget.GraduatedScale;
import com.dralerex.drasalor.android.lib_common.widget.ImpactTextView;
import com.dralerex.drasalor.android.module_mine.R;
import com.dralerex.drasalor.android.module_mine.contract.SettingsContract2;
import com.dralerex.drasalor.android.module_mine.api.TargetRecordApi;
import com.dralerex.drasalor.android.module_mine.presenter.SettingsPresenter2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@Route(path = "/mine/SetGoalsActivity")
public class SetGoalsActivity extends BaseActivity<SettingsContract2.View2, SettingsPresenter2>
        implements SettingsContract2.View2, View.OnClickListener {

    /**
     * Passed to setResult by postUpdateResult so the launching activity can tell that the goal
     * changed.
     */
    public static final int RESULT_CODE_UPDATED = 102;

    private GraduatedScale weightScale;
    private GraduatedScale weightScaleSecond;
    private GraduatedScale dayScale;
    private ImpactTextView targetWeightText;
    private TextView suggestWeightText;
    private ImpactTextView targetDaysText;
    private CircleButton setGoalsButton;

    private Intent navIntent;

    private UnitConverter unitConverter;

    /**
     * The current scale picks. selectedWeight is held in the converter's storage unit, while the
     * scale and targetWeightText show whole display-unit numbers.
     */
    private int selectedDays = 0;
    private float selectedWeight;

    private String userId;
    /**
     * Set to 1 for the id read from preferences, or 2 when the session holds a positive member id.
     */
    private int userType;
    private float minStandardWeight;
    private float maxStandardWeight;
    private float initialTargetWeight;
    private int initialTargetDays;
    /**
     * Read from the lastEvaluation preferences and used both for the minimum-days check and to
     * reject a target equal to the current weight.
     */
    private float userWeight;

    private boolean isFromMain;
    private boolean isReset;

    private NormalRoundBtnAlertDialog alertDialog;

    /**
     * Called after a profile loads and after a successful save, so the caller gets the result code
     * and bus listeners get an UpdateTarget event.
     */
    private void postUpdateResult() {
        setResult(RESULT_CODE_UPDATED);
        BusManager.getBus().post(new UpdateTarget());
    }

    /**
     * The dialog cannot be cancelled, so only its single button closes it. The text puts
     * standardDays between the two string resources.
     */
    private void showUnqualifiedDialog(int standardDays) {
        alertDialog = new NormalRoundBtnAlertDialog.Builder(mContext)
                .setWidthRatio(0.7f)
                .setCancelable(false)
                .setContentText(getString(R.string.setGoalsDaysUnqualified) + " " + standardDays + " " + getString(R.string.days))
                .setSingleButtonText(getString(R.string.ISee))
                .setSingleListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                }).create();
        alertDialog.show();
    }

    private void bindViews() {
        navIntent = new Intent();

        TextView weightUnitLabel = (ImpactTextView) findViewById(R.id.set_goals_weight_unit);
        TextView change09Label = (TextView) findViewById(R.id.weight_changge_09);
        TextView change36Label = (TextView) findViewById(R.id.weight_changge_36);

        ImageView setGoalsIcon = (ImageView) findViewById(R.id.set_goals_weight_iv);
        ImageView setDaysIcon = (ImageView) findViewById(R.id.set_goals_day_iv);

        weightUnitLabel.setText(unitConverter.getWeightUnit());
        // The fixed 0.9 and 3.6 rates are run through the converter so the hints appear in the
        // user's unit.
        change09Label.setText(getString(R.string.weekWeightChange0_9) + unitConverter.formatWeight(0.9f) + unitConverter.getWeightUnit());
        change36Label.setText(getString(R.string.monthWeightChange3_6) + unitConverter.formatWeight(3.6f) + unitConverter.getWeightUnit());

        weightScale = (GraduatedScale) findViewById(R.id.add_targte_weight_gs);
        targetWeightText = (ImpactTextView) findViewById(R.id.target_weight_itv);
        suggestWeightText = (TextView) findViewById(R.id.suggest_nomal_weight);

        weightScaleSecond = (GraduatedScale) findViewById(R.id.add_targte_weight_gs);
        targetDaysText = (ImpactTextView) findViewById(R.id.target_days_itv);
        dayScale = (GraduatedScale) findViewById(R.id.add_targte_day_gs);

        setGoalsButton = (CircleButton) findViewById(R.id.set_goals_btn);
        setGoalsButton.setOnClickListener(this);

        ImageLoader2.loadImage(R.drawable.me_target_weight_icon_set, setGoalsIcon);
        ImageLoader2.loadImage(R.drawable.me_target_days_icon_set, setDaysIcon);
    }

    /**
     * Needs the min, max and initial fields filled first. Seeding selectedWeight and selectedDays
     * here means a submit without touching a scale sends the initial values.
     */
    private void showTargetValues() {
        suggestWeightText.setText(
                getString(R.string.RecommendedBestWeight)
                        + unitConverter.formatWeight(minStandardWeight)
                        + "-"
                        + unitConverter.formatWeight(maxStandardWeight)
                        + unitConverter.getWeightUnit()
        );

        targetWeightText.setText(unitConverter.toDisplayWeightText(initialTargetWeight));
        targetDaysText.setText("" + initialTargetDays);

        selectedWeight = initialTargetWeight;
        selectedDays = initialTargetDays;

        // The weight scale works in whole display units, so the stored weight is converted before
        // the default is placed.
        setupWeightScale(unitConverter.toDisplayWeight(selectedWeight));
        setupDayScale(initialTargetDays);
    }

    /**
     * A positive member id from UserSession replaces the preferences userId and switches userType
     * to 2.
     */
    private void loadUserInfo() {
        unitConverter = UnitConverter.getInstance(mContext);

        SpUtils userSp = new SpUtils(mContext, "userInfo");
        userId = String.valueOf(userSp.getLong("userId"));
        Long offlineId = UserSession.getInstance().getUserMemberId();
        userType = 1;

        SpUtils weightSp = new SpUtils(mContext, "lastEvaluation");
        userWeight = weightSp.getFloat("userWeight");

        if (offlineId != null && offlineId > 0L) {
            userId = String.valueOf(offlineId);
            userType = 2;
        }
    }

    /**
     * Values outside 0..365 are clamped, so the intent default of -1 becomes 0 and 400 becomes
     * 365. The list runs "0" to "365", so an item's index equals its day count and the default can
     * be passed as the index.
     */
    private void setupDayScale(int defaultValue) {
        if (defaultValue < 0) {
            defaultValue = 0;
        } else if (defaultValue > 365) {
            defaultValue = 365;
        }

        ArrayList<String> dayValues = new ArrayList<>();
        for (int i = 0; i <= 365; i++) {
            dayValues.add("" + i);
        }

        dayScale.setItems(dayValues, defaultValue);
        dayScale.setOnItemSelectedListener(new GraduatedScale.OnItemSelectedListener() {
            @Override
            public void onItemSelected(String selectedValue) {
                targetDaysText.setText(selectedValue);
                // An empty selection updates the label but leaves selectedDays unchanged, which
                // avoids a parseInt failure.
                if (!EmptyUtils.isEmpty(selectedValue)) {
                    selectedDays = Integer.parseInt(selectedValue);
                }
            }
        });
    }

    // Minimum days to reach the selected weight at 0.9 per week, capped at 365.
    private int calcMinDays() {
        // Stays 0 when userWeight is not positive, so there is no minimum. The gap is absolute, so
        // gaining and losing are treated alike. For example, 70 to 65 gives a gap of 5, 5 /
        // 0.12857 ≈ 38.9, which rounds to 39 days.
        int minDays = 0;
        try {
            if (userWeight > 0) {
                float weightGap;
                if ((userWeight - selectedWeight) >= 0) {
                    weightGap = userWeight - selectedWeight;
                } else {
                    weightGap = selectedWeight - userWeight;
                }

                minDays = (int) Math.round(weightGap / 0.1285714285714286);
                if (minDays > 365) {
                    minDays = 365;
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return minDays;
    }

    /**
     * The default is clamped to the display values of 5 and 150, and the list holds every whole
     * number between them. The index is the value minus the lower bound: if toDisplayWeight(5.0f)
     * is 5, a default of 60 selects index 55.
     */
    private void setupWeightScale(int defaultValue) {
        if (defaultValue < unitConverter.toDisplayWeight(5.0f)) {
            defaultValue = unitConverter.toDisplayWeight(5.0f);
        } else if (defaultValue > unitConverter.toDisplayWeight(150.0f)) {
            defaultValue = unitConverter.toDisplayWeight(150.0f);
        }

        ArrayList<String> weightList = new ArrayList<>();
        for (int i = unitConverter.toDisplayWeight(5.0f); i <= unitConverter.toDisplayWeight(150.0f); i++) {
            weightList.add("" + i);
        }

        weightScale.setItems(weightList, defaultValue - unitConverter.toDisplayWeight(5.0f));
        weightScale.setOnItemSelectedListener(new GraduatedScale.OnItemSelectedListener() {
            @Override
            public void onItemSelected(String selectedValue) {
                targetWeightText.setText(selectedValue);
                // The picked display number is converted back to the storage unit, so
                // selectedWeight stays in the same unit as userWeight.
                selectedWeight = unitConverter.fromDisplayWeight(Integer.parseInt(selectedValue));
            }
        });
    }

    /**
     * The weight is read back from the label text, which holds the whole display number, and
     * toRequestWeight turns it into the request form. If parsing or the call throws, the trace is
     * printed and nothing is sent.
     */
    private void submitReset() {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("userId", userId);
            params.put("userType", String.valueOf(userType));
            params.put("targetDays", String.valueOf(selectedDays));
            params.put("targetWeight", unitConverter.toRequestWeight(Integer.parseInt(targetWeightText.getText().toString().trim())));
            // On the reset path the request goes through saveProfile rather than saveSettings.
            presenter.saveProfile(params, mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same parameters as submitReset but hands them to presenter.saveSettings.
     */
    private void submitGoals() {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("userId", userId);
            params.put("userType", String.valueOf(userType));
            params.put("targetDays", String.valueOf(selectedDays));
            params.put("targetWeight", unitConverter.toRequestWeight(Integer.parseInt(targetWeightText.getText().toString().trim())));
            presenter.saveSettings(params, mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_goals;
    }

    @Override
    protected SettingsPresenter2 createPresenter() {
        return new SettingsPresenter2(new TargetRecordApi());
    }

    @Override
    protected boolean isCenter() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // loadUserInfo runs before bindViews so that unitConverter exists when the labels are
        // formatted.
        setTitle("制定目标");
        loadUserInfo();
        bindViews();

        Intent intent = getIntent();
        isFromMain = intent.getBooleanExtra("isFromMain", false);
        isReset = intent.getBooleanExtra("isReset", false);

        // On reset the values come from the server, and showTargetValues runs in showProfile.
        // Otherwise the caller passes them in the intent.
        if (isReset) {
            Map<String, String> params = new HashMap<>();
            params.put("userId", userId);
            params.put("userType", String.valueOf(userType));
            presenter.clearCache(params, mContext);
        } else {
            // Missing extras default to -1. The scale setup then clamps them, to 0 days and to the
            // lowest weight on the scale.
            initialTargetWeight = intent.getFloatExtra("targetWeight", -1);
            initialTargetDays = intent.getIntExtra("targetDays", -1);
            minStandardWeight = intent.getFloatExtra("minStandardWeight", -1);
            maxStandardWeight = intent.getFloatExtra("maxStandardWeight", -1);
            showTargetValues();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() != R.id.set_goals_btn) {
            return;
        }

        // The checks run in order: a day count below the minimum opens the dialog, then a target
        // equal to the current weight shows a toast, and only then is the request sent.
        // ClickUtils.isFastClick gates both the dialog and each submit.
        int minDays = calcMinDays();
        if (selectedDays < minDays && !ClickUtils.isFastClick()) {
            showUnqualifiedDialog(minDays);
        } else if (unitConverter.roundWeight(selectedWeight) == userWeight) {
            ToastUtils.showToast(mContext, "不能选择与自身相同体重的数值作为目标");
        } else if (isReset) {
            if (!ClickUtils.isFastClick()) {
                submitReset();
            }
        } else if (!ClickUtils.isFastClick()) {
            submitGoals();
        }
    }

    @Override
    public void onFail(Throwable t) {
        super.onFail(t);
    }

    /**
     * A null response is ignored. Otherwise the server values replace the fields, the scales are
     * rebuilt, and the update result is posted.
     */
    @Override
    public void showProfile(DataBean response) {
        if (response == null) {
            return;
        }

        minStandardWeight = response.getStandardWeightMin();
        maxStandardWeight = response.getStandardWeightMax();
        initialTargetWeight = response.getTargetWeight();
        initialTargetDays = response.getTargetDays();
        showTargetValues();
        postUpdateResult();
    }

    /**
     * Nothing happens unless saveFlag is set. When the screen was opened with isFromMain,
     * GoalsActivity2 is started before this activity finishes.
     */
    @Override
    public void showResult(DataBean response) {
        if (!response.isSaveFlag()) {
            return;
        }

        if (isFromMain) {
            startActivity(navIntent.setClass(mContext, GoalsActivity2.class));
        }
        postUpdateResult();
        finish();
    }

    /**
     * Works like showResult, but is gated on updateFlag instead of saveFlag.
     */
    @Override
    public void showSettings(DataBean response) {
        if (!response.isUpdateFlag()) {
            return;
        }

        if (isFromMain) {
            startActivity(navIntent.setClass(mContext, GoalsActivity2.class));
        }
        postUpdateResult();
        finish();
    }
}
