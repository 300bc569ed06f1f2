/*
 * Feedback form where the user types up to 300 characters, sees a live character count, and can
 * submit once there are at least five non-blank characters. An underlined hotline line opens a
 * call dialog when tapped. Submitting builds a parameter map and sends it through the presenter's
 * saveAddress call. The outcome arrives in onAddress, which shows a toast, also opens
 * FeedBackListActivity when the "needReturnFeedList" extra is true, and closes the page on
 * success. An optional "foodName" extra prefills the input.
 */
package com.dralerex.drasalor.android.module_mine.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.norvonor.netexpand.util.UploadLogUtil;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.glide.ImageLoader2;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.widget.CircleButton;
import com.dralerex.drasalor.android.lib_common.widget.NormalCircleBtnChangeDialog;
import com.dralerex.drasalor.android.module_mine.R;
import com.dralerex.drasalor.android.module_mine.contract.AddressContract;
import com.dralerex.drasalor.android.module_mine.presenter.VerifyPresenter;
import com.dralerex.drasalor.android.module_mine.api.AdviseSubmitModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Registered with ARouter under this path, so other modules can open the page by its path string.
 */
@Route(path = "/mine/FeedBackActivity")
public class FeedBackActivity extends BaseActivity<AddressContract.Callback2, VerifyPresenter> implements AddressContract.Callback2, View.OnClickListener, TextWatcher {

    private EditText feedbackInput;
    private TextView wordCountView;
    private CircleButton submitButton;
    /**
     * Length of the raw text after each change, whitespace included; it is only displayed and
     * plays no part in validation.
     */
    private int wordCount;
    //热线电话
    private TextView hotlineView;
    private String foodName;
    //服务时间
    private TextView serviceTimeView;
    private NormalCircleBtnChangeDialog hotlineDialog;
    private CircleButton circleButton;
    /**
     * Read from the intent extra, default false. When true, a successful submit also opens the
     * feedback list before this page closes.
     */
    private boolean needReturnFeedList;

    /**
     * Builds a new dialog on every hotline tap. Both buttons dismiss it, and the right button
     * first dials the hotline number taken from resources.
     */
    private void showHotlineDialog() {
        hotlineDialog = new NormalCircleBtnChangeDialog.Builder(mContext)
                .setWidth(0.7f)
                .setCancelable(false)
                .setContentText(getString(R.string.HOTLINEValue))
                .setLeftButtonText(getResources().getString(R.string.cancel))
                .setRightButtonText(getResources().getString(R.string.call))
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        hotlineDialog.dismiss();

                    }
                })
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        AppUtils.callPhone(mContext, getString(R.string.HOTLINEValue));
                        hotlineDialog.dismiss();
                    }
                }).create();

        hotlineDialog.show();
    }

    private void initViews() {
        ImageView headImage = findViewById(R.id.feedback_fragment_icon_iv);
        ImageLoader2.loadResource(R.drawable.me_set_opinion_icon, headImage);
        feedbackInput = findViewById(R.id.feedback_msg_tv);
        feedbackInput.addTextChangedListener(this);
        wordCountView = findViewById(R.id.feedback_num_tv);
        submitButton = findViewById(R.id.feedback_submit_btn);
        submitButton.setOnClickListener(this);
        hotlineView = findViewById(R.id.feedback_hotline);
        serviceTimeView = findViewById(R.id.feedback_servicetime_tv);

        serviceTimeView.setText("(" + getString(R.string.serviceTime) + "：" + getString(R.string.serviceTimeValue) + ")");


        String content = getString(R.string.HOTLINE) + "：" + getString(R.string.HOTLINEValue);

        SpannableString spannableString = new SpannableString(content);

        UnderlineSpan underlineSpan = new UnderlineSpan();

        // The underline covers the whole "label：number" text so the entire line reads as a link;
        // taps are routed to onClick by this view's id.
        spannableString.setSpan(underlineSpan, 0, content.length(), 0);

        hotlineView.setText(spannableString);

        hotlineView.setOnClickListener(this);
    }

    /**
     * Sends a fixed deviceType "0", the stored userId, the startup state as appType, the app
     * version and the trimmed text. The result comes back in onAddress or onFail.
     */
    private void submitFeedback() {
        try {
            Map<String, String> paramMap = new HashMap<>(8);
            paramMap.put("deviceType", "0");
            paramMap.put("userId", String.valueOf(new SpUtils(mContext, "userInfo").getValue("userId")));
            paramMap.put("appType", String.valueOf(InitHelper.getInstance().getStartupState()));
            paramMap.put("appVersion", AppUtils.getVersionName(mContext));
            paramMap.put("content", feedbackInput.getText().toString().trim());
            presenter.saveAddress(paramMap, mContext);

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

        Editable editable1 = feedbackInput.getText();

        // Caps the input at 300 characters. For example, a paste that brings the text to 305
        // characters with the cursor at 305 cuts it to the first 300 and moves the cursor to 300,
        // while a cursor at 120 stays at 120. The setText call fires this watcher again, but that
        // second pass sees exactly 300 characters and does nothing.
        if (editable1.length() > 300) {
            int selEndIndex = Selection.getSelectionEnd(editable1);
            String str = editable1.toString();
            //截取新字符串
            String newStr = str.substring(0, 300);
            feedbackInput.setText(newStr);
            // Read again because setText replaced the Editable held before it.
            editable1 = feedbackInput.getText();

            int newLen = editable1.length();
            if (selEndIndex > newLen) {
                selEndIndex = editable1.length();
            }
            //设置新光标所在的位置
            Selection.setSelection(editable1, selEndIndex);

        }

    }

    /**
     * 提交问题反馈结果
     * <p>
     * 提交问题反馈
     */
    @Override
    public void onAddress(DataBean data) {

        if (data.isSaveFlag()) {

            if(needReturnFeedList){
                ToastUtils.showToast(mContext.getApplicationContext(), getString(R.string.FeedbackSuccess), Toast.LENGTH_SHORT);
                startActivity(new Intent(mContext,FeedBackListActivity.class));
            }else {
                ToastUtils.showToast(mContext.getApplicationContext(), "提交成功", Toast.LENGTH_SHORT);
            }
            // The page closes only on success, so after a failure the typed text stays in place
            // for another try.
            finish();

        } else {
            ToastUtils.showToast(mContext, getString(R.string.FeedbackFailure), Toast.LENGTH_SHORT);
        }
        LogUtils.e("反馈成功");

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_feed_back;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        setTitle(getResources().getString(R.string.feedback));

        foodName = getIntent().getStringExtra("foodName");
        needReturnFeedList = getIntent().getBooleanExtra("needReturnFeedList",false);

        // Must run before the prefill below, because it assigns feedbackInput and attaches the
        // watcher, so the prefilled text is counted too.
        initViews();

        if(!EmptyUtils.isEmpty(foodName)){
            feedbackInput.setText("请添加食物：" + foodName);
        }
    }

    @Override
    protected VerifyPresenter createPresenter() {
        return new VerifyPresenter(new AdviseSubmitModel());
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.feedback_submit_btn) {

            // Validation uses the trimmed length. For example, "   ab  " counts as 2 and is
            // rejected as too short even though the counter shows 7, while "abcde" passes.
            int trimmedCount = feedbackInput.getText().toString().trim().length();
            if (trimmedCount <= 0) {
                ToastUtils.showToast(mContext, getString(R.string.NoHaveInputYet), Toast.LENGTH_SHORT);
                return;
            }

            if (trimmedCount < 5) {
                ToastUtils.showToast(mContext, getString(R.string.SubmitLeastWords), Toast.LENGTH_SHORT);
                return;
            }

            submitFeedback();

            // A log upload is started each time a submission passes validation.
            UploadLogUtil.getInstance().uploadLog(null);

        } else if (viewId == R.id.feedback_hotline) {
            showHotlineDialog();
        }

    }


    @Override
    public void onFail(Throwable e) {
        super.onFail(e);
        LogUtils.e("wori" + e.getMessage());
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every edit, including the truncating setText, so after a cut the counter ends at
        // 300.
        wordCount = s.length();
        wordCountView.setText(String.valueOf(wordCount));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }


    @Override
    protected boolean isCenter() {
        return true;
    }

}
