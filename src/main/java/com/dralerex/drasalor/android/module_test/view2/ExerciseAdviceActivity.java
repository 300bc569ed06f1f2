/*
 * Shows exercise advice for the current user. initView builds the user parameters from the session
 * and passes them to the presenter; the showLoginResult callback then fills three sections: title,
 * main text and auxiliary training. Each section's text joins several DataBean fields, with null
 * fields treated as empty. A section is made visible only if its text is non-empty. When all three
 * are empty, the empty layout shows a no-advice image instead.
 */
package com.dralerex.drasalor.android.module_test.view2;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.widget.EmptyLayout;
import com.dralerex.drasalor.android.lib_common.widget.RoundLinearLayout;
import com.dralerex.drasalor.android.module_test.R;
import com.dralerex.drasalor.android.module_test.contract.LoginContract;
import com.dralerex.drasalor.android.module_test.evaluation.AdviseRepository;
import com.dralerex.drasalor.android.module_test.presenter.ContextDataPresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 运动建议
 */
public class ExerciseAdviceActivity extends BaseActivity<LoginContract.LoginView, ContextDataPresenter> implements LoginContract.LoginView {

    private Toolbar toolbar;
    private TextView titleLabel;
    private TextView rightButton;
    private ImageView rightIcon;
    private Long userId;

    private RoundLinearLayout titleLayout;
    private TextView titleText; //标题

    private LinearLayout contentLayout;
    private TextView contentText; //正文

    private LinearLayout auxiliaryLayout;
    private TextView auxiliaryText; //辅助训练


    private NestedScrollView scrollContainer;
    private EmptyLayout emptyLayout;

    private void bindViews() {
        titleLabel = findViewById(R.id.mToolBarTitleLabel);
        rightButton = findViewById(R.id.mToolBarRightBtn);
        rightIcon = findViewById(R.id.mToolBarRightIv);

        titleText = findViewById(R.id.exercise_tv1);
        contentText = findViewById(R.id.exercise_tv2);
        auxiliaryText = findViewById(R.id.exercise_tv3);

        titleLayout = findViewById(R.id.exercise_ll1);
        contentLayout = findViewById(R.id.exercise_ll2);
        auxiliaryLayout = findViewById(R.id.exercise_ll3);
        scrollContainer = findViewById(R.id.exercise_container);
        emptyLayout = findViewById(R.id.empty_layout);
        // The empty layout gets the scroll container as its content, so later showContent and
        // showEmptyImage calls switch between the advice and the empty state.
        emptyLayout.setContentView(scrollContainer);
    }

    // Prefixes the text with two transparent characters to act as a first-line indent
    private SpannableStringBuilder setIndentationStr(String str) {
        // The span covers only the prefix's length, so the real text keeps its colour while the
        // invisible prefix still takes up width. Even an empty str gets the prefix.
        String string = "缩进";
        SpannableStringBuilder spannableStr = new SpannableStringBuilder(string + str);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.TRANSPARENT);
        spannableStr.setSpan(colorSpan, 0, string.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableStr;
    }


    /**
     * Without this, string concatenation of a null field would put the literal text "null" into
     * the section.
     */
    private static String orEmpty(String str) {
        return str == null ? "" : str;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exercise_advice;
    }


    @Override
    public void showLoginResult(DataBean dataBean) {
        // The main text is sportDesc followed by every sportContent entry, joined with no
        // separator. For example, desc "A" with content ["B", null, "C"] gives "ABC".
        StringBuilder builder = new StringBuilder();
        builder.append(orEmpty(dataBean.getSportDesc()));
        List<String> sportContent = dataBean.getSportContent();
        if (sportContent != null && sportContent.size() > 0) {
            for (String content : sportContent) {
                builder.append(orEmpty(content));
            }
        }

        String titleStr = orEmpty(dataBean.getTitleDesc()) + orEmpty(dataBean.getTargetDesc()) + orEmpty(dataBean.getHeartRateDesc());
        String contentStr = builder.toString();

        String auxStr = orEmpty(dataBean.getAuxiliaryDesc()) + orEmpty(dataBean.getFrequencyDesc());

        // Content is shown before the section checks. The empty-image branch below then overrides
        // it when every section is empty.
        emptyLayout.showContent();


        // Sections are only ever made visible here, never hidden, so an empty section keeps the
        // visibility set in the layout file.
        if (!TextUtils.isEmpty(titleStr)) {
            titleLayout.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(contentStr)) {
            contentLayout.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(auxStr)) {
            auxiliaryLayout.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(titleStr) && TextUtils.isEmpty(contentStr) && TextUtils.isEmpty(auxStr)) {
            emptyLayout.showEmptyImage(getString(R.string.NoMoreExerciseAdvice),R.drawable.test_evaluation_img_no_exercise_advice);
        }else {
            emptyLayout.showContent();
        }

        // Texts are set even for empty sections, which then hold only the transparent prefix.
        titleText.setText(setIndentationStr(titleStr));
        contentText.setText(setIndentationStr(contentStr));
        auxiliaryText.setText(setIndentationStr(auxStr));

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle(getResources().getString(R.string.ExerciseAdvice));
        bindViews();
        Map<String, String> params = new HashMap<>();
        // The member id takes priority and sends userType 2. Otherwise a virtual id above 0 is
        // sent with userType 1, and failing both the session user id is sent with userType 1. For
        // example, member id null and virtual id 7 gives userType "1" and userId "7".
        userId = UserSession.getInstance().getUserMemberId();
        Long virtualId = UserSession.getInstance().getVirtualId();
        if (userId != null && userId > 0) {
            params.put("userType", String.valueOf(2));
            params.put("userId", String.valueOf(userId));
        } else if (virtualId != null && virtualId > 0) {
            params.put("userType", String.valueOf(1));
            params.put("userId", String.valueOf(virtualId));
        } else {
            params.put("userType", String.valueOf(1));
            int id = UserSession.getInstance().getUserId(mContext);
            params.put("userId", String.valueOf(id));
        }
        presenter.onLoginStart(params, mContext);
    }

    @Override
    protected ContextDataPresenter createPresenter() {
        return new ContextDataPresenter(new AdviseRepository());
    }

    @Override
    protected boolean isCenter() {
        return true;
    }
}
