/*
 * Shows whether a weight goal was met or missed, and lets the user share the result as an image.
 * initView reads status, targetWeight and currentWeight from the intent extras and asks the
 * presenter for the current user. The reply in onQueryCurUserBean stores the name, avatar and
 * gender and then calls showResult, which styles the page by status and formats both weights in
 * the user's unit. The share button opens a share dialog that calls back onShareRequested. The
 * first request captures resultLayout into a bitmap and builds a ShareAction, and later requests
 * reuse both.
 */
package com.dralerex.drasalor.android.module_mine.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.jakewharton.rxbinding3.view.RxView;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.base.UnitConverter;
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;
import com.dralerex.drasalor.android.lib_common.enmu.DynamicShareCategoryEnum;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.share.ShareDialogByActionFragment1;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.module_mine.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * 目标结果页面
 */
@Route(path = "/mine/GoalsResultActivity")
public class GoalsResultActivity extends BaseActivity implements ShareDialogByActionFragment1.ShareRequestListener {

    /**
     * initView overwrites these from the intent; if the extras are missing, status is -1 and both
     * weights are 0.
     */
    @Autowired
    int status;
    @Autowired
    float targetWeight;
    @Autowired
    float currentWeight;

    private LinearLayout resultContainer;
    private RelativeLayout resultLayout;
    private ImageView closeButton;
    private TextView nameView;
    private ImageView resultImage;
    private View guideLine;
    private TextView targetValueView;
    private TextView targetUnitView;
    private TextView nowValueView;
    private TextView nowUnitView;
    private TextView failTipView;
    private ImageView headView;
    private ImageView bgImage;
    private RoundTextView shareButton;
    /**
     * Gives the formatted weight values and the unit symbol shown beside each of them.
     */
    private UnitConverter weightFormatter;
    private int gender;
    private String nickName;
    private String headImgUrl;
    /**
     * Kept after the first successful capture, so later share requests skip the capture.
     */
    private Bitmap shareBitmap;
    private ShareAction shareAction;
    private ShareDialogByActionFragment1 shareDialog;
    private LinearLayout shareBottomLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goals_result;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        status = intent.getIntExtra("status", -1);
        targetWeight = intent.getFloatExtra("targetWeight", 0.0f);
        currentWeight = intent.getFloatExtra("currentWeight", 0.0f);
        loadUserInfo();
        initViews();
    }

    private void initViews() {
        shareBottomLayout = findViewById(R.id.goals_result_share_bottom_ll);
        resultContainer = findViewById(R.id.goals_result_ll);
        bgImage = findViewById(R.id.goals_result_bg_img);
        resultLayout = findViewById(R.id.goals_result_rl);
        closeButton = findViewById(R.id.goals_result_close);
        nameView = findViewById(R.id.goals_result_name);
        resultImage = findViewById(R.id.goals_result_img);
        guideLine = findViewById(R.id.guide_line);
        targetValueView = findViewById(R.id.goals_result_target_value);
        targetUnitView = findViewById(R.id.goals_result_target_unit);
        nowValueView = findViewById(R.id.goals_result_now_value);
        nowUnitView = findViewById(R.id.goals_result_now_unit);
        headView = findViewById(R.id.goals_result_head);
        shareButton = findViewById(R.id.goals_result_share);
        failTipView = findViewById(R.id.goals_result_fail_tip);

        // throttleFirst passes only the first tap in any 500 ms window, so a quick burst of taps
        // acts once.
        RxView.clicks(closeButton).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClicked(Unit v) {
                finish();
            }
        });
        RxView.clicks(shareButton).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClicked(Unit v) {
                // The dialog is created for the goal-completion share channel and keeps its
                // reference so onShareRequested can hand it the image.
                shareDialog = ShareDialogByActionFragment1.newInstanceForChannel(DynamicShareCategoryEnum.目标完成.getChannel());
                shareDialog.show(getSupportFragmentManager(), "ShareDialogByActionFragment1");
            }
        });
    }

    private void loadUserInfo() {
        weightFormatter = UnitConverter.getInstance(mContext);
        // The reply arrives in onQueryCurUserBean, and that is the only place showResult is
        // called.
        presenter.queryCurUserBean(mContext);
    }

    /**
     * Status 1 shows the success image with a green current value. Status 2 shows the failure
     * image, hides resultContainer and the background image, and shows the fail tip on a dark
     * background. Any other status keeps the layout defaults, while the name, avatar and weights
     * are filled in every case.
     */
    private void showResult() {
        //STATUS 1:完成 2:失败
        if (status == 1) {
            GlideImageLoader.loadResNoCache(R.drawable.target_img_succeed, resultImage);
            nowValueView.setTextColor(getResources().getColor(R.color.color_63D798));
            guideLine.setBackground(ContextCompat.getDrawable(mContext, R.drawable.dotted_line_63d798));
        } else if (status == 2) {
            shareButton.setTextColor(getResources().getColor(R.color.color_333333));
            GlideImageLoader.loadResNoCache(R.drawable.target_img_failure, resultImage);
            nowValueView.setTextColor(getResources().getColor(R.color.color_F88D81));
            resultContainer.setVisibility(View.GONE);
            failTipView.setVisibility(View.VISIBLE);
            resultLayout.setBackgroundColor(getResources().getColor(R.color.color_454A51));
            bgImage.setVisibility(View.GONE);
            guideLine.setBackground(ContextCompat.getDrawable(mContext, R.drawable.dotted_line_bbb));
        }
        // The avatar falls back to a default chosen by gender when headImgUrl gives no image.
        GlideImageLoader.loadAvatarDefault(mContext, headImgUrl, gender, headView,
                R.dimen.dp_4, ContextCompat.getColor(mContext, R.color.white));
        nameView.setText(nickName);
        targetValueView.setText(weightFormatter.formatUnitValue(targetWeight));
        targetUnitView.setText(weightFormatter.getUnitSymbol());
        nowValueView.setText(weightFormatter.formatUnitValue(currentWeight));
        nowUnitView.setText(weightFormatter.getUnitSymbol());
    }

    @Override
    protected BasePresenter createPresenter() {
        return new BasePresenter();
    }

    /**
     * Closes with the bottom-exit animation rather than the default transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.bottom_dialog_exit);
    }

    @Override
    protected void setStatusBar() {
        // titleBarMarginTop keeps the close button below the transparent status bar.
        ImmersionBar.with(mActivity).transparentStatusBar().titleBarMarginTop(closeButton).init();
    }

    @Override
    public void onQueryCurUserBean(BaseUserBean baseUser) {
        super.onQueryCurUserBean(baseUser);
        nickName = baseUser.getNickName();
        headImgUrl = baseUser.getHeadImg();
        gender = baseUser.getGender();
        showResult();
    }

    /**
     * Returns null only for a null view; otherwise it draws the view into a new ARGB_8888 bitmap
     * of the view's current size.
     */
    public Bitmap captureView(final View view) {
        if (view == null) {
            return null;
        }
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        view.draw(c);
        view.setDrawingCacheEnabled(false);
        view.draw(c);
        return bitmap;
    }

    @Override
    protected void onDestroy() {
        // Drops the dialog reference held by this activity.
        super.onDestroy();
        if (shareDialog != null) {
            shareDialog = null;
        }
    }

    @Override
    public void onShareRequested() {
        if (shareAction != null && shareDialog != null && shareBitmap != null) {
            shareDialog.share2(shareAction, shareBitmap);
        } else {
            shareButton.setVisibility(View.INVISIBLE);
            closeButton.setVisibility(View.INVISIBLE);
            shareBottomLayout.setVisibility(View.VISIBLE);
            try {
                shareBitmap = captureView(resultLayout);
            } catch (OutOfMemoryError e) {
                try {
                    shareBitmap = captureView(resultLayout);
                } catch (OutOfMemoryError error) {
                    error.printStackTrace();
                }
            }

            if (shareBitmap == null) {
                ToastUtils.showShortToast(mContext, getString(R.string.ShareTheFailure));
                return;
            }
            shareButton.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.VISIBLE);
            shareBottomLayout.setVisibility(View.INVISIBLE);
            UMImage umImage = new UMImage(mContext, shareBitmap);
            // Uses the image itself as its own thumbnail.
            umImage.setThumb(umImage);
            shareAction = new ShareAction(mActivity);
            shareAction.withMedia(umImage);
            if (shareDialog != null) {
                shareDialog.share2(shareAction, shareBitmap);
            }
        }
    }

}
