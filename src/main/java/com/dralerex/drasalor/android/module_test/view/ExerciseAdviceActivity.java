/*
 * Shows exercise advice for the current user in three text sections: a title part, the sport
 * content and an auxiliary part. initView sets the screen title, binds the views, builds a user
 * type and id from UserSession and passes them to a ContextDataPresenter backed by
 * AdviseRepository. showLoginResult implements the view contract. It joins the DataBean fields
 * into the three texts, makes each non-empty section visible and shows an empty image when all
 * three are empty. Every text is displayed with an invisible two-character prefix that serves as
 * an indent.
 */
package com.dralerex.drasalor.android.module_test.view;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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

public class ExerciseAdviceActivity extends BaseActivity<LoginContract.LoginView, ContextDataPresenter> implements LoginContract.LoginView {

    private TextView titleLabel;
    private TextView rightBtn;
    private ImageView rightIcon;
    private Toolbar toolbar;
    private TextView titleDescView;
    private TextView sportContentView;
    private TextView auxiliaryView;
    private Long userId;
    private RoundLinearLayout titleSection;
    private LinearLayout sportContentSection;
    private LinearLayout auxiliarySection;
    private NestedScrollView scrollContainer;
    private EmptyLayout emptyLayout;

    /**
     * Must run before any result is rendered, since showLoginResult uses every one of these
     * fields. The scroll container is registered as the empty layout's content view, which
     * showContent and showEmptyImage then switch against.
     */
    private void initViews() {
        this.titleLabel = findViewById(R.id.mToolBarTitleLabel);
        this.rightBtn = findViewById(R.id.mToolBarRightBtn);
        this.rightIcon = findViewById(R.id.mToolBarRightIv);
        this.titleDescView = findViewById(R.id.exercise_tv1);
        this.sportContentView = findViewById(R.id.exercise_tv2);
        this.auxiliaryView = findViewById(R.id.exercise_tv3);
        this.titleSection = findViewById(R.id.exercise_ll1);
        this.sportContentSection = findViewById(R.id.exercise_ll2);
        this.auxiliarySection = findViewById(R.id.exercise_ll3);
        this.scrollContainer = findViewById(R.id.exercise_container);
        this.emptyLayout = findViewById(R.id.empty_layout);
        emptyLayout.setContentView(scrollContainer);
    }

    // The two-character prefix is drawn transparent so it acts as a first-line indent
    private SpannableStringBuilder buildIndentedText(String content) {
        String prefix = "缩进";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(prefix + content);
        // The span end of 2 matches the prefix length, so changing the prefix means changing this
        // index too. For content "abc" the builder holds 5 characters and only indices 0 and 1 get
        // the span.
        spannableStringBuilder.setSpan(
                new ForegroundColorSpan(0),
                0,
                2,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        );
        return spannableStringBuilder;
    }

    @Override
    public void showLoginResult(DataBean dataBean) {
        // The sport description and each content item are joined with no separator. For a
        // description "A" and items ["B", null, "C"] the result is "ABC".
        StringBuilder contentBuilder = new StringBuilder();
        contentBuilder.append(orEmpty(dataBean.getSportDesc()));
        List<String> sportContent = dataBean.getSportContent();
        if (sportContent != null && sportContent.size() > 0) {
            for (String item : sportContent) {
                contentBuilder.append(orEmpty(item));
            }
        }
        // A null part is treated as an empty string. A section therefore counts as empty only
        // when every one of its parts is null or empty.
        String titleText = orEmpty(dataBean.getTitleDesc()) + orEmpty(dataBean.getTargetDesc()) + orEmpty(dataBean.getHeartRateDesc());
        String contentText = contentBuilder.toString();
        String auxText = orEmpty(dataBean.getAuxiliaryDesc()) + orEmpty(dataBean.getFrequencyDesc());

        // The content view is shown first. The branch below may replace it with the empty image.
        emptyLayout.showContent();

        // Sections are only ever made visible here, never hidden. An empty section keeps the
        // visibility it already had.
        if (!TextUtils.isEmpty(titleText)) {
            titleSection.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(contentText)) {
            sportContentSection.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(auxText)) {
            auxiliarySection.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(titleText) && TextUtils.isEmpty(contentText) && TextUtils.isEmpty(auxText)) {
            emptyLayout.showEmptyImage(getString(R.string.NoMoreExerciseAdvice), R.drawable.test_evaluation_img_no_exercise_advice);
        } else {
            emptyLayout.showContent();
        }

        // Text is set even for empty sections. An empty part then holds just the invisible prefix.
        SpannableStringBuilder titleSpan = buildIndentedText(titleText);
        titleDescView.setText(titleSpan);
        SpannableStringBuilder contentSpan = buildIndentedText(contentText);
        sportContentView.setText(contentSpan);
        SpannableStringBuilder auxSpan = buildIndentedText(auxText);
        auxiliaryView.setText(auxSpan);
    }

    /**
     * Needed because Java string concatenation turns null into the text "null". That would make a
     * missing field look non-empty.
     */
    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    @Override
    protected ContextDataPresenter createPresenter() {
        return new ContextDataPresenter(new AdviseRepository());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exercise_advice;
    }

    @Override
    protected boolean isCenter() {
        return true;
    }

    /**
     * The title and views are set up before the request, so the result callback finds its views
     * bound.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle(getResources().getString(R.string.ExerciseAdvice));
        initViews();
        Map<String, String> httpMap = new HashMap<>();
        userId = UserSession.getInstance().getMemberId();
        Long virtualId = UserSession.getInstance().getVirtualId();
        // Member id wins over virtual id, and the loadUserId fallback is used only when neither is
        // positive. For example, member id 0 and virtual id 7 give userType "1" and userId "7",
        // while member id 4 gives userType "2" and userId "4".
        if (userId != null && userId > 0) {
            httpMap.put("userType", String.valueOf(2));
            httpMap.put("userId", String.valueOf(userId));
        } else if (virtualId != null && virtualId > 0) {
            httpMap.put("userType", String.valueOf(1));
            httpMap.put("userId", String.valueOf(virtualId));
        } else {
            httpMap.put("userType", String.valueOf(1));
            httpMap.put("userId", String.valueOf(UserSession.getInstance().loadUserId(mContext)));
        }
        presenter.onLoginStart(httpMap, mContext);
    }
}
