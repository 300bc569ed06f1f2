/*
 * Shows a preview card of a user's profile and lets the user share it or save it as an image.
 * initView fills the card from intent extras in prepareShow. Then draw waits briefly for layout,
 * captures the card's scroll view into shareBitmap with ShareBitmapHelper, and sizes the preview
 * ImageView to fit above the share footer. Taps on the share buttons go to a lazily added
 * ShareDialogByActionEmptyFragment, and onShareRequested wraps shareBitmap for the share SDK.
 * shareBitmap stays null until the delayed capture succeeds, so a share requested before that, or
 * after a failed capture, only shows a failure toast.
 */
package com.dralerex.drasalor.android.moudle_community.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.jakewharton.rxbinding3.view.RxView;
import com.tencent.bugly.crashreport.CrashReport;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.share.ShareDialogByActionEmptyFragment;
import com.dralerex.drasalor.android.lib_common.utils.ScreenUtils;
import com.dralerex.drasalor.android.lib_common.utils.TimeFormatUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.widget.DashLineView;
import com.dralerex.drasalor.android.lib_common.widget.IdentityImageView;
import com.dralerex.drasalor.android.lib_common.widget.ShareBitmapHelper;
import com.dralerex.drasalor.android.moudle_community.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class HomeShareActivity extends BaseActivity implements View.OnClickListener,
        ShareDialogByActionEmptyFragment.ShareRequestListener{

    private ImageView closeImageView;
    private ImageView showImageView;
    private TextView shareHtzText;
    private TextView shareSaveText;
    private TextView shareWechatText;
    private TextView shareWechatMomentsText;
    private TextView shareQqText;
    private TextView shareQzoneText;
    private TextView shareWeiboText;

    private ImageView ivTopBg;
    private ImageView ivWhiteBg;
    private IdentityImageView headView;            //用户头像
    private TextView nickText;         //用户名
    private ImageView genderIcon;        //用户性别
    private TextView focusCountText;      //关注数量
    private TextView dynamicCountText;     //动态数量
    private TextView fansCountText;
    private TextView joinDayCountText;   //加入天数
    private TextView badgeCountText;      //成就数量
    private TextView signatureText;    //用户签名

    private NestedScrollView shareScrollView;
    private ConstraintLayout shareFooter;
    private ConstraintLayout containerLayout;
    private DashLineView dashLineView;

    //分享的图片
    private Bitmap shareBitmap;
    //分享Dialog
    private ShareDialogByActionEmptyFragment shareDialog;

    /**
     * Creates the share fragment at most once and attaches it inside the container layout with
     * addNoBackFragment. Every share button calls this first, so shareDialog is non-null before
     * any of its share methods run.
     */
    private void addShareDialog(){
        if(shareDialog==null){
            shareDialog = new ShareDialogByActionEmptyFragment();
            addNoBackFragment(shareDialog, R.id.container);
        }
    }

    private void setUpView(){
        ivTopBg = findViewById(R.id.iv_top_bg);
        ivWhiteBg = findViewById(R.id.iv_homepage_share_bg_white);
        headView = findViewById(R.id.personal_head_view);
        nickText = findViewById(R.id.tv_nick);
        genderIcon = findViewById(R.id.iv_gender);
        fansCountText = findViewById(R.id.tv_fans_count);
        focusCountText = findViewById(R.id.tv_focus_count);
        dynamicCountText = findViewById(R.id.tv_dynamic_count);
        joinDayCountText = findViewById(R.id.tv_join_day_count);
        badgeCountText = findViewById(R.id.tv_badge_count);
        signatureText = findViewById(R.id.tv_signature);
        shareScrollView = findViewById(R.id.nsv_share);
        containerLayout = findViewById(R.id.container);
        shareFooter = findViewById(R.id.share_footer);
        showImageView = findViewById(R.id.show_iv);
        closeImageView = findViewById(R.id.close_iv);
        dashLineView = findViewById(R.id.dynamic_line);

        shareSaveText = findViewById(R.id.share_save_tv);
        shareWechatText = findViewById(R.id.share_wechat_tv);
        shareWechatMomentsText = findViewById(R.id.share_wechatmoments_tv);
        shareQqText = findViewById(R.id.share_qq_tv);
        shareQzoneText = findViewById(R.id.share_qzone_tv);
        shareHtzText = findViewById(R.id.share_htz_tv);
        shareWeiboText = findViewById(R.id.share_weibo_tv);

        shareSaveText.setOnClickListener(this);
        shareHtzText.setOnClickListener(this);
        shareWechatMomentsText.setOnClickListener(this);
        shareQqText.setOnClickListener(this);
        shareWeiboText.setOnClickListener(this);
        shareQzoneText.setOnClickListener(this);
        shareWechatText.setOnClickListener(this);
    }

    /**
     * Captures shareScrollView into a bitmap through ShareBitmapHelper. Callers must treat a null
     * result as a failed capture; draw and onShareRequested both check for it.
     */
    private Bitmap drawViewInfoBitmap(){
        //形成Bitmap
        Bitmap longShareBitmap = null;
        try{
            longShareBitmap = ShareBitmapHelper.getInstance().captureNestedScrollView(shareScrollView, 0, 0);
        }catch (OutOfMemoryError error){
            // On OutOfMemoryError the same capture is tried exactly once more. If that also fails,
            // the error is printed and reported to Bugly, and null is returned instead of
            // crashing.
            try{
                longShareBitmap = ShareBitmapHelper.getInstance().captureNestedScrollView(shareScrollView, 0, 0);
            }catch (OutOfMemoryError error2){
                error2.printStackTrace();
                CrashReport.postCatchedException(error2);
            }
        }
        return longShareBitmap;
    }

    /**
     * 关闭事件
     */
    private void initListener(){
        // throttleFirst passes on only the first click in each 500 ms window, so a quick double
        // tap on the close icon calls finish once.
        RxView
                .clicks(closeImageView)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver(){
                    @Override
                    public void onClicked(Unit unit) {
                        HomeShareActivity.this.finish();
                    }
                });
    }

    /**
     * Reads every profile value from the launching intent and writes it into the card views.
     * Missing int extras fall back to 0, so an absent gender shows the male icon and absent counts
     * show "0". It runs before draw schedules the capture, so the bitmap is taken from a filled
     * card.
     */
    private void prepareShow(){
        //背景
        GlideImageLoader.loadResNoCache(R.drawable.me_homepage_share_bg, ivTopBg);
        GlideImageLoader.loadResNoCache(R.drawable.me_homepage_share_bg_white, ivWhiteBg);
        //设置虚线颜色
        dashLineView.setLineColor(Color.parseColor("#dfedf3"));
        //数据填充
        Intent intent = getIntent();
        String headUrl = intent.getStringExtra("targetHeadImg");
        int userType = intent.getIntExtra("targetUserType", 0);
        String nickStr = intent.getStringExtra("nickName");
        int gender = intent.getIntExtra("targetGender", 0);
        int focusCounts = intent.getIntExtra("followCount", 0);
        int fansCounts = intent.getIntExtra("fansCount", 0);
        int dynamicCounts = intent.getIntExtra("dynamicCount", 0);
        //加入天数
        String registerDateStr = intent.getStringExtra("registerTime");
        // The registration string is parsed with the dotted yyyy.MM.dd pattern, so the sender must
        // format registerTime that way.
        int joinDays = TimeFormatUtils.getDaysSince(registerDateStr, "yyyy.MM.dd");
        joinDayCountText.setText(String.valueOf(joinDays));

        int achievementCounts = intent.getIntExtra("badge_count", 0);
        String signature = intent.getStringExtra("signature");
        //用户头像的边框颜色
        headView.setBorderWidth(getResources().getDimensionPixelOffset(R.dimen.dp_8));
        headView.setBorderColor(R.color.white);

        ImageView bigImageView = headView.getBigImageView();
        ImageView smallImageView = headView.getSmallImageView();
        // Only userType 1 gets the VIP badge in the small overlay image; any other value leaves
        // the small image untouched.
        if(userType == 1){
            GlideImageLoader.loadResNoCache(R.drawable.details_headshot_vip, smallImageView);
        }
        GlideImageLoader.loadAvatarCircleDefault(mContext, headUrl, gender, bigImageView);
        nickText.setText(nickStr);
        // Gender 0 selects the male icon and any other value the female one. The same gender value
        // is also passed to loadAvatarCircleDefault above.
        if (gender == 0) {
            GlideImageLoader.loadResNoCache(R.drawable.me_homepage_icon_man, genderIcon);
        } else {
            GlideImageLoader.loadResNoCache(R.drawable.me_homepage_icon_woman, genderIcon);
        }
        fansCountText.setText(String.valueOf(fansCounts));
        focusCountText.setText(String.valueOf(focusCounts));
        dynamicCountText.setText(String.valueOf(dynamicCounts));
        badgeCountText.setText(String.valueOf(achievementCounts));
        signatureText.setText(signature);
    }

    /**
     * Posts the capture 100 ms later on containerLayout to give the views time to be laid out.
     * Before layout, shareFooter.getHeight() returns 0 and the scroll view has no measured size to
     * capture. The result is kept in shareBitmap for later shares.
     */
    private void draw(){
        //排版，给showImageView设置宽高
        containerLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                shareBitmap = drawViewInfoBitmap();
                // If the capture failed, the preview stays empty and the close icon stays hidden.
                // A later share then hits the failure toast in onShareRequested.
                if(null != shareBitmap){
                    // leftHeight is the screen height minus the status bar, the footer, and the
                    // close icon's margin above and below. For example, a 2000 px screen with an
                    // 80 px status bar, a 300 px footer and a 30 px margin leaves 2000 - 80 - 300
                    // - 60 = 1560 px for the preview.
                    int bitHeight = shareBitmap.getHeight();
                    int bitWidth = shareBitmap.getWidth();
                    //屏幕的高度
                    int screenHeight = ScreenUtils.getScreenHeight(mContext) - getStatusBarHeight();
                    //底部分享View的高度
                    int footHeight = shareFooter.getHeight();
                    //顶部关闭图标边距，图标在中间
                    int closeTopMargin = (int) getResources().getDimension(R.dimen.dp_10);
                    //左右边距
                    int leftRightMargin = (int) getResources().getDimension(R.dimen.dp_19);
                    //底部剩余部分的高度
                    int leftHeight = screenHeight - footHeight - closeTopMargin * 2;
                    //比较照片和剩余部分的高度
                    if(bitHeight > leftHeight){
                        // A bitmap taller than leftHeight is shrunk to exactly that height, and
                        // its width is scaled by the same factor to keep the aspect ratio. A 1080
                        // x 3000 bitmap with leftHeight 1560 gets scale 0.52 and a width of 561
                        // px.
                        ConstraintLayout.LayoutParams params= (ConstraintLayout.LayoutParams) showImageView.getLayoutParams();
                        int height = leftHeight;
                        params.height = leftHeight;
                        float scale = height * 1.0f / bitHeight;
                        int width = (int) (bitWidth * scale);
                        params.width = width;
                        showImageView.setLayoutParams(params);
                    }else{
                        // A bitmap that fits is narrowed by the side margin on each side, and its
                        // height is scaled to match. With a 1080 x 1200 bitmap and a 50 px margin,
                        // width is 980, scale about 0.907 and height 1088.
                        ConstraintLayout.LayoutParams params= (ConstraintLayout.LayoutParams) showImageView.getLayoutParams();
                        int width = bitWidth - leftRightMargin * 2;
                        params.width = width;
                        float scale = width * 1.0f / bitWidth;
                        int height = (int) (bitHeight*scale);
                        params.height = height;
                        showImageView.setLayoutParams(params);
                    }
                    showImageView.setImageBitmap(shareBitmap);
                    closeImageView.setVisibility(View.VISIBLE);
                }

            }
        }, 100);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_share;
    }

    /**
     * Views must be bound by setUpView before prepareShow fills them and draw captures them.
     * initListener also needs closeImageView, which setUpView binds.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setUpView();
        prepareShow();
        draw();
        initListener();
        addShareDialog();
    }

    @Override
    public void finish() {
        super.finish();
        //下滑消失的动画
        overridePendingTransition(R.anim.bottom_dialog_enter, R.anim.bottom_dialog_exit);
    }

    /**
     * Overridden with an empty body, replacing the base class's version of this step for this
     * screen.
     */
    @Override
    protected void setStatusBar() {
    }

    /**
     * Maps each share button's id to one call on the share fragment, and each branch runs
     * addShareDialog first so the fragment exists. Clicks whose id matches none of the seven
     * buttons fall through and do nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(R.id.share_wechatmoments_tv == id){
            //微信朋友圈分享
            addShareDialog();
            shareDialog.shareToWeixinCircle();
        }else if(R.id.share_qzone_tv == id){
            //Qq空间分享
            addShareDialog();
            shareDialog.shareToQqOrZone();
        }else if(R.id.share_weibo_tv == id){
            //新浪微博分享
            addShareDialog();
            shareDialog.shareToSina();
        }else if(R.id.share_save_tv == id){
            //保存
            addShareDialog();
            shareDialog.saveToAlbum();
        }else if(R.id.share_wechat_tv == id){
            //微信好友分享
            addShareDialog();
            shareDialog.shareToWeixin();
        }else if (R.id.share_qq_tv == id){
            //分享到qq好友
            addShareDialog();
            shareDialog.shareToQq();
        }else if(id == R.id.share_htz_tv ){
            addShareDialog();
            shareDialog.shareGeneric();
        }
    }

    /**
     * Detaches the share fragment before super.onDestroy and clears the field, so a later
     * addShareDialog call would create a new fragment rather than reuse the removed one.
     */
    @Override
    protected void onDestroy() {
        if(shareDialog!=null){
            removeFragment(shareDialog);
            shareDialog = null;
        }
        super.onDestroy();
    }

    /**
     * Without a captured bitmap the user only sees the ShareTheFailure toast and nothing is handed
     * on. Otherwise the bitmap becomes a UMImage on the application context and is wrapped in a
     * ShareAction for this activity. The action and the raw bitmap are then both passed to the
     * share fragment.
     */
    @Override
    public void onShareRequested() {
        if(shareBitmap==null){
            ToastUtils.showShortToast(mContext, getResources().getString(R.string.ShareTheFailure));
            return;
        }
        UMImage image = new UMImage(getApplicationContext(), shareBitmap);
        // The image serves as its own thumbnail, so no separate scaled copy is built here.
        image.setThumb(image);
        ShareAction shareAction = new ShareAction(mActivity)
                .withMedia(image);
        shareDialog.shareViaAction(shareAction, shareBitmap);
    }
}
