/*
 * Shows a translucent menu over the community screen with a floating button. On opening, the
 * button rotates and two options fade and slide in. Each option opens its editor, but only when no
 * long report or dynamic post is still queued in the local database. Tapping the button or the
 * background closes the menu. finish is overridden so every exit skips the window transition.
 */
package com.dralerex.drasalor.android.moudle_community.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.db.DaoDataBase;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.moudle_community.R;

import java.util.List;

public class CommunityBlurActivity extends BaseActivity implements View.OnClickListener {

    private TextView experienceReportView;
    private TextView issueView;
    private FloatingActionButton fab;
    private ConstraintLayout bgLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_community_blur;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        bindViews();
        animateMenuOpen();
        // Screen position of the caller's button. The status bar height is subtracted, so 300 with
        // a 72 px bar gives a 228 px top margin, placing this button over the caller's.
        int marginTop = getIntent().getIntExtra("marginTop", 0);
        if(marginTop > 0){
            // The cast requires the button to sit directly in a ConstraintLayout.
            ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams)fab.getLayoutParams();
            params.topMargin = marginTop - getStatusBarHeight();
            fab.setLayoutParams(params);
        }
    }

    @Override
    protected void setStatusBar() {
    }

    private void bindViews() {
        experienceReportView = (RoundTextView) findViewById(R.id.community_experience_report_tv);
        experienceReportView.setOnClickListener(this);
        issueView = (RoundTextView) findViewById(R.id.community_issue_tv);
        issueView.setOnClickListener(this);
        fab = findViewById(R.id.community_blur_floatingActionButton);
        fab.setOnClickListener(this);
        bgLayout = findViewById(R.id.community_blur_bg);
        bgLayout.setOnClickListener(this);
    }

    /**
     * Returns true, after setting RESULT_OK and finishing, while a long report or a
     * dynamic post is still queued in the local database. Long reports are checked first. Callers
     * must return immediately when it returns true.
     */
    private boolean handleOngoingPublish() {
        if(DaoDataBase.getInstance(AppUtils.getContext()).reportPublishDao().getAll().size() > 0){
            ToastUtils.showShortToast(mContext, "长文正在发布中，请稍后再试");
            setResult(RESULT_OK);
            finish();
            return true;
        }else if(DaoDataBase.getInstance(AppUtils.getContext()).dynamicPublishDao().getAll().size() > 0){
            setResult(RESULT_OK);
            finish();
            ToastUtils.showShortToast(mContext, "动态正在发布中，请稍后再试");
            return true;
        }
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        // A zero transition after super.finish removes the exit animation on every path, including
        // the early exits in handleOngoingPublish.
        mActivity.overridePendingTransition(0,0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.community_experience_report_tv){
            if(handleOngoingPublish()){
                return;
            }
            // The menu finishes after starting the editor so it does not stay behind it.
            startActivity(new Intent(mContext, EditReportActivity.class));
            finish();
        }else if(id == R.id.community_issue_tv){
            if(handleOngoingPublish()){
                return;
            }
            startActivity(new Intent(mContext, DynamicReleaseActivity.class));
            finish();
        }else if(id == R.id.community_blur_floatingActionButton){
            finish();
        }else if(id == R.id.community_blur_bg){
            finish();
        }
    }

    private void animateMenuOpen() {
        // Rotates past the final angle to -155 and settles at -135, the angle the closing
        // animation starts from.
        ObjectAnimator animator = ObjectAnimator.ofFloat(fab, "rotation", 0, -155,-135);
        animator.setDuration(500);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The button turns white with an accent-tinted icon as soon as rotation begins.
                fab.setBackgroundTintList(ColorStateList.valueOf(Color.WHITE));
                ColorStateList colorStateList = getResources().getColorStateList(R.color.colorAccent);
                fab.setSupportImageTintList(colorStateList);
            }
        });

        experienceReportView.setVisibility(View.VISIBLE);
        issueView.setVisibility(View.VISIBLE);

        ObjectAnimator alpha1 = ObjectAnimator.ofFloat(issueView, "alpha", 0f, 1f);
        // The issue option rises from 100 px below; the report option below slides in from 100 px
        // to the right along translationX.
        ObjectAnimator y1 = ObjectAnimator.ofFloat(issueView, "translationY", 100, 0);
        alpha1.setDuration(500);
        y1.setDuration(500);

        ObjectAnimator alpha2 = ObjectAnimator.ofFloat(experienceReportView, "alpha", 0f, 1f);
        ObjectAnimator y2 = ObjectAnimator.ofFloat(experienceReportView, "translationX", 100, 0);
        alpha2.setDuration(500);
        y2.setDuration(500);

        AnimatorSet animatorSet = new AnimatorSet();
        // The overshoot interpolator with tension 4 applies to every animator in the set, all
        // played together for 500 ms.
        animatorSet.setInterpolator(new OvershootInterpolator(4));
        animatorSet.play(animator).with(alpha1).with(y1).with(alpha2).with(y2);
        animatorSet.start();
    }

    private void animateMenuClose() {
        // Mirrors the opening: -135 swings to 20 and back to 0 while both options fade out, with
        // no translation.
        ObjectAnimator animator = ObjectAnimator.ofFloat(fab, "rotation", -135, 20, 0);
        animator.setDuration(500);

        ObjectAnimator alpha1 = ObjectAnimator.ofFloat(issueView, "alpha", 1f, 0f);
        alpha1.setDuration(500);

        ObjectAnimator alpha2 = ObjectAnimator.ofFloat(experienceReportView, "alpha", 1f, 0f);
        alpha2.setDuration(500);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animator).with(alpha1).with(alpha2);
        animatorSet.start();
    }

    /**
     * Returns true when any running service's class name equals className, and false for an empty
     * list. On recent Android releases getRunningServices reports only the calling app's own
     * services.
     */
    public boolean isServiceRunning(Context mContext, String className) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager)
                mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service rather than a capped number.
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(Integer.MAX_VALUE); if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().toString().equals(className)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }
}
