/*
 * Same hint mechanism as NewUserGuideMask but with its own preference file, so flags such as
 * "isShowMember" are stored separately even though the key names match. initGuides must run first:
 * it creates the preferences wrapper, checks the master flag, locates the content frame and adds
 * the member and record-weight hints. The remove methods detach a hint and save its flag as false,
 * while hideGuides and showGuides only toggle the visibility of views still held.
 */
package com.project.lib_mask;

import android.app.Activity;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dralerex.drasalor.android.lib_common.glide.ImageLoader2;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;

/**
 * 功能：新手引导
 */
public class WeightUserGuideMask {

    /**
     * A different file name from NewUserGuideMask, so dismissing a hint here does not affect the
     * other class's hint with the same key.
     */
    public final static String PREFS_NAME = "WeightUserGuide";
    /**
     * Stays null when the master flag is off, which turns every remove method into a no-op.
     */
    private ViewGroup rootView;

    private ImageView memberView;
    private ImageView recordWeightView;
    private ImageView trendView;
    private ImageView communityView;

    private SpUtils prefs;

    /**
     * Only headImgRectF and recordWeightRectF are read below; each is used as margins in the
     * content frame's coordinates.
     */
    public void initGuides(Activity activity, RectF headImgRectF, RectF recordWeightRectF, RectF historyRect, RectF measureResultRect, RectF balanceRect, RectF targetWeight) {
        prefs = new SpUtils(AppUtils.getContext(), PREFS_NAME);
        boolean isShow = prefs.getBoolean("isShowGuide", true);
        if (!isShow) {
            return;
        }

        rootView = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        showMemberGuide(activity, headImgRectF);
        showRecordWeightGuide(activity, recordWeightRectF);
    }

    public static void disableGuide() {
        SpUtils prefs = new SpUtils(AppUtils.getContext(), PREFS_NAME);
        prefs.putBoolean("isShowGuide", false);
    }

    /**
     * 成员
     */
    private void showMemberGuide(Activity activity, RectF rectF) {
        // A missing key counts as true, so the hint shows until removeMemberGuide saves false.
        boolean isShow = prefs.getBoolean("isShowMember", true);
        if (!isShow) {
            return;
        }

        if (memberView != null) {
            return;
        }

        // Uses the same drawable as the member hint in NewUserGuideMask but at a 205 by 21 dp
        // size.
        int width = activity.getResources().getDimensionPixelOffset(R.dimen.dp_205);
        int height = activity.getResources().getDimensionPixelOffset(R.dimen.dp_21);
        memberView = new ImageView(activity);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        memberView.setLayoutParams(layoutParams);

        ImageLoader2.loadResource(activity, R.drawable.guide_member, memberView);
        // Added before its params are read back, because FrameLayout converts them to
        // FrameLayout.LayoutParams during addView and the cast below depends on that.
        rootView.addView(memberView);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) memberView.getLayoutParams();
        // Top edge at the target's truncated bottom; the left inset is a fixed dp_19.
        params.topMargin = (int) rectF.bottom;
        params.leftMargin = activity.getResources().getDimensionPixelOffset(R.dimen.dp_19);
        memberView.setLayoutParams(params);
    }

    /**
     * Saving false means later initGuides calls skip this hint; repeated calls do nothing once
     * memberView is null.
     */
    public void removeMemberGuide() {
        if (rootView != null && memberView != null) {
            rootView.removeView(memberView);
            memberView = null;
            prefs.putBoolean("isShowMember", false);
        }
    }

    /**
     * 记录体重
     */
    private void showRecordWeightGuide(Activity activity, RectF rectF) {
        boolean isShow = prefs.getBoolean("isShowRecordWeight", true);
        if (!isShow) {
            return;
        }

        if (recordWeightView != null) {
            return;
        }

        int width = activity.getResources().getDimensionPixelOffset(R.dimen.dp_156);
        int height = activity.getResources().getDimensionPixelOffset(R.dimen.dp_31);
        recordWeightView = new ImageView(activity);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        recordWeightView.setLayoutParams(layoutParams);

        ImageLoader2.loadResource(activity, R.drawable.guide_record_weight, recordWeightView);
        rootView.addView(recordWeightView);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) recordWeightView.getLayoutParams();
        // With RIGHT gravity the margin counts from the right edge, so only the target's bottom is
        // taken from the rectangle.
        params.gravity = Gravity.RIGHT;
        params.topMargin = (int) rectF.bottom;
        params.rightMargin = activity.getResources().getDimensionPixelOffset(R.dimen.dp_10);
        recordWeightView.setLayoutParams(params);
    }

    /**
     * Persists the dismissal the same way as removeMemberGuide.
     */
    public void removeRecordWeightGuide() {
        if (rootView != null && recordWeightView != null) {
            rootView.removeView(recordWeightView);
            recordWeightView = null;
            prefs.putBoolean("isShowRecordWeight", false);
        }
    }

    /**
     * 隐藏所有引导
     */
    public void hideGuides() {
        // trendView and communityView are checked as well, and null fields are skipped.
        if (memberView != null) {
            memberView.setVisibility(View.GONE);
        }
        if (recordWeightView != null) {
            recordWeightView.setVisibility(View.GONE);
        }
        if (trendView != null) {
            trendView.setVisibility(View.GONE);
        }
        if (communityView != null) {
            communityView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示所有引导
     */
    public void showGuides() {
        if (memberView != null) {
            memberView.setVisibility(View.VISIBLE);
        }
        if (recordWeightView != null) {
            recordWeightView.setVisibility(View.VISIBLE);
        }
        if (trendView != null) {
            trendView.setVisibility(View.VISIBLE);
        }
        if (communityView != null) {
            communityView.setVisibility(View.VISIBLE);
        }
    }
}
