/*
 * Builds a shareable trend card and hands it to a share fragment. initView reads the "share"
 * bundle of saved image paths and measures the footer after layout. It then queries the current
 * user and adds the share fragment. When the user arrives, the title and avatar data are filled in
 * and an invisible card is inflated into the root layout. Once the avatar load finishes or fails,
 * the handler captures the card 100 ms later into shareBitmap and shows it scaled in the preview.
 * Each share button calls the matching action on the share fragment, and onShareRequested sends
 * whatever shareBitmap holds at that moment.
 */
package com.dralerex.drasalor.android.module_trend.view;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.lib_common.share.ShareDialogByActionEmptyFragment;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.module_trend.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

public class TrendShareActivity extends BaseActivity implements View.OnClickListener,
        ShareDialogByActionEmptyFragment.ShareRequestListener {
    private ImageView shareImageView;
    private ConstraintLayout rootLayout;
    private View footerView;
    private TextView wechatText;
    private TextView wechatMomentsText;
    private TextView qqText;
    private TextView qzoneText;
    private TextView weiboText;
    private TextView saveText;
    private View shareView;
    private String reportTitle;
    private String headImgUrl;
    private int gender;
    private String topBitmapPath;
    private String centerBitmapPath;
    private ShareDialogByActionEmptyFragment shareDialog;
    private Bitmap shareBitmap;
    private int imageWidth;
    private int footerTop;
    /**
     * Message code for the delayed capture; it is the only value the handler acts on.
     */
    private static final int MSG_SHOW_IMAGE = 83;
    private Handler handler = new ShareHandler(this);

    /**
     * Static with a weak reference, so a pending delayed message does not keep the activity alive.
     * If the activity has already been collected, the message does nothing.
     */
    static class ShareHandler extends Handler {

        WeakReference<TrendShareActivity> activityRef;

        public ShareHandler(TrendShareActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHOW_IMAGE:
                    if (activityRef.get() != null) {
                        activityRef.get().loadShareImage();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void initViews() {
        rootLayout = (ConstraintLayout) findViewById(R.id.trend_share_rl);
        footerView = findViewById(R.id.item_trend_share_footer);
        wechatText = findViewById(R.id.share_wechat_tv);
        wechatMomentsText = findViewById(R.id.share_wechatmoments_tv);
        qqText = findViewById(R.id.share_qq_tv);
        qzoneText = findViewById(R.id.share_qzone_tv);
        weiboText = findViewById(R.id.share_weibo_tv);
        saveText = findViewById(R.id.share_save_tv);
        saveText.setOnClickListener(this);
        findViewById(R.id.share_htz_tv).setOnClickListener(this);
        shareImageView = findViewById(R.id.share_iv);
        wechatMomentsText.setOnClickListener(this);
        qqText.setOnClickListener(this);
        weiboText.setOnClickListener(this);
        qzoneText.setOnClickListener(this);
        wechatText.setOnClickListener(this);
    }

    /**
     * A null bitmap, as before the card has been captured, only shows a failure toast. Otherwise
     * the image is wrapped for sharing, used as its own thumbnail, and passed with the raw bitmap
     * to the share fragment.
     */
    private void shareImage(Bitmap bitmap) {
        if (bitmap == null) {
            ToastUtils.showShortToast(mContext, "分享失败，请稍后再试");
        } else {
            UMImage image = new UMImage(mContext, bitmap);
            image.setThumb(image);
            ShareAction shareAction = new ShareAction(mActivity);
            shareAction.withMedia(image);
            shareDialog.shareViaAction(shareAction, bitmap);
        }
    }

    private void inflateShareView() {
        try {
            // Inflated with rootLayout as parent so its layout params resolve, but attached only
            // later, once the images have been requested.
            shareView = LayoutInflater.from(mContext).inflate(R.layout.item_trend_share_layout, rootLayout, false);
            ImageView headImage = shareView.findViewById(R.id.trend_share_head);
            ImageView qrCodeImage = shareView.findViewById(R.id.trend_share_qrCode);
            ImageView topImage = shareView.findViewById(R.id.trend_share_center_top_iv);
            ImageView centerImage = shareView.findViewById(R.id.trend_share_center_iv);
            TextView titleText = shareView.findViewById(R.id.trend_share_title_tv);
            titleText.setText(reportTitle);
            GlideImageLoader.loadResNoCacheCrossFade(mContext,R.drawable.share_img_qr,qrCodeImage);
            // The top and center images are loaded only when their paths are non-empty, and are
            // left blank otherwise.
            if (!EmptyUtils.isEmpty(topBitmapPath)) {
                GlideImageLoader.loadFile(mContext, new File(topBitmapPath), topImage);
            }

            if (!EmptyUtils.isEmpty(centerBitmapPath)) {
                GlideImageLoader.loadFile(mContext, new File(centerBitmapPath), centerImage);
            }
            // The capture starts from onResourceReady or onLoadFailed, 100 ms later, so the avatar
            // (or its fallback) is in place when the card is drawn.
            GlideImageLoader.loadAvatarWithListener(mContext, headImgUrl, gender, headImage, R.dimen.dp_2, ContextCompat.getColor(mContext, R.color.white), new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    handler.sendEmptyMessageDelayed(MSG_SHOW_IMAGE, 100);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    handler.sendEmptyMessageDelayed(MSG_SHOW_IMAGE, 100);
                    return false;
                }
            });
            // INVISIBLE rather than GONE keeps the card measured and laid out. That gives
            // captureView a real width and height without showing the card.
            shareView.setVisibility(View.INVISIBLE);
            rootLayout.addView(shareView);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Creates the share fragment only once per non-null field and places it in the root layout
     * container with addNoBackFragment.
     */
    private void addShareDialog() {
        if (shareDialog == null) {
            shareDialog = ShareDialogByActionEmptyFragment.newInstanceWithLayout(false);
            addNoBackFragment(shareDialog, R.id.trend_share_rl);
        }
    }

    /**
     * Captures the card and fits it into the preview. The width is set to imageWidth, unless the
     * scaled height would reach the footer top. For example, a 1080x1920 card with imageWidth 900
     * and footerTop 1400 gives a scaled height of 1600, which is too tall. The height then becomes
     * 1400 minus dp_70, say 1190 with a 210 px dp_70, and the width is 1080*1190/1920 = 669,
     * keeping the aspect ratio. A 1080x1200 card instead gives 900x1000.
     */
    private void loadShareImage() {
        shareBitmap = captureView(shareView);
        int width = shareBitmap.getWidth();
        int height = shareBitmap.getHeight();

        // height the picture would take when scaled to the available image width
        float scaledHeight = imageWidth * 1.0f * height / width * 1.0f;

        if (scaledHeight >= footerTop) {
            float newHeight = footerTop - getResources().getDimensionPixelOffset(R.dimen.dp_70);
            // The width is scaled by the same ratio as the height, then truncated to an int.
            int newWidth = (int) (width * newHeight * 1.0f / height);
            GlideImageLoader.loadBitmapSized(mContext, newWidth, (int) newHeight, shareBitmap, shareImageView);
        } else {
            GlideImageLoader.loadBitmapSized(mContext, imageWidth, (int) scaledHeight, shareBitmap, shareImageView);
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return new BasePresenter<>();
    }

    @Override
    public void finish() {
        // The transition is set after super.finish() so the exit uses these animations.
        super.finish();
        //动画
        overridePendingTransition(R.anim.normal_dialog_enter, R.anim.normal_dialog_exit);
    }

    @Override
    protected void setStatusBar() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_trend;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getBundleExtra("share");
        // Without the bundle, initView returns before any view lookup, user query or share
        // fragment setup.
        if (bundle == null) {
            return;
        }
        topBitmapPath = bundle.getString("topBitMap");
        centerBitmapPath = bundle.getString("centerBitMap");
        setContentView(R.layout.activity_share_trend);
        initViews();
        // Posted so it runs after layout, when the screen location and width are valid. footerTop
        // is the footer's screen y, and imageWidth is the footer width minus the preview's
        // horizontal margins. Both stay 0 until this runs.
        footerView.post(new Runnable() {
            @Override
            public void run() {
                int[] locations = new int[2];
                footerView.getLocationOnScreen(locations);
                footerTop = locations[1];
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) shareImageView.getLayoutParams();
                imageWidth = footerView.getWidth() - layoutParams.leftMargin - layoutParams.rightMargin;
            }
        });
        // The user answer starts the inflate, avatar load and delayed capture chain.
        presenter.queryCurUserBean(mContext);
        addShareDialog();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each share button first makes sure the share fragment exists, then calls the action for
        // its target.
        if (id == R.id.trend_share_close_iv) {
            //关闭
            finish();
        } else if (R.id.share_wechatmoments_tv == id || R.id.share_wechatmoments_tv_drasalor == id) {
            if (shareDialog == null) {
                addShareDialog();
            }
            shareDialog.shareToWeixinCircle();
        } else if (R.id.share_qzone_tv == id || R.id.share_qzone_tv_drasalor == id) {
            if (shareDialog == null) {
                addShareDialog();
            }
            shareDialog.shareToQqOrZone();
        } else if (R.id.share_weibo_tv == id || R.id.share_weibo_tv_drasalor == id) {
            if (shareDialog == null) {
                addShareDialog();
            }
            shareDialog.shareToSina();
        } else if (R.id.share_save_tv == id) {
            if (shareDialog == null) {
                addShareDialog();
            }
            shareDialog.saveToAlbum();
        } else if (R.id.share_wechat_tv == id) {
            if (shareDialog == null) {
                addShareDialog();
            }
            shareDialog.shareToWeixin();
        } else if (R.id.share_qq_tv == id) {
            if (shareDialog == null) {
                addShareDialog();
            }
            shareDialog.shareToQq();
        } else if (id == R.id.share_htz_tv) {
            if (shareDialog == null) {
                addShareDialog();
            }
            shareDialog.shareGeneric();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        shareDialog = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleanup runs only when the activity is finishing, not on an ordinary pause.
        if (isFinishing()) {
            if (rootLayout != null) {
                rootLayout.removeAllViews();
            }
            // The fragment stored under the lifecycle dispatcher's report tag in the platform
            // fragment manager is removed, allowing state loss because this can run after state is
            // saved.
            Fragment f = getFragmentManager().findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag");
            getFragmentManager().beginTransaction().remove(f).commitAllowingStateLoss();

            List<androidx.fragment.app.Fragment> fragments = getSupportFragmentManager().getFragments();
            if (!EmptyUtils.isEmpty(fragments)) {

                // Each support fragment is logged and removed one by one.
                for (androidx.fragment.app.Fragment fragment : fragments) {
                    LogUtils.d(TAG, "fragment:" + fragment);
                    removeFragment(fragment);
                }
                fragments.clear();
            }
        }

    }

    @Override
    public void onQueryCurUserBean(BaseUserBean baseUserBean) {
        super.onQueryCurUserBean(baseUserBean);
        // With a null user no card is inflated, so no capture happens and shareBitmap stays null;
        // a later share request then shows the failure toast.
        if (baseUserBean != null) {
            reportTitle = baseUserBean.getNickName() + getString(R.string.TrendsReportOf);
            headImgUrl = baseUserBean.getHeadImg();
            gender = baseUserBean.getGender();
            inflateShareView();
        }
    }

    /**
     * Returns null for a null view. Otherwise it draws the view at its laid-out size onto a new
     * ARGB_8888 bitmap with no background fill, so transparent areas stay transparent. The drawing
     * cache is switched on only for the duration of the draw.
     */
    public Bitmap captureView(final View view) {
        if (view == null) {
            return null;
        }
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        view.draw(c);
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(false);
        return b;
    }

    @Override
    public void onShareRequested() {
        // Sends the bitmap from the last capture, which is null if the capture has not run yet.
        shareImage(shareBitmap);
    }
}
