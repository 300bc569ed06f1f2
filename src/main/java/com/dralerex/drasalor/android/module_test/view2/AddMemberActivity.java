/*
 * Validates a nickname, gender, birthday and height form, then either stores a visitor profile
 * locally and moves on to BleConnectActivity, or sends the data to the server as a new member.
 * Validation stops at the first failing field with a toast. On a successful save showSettings
 * posts UserUpdateEvent, sets RESULT_OK when the page was opened with the fromMemver extra, and
 * closes the page.
 */
package com.dralerex.drasalor.android.module_test.view2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.event.BusManager;
import com.dralerex.drasalor.android.lib_common.event.UserUpdateEvent;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.module_test.R;
import com.dralerex.drasalor.android.module_test.contract.SettingContract;
import com.dralerex.drasalor.android.module_test.evaluation.MemberRepository;
import com.dralerex.drasalor.android.module_test.presenter.ActivityDataPresenter;
import com.dralerex.drasalor.android.module_test.view.BleConnectActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 添加成员：填写昵称、性别、生日和身高后保存为家庭成员；访客模式（"VisitorPattern"）下只把资料存在本地，
 * 然后直接去测量
 */
@Route(path = "/test/AddMemberActivity")
public class AddMemberActivity extends BaseActivity<SettingContract.SettingView, ActivityDataPresenter>
        implements SettingContract.SettingView, View.OnClickListener {

    private EditText nicknameEdit;
    private RadioGroup genderGroup;
    private EditText birthdayEdit;
    private EditText heightEdit;
    /**
     * 访客模式
     */
    private boolean visitorPattern;
    /**
     * 从成员管理进入，保存后返回结果
     */
    private boolean fromMember;

    @Override
    protected ActivityDataPresenter createPresenter() {
        return new ActivityDataPresenter(new MemberRepository());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_member;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Both flags come from intent extras and default to false, so a plain start means member
        // mode with no result returned.
        visitorPattern = getIntent().getBooleanExtra("VisitorPattern", false);
        fromMember = getIntent().getBooleanExtra("fromMemver", false);
        TextView titleText = findViewById(R.id.add_member_title_tv);
        titleText.setText(visitorPattern ? R.string.visitorMeasure : R.string.addMember);
        nicknameEdit = findViewById(R.id.add_member_nickname_et);
        genderGroup = findViewById(R.id.add_member_gender_rg);
        birthdayEdit = findViewById(R.id.add_member_birthday_et);
        heightEdit = findViewById(R.id.add_member_height_et);
        findViewById(R.id.add_member_close_iv).setOnClickListener(this);
        findViewById(R.id.add_member_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.add_member_close_iv) {
            // The transition is set right after finish() so the page leaves with the bottom dialog
            // animation.
            finish();
            overridePendingTransition(R.anim.bottom_dialog_enter, R.anim.bottom_dialog_exit);
        } else if (id == R.id.add_member_confirm) {
            submit();
        }
    }

    private void submit() {
        String nickName = nicknameEdit.getText().toString().trim();
        String birthday = parseBirthday(birthdayEdit.getText().toString().trim());
        String height = heightEdit.getText().toString().trim();
        // Female maps to 1; male or no selection maps to 0.
        int gender = genderGroup.getCheckedRadioButtonId() == R.id.add_member_female_rb ? 1 : 0;
        // A visitor may leave the nickname blank; a member may not.
        if (!visitorPattern && TextUtils.isEmpty(nickName)) {
            ToastUtils.show(mContext, getString(R.string.inputNickname));
            return;
        }
        // parseBirthday returns null for any text it rejects, so one check covers empty, malformed
        // and future input.
        if (birthday == null) {
            ToastUtils.show(mContext, getString(R.string.inputBirthday));
            return;
        }
        // 身高按厘米填写，超出范围视为未填写
        if (!height.matches("\\d{2,3}") || Integer.parseInt(height) < 50 || Integer.parseInt(height) > 250) {
            // Reached for input such as "45", "251", "1700" or "170.5"; "170" passes.
            ToastUtils.show(mContext, getString(R.string.inputHeight));
            return;
        }
        if (visitorPattern) {
            // 访客资料存在本地，测量页据此按访客测量
            SpUtils visitor = new SpUtils(mContext, "VisitorPattern");
            // A blank visitor nickname is stored as the localized visitor label.
            visitor.putString("nickName", TextUtils.isEmpty(nickName) ? getString(R.string.visitor) : nickName);
            visitor.putInt("gender", gender);
            visitor.putString("birthday", birthday);
            visitor.putString("height", height);
            startActivity(new Intent(mContext, BleConnectActivity.class));
            // The form closes so going back from the measurement page skips it.
            finish();
            return;
        }
        Map<String, String> params = new HashMap<>(8);
        params.put("userId", String.valueOf(UserSession.getInstance().getUserId(mContext)));
        params.put("nickName", nickName);
        params.put("gender", String.valueOf(gender));
        params.put("birthday", birthday);
        params.put("height", height);
        params.put("headImg", "");
        // The progress shown here is dismissed in showSettings.
        showProgress();
        presenter.saveSettings(params, mContext);
    }

    /**
     * 生日写作 yyyy-MM-dd 或 yyyyMMdd，转换为 yyyyMMdd；无法识别或晚于今天时返回 null
     */
    private String parseBirthday(String text) {
        // The dashed form is tried first; the first pattern that fully matches wins.
        String[] patterns = {"yyyy-MM-dd", "yyyyMMdd"};
        for (String pattern : patterns) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            // Strict parsing rejects out-of-range parts such as month 13 or day 32 instead of
            // rolling them over.
            format.setLenient(false);
            try {
                Date date = format.parse(text);
                // parse() stops at the end of a match and ignores trailing text, so the length
                // check rejects partial matches; with dashes, single-digit months or days also
                // fail it. Today parses to midnight, which is before now, so it is accepted.
                if (date != null && text.length() == pattern.length() && date.before(new Date())) {
                    // Output is always eight digits, whichever form was typed.
                    return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(date);
                }
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    @Override
    public void showSettings(DataBean data) {
        dismissProgress();
        ToastUtils.show(mContext, getString(R.string.saveSuccess));
        // 首页据此刷新成员列表
        BusManager.getBus().post(new UserUpdateEvent());
        if (fromMember) {
            // Only callers from member management get RESULT_OK; for others no result is set here.
            setResult(Activity.RESULT_OK);
        }
        finish();
    }

    @Override
    protected boolean isCenter() {
        return true;
    }
}
