/*
 * Places image hints over the current activity's content frame, positioned from screen rectangles
 * of target controls, and records in shared preferences which hints have been dismissed.
 * initGuides must run first: it creates the preferences wrapper, checks a master flag that
 * disableGuide can turn off, finds the content frame and adds the member, record-weight and trend
 * hints. Each hint has its own stored flag, its own ImageView field and a remove method that
 * detaches the view, clears the field and saves the flag as false so the hint does not come back.
 * hideGuides and showGuides only change the visibility of hints that are still held.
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
public class NewUserGuideMask {

    /**
     * Preference file name used by both the instance methods and the static disableGuide, so they
     * read and write the same "isShowGuide" key.
     */
    public final static String PREFS_NAME = "NewUserGuide";
    /**
     * Content frame found in initGuides; it stays null when the master flag is off, which is why
     * every remove method checks it before touching the views.
     */
    private ViewGroup rootView;

    private ImageView memberView;
    private ImageView recordWeightView;
    private ImageView trendView;
    private ImageView communityView;

    /**
     * Created at the start of initGuides, before rootView is set, so whenever rootView is non-null
     * the remove methods can write flags through it.
     */
    private SpUtils prefs;

    /**
     * Each rectangle's edges are used directly as margins inside the content frame, so they have
     * to be measured in that frame's pixel coordinates.
     */
    public void initGuides(Activity activity, RectF headImgRectF, RectF recordWeightRectF, RectF trendRect, RectF communityRect) {
        prefs = new SpUtils(AppUtils.getContext(), PREFS_NAME);
        boolean isShow = prefs.getBoolean("isShowGuide", true);
        if (!isShow) {
            return;
        }

        // The show methods later cast child params to FrameLayout.LayoutParams, and that cast
        // relies on this container being a FrameLayout.
        rootView = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        showMemberGuide(activity, headImgRectF);
        showRecordWeightGuide(activity, recordWeightRectF);
        showTrendGuide(activity, trendRect);
    }

    /**
     * Saves only the master flag; hints already on screen stay until removed, and the next
     * initGuides call returns before adding anything.
     */
    public static void disableGuide() {
        SpUtils prefs = new SpUtils(AppUtils.getContext(), PREFS_NAME);
        prefs.putBoolean("isShowGuide", false);
    }

    //==============================进入测量的引导==============================

    /**
     * 测量
     */
    private void showMemberGuide(Activity activity, RectF rectF) {
        // A missing key counts as true, so the hint keeps appearing on every initGuides call until
        // removeMemberGuide has run once.
        boolean isShow = prefs.getBoolean("isShowMember", true);
        if (!isShow) {
            return;
        }

        // Keeps a second initGuides call on the same instance from stacking a duplicate image.
        if (memberView != null) {
            return;
        }

        int width = activity.getResources().getDimensionPixelOffset(R.dimen.dp_106);
        int height = activity.getResources().getDimensionPixelOffset(R.dimen.dp_43);
        memberView = new ImageView(activity);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        memberView.setLayoutParams(layoutParams);

        ImageLoader2.loadResource(activity, R.drawable.guide_member, memberView);
        // The view must be added before its params are read back: FrameLayout turns the plain
        // ViewGroup.LayoutParams into FrameLayout.LayoutParams during addView, keeping width and
        // height, so the cast below only works afterwards.
        rootView.addView(memberView);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) memberView.getLayoutParams();
        // The hint starts at the target's bottom edge, with the float truncated; a bottom of 180.6
        // gives a top margin of 180. Its left edge is a fixed dp_19 inset and does not depend on
        // the rectangle.
        params.topMargin = (int) rectF.bottom;
        params.leftMargin = activity.getResources().getDimensionPixelOffset(R.dimen.dp_19);
        memberView.setLayoutParams(params);
    }

    /**
     * A second call, or a call before the hint was shown, does nothing because memberView is null;
     * the saved false flag keeps the hint from being added again.
     */
    public void removeMemberGuide() {
        if (rootView != null && memberView != null) {
            rootView.removeView(memberView);
            memberView = null;
            prefs.putBoolean("isShowMember", false);
        }
    }
    //==============================end==============================


    //==============================记录体重引导==============================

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
        // RIGHT gravity makes rightMargin count from the frame's right edge, so only the
        // rectangle's bottom affects this hint's position.
        params.gravity = Gravity.RIGHT;
        params.topMargin = (int) rectF.bottom;
        params.rightMargin = activity.getResources().getDimensionPixelOffset(R.dimen.dp_10);
        recordWeightView.setLayoutParams(params);
    }

    public void removeRecordWeightGuide() {
        if (rootView != null && recordWeightView != null) {
            rootView.removeView(recordWeightView);
            recordWeightView = null;
            prefs.putBoolean("isShowRecordWeight", false);
        }
    }
    //==============================end==============================

    /**
     * 趋势
     */
    private void showTrendGuide(Activity activity, RectF rectF) {
        boolean isShow = prefs.getBoolean("isShowTrend", true);
        if (!isShow) {
            return;
        }

        if (trendView != null) {
            return;
        }

        int width = activity.getResources().getDimensionPixelOffset(R.dimen.dp_114);
        int height = activity.getResources().getDimensionPixelOffset(R.dimen.dp_35);
        trendView = new ImageView(activity);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        trendView.setLayoutParams(layoutParams);

        ImageLoader2.loadResource(activity, R.drawable.guide_trend, trendView);
        rootView.addView(trendView);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) trendView.getLayoutParams();
        // Places the image above the target with its bottom 20 raw pixels past rect.top, so it
        // overlaps the target slightly; a top of 900 and a height of 105 give a margin of 815, and
        // the image ends at 920.
        params.topMargin = (int) rectF.top - height + 20;
        // Puts the image's right edge dp_25 to the right of the target's centre: with centerX 540,
        // width 342 and dp_25 equal to 75, leftMargin is 273 and the right edge is at 615.
        params.leftMargin = (int) (rectF.centerX() - width + activity.getResources().getDimensionPixelOffset(R.dimen.dp_25));
        trendView.setLayoutParams(params);
    }

    public void removeTrendGuide() {
        if (rootView != null && trendView != null) {
            rootView.removeView(trendView);
            trendView = null;
            prefs.putBoolean("isShowTrend", false);
        }
    }

    /**
     * 好友动态
     */
    private void showCommunityGuide(Activity activity, RectF rectF) {
        // The default here is false, unlike the other hints, so this hint is added only when the
        // stored flag holds true.
        boolean isShow = prefs.getBoolean("isShowCommunity", false);
        if (!isShow) {
            return;
        }

        if (communityView != null) {
            return;
        }

        int width = activity.getResources().getDimensionPixelOffset(R.dimen.dp_92);
        int height = activity.getResources().getDimensionPixelOffset(R.dimen.dp_36);
        communityView = new ImageView(activity);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        communityView.setLayoutParams(layoutParams);

        ImageLoader2.loadResource(activity, R.drawable.guide_comminity, communityView);
        rootView.addView(communityView);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) communityView.getLayoutParams();
        params.topMargin = (int) rectF.top - height + 20;
        // Same vertical rule as the trend hint, but the image's left edge sits dp_30 left of the
        // target's centre instead of its right edge being tied to it.
        params.leftMargin = (int) (rectF.centerX() - activity.getResources().getDimensionPixelOffset(R.dimen.dp_30));
        communityView.setLayoutParams(params);
    }

    public void removeCommunityGuide() {
        if (rootView != null && communityView != null) {
            rootView.removeView(communityView);
            communityView = null;
            prefs.putBoolean("isShowCommunity", false);
        }
    }


    /**
     * 隐藏所有引导
     */
    public void hideGuides() {
        // GONE keeps the views attached and the fields set, so showGuides can restore them; hints
        // that were removed have null fields and are skipped.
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
