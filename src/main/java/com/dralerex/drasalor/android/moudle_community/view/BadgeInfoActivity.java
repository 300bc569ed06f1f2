/*
 * Shows one badge as a full-screen card that slides up, in a locked or unlocked style, and can
 * share a snapshot of that card. The screen is built only after user data arrives through
 * onQueryUserBean: initViews binds views and starts the slide-in, then initData reads the Intent
 * and picks a style from isGet. The category chooses which icon and string arrays are indexed, and
 * itemId is the index into them. Locked badges show "0" counts until showLike fills in the real
 * numbers. Sharing lays out a hidden strip, captures the card as a bitmap and hands it to the
 * share dialog.
 */
package com.dralerex.drasalor.android.moudle_community.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.bugly.crashreport.CrashReport;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.base.BaseDialogFragment;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.UserMedalRankBean;
import com.dralerex.drasalor.android.lib_common.enmu.DynamicShareCategoryEnum;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.lib_common.share.ShareDialogByActionFragment1;
import com.dralerex.drasalor.android.lib_common.utils.ScreenUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.moudle_community.R;
import com.dralerex.drasalor.android.moudle_community.contract.LikeContract;
import com.dralerex.drasalor.android.moudle_community.model.MedalModel;
import com.dralerex.drasalor.android.moudle_community.presenter.UserPostPresenterImpl;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Category codes used in both switch statements: 0 combo, 1 fun, 2 community, 3 renown, 4
 * milestone. Each icon array here is indexed by itemId in step with the matching string arrays
 * loaded in initData.
 */
@Route(path = "/community/BadgeInfoActivity")
public class BadgeInfoActivity extends BaseActivity<LikeContract.BadgeInfoView, UserPostPresenterImpl> implements LikeContract.BadgeInfoView, View.OnClickListener, ShareDialogByActionFragment1.ShareRequestListener {
    /**
     * 连续徽章-未集齐
     */
    private int[] comboUngetIcons = new int[]{R.drawable.badge_three_combo_noget, R.drawable.badge_five_combo_noget, R.drawable.badge_seven_combo_noget,
            R.drawable.badge_fourteen_combo_noget, R.drawable.badge_twenty_one_combo_noget, R.drawable.badge_thirty_combo_noget,
            R.drawable.badge_fifty_combo_noget, R.drawable.badge_one_hundred_and_fifty_combo_noget, R.drawable.badge_three_hundred_combo_noget};
    /**
     * 连续徽章-已集齐
     */
    private int[] comboIcons = new int[]{R.drawable.badge_three_combo, R.drawable.badge_five_combo, R.drawable.badge_seven_combo,
            R.drawable.badge_fourteen_combo, R.drawable.badge_twenty_one_combo, R.drawable.badge_thirty_combo, R.drawable.badge_fifty_combo,
            R.drawable.badge_one_hundred_and_fifty_combo, R.drawable.badge_three_hundred_combo};

    /**
     * 趣味徽章-未集齐
     */
    private int[] funUngetIcons = new int[]{R.drawable.badge_health_nut_noget, R.drawable.badge_happy_birthday_noget,
            R.drawable.badge_best_author_noget, R.drawable.badge_reduce_fat_noget, R.drawable.badge_2018_noget};
    /**
     * 趣味徽章-已集齐
     */
    private int[] funIcons = new int[]{R.drawable.badge_health_nut, R.drawable.badge_happy_birthday, R.drawable.badge_best_author,
            R.drawable.badge_reduce_fat, R.drawable.badge_2018};

    /**
     * 名气徽章-未集齐
     */
    private int[] renownUngetIcons = new int[]{R.drawable.badge_almost_famous_noget, R.drawable.badge_best_noget, R.drawable.badge_name_widely_known_noget};
    /**
     * 名气徽章-已集齐
     */
    private int[] renownIcons = new int[]{R.drawable.badge_almost_famous, R.drawable.badge_best, R.drawable.badge_name_widely_known};

    /**
     * 社交徽章-未集齐
     */
    private int[] communityUngetIcons = new int[]{R.drawable.badge_small_scale_chopper_noget, R.drawable.badge_activist_noget, R.drawable.badge_future_star_noget,
            R.drawable.badge_meet_by_chance_noget, R.drawable.badge_social_rookie_noget, R.drawable.badge_social_star_noget};
    /**
     * 社交徽章-已集齐
     */
    private int[] communityIcons = new int[]{R.drawable.badge_small_scale_chopper, R.drawable.badge_activist, R.drawable.badge_future_star,
            R.drawable.badge_meet_by_chance, R.drawable.badge_social_rookie, R.drawable.badge_social_star};

    /**
     * 里程碑徽章-已集齐
     */
    private int[] milestoneIcons = new int[]{R.drawable.badge_milestone_first, R.drawable.badge_milestone_three, R.drawable.badge_milestone_five,
            R.drawable.badge_milestone_seven, R.drawable.badge_milestone_nine, R.drawable.badge_milestone_fourteen,
            R.drawable.badge_milestone_thirty, R.drawable.badge_milestone_sixty};
    /**
     * 里程碑徽章-未集齐
     */
    private int[] milestoneUngetIcons = new int[]{R.drawable.badge_milestone_first_noget, R.drawable.badge_milestone_three_noget, R.drawable.badge_milestone_five_noget,
            R.drawable.badge_milestone_seven_noget, R.drawable.badge_milestone_nine_noget, R.drawable.badge_milestone_fourteen_noget,
            R.drawable.badge_milestone_thirty_noget, R.drawable.badge_milestone_sixty_noget};

    /**
     * Only checked in onDestroy; nothing shown here assigns it.
     */
    private Disposable disposable;

    /**
     * 连续徽章-名称
     */
    private String[] comboVals;
    /**
     * 连续徽章-未集齐
     */
    private String[] comboUngetContents;
    /**
     * 连续徽章-已集齐
     */
    private String[] comboGetContents;

    /**
     * 趣味徽章-名称
     */
    private String[] funVals;
    /**
     * 趣味徽章-已集齐
     */
    private String[] funGetContents;
    /**
     * 趣味徽章-未集齐
     */
    private String[] funUngetContents;

    /**
     * 社交徽章-名称
     */
    private String[] communityVals;
    /**
     * 社交徽章-已集齐
     */
    private String[] communityGetContents;
    /**
     * 社交徽章-未集齐
     */
    private String[] communityUngetContents;

    /**
     * 名气徽章-名称
     */
    private String[] renownVals;
    /**
     * 名气徽章-已集齐
     */
    private String[] renownGetContents;
    /**
     * 名气徽章-未集齐
     */
    private String[] renownUngetContents;

    /**
     * 里程碑徽章-名称
     */
    private String[] milestoneVals;
    /**
     * 里程碑徽章-已集齐
     */
    private String[] milestoneGetContents;
    /**
     * 里程碑徽章-未集齐
     */
    private String[] milestoneUngetContents;

    /**
     * These four routed fields are filled by the generated injector in initView, then read again
     * from the Intent in initData with fixed defaults.
     */
    @Autowired
    int category;
    @Autowired
    String time;
    @Autowired
    boolean isGet;
    @Autowired
    int itemId;

    private LinearLayout rootLl;
    private TextView titleTv;
    private TextView content1Tv;
    private TextView content2Tv;
    private ImageView titleIvLeft;
    private ImageView titleIvRight;
    private ImageView backIv;
    private ImageView badgeImg;
    private ImageView nameLeftIv;
    private ImageView nameRightIv;
    private TextView nameTv;
    private LinearLayout titleLl;
    private RoundTextView shareBtn;
    private LinearLayout infoLl;
    private LinearLayout shareLl;
    private ImageView shareDecorationIv;
    private ImageView shareHeadIv;
    private TextView shareNicknameTv;
    private TextView shareNameTv;
    private ShareDialogByActionFragment1 shareDialog;
    private ObjectAnimator enterAnimator;
    private ImageView backgroundIv;
    private ImageView left1Iv;
    private ImageView left2Iv;
    private ImageView left3Iv;
    private ImageView right1Iv;
    private ImageView right2Iv;
    private ImageView right3Iv;
    private ImageView right4Iv;
    private RelativeLayout nameRl;
    private View space;
    private View card;
    private LinearLayout headLl;
    /**
     * 分享所用的勋章图片
     */
    private Bitmap shareBitmap;

    private AnimatorSet animatorSet;

    /**
     * Sharer details taken from onQueryUserBean, with empty strings in place of a missing avatar
     * or nickname; the share strip in initViews reads them.
     */
    private String headImg;
    private int gender;
    private String nickname;
    /**
     * Starts empty and changes only when showCancelLike receives a rank object.
     */
    private String congratsText = "";
    private String shareTitle;
    /**
     * Created with this activity, and it holds it only weakly.
     */
    private Handler handler = new ShareHandler(this);

    /**
     * A static class with a weak reference, so queued messages do not keep a destroyed activity
     * alive. Any message that arrives after the activity has been collected is dropped.
     */
    static class ShareHandler extends Handler {
        WeakReference<Activity> activityRef;

        public ShareHandler(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BadgeInfoActivity badgeInfoActivity = (BadgeInfoActivity) activityRef.get();
            if (badgeInfoActivity == null) {
                return;
            }
            badgeInfoActivity.shareBadgeImage();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_badge_info;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // If injection throws, the error is reported to the crash service, the router is
        // initialised with the application and injection is tried once more. A second failure is
        // not caught.
        try {
            ARouter.getInstance().inject(this);
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
            ARouter.init(getApplication());
            ARouter.getInstance().inject(this);
        }
        // View setup is deferred: initViews and initData run only from onQueryUserBean, so the
        // avatar and nickname are known before the share strip is filled.
        presenter.queryUserBean(mContext);
    }

    /**
     * Slides the root off the bottom by one screen height in 250 ms and finishes the activity only
     * when that ends. The finish override turns off the system transition so the two do not
     * overlap.
     */
    private void animateOutAndFinish() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(rootLl, "translationY", 0,
                ScreenUtils.getScreenHeight(mContext)).setDuration(250);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (mActivity != null) {
                    mActivity.finish();
                }
            }
        });
        animator.start();
    }

    /**
     * Binds every view, hides the seven decoration images and the rotating light, and starts the
     * 250 ms slide-in from one screen height below. It must run before initData, because initData
     * and the style methods use these fields and add a listener to enterAnimator.
     */
    private void initViews() {
        card = findViewById(R.id.badge_info_card);
        space = findViewById(R.id.badge_info_space);
        rootLl = findViewById(R.id.badge_info_activity_ll);
        headLl = findViewById(R.id.badge_share_head_ll);
        infoLl = findViewById(R.id.badge_info_ll);
        shareBtn = findViewById(R.id.badge_info_share_btn);
        nameLeftIv = findViewById(R.id.badge_name_left_iv);
        nameRightIv = findViewById(R.id.badge_name_right_iv);
        nameTv = findViewById(R.id.badge_name_tv);
        nameRl = findViewById(R.id.badge_name_rl);
        titleLl = findViewById(R.id.badge_info_title_ll);
        backIv = findViewById(R.id.badge_info_back_iv);
        backIv.setOnClickListener(this);
        backgroundIv = findViewById(R.id.badge_background);

        // The light is loaded here but kept INVISIBLE; only the unlocked path reveals it when the
        // slide-in ends.
        GlideImageLoader.loadResNoCache(R.drawable.badge_img_light, backgroundIv);
        badgeImg = findViewById(R.id.badge_img);
        left1Iv = findViewById(R.id.badge_left1);
        left2Iv = findViewById(R.id.badge_left2);
        left3Iv = findViewById(R.id.badge_left3);
        right1Iv = findViewById(R.id.badge_right1);
        right2Iv = findViewById(R.id.badge_right2);
        right3Iv = findViewById(R.id.badge_right3);
        right4Iv = findViewById(R.id.badge_right4);
        content1Tv = findViewById(R.id.badge_info_content1);
        content2Tv = findViewById(R.id.badge_info_content2);
        titleTv = findViewById(R.id.badge_info_title_tv);
        titleIvLeft = findViewById(R.id.badge_info_title_iv_left);
        titleIvRight = findViewById(R.id.badge_info_title_iv_right);

        left3Iv.setVisibility(View.GONE);
        left1Iv.setVisibility(View.GONE);
        left2Iv.setVisibility(View.GONE);
        right1Iv.setVisibility(View.GONE);
        right2Iv.setVisibility(View.GONE);
        right3Iv.setVisibility(View.GONE);
        right4Iv.setVisibility(View.GONE);
        backgroundIv.setVisibility(View.INVISIBLE);

        enterAnimator = ObjectAnimator.ofFloat(rootLl, "translationY", ScreenUtils.getScreenHeight(this.mContext), 0).setDuration(250);
        enterAnimator.start();

        shareLl = findViewById(R.id.badge_share_ll);
        shareDecorationIv = findViewById(R.id.badge_share_decoration);
        GlideImageLoader.loadResNoCache(R.drawable.icon_badge_share_img_crown, shareDecorationIv);
        shareHeadIv = findViewById(R.id.badge_share_head_iv);
        shareNicknameTv = findViewById(R.id.badge_share_nickname);
        shareNameTv = findViewById(R.id.badge_share_name);
        ImageView shareQrCodeIv = findViewById(R.id.badge_share_qrCode);
        // Session mode 0 picks one app name and QR image for the share strip; any other value
        // picks the other pair.
        int mode = InitHelper.getInstance().getSessionMode();
        shareNameTv.setText(mode == 0 ? "fitmeter" : "体测宝");
        GlideImageLoader.loadResNoCache(mode == 0 ? R.drawable.share_qr_code_drasalor : R.drawable.share_qr_code_haotizhi, shareQrCodeIv);

        // Both loads target shareHeadIv; the second one also passes a border size and colour.
        GlideImageLoader.loadAvatarCircleDefault(this.mContext, headImg, gender, shareHeadIv);
        GlideImageLoader.loadAvatarDefault(this.mContext, headImg, gender, shareHeadIv, R.dimen.dp_1, ContextCompat.getColor(this.mContext, R.color.color_63D798));
        shareNicknameTv.setText(nickname);
    }

    /**
     * 请求徽章点亮数量信息
     */
    private void requestUnlockInfo(int itemId, int category) {
        // Request body: the current user id, the badge index as "item" and its category, all as
        // strings.
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(UserSession.getInstance().loadUserId(mContext)));
        map.put("item", String.valueOf(itemId));
        map.put("category", String.valueOf(category));
        presenter.requestLike(map, mContext);
    }

    /**
     * Builds the unlocked celebration. The light spins once per 4 s with no end, and everything
     * else runs 600 ms together. Because the rotation repeats forever, the set never ends by
     * itself, so onDestroy cancels it.
     */
    private void startBadgeAnimation() {
        animatorSet = new AnimatorSet();

        // 背景缓慢转动
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(backgroundIv, "rotation", 0, 360);
        rotationAnimator.setDuration(4000);
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimator.setInterpolator(new LinearInterpolator());

        ObjectAnimator alphaLeft1 = ObjectAnimator.ofFloat(left1Iv, "alpha", 0, 1)
                .setDuration(600);
        ObjectAnimator alphaLeft2 = ObjectAnimator.ofFloat(left2Iv, "alpha", 0, 1)
                .setDuration(600);

        ObjectAnimator alphaRight2 = ObjectAnimator.ofFloat(right2Iv, "alpha", 0, 1)
                .setDuration(600);
        ObjectAnimator alphaRight4 = ObjectAnimator.ofFloat(right4Iv, "alpha", 0, 1)
                .setDuration(600);

        ObjectAnimator alphaIv = ObjectAnimator.ofFloat(badgeImg, "alpha", 0.3f, 1)
                .setDuration(600);

        ObjectAnimator scaleXIv = ObjectAnimator.ofFloat(badgeImg, "scaleX", 0.3f, 1)
                .setDuration(600);
        scaleXIv.setInterpolator(new OvershootInterpolator());
        ObjectAnimator scaleYIv = ObjectAnimator.ofFloat(badgeImg, "scaleY", 0.3f, 1)
                .setDuration(600);
        scaleYIv.setInterpolator(new OvershootInterpolator());


        // The resting translations are read before any animator starts, so the three falling
        // pieces drop from -50 back to where the layout placed them. For example, a resting
        // translationY of 0 animates from -50 to 0.
        float startY = left3Iv.getTranslationY();

        float targetY = right1Iv.getTranslationY();

        float startY1 = right3Iv.getTranslationY();

        ObjectAnimator transLeft3Y = ObjectAnimator.ofFloat(left3Iv, "translationY", -50, startY)
                .setDuration(600);
        ObjectAnimator transRight1Y = ObjectAnimator.ofFloat(right1Iv, "translationY", -50, targetY)
                .setDuration(600);
        ObjectAnimator transRight3Y = ObjectAnimator.ofFloat(right3Iv, "translationY", -50, startY1)
                .setDuration(600);

        ObjectAnimator alphaLeft3 = ObjectAnimator.ofFloat(left3Iv, "alpha", 0.3f, 1)
                .setDuration(600);
        ObjectAnimator alphaRight1 = ObjectAnimator.ofFloat(right1Iv, "alpha", 0.3f, 1)
                .setDuration(600);
        ObjectAnimator alphaRight3 = ObjectAnimator.ofFloat(right3Iv, "alpha", 0.3f, 1)
                .setDuration(600);
        animatorSet.play(rotationAnimator).with(alphaIv).with(scaleXIv).with(scaleYIv)
                .with(alphaLeft1).with(alphaLeft2).with(transLeft3Y).with(alphaLeft3)
                .with(transRight1Y).with(alphaRight1).with(alphaRight2).with(transRight3Y).with(alphaRight3)
                .with(alphaRight4);
        animatorSet.start();

    }

    /**
     * Written by showUnlockedBadge and read only when the slide-in ends, so the unlocked icon
     * loads after the card is in place.
     */
    private int badgeIconRes = 0;

    /**
     * Loads the text arrays, reads the Intent again and picks a style. For milestones, the locked
     * and unlocked text come from the same resource array.
     */
    private void initData() {
        comboVals = this.getResources().getStringArray(R.array.mComboVals);
        comboGetContents = this.getResources().getStringArray(R.array.mComboGetContents);
        comboUngetContents = this.getResources().getStringArray(R.array.mComboUngetContents);
        funVals = this.getResources().getStringArray(R.array.mFunVals);
        funGetContents = this.getResources().getStringArray(R.array.mFunGetContents);
        funUngetContents = this.getResources().getStringArray(R.array.mFunUngetContents);
        communityVals = this.getResources().getStringArray(R.array.mCommunityVals);
        communityGetContents = this.getResources().getStringArray(R.array.mCommunityGetContents);
        communityUngetContents = this.getResources().getStringArray(R.array.mCommunityUnGetContents);
        renownVals = this.getResources().getStringArray(R.array.mRenownVals);
        renownGetContents = this.getResources().getStringArray(R.array.mRenownGetContents);
        renownUngetContents = this.getResources().getStringArray(R.array.mRenownUnGetContents);
        milestoneVals = this.getResources().getStringArray(R.array.mMilestoneVals);
        milestoneGetContents = this.getResources().getStringArray(R.array.mMilestoneContents);
        milestoneUngetContents = this.getResources().getStringArray(R.array.mMilestoneContents);

        Intent intent = getIntent();
        // Defaults are -1 for category and itemId and false for isGet. A missing itemId therefore
        // closes the screen below.
        category = intent.getIntExtra("category", -1);
        // A non-empty time keeps only its first ten characters, so it must be at least that long;
        // null or empty becomes "".
        time = TextUtils.isEmpty(intent.getStringExtra("time")) ? "" : intent.getStringExtra("time").substring(0, 10);
        isGet = intent.getBooleanExtra("isGet", false);
        itemId = intent.getIntExtra("itemId", -1);
        // Without an "isMe" extra the share button is shown. For locked badges setLockedStyle
        // hides it again anyway.
        boolean isMe = intent.getBooleanExtra("isMe", true);
        if (isMe) {
            shareBtn.setVisibility(View.VISIBLE);
        } else {
            shareBtn.setVisibility(View.GONE);
        }

        if (itemId == -1) {
            this.finish();
        } else {
            // The card stays INVISIBLE until setLockedStyle has resized the name plate after
            // layout. The locked view is drawn first with "0" counts, which showLike later
            // replaces.
            if (!isGet) {
                card.setVisibility(View.INVISIBLE);
                // unget unlock
                showLockedBadge("0");
                requestUnlockInfo(itemId, category);
            } else {
                // get unlock
                showUnlockedBadge();
            }
        }
    }

    /**
     * Picks the name, text and icon for category and itemId. itemId must be a valid index into
     * that category's arrays or this throws. Any other category leaves the name and text empty and
     * the icon at 0.
     */
    private void showUnlockedBadge() {
        String name = "";
        String content = "";
        switch (category) {
            case 0:
                name = comboVals[itemId];
                content = comboGetContents[itemId];
                badgeIconRes = comboIcons[itemId];
                break;
            case 1:
                name = funVals[itemId];
                content = funGetContents[itemId];
                badgeIconRes = funIcons[itemId];
                break;
            case 2:
                name = communityVals[itemId];
                content = communityGetContents[itemId];
                badgeIconRes = communityIcons[itemId];
                break;
            case 3:
                name = renownVals[itemId];
                content = renownGetContents[itemId];
                // Only the second renown badge is a format string; it gets the current year, for
                // example "%d" turns into the current four-digit year.
                if (itemId == 1) {
                    Calendar calendar = Calendar.getInstance();
                    content = String.format(renownGetContents[itemId], calendar.get(Calendar.YEAR));
                }
                badgeIconRes = renownIcons[itemId];
                break;
            case 4:
                name = milestoneVals[itemId];
                badgeIconRes = milestoneIcons[itemId];
                content = milestoneGetContents[itemId];
                break;
            default:
                break;
        }
        nameTv.setText(name);

        // The unlock date is shown with a fixed suffix string; for a missing time only the suffix
        // remains.
        String time2 = time + this.getString(R.string.UnlockThisBadge);
        content1Tv.setText(content);
        content2Tv.setText(time2);

        setUnlockedStyle();
    }

    /**
     * Unlocked look: gold title, white text, the badge background and a 14 dp spacer. This is also
     * the only place the share button gets its click listener.
     */
    private void setUnlockedStyle() {
        titleLl.setVisibility(View.VISIBLE);
        titleTv.setText(this.getResources().getString(R.string.unlockItSuccessfully));
        titleTv.setTextColor(ContextCompat.getColor(this.mContext, R.color.color_FFFEA5));
        GlideImageLoader.loadResNoCache(R.drawable.badge_img_ornament_left, titleIvLeft);
        GlideImageLoader.loadResNoCache(R.drawable.badge_img_ornament, titleIvRight);
        content1Tv.setTextColor(ContextCompat.getColor(this.mContext, R.color.white));
        content2Tv.setTextColor(ContextCompat.getColor(this.mContext, R.color.white));
        infoLl.setBackground(ContextCompat.getDrawable(this.mContext, R.drawable.bg_calendar_badge));
        shareBtn.setOnClickListener(this);

        space.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                getResources().getDimensionPixelSize(R.dimen.dp_14)));

        // initViews starts enterAnimator and this listener is added during the same synchronous
        // call, before any animation frame, so its end is still caught. The isFinishing check
        // skips the reveal if the user already left.
        enterAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isFinishing()) {
                    GlideImageLoader.loadResNoCache(badgeIconRes, badgeImg);
                    left3Iv.setVisibility(View.VISIBLE);
                    left1Iv.setVisibility(View.VISIBLE);
                    left2Iv.setVisibility(View.VISIBLE);
                    right1Iv.setVisibility(View.VISIBLE);
                    right2Iv.setVisibility(View.VISIBLE);
                    right3Iv.setVisibility(View.VISIBLE);
                    right4Iv.setVisibility(View.VISIBLE);
                    backgroundIv.setVisibility(View.VISIBLE);
                    startBadgeAnimation();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // Runs after layout, when widths are known. The name plate gets the width of the name text
        // plus one ornament and the text height plus 6 dp, and is centred at the bottom of the
        // light. For example, a 200 px name and a 30 px ornament give 230 px.
        final float paddingBottom = this.getResources().getDimension(R.dimen.dp_6);
        this.nameRl.post(new Runnable() {
            @Override
            public void run() {
                float width = nameTv.getWidth() + nameLeftIv.getWidth();
                float height = nameTv.getHeight() + paddingBottom;
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) width, (int) height);
                layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.badge_background);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                nameRl.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Fills the locked card. count replaces the "xxx" marker in the combo text and in the
     * people-count line. For example, "0" is used first and showLike later supplies the real
     * count.
     */
    private void showLockedBadge(String count) {
        String content = "";
        String name = "";
        int iconRes = 0;
        switch (category) {
            case 0:
                name = comboVals[itemId];
                iconRes = comboUngetIcons[itemId];
                content = comboUngetContents[itemId];
                content = content.replace("xxx", count);
                break;
            case 1:
                name = funVals[itemId];
                iconRes = funUngetIcons[itemId];
                content = funUngetContents[itemId];
                break;
            case 2:
                name = communityVals[itemId];
                iconRes = communityUngetIcons[itemId];
                content = communityUngetContents[itemId];
                break;
            case 3:
                name = renownVals[itemId];
                iconRes = renownUngetIcons[itemId];
                content = renownUngetContents[itemId];
                break;
            case 4:
                name = milestoneVals[itemId];
                iconRes = milestoneUngetIcons[itemId];
                content = milestoneUngetContents[itemId];
                break;
            default:
                break;
        }
        nameTv.setText(name);
        GlideImageLoader.loadResNoCache(iconRes, badgeImg);

        String count2 = this.getString(R.string.xxxPeopleUnlockThisBadge).replace("xxx", count);

        content1Tv.setText(content);
        content2Tv.setText(count2);

        setLockedStyle();
    }

    /**
     * Locked look: grey name plate and text, a white info panel, a 34 dp spacer and no share
     * button.
     */
    private void setLockedStyle() {
        nameLeftIv.setImageResource(R.drawable.badge_img_name_left_default);
        nameRightIv.setImageResource(R.drawable.badge_img_name_right_default);
        nameTv.setTextColor(ContextCompat.getColor(this.mContext, R.color.color_E2E2E2));
        nameTv.setBackgroundColor(ContextCompat.getColor(this.mContext, R.color.color_A9A9A9));
        content1Tv.setTextColor(ContextCompat.getColor(this.mContext, R.color.color_999999));
        content2Tv.setTextColor(ContextCompat.getColor(this.mContext, R.color.color_999999));
        titleLl.setVisibility(View.VISIBLE);
        infoLl.setBackgroundColor(ContextCompat.getColor(this.mContext, R.color.white));
        shareBtn.setVisibility(View.GONE);

        space.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                getResources().getDimensionPixelSize(R.dimen.dp_34)));

        final float paddingBottom = this.getResources().getDimension(R.dimen.dp_6);
        this.nameRl.post(new Runnable() {
            @Override
            public void run() {
                float width = nameTv.getWidth() + nameLeftIv.getWidth();
                float height = nameTv.getHeight() + paddingBottom;
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) width, (int) height);
                layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.badge_background);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                nameRl.setLayoutParams(layoutParams);
                // The card is shown only here, after the name plate has its measured size, so it
                // never appears with the plate at its default size.
                card.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Fills in the people count for the current badge. The combo text is rebuilt from the original
     * array entry, because the "xxx" marker in the displayed text was already replaced by "0".
     */
    @Override
    public void showLike(DataBean dataBean) {
        String count = dataBean.getCount();
        if (category == 0) {
            content1Tv.setText(comboUngetContents[itemId].replace("xxx", count));
        }
        String count2 = this.getString(R.string.xxxPeopleUnlockThisBadge).replace("xxx", count);
        content2Tv.setText(count2);
    }

    /**
     * Builds the congratulation line from the rank data and ignores a response without it. The
     * total rank is turned into a percentage and cut, not rounded, to one decimal with a US
     * decimal point: 0.12345 becomes 12.345, formats as "12.3" and parses to 12.3.
     */
    @Override
    public void showCancelLike(DataBean dataBean) {
        UserMedalRankBean userMedalRank = dataBean.getUserMedalRank();
        if (userMedalRank != null) {
            DecimalFormat df = new DecimalFormat(".#", DecimalFormatSymbols.getInstance(Locale.US));
            df.setRoundingMode(RoundingMode.DOWN);
            float rank = Float.parseFloat(df.format(userMedalRank.getTotalRank() * 100.0d));
            congratsText = "恭喜“" + nickname + "”获得第" +
                    userMedalRank.getMedalRank() + "枚徽章" +
                    "（共获得" + userMedalRank.getTotalCount() + "枚徽章），超过了" +
                    rank + "%的体测宝用户";
        }
    }

    @Override
    protected UserPostPresenterImpl createPresenter() {
        return new UserPostPresenterImpl(new MedalModel());
    }

    @Override
    protected void setStatusBar() {

    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * The share button opens the share dialog for the badge channel. Closing the dialog puts the
     * button back and hides the share strip that shareBadgeImage showed.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.badge_info_share_btn) {
            shareDialog = ShareDialogByActionFragment1.newInstanceForChannel(DynamicShareCategoryEnum.徽章动态.getChannel());
            shareDialog.show(this.getSupportFragmentManager(), "ShareDialogByActionFragment1");
            shareDialog.setOnDismissListener2(new BaseDialogFragment.OnDismissListener() {
                @Override
                public void onDismiss() {
                    shareBtn.setVisibility(View.VISIBLE);
                    shareLl.setVisibility(View.GONE);
                }
            });
        } else if (id == R.id.badge_info_back_iv) {
            animateOutAndFinish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposable != null && disposable.isDisposed()) {
            disposable.dispose();
        }
        // The endless rotation keeps running until cancelled, so it is stopped here.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        if (shareDialog != null) {
            shareDialog = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back plays the slide-out and returns false instead of handling back the default way; the
        // finish comes from the animation's end callback.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            animateOutAndFinish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onQueryUserBean(BaseUserBean bean) {
        super.onQueryUserBean(bean);
        // A null or empty avatar or nickname is stored as "", so the share strip never shows null
        // text.
        this.headImg = TextUtils.isEmpty(bean.getHeadImg()) ? "" : bean.getHeadImg();
        this.gender = bean.getGender();
        this.nickname = TextUtils.isEmpty(bean.getNickName()) ? "" : bean.getNickName();
        // The order matters: initData uses views and enterAnimator that initViews creates.
        initViews();
        initData();
    }

    @Override
    public void onShareRequested() {
        shareBadgeImage();
    }

    /**
     * Swaps the share button for the strip with avatar, nickname and QR so they are part of the
     * snapshot. The capture waits for a post so the strip has been laid out first.
     */
    private void shareBadgeImage() {
        shareBtn.setVisibility(View.GONE);
        shareLl.setVisibility(View.VISIBLE);
        int shareInfoBgColor = ContextCompat.getColor(mContext, R.color.color_63D798);
        Drawable infoLlBg = ContextCompat.getDrawable(mContext, R.drawable.bg_calendar_badge);
        shareLl.post(new Runnable() {
            @Override
            public void run() {
                // Both halves use whole-pixel division, so a 81 px wide crown pivots at x = 40.
                // The pivot sits below the crown, at the avatar's centre, and the -45° turn tilts
                // the crown around the head.
                float pivotX = shareDecorationIv.getWidth() / 2;
                float pivotY = shareDecorationIv.getHeight() + (shareHeadIv.getHeight() / 2);
                shareDecorationIv.setPivotX(pivotX);
                shareDecorationIv.setPivotY(pivotY);
                shareDecorationIv.setRotation(-45);
                // The panel gets a flat colour only while the card is captured; the badge
                // background is put back right after, whatever the result.
                infoLl.setBackgroundColor(shareInfoBgColor);
                // One more attempt is made after an OutOfMemoryError. If both fail, shareBitmap
                // stays null or keeps the bitmap from an earlier share.
                try {
                    shareBitmap = captureView(card);
                } catch (OutOfMemoryError error) {
                    try {
                        shareBitmap = captureView(card);
                    } catch (OutOfMemoryError e) {
                    }
                }
                infoLl.setBackground(infoLlBg);
                if (shareBitmap == null) {
                    ToastUtils.showShortToast(mContext.getApplicationContext(), getString(R.string.ShareTheFailure));
                } else {
                    UMImage img = new UMImage(BadgeInfoActivity.this, shareBitmap);
                    img.setThumb(img);
                    // Without a dialog (share not opened from the button), the bitmap is made but
                    // nothing is sent.
                    if (shareDialog != null) {
                        ShareAction shareAction = new ShareAction(mActivity);
                        shareAction.withMedia(img);
                        shareDialog.share2(shareAction, shareBitmap);
                    }
                }
            }
        });
    }

    /**
     * Draws the view into a new bitmap of its current size, so the view must already be laid out
     * with a non-zero size, or createBitmap throws. At ARGB_8888, four bytes per pixel, a 1080 by
     * 1600 card needs 6,912,000 bytes, which is why the caller handles OutOfMemoryError.
     */
    public Bitmap captureView(final View view) {
        if (view == null) {
            return null;
        }

        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);

        view.setDrawingCacheEnabled(false);
        view.draw(canvas);
        return bitmap;
    }
}
