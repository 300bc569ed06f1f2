/*
 * Lays hint images over an Activity's content, each one next to a caller-given rectangle.
 * showUserGuide must run first: it creates prefs and finds the container that every show and
 * remove method uses. Each guide is shown only while its own preference flag is still true and its
 * field is null. Removing a guide detaches it and stores false, so it never comes back. Hiding and
 * showing only toggle visibility on views that already exist.
 */
package com.project.lib_mask;

import android.app.Activity;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;

/**
 * 新手引导
 */
public class NewUserGuideHelper {
    private static final String GUIDE_PREF_NAME = "NewUserGuide";
    /**
     * Created in showUserGuide; it is null until then.
     */
    private SpUtils prefs;

    /**
     * A non-null field means that guide is currently attached to the container.
     */
    private ImageView memberGuide, recordWeightGuide, trendGuide, communityGuide;
    private ViewGroup container;

    public NewUserGuideHelper() {
    }

    /**
     * 重置引导状态
     */
    public static void resetGuideState() {
        // Writes the master flag as false in the same preference file, so later showUserGuide
        // calls return at once. The per-guide flags stay unchanged.
        SpUtils sp = new SpUtils(AppUtils.getContext(), GUIDE_PREF_NAME);
        sp.putBoolean("isShowGuide", false);
    }

    private void showCommunityGuide(Activity activity, RectF rect) {
        // The flag defaults to true, so a guide shows until removeCommunityGuide stores false.
        if (!prefs.getBoolean("isShowCommunity", true) ) {
            return;
        }

        // Keeps a second showUserGuide call from adding a duplicate image.
        if (communityGuide != null) {
            // 引导已经显示了
            return;
        }

        int guideImgWidth = activity.getResources().getDimensionPixelOffset(R.dimen.dp_92);
        int guideImgHeight = activity.getResources().getDimensionPixelOffset(R.dimen.dp_36);
        communityGuide = new ImageView(activity);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(guideImgWidth, guideImgHeight);
        communityGuide.setLayoutParams(lp);
        GlideImageLoader.loadResNoCacheCrossFade(activity, R.drawable.guide_comminity, communityGuide);
        // addView turns the plain params into the container's own params type, so the cast below
        // works only after this call, and only while the content container is a FrameLayout.
        container.addView(communityGuide);

        FrameLayout.LayoutParams guideLayoutParams = (FrameLayout.LayoutParams) communityGuide.getLayoutParams();
        // Places the image bottom 20 px below rect.top, overlapping the target; for example, top
        // 800 and height 108 give a margin of 712.
        guideLayoutParams.topMargin = (int) rect.top - guideImgHeight + 20;
        // Offsets the image left from the target's horizontal center by a fixed dimension.
        guideLayoutParams.leftMargin = (int) (rect.centerX() - activity.getResources().getDimensionPixelOffset(R.dimen.dp_30));
        communityGuide.setLayoutParams(guideLayoutParams);


    }

    private void showMemberGuide(Activity activity, RectF rect) {
        if (!prefs.getBoolean("isShowMember", true)) {
            return;
        }

        if (memberGuide != null) {
            // 引导已经显示了
            return;
        }

        int guideImgWidth = activity.getResources().getDimensionPixelOffset(R.dimen.dp_106);
        int guideImgHeight = activity.getResources().getDimensionPixelOffset(R.dimen.dp_43);
        memberGuide = new ImageView(activity);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(guideImgWidth, guideImgHeight);
        memberGuide.setLayoutParams(lp);
        GlideImageLoader.loadResNoCacheCrossFade(activity, R.drawable.guide_member, memberGuide);
        container.addView(memberGuide);

        FrameLayout.LayoutParams guideLayoutParams = (FrameLayout.LayoutParams) memberGuide.getLayoutParams();
        // Places the image directly under the target, at a fixed left margin unrelated to the
        // rect's x position.
        guideLayoutParams.topMargin = (int) rect.bottom;
        guideLayoutParams.leftMargin = activity.getResources().getDimensionPixelOffset(R.dimen.dp_19);
        memberGuide.setLayoutParams(guideLayoutParams);
    }

    private void showRecordWeightGuide(Activity activity, RectF rect) {
        if (!prefs.getBoolean("isShowRecordWeight", true)) {
            return;
        }

        if (recordWeightGuide != null) {
            // 引导已经显示了
            return;
        }

        int guideImgWidth = activity.getResources().getDimensionPixelOffset(R.dimen.dp_156);
        int guideImgHeight = activity.getResources().getDimensionPixelOffset(R.dimen.dp_31);
        recordWeightGuide = new ImageView(activity);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(guideImgWidth, guideImgHeight);
        recordWeightGuide.setLayoutParams(lp);
        GlideImageLoader.loadResNoCacheCrossFade(activity, R.drawable.guide_record_weight, recordWeightGuide);
        container.addView(recordWeightGuide);

        FrameLayout.LayoutParams guideLayoutParams = (FrameLayout.LayoutParams) recordWeightGuide.getLayoutParams();
        // With right gravity, rightMargin counts from the container's right edge, so only the
        // rect's bottom is used here.
        guideLayoutParams.gravity = Gravity.RIGHT;
        guideLayoutParams.topMargin = (int) rect.bottom;
        guideLayoutParams.rightMargin = activity.getResources().getDimensionPixelOffset(R.dimen.dp_10);
        recordWeightGuide.setLayoutParams(guideLayoutParams);
    }

    private void showTrendGuide(Activity activity, RectF rect) {
        if (!prefs.getBoolean("isShowTrend", true)) {
            return;
        }

        if (trendGuide != null) {
            // 引导已经显示了
            return;
        }

        int guideImgWidth = activity.getResources().getDimensionPixelOffset(R.dimen.dp_114);
        int guideImgHeight = activity.getResources().getDimensionPixelOffset(R.dimen.dp_35);
        trendGuide = new ImageView(activity);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(guideImgWidth, guideImgHeight);
        trendGuide.setLayoutParams(lp);
        GlideImageLoader.loadResNoCacheCrossFade(activity, R.drawable.guide_trend, trendGuide);
        container.addView(trendGuide);

        FrameLayout.LayoutParams guideLayoutParams = (FrameLayout.LayoutParams) trendGuide.getLayoutParams();
        guideLayoutParams.topMargin = (int) rect.top - guideImgHeight + 20;
        // Puts the image's right edge a fixed offset past the target's center; for example,
        // centerX 500, width 300 and offset 66 give 266, so the image spans 266 to 566.
        guideLayoutParams.leftMargin = (int) (rect.centerX() - guideImgWidth
                + activity.getResources().getDimensionPixelOffset(R.dimen.dp_25));
        trendGuide.setLayoutParams(guideLayoutParams);
    }

    /**
     * 隐藏引导
     */
    public void hideAllGuides() {
        // Views stay attached and fields stay set, so the show methods still treat these guides as
        // shown and showAllGuides can restore them.
        if (memberGuide != null) {
            memberGuide.setVisibility(View.GONE);
        }
        if (recordWeightGuide != null) {
            recordWeightGuide.setVisibility(View.GONE);
        }
        if (trendGuide != null) {
            trendGuide.setVisibility(View.GONE);
        }
        if (communityGuide != null) {
            communityGuide.setVisibility(View.GONE);
        }
    }

    public void removeCommunityGuide() {
        // The container check also covers prefs, since showUserGuide assigns prefs before
        // container; before that call, this does nothing.
        if (container != null && communityGuide != null) {
            container.removeView(communityGuide);
            communityGuide = null;
            // Persisted, so this guide is skipped by every later showUserGuide call.
            prefs.putBoolean("isShowCommunity", false);
        }
    }

    public void removeMemberGuide() {
        if (container != null && memberGuide != null) {
            container.removeView(memberGuide);
            memberGuide = null;
            prefs.putBoolean("isShowMember", false);
        }
    }

    public void removeRecordWeightGuide() {
        if (container != null && recordWeightGuide != null) {
            container.removeView(recordWeightGuide);
            recordWeightGuide = null;
            prefs.putBoolean("isShowRecordWeight", false);
        }
    }

    public void removeTrendGuide() {
        if (container != null && trendGuide != null) {
            container.removeView(trendGuide);
            trendGuide = null;
            prefs.putBoolean("isShowTrend", false);
        }
    }
    /**
     * 显示引导
     */
    public void showAllGuides() {
        // Only affects guides still attached; removed ones stay null and are skipped.
        if (memberGuide != null) {
            memberGuide.setVisibility(View.VISIBLE);
        }
        if (recordWeightGuide != null) {
            recordWeightGuide.setVisibility(View.VISIBLE);
        }
        if (trendGuide != null) {
            trendGuide.setVisibility(View.VISIBLE);
        }
        if (communityGuide != null) {
            communityGuide.setVisibility(View.VISIBLE);
        }
    }

    /**
     * r1 to r4 position the member, record-weight, trend and community guides, in that order.
     */
    public void showUserGuide(Activity activity, RectF r1, RectF r2, RectF r3, RectF r4) {
        // Reopened on every call; the per-guide checks and the remove methods then use this
        // instance.
        prefs = new SpUtils(AppUtils.getContext(), GUIDE_PREF_NAME);
        if (!prefs.getBoolean("isShowGuide", true)) {
            return;
        }
        // 获取Activity最外层容器
        container = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        showMemberGuide(activity, r1);
        showRecordWeightGuide(activity, r2);
        showTrendGuide(activity, r3);
        showCommunityGuide(activity, r4);
    }
}
