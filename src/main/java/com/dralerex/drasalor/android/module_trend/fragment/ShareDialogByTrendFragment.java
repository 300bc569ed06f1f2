/*
 * Shows a full-width bottom dialog that builds a trend-report card offscreen, captures it as a
 * bitmap, shows a scaled preview, then shares, saves or forwards that bitmap. onCreate reads the
 * image paths, category and user from the arguments, and initView wires the buttons, starts the
 * share API, measures the footer and builds the card. When the avatar load finishes or fails, a
 * delayed handler message calls adjustImageSize, which fills shareBitmap and sizes the preview.
 * Each footer button sets platform or saveToLocal and calls shareImage, which passes shareBitmap
 * to performShare, so sharing depends on that capture having run.
 */
package com.dralerex.drasalor.android.module_trend.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jakewharton.rxbinding3.view.RxView;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.BaseDialogFragment;
import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;
import com.dralerex.drasalor.android.lib_common.bean.DynamicType;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.widget.ShareBitmapHelper;
import com.dralerex.drasalor.android.module_trend.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class ShareDialogByTrendFragment extends BaseDialogFragment {
    public static final String TAG = "ShareDialogByTrendFragment";

    /**
     * Message code the handler reacts to; any other what value is ignored, and onDestroy removes
     * pending messages with this code.
     */
    private static final int MSG_SHOW_IMAGE = 0x53;
    private UMShareAPI umShareApi = null;    //分享API

    private ConstraintLayout shareRootLayout;
    private View shareItemView;
    private View footerView;

    /**
     * Screen y of the footer's top edge, measured after layout in initView; adjustImageSize uses
     * it as the limit for the preview's height.
     */
    private int footerTop;
    /**
     * Footer width minus the preview's left and right margins, which is the width a full-width
     * preview gets.
     */
    private int footerWidth;

    private TextView wechatView;
    private TextView wechatMomentsView;
    private TextView qqView;
    private TextView qzoneView;
    private TextView weiboView;
    private TextView saveView;
    private TextView htzView;

    private View closeView;

    private ImageView shareImageView;

    private Context context;
    /**
     * Created when the fragment is constructed and holds the fragment only weakly, so a delayed
     * capture message still waiting does not keep a destroyed fragment reachable.
     */
    private Handler handler = new ShareHandler(this);

    private String title;
    //头像地址
    private String headImgUrl;
    //性别
    private int gender;
    //大标题图片地址
    private String topImagePath;
    //中间大图图片地址
    private String centerImagePath;
    //分享图片分类
    private Byte category;
    /**
     * Subscription of the save-and-navigate chain, kept so onDestroy can dispose it while the PNG
     * is still being written.
     */
    private Disposable disposable;
    /**
     * Filled by adjustImageSize with the capture of shareItemView and read by shareImage; stays
     * null until the first capture.
     */
    private Bitmap shareBitmap;

    /**
     * 是否保存到本地
     */
    private boolean saveToLocal;

    /**
     * 要分享的平台
     */
    private SHARE_MEDIA platform;
    /**
     * Every share platform except GENERIC, in SHARE_MEDIA declaration order, built by
     * initShareApi; shareToQqOrQzone and shareToWechatMoments pick entries by fixed position, so
     * this order decides which platform they use.
     */
    public ArrayList<SnsPlatform> platforms;
    /**
     * Last action handed to performShare, closed and cleared in onDestroy.
     */
    private ShareAction shareAction;
    private BaseUserBean user;

    static class ShareHandler extends Handler {
        WeakReference<ShareDialogByTrendFragment> activityRef;

        public ShareHandler(ShareDialogByTrendFragment activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_SHOW_IMAGE) {

                // The fragment may have been collected while the message waited, and then the
                // capture is skipped.
                ShareDialogByTrendFragment activity = activityRef.get();
                if (activity != null) {
                    activity.adjustImageSize();
                }
            }
        }
    }

    /**
     * onCreate reads the "topBitMap" and "centerBitMap" file paths, a "category" byte and a
     * "baseUserBean" parcelable from these arguments; the user is required because initView reads
     * it without a null check.
     */
    public static ShareDialogByTrendFragment newInstance(Bundle args) {
        ShareDialogByTrendFragment fragment = new ShareDialogByTrendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_trend;
    }

    private void resetState() {
    }

    private void shareToWechat() {
        // The install check comes first, so a missing app only shows a toast and leaves platform
        // and the dialog as they were.
        if (!umShareApi.isInstall(activity, SHARE_MEDIA.WEIXIN)) {
            ToastUtils.showShortToast(context.getApplicationContext(), getString(R.string.softwareUndownloaded));
        } else {
            // saveToLocal is left as it is; performShare checks platform first, so a true value
            // left by an earlier save has no effect while platform is set.
            platform = SHARE_MEDIA.WEIXIN;
            shareImage();
        }
    }

    private void shareToQq() {
        if (!umShareApi.isInstall(getActivity(), SHARE_MEDIA.QQ)) {
            ToastUtils.showShortToast(context.getApplicationContext(), getString(R.string.softwareUndownloaded));
        } else {
            platform = SHARE_MEDIA.QQ;
            shareImage();
        }
    }

    private void shareToQqOrQzone() {
        // Continues when either of the two apps is installed; the toast appears only when both are
        // missing.
        if (!umShareApi.isInstall(getActivity(), SHARE_MEDIA.QQ) && !umShareApi.isInstall(getActivity(), SHARE_MEDIA.QZONE)) {
            ToastUtils.showShortToast(context.getApplicationContext(), getString(R.string.softwareUndownloaded));
        } else {
            // Takes the platform at index 4 of the list built by initShareApi rather than a named
            // constant.
            platform = platforms.get(4).mPlatform;
            shareImage();
        }
    }

    private void shareToWechatMoments() {
        if (!umShareApi.isInstall(activity, SHARE_MEDIA.WEIXIN)) {
            ToastUtils.showShortToast(context.getApplicationContext(), getString(R.string.softwareUndownloaded));
        } else {
            // Index 8 of the same list, so the result depends on SHARE_MEDIA order and on GENERIC
            // being left out in initShareApi.
            platform = platforms.get(8).mPlatform;
            shareImage();
        }
    }

    private void shareToWeibo() {
        if (!umShareApi.isInstall(activity, SHARE_MEDIA.SINA)) {
            ToastUtils.showShortToast(context.getApplicationContext(),
                    getString(R.string.softwareUndownloaded));
        } else {
            platform = SHARE_MEDIA.SINA;
            shareImage();
        }
    }

    private void shareDefault() {
        // Clearing both flags sends performShare to its last branch, which saves the bitmap and
        // opens the release page.
        saveToLocal = false;
        platform = null;
        shareImage();
    }

    private void saveLocal() {
        // With platform null and this flag true, performShare saves to the gallery instead of
        // navigating.
        saveToLocal = true;
        platform = null;
        shareImage();
    }

    /**
     * 保存图片后跳转到营养计划发布页面
     */
    private void navigateToRelease(Bitmap bitmap) {
        // Writes the PNG on an io thread and continues on the main thread; an exception thrown by
        // the save is routed to onError instead of crashing.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // Emits a single path and never completes, so onComplete is not reached.
                emitter.onNext(ShareBitmapHelper.savePngToPicturesDir(bitmap, context, "saveCache.png"));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(String path) {
                        // Sends the saved file path along with the type and the category from the
                        // arguments, then closes the dialog; if the save failed, onError only
                        // prints the stack trace and the dialog stays open.
                        ARouter.getInstance().build("/community/DynamicReleaseActivity")
                                .withSerializable("type", DynamicType.NutrtionPlan)
                                .withByte("category", category)
                                .withString("path", path).navigation();
                        dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void performShare(ShareAction shareAction, Bitmap bitmap) {
        // Does nothing unless the dialog is currently visible, so a tap arriving while it is
        // hidden or closing has no effect.
        if (!isVisible()) {
            return;
        }
        this.shareAction = shareAction;
        shareBitmap = bitmap;
        // Branch order: a chosen platform wins over saveToLocal, and with neither set the bitmap
        // goes to the release page. For example, saveLocal sets platform null and saveToLocal
        // true, which selects the gallery branch.
        if (platform != null) {
            shareAction.setPlatform(platform).setCallback(new UMShareListener() {
                @Override
                public void onResult(SHARE_MEDIA platform) {
                    // Only the success toast checks context; the error and cancel toasts go
                    // through the application context, and each of these three result callbacks
                    // dismisses the dialog.
                    if (context != null) {
                        ToastUtils.showShortToast(AppUtils.getContext(), R.string.ShareSuccess);
                    }
                    dismiss();
                }

                @Override
                public void onError(SHARE_MEDIA platform, Throwable t) {
                    LogUtils.e(t);
                    // Appends the throwable's message to the failure text, so the toast shows the
                    // reason the share API gave.
                    ToastUtils.showShortToast(AppUtils.getContext(), AppUtils.getContext().getString(R.string.ShareTheFailure) + t.getMessage());
                    dismiss();
                }

                @Override
                public void onCancel(SHARE_MEDIA platform) {
                    ToastUtils.showShortToast(AppUtils.getContext(), R.string.shareCancel);
                    dismiss();
                }

                @Override
                public void onStart(SHARE_MEDIA share_media) {

                }
            }).share();
        } else if (saveToLocal) {
            // The gallery save runs on the calling thread, and then dismissProgress is called; the
            // dialog itself stays open.
            ShareBitmapHelper.saveBitmapToGallery(context, bitmap);
            dismissProgress();
        } else {
            navigateToRelease(bitmap);
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return new BasePresenter<>();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Order matters: the views and the share API must exist before the footer post and the
        // card build below use them.
        super.initView(view, savedInstanceState);
        initViews(view);
        initShareApi();
        // post runs after the footer has been laid out, so its screen position and width are real
        // values and not zero.
        footerView.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                footerView.getLocationOnScreen(location);
                footerTop = location[1];
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) shareImageView.getLayoutParams();
                // Example: a 1080 px footer with 48 px margins on the preview's left and right
                // gives footerWidth 984.
                footerWidth = footerView.getWidth() - params.leftMargin - params.rightMargin;
            }
        });
        // The user comes from the arguments; without a "baseUserBean" entry this line throws.
        title = user.getNickName() + getString(R.string.TrendsReportOf);
        headImgUrl = user.getHeadImg();
        gender = user.getGender();

        buildShareView();
    }

    private void buildShareView() {
        try {
            // The root is passed only for layout params; the card is attached further down, not by
            // this call.
            shareItemView = LayoutInflater.from(context).inflate(R.layout.item_trend_share_layout, shareRootLayout, false);
            ImageView headView = shareItemView.findViewById(R.id.trend_share_head);
            ImageView qrCodeView = shareItemView.findViewById(R.id.trend_share_qrCode);
            ImageView centerTopView = shareItemView.findViewById(R.id.trend_share_center_top_iv);
            ImageView centerView = shareItemView.findViewById(R.id.trend_share_center_iv);

            TextView titleView = shareItemView.findViewById(R.id.trend_share_title_tv);
            titleView.setText(title);

            if (!EmptyUtils.isEmpty(topImagePath)) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(topImagePath, options);
                // Only the bounds are decoded, to size the Glide load. Example: a 1080x1920 file
                // with dp_64 at 192 px gives 888 wide and 888 * 1920 / 1080 = 1578 high after the
                // int cast.
                int boundWidth = options.outWidth - getResources().getDimensionPixelOffset(R.dimen.dp_64);
                int boundHeight = (int) (boundWidth * options.outHeight * 1.0f / options.outWidth);
                GlideImageLoader.loadFileSized(context, boundWidth, boundHeight, new File(topImagePath), centerTopView);
            }
            if (!EmptyUtils.isEmpty(centerImagePath)) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(centerImagePath, options);
                // Same bounds-based sizing as the top image, applied to the center view.
                int boundWidth = options.outWidth - getResources().getDimensionPixelOffset(R.dimen.dp_64);
                int boundHeight = (int) (boundWidth * options.outHeight * 1.0f / options.outWidth);
                GlideImageLoader.loadFileSized(context, boundWidth, boundHeight, new File(centerImagePath), centerView);
            }
            // Only the avatar load schedules the capture; the two file loads above are not waited
            // for.
            GlideImageLoader.loadAvatarWithListener(context, headImgUrl, gender,
                    headView,
                    R.dimen.dp_2,
                    ContextCompat.getColor(context, R.color.white), new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // A failed avatar still schedules the capture, so the preview appears
                            // without the avatar.
                            handler.sendEmptyMessageDelayed(MSG_SHOW_IMAGE, 100);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // This callback and onLoadFailed both schedule the preview capture. The
                            // 100 ms delay lets the loaded avatar be laid out and drawn before
                            // adjustImageSize captures shareItemView.
                            handler.sendEmptyMessageDelayed(MSG_SHOW_IMAGE, 100);
                            return false;
                        }
                    });
            // INVISIBLE keeps the card in the layout, so it gets a real size for captureView while
            // the user sees only the preview image.
            shareItemView.setVisibility(View.INVISIBLE);
            shareRootLayout.addView(shareItemView);
        } catch (Exception e) {
            // A failure here leaves the card partly filled or not added, and if it happens before
            // the avatar load starts, no capture is scheduled.
            e.printStackTrace();
        }
    }

    private void initViews(View view) {
        shareRootLayout = view.findViewById(R.id.trend_share_rl);

        footerView = view.findViewById(R.id.item_trend_share_footer);
        wechatView = footerView.findViewById(R.id.share_wechat_tv);
        wechatMomentsView = footerView.findViewById(R.id.share_wechatmoments_tv);
        qqView = footerView.findViewById(R.id.share_qq_tv);
        qzoneView = footerView.findViewById(R.id.share_qzone_tv);
        weiboView = footerView.findViewById(R.id.share_weibo_tv);
        saveView = footerView.findViewById(R.id.share_save_tv);
        htzView = footerView.findViewById(R.id.share_htz_tv);

        closeView = view.findViewById(R.id.trend_share_close_iv);

        shareImageView = view.findViewById(R.id.share_iv);

        // throttleFirst lets only the first tap in each one-second window through, so repeated
        // taps do not start several shares; the same applies to every button below.
        RxView.clicks(qqView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit o) {
                shareToQq();
            }
        });
        RxView.clicks(qzoneView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit o) {
                shareToQqOrQzone();
            }
        });
        RxView.clicks(wechatView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit o) {
                shareToWechat();
            }
        });
        RxView.clicks(wechatMomentsView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit o) {
                shareToWechatMoments();
            }
        });
        RxView.clicks(weiboView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit o) {
                shareToWeibo();
            }
        });
        RxView.clicks(saveView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit o) {
                saveLocal();
            }
        });
        RxView.clicks(closeView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit o) {
                dismiss();
            }
        });
        RxView.clicks(htzView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit o) {
                // This button takes the save-and-navigate path instead of a platform.
                shareDefault();
            }
        });
    }

    private void adjustImageSize() {
        // Captures the card at its current size; the preview is then fitted either to full width
        // or to the height above the footer.
        shareBitmap = captureView(shareItemView);
        int w = shareBitmap.getWidth();
        int h = shareBitmap.getHeight();
        float bitmapResizedWidth = footerWidth * 1.0f;
        float bitmapResizedHeight = bitmapResizedWidth * h / w * 1.0f;
        // Example: footerWidth 1000 and an 800x1600 capture give a full-width height of 2000; with
        // footerTop 1800 that does not fit, so with dp_70 at 210 px the height becomes 1590 and
        // the width 1590 * 800 / 1600 = 795.
        if (bitmapResizedHeight >= footerTop) {
            int spaceTop = getResources().getDimensionPixelOffset(R.dimen.dp_70);
            float h1 = footerTop - spaceTop;
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) shareImageView.getLayoutParams();
            params.width = (int) (h1 * w * 1.0f / h);
            params.height = (int) h1;
            shareImageView.setLayoutParams(params);
            GlideImageLoader.loadBitmapNoCache(context, shareBitmap, shareImageView);
        } else {
            //全宽
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) shareImageView.getLayoutParams();
            // Example: an 800x1200 capture at footerWidth 1000 gives a 1000x1500 preview, which
            // fits under a footerTop of 1800.
            params.width = footerWidth;
            params.height = (int) bitmapResizedHeight;
            shareImageView.setLayoutParams(params);
            GlideImageLoader.loadBitmapNoCache(context, shareBitmap, shareImageView);
        }
    }

    private void shareImage() {
        // The same image serves as both the shared media and its thumbnail.
        UMImage image = new UMImage(context, shareBitmap);
        image.setThumb(image);
        // A new action is built for each tap; performShare keeps it so onDestroy can close it.
        ShareAction action = new ShareAction(activity);
        action.withMedia(image);
        performShare(action, shareBitmap);
    }

    private void initShareApi() {
        umShareApi = UMShareAPI.get(context);
        platforms = new ArrayList<>();
        for (SHARE_MEDIA temp : SHARE_MEDIA.values()) {
            // Compares string forms to drop GENERIC; every other value keeps its declaration
            // order, and the index-based lookups rely on that order.
            if (!temp.toString().equals(SHARE_MEDIA.GENERIC.toString())) {
                platforms.add(temp.toSnsPlatform());
            }
        }
    }

    /**
     * 截图
     * 使用Handler延时，需要再view解析完成之后
     *
     * @param captureView 需要截屏的view
     * @return bitmap
     */
    public Bitmap captureView(final View captureView) {

        if (captureView == null) {
            // A null view gives null without drawing anything.
            return null;
        }

        captureView.setDrawingCacheEnabled(true);
        captureView.buildDrawingCache();
        // The bitmap takes the view's current size, so the view must already be laid out;
        // Bitmap.createBitmap throws for a zero width or height, which is why the capture waits
        // for the delayed message.
        Bitmap capturedView = Bitmap.createBitmap(captureView.getWidth(), captureView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(capturedView);  // 使用创建的bitmap生成一个画布对象
        captureView.draw(canvas);   //将需要截屏的view绘制到画布上
        captureView.destroyDrawingCache();
        captureView.setDrawingCacheEnabled(false);
        return capturedView;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        getDialog().getWindow();
        super.onActivityCreated(savedInstanceState);
        // Makes the window background transparent, pins it to the bottom, sizes it to the screen
        // width and full height, and applies bottomDialogAnim; these steps run after super so the
        // dialog's window already exists.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        WindowManager manager = getDialog().getWindow().getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(metrics);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        int width = metrics.widthPixels;
        getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.MATCH_PARENT);
        getDialog().getWindow().setWindowAnimations(R.style.bottomDialogAnim);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes the result on to the share API, but only once initShareApi has created it.
        if (umShareApi != null) {
            umShareApi.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // Used for inflation, toasts, the share API and Glide; cleared again in onDetach.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            topImagePath = getArguments().getString("topBitMap");
            centerImagePath = getArguments().getString("centerBitMap");
            // Bundle.getByte returns 0 when the key is missing, so category is not null after this
            // line whenever arguments exist.
            category = getArguments().getByte("category");
            user = getArguments().getParcelable("baseUserBean");
        }
        // The style has to be set here, before the dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, com.dralerex.drasalor.android.lib_common.R.style.bottomDialogStyle);
    }

    @Override
    public void onDestroy() {
        // Cleanup order: release the share API, clear the list, stop a running save, close the
        // last action, and then drop pending capture messages so adjustImageSize does not run on a
        // destroyed fragment.
        if (umShareApi != null) {
            umShareApi.release();
        }
        if (platforms != null) {
            platforms.clear();
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (shareAction != null) {
            shareAction.close();
            shareAction = null;
        }
        super.onDestroy();

        handler.removeMessages(MSG_SHOW_IMAGE);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After this the success toast in performShare is skipped, while the other toasts still
        // use the application context.
        context = null;
    }
}
