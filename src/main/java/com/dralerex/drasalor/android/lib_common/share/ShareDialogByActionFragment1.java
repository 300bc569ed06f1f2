/*
 * A bottom-sheet share dialog that records which share target the user tapped and asks the host,
 * through ShareRequestListener, to supply the content. The host then calls shareWithContent,
 * share2 or shareToPlatform with a ShareAction and a bitmap. A non-null target hands the action to
 * the Umeng share SDK, whose callbacks toast and dismiss the dialog. With no target, the bitmap is
 * either saved to the gallery or written to a PNG on an IO thread and passed to a community post
 * screen. The chosen platform, the bitmap and the progress indicator are shared across these
 * calls, so a target must be picked before the host's share call arrives.
 */
package com.dralerex.drasalor.android.lib_common.share;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.R;
import com.dralerex.drasalor.android.lib_common.base.BaseDialogFragment;
import com.dralerex.drasalor.android.lib_common.bean.DynamicType;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.widget.ShareBitmapHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import com.jakewharton.rxbinding3.view.RxView;

/**
 * 分享的统一入口类
 */
public class ShareDialogByActionFragment1 extends BaseDialogFragment {
    /**
     * Bundle keys that onCreate reads back. newInstanceWithButtons stores no channel, so getByte
     * returns its default of 0 for that case.
     */
    private static final String ARG_SHOW_HTZ_BUTTON = "param1";
    private static final String ARG_SHOW_SAVE_BUTTON = "param2";
    private static final String ARG_UNUSED = "param3";
    private static final String ARG_CHANNEL = "param4";
    private static final String ARG_CONTENT = "param5";
    public static final String TAG = "ShareDialogByActionFragment1";
    /**
     * Assigned in initView through initShareApi, so it is null before the view exists;
     * onActivityResult and onDestroy check for that.
     */
    private UMShareAPI shareApi = null;
    private boolean showHtzButton;
    private boolean showSaveButton;
    /**
     * Filled by initShareApi in SHARE_MEDIA enum order with GENERIC left out; shareToQzone and
     * shareToWeChatMoments read it by fixed position.
     */
    public ArrayList<SnsPlatform> platforms;
    /**
     * Set in onAttach and cleared in onDetach; the callbacks test it for null so they do not toast
     * once the fragment has left its host.
     */
    private Context attachedContext; //非UI线程会用的context
    /**
     * Passed on as the "category" extra when the post screen is opened.
     */
    private byte channel;
    private Disposable disposable;
    /**
     * The target recorded by the last button tap; null selects the gallery-or-post branch in
     * shareWithContent.
     */
    private SHARE_MEDIA platform;
    private Bitmap shareBitmap;
    private ShareAction shareAction;
    private ShareRequestListener listener;
    /**
     * Only read when platform is null: true saves to the gallery, false opens the post screen.
     */
    private boolean saveToGallery;
    /**
     * Taken from the arguments; when not empty it replaces shareContent in the post intent.
     */
    private String content;
    private String shareContent;
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment ShareDialogByActionFragment1.
     */
    public static ShareDialogByActionFragment1 newInstance() {
        // The channel is stored as the byte -1.
        ShareDialogByActionFragment1 fragment = new ShareDialogByActionFragment1();
        Bundle args = new Bundle();
        args.putBoolean(ARG_SHOW_HTZ_BUTTON, true);
        args.putBoolean(ARG_SHOW_SAVE_BUTTON, true);
        args.putByte(ARG_CHANNEL, (byte) -1);
        fragment.setArguments(args);
        return fragment;
    }

    public static ShareDialogByActionFragment1 newInstanceForChannel(byte channel) {
        ShareDialogByActionFragment1 fragment = new ShareDialogByActionFragment1();
        Bundle args = new Bundle();
        args.putBoolean(ARG_SHOW_HTZ_BUTTON, true);
        args.putBoolean(ARG_SHOW_SAVE_BUTTON, true);
        args.putByte(ARG_CHANNEL, channel);
        fragment.setArguments(args);
        return fragment;
    }


    public static ShareDialogByActionFragment1 newInstanceWithButtons(boolean isShowHtzBtn, boolean isShowSaveBtn) {
        ShareDialogByActionFragment1 fragment = new ShareDialogByActionFragment1();
        Bundle args = new Bundle();
        args.putBoolean(ARG_SHOW_HTZ_BUTTON, isShowHtzBtn);
        args.putBoolean(ARG_SHOW_SAVE_BUTTON, isShowSaveBtn);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Always passes an empty shareContent, so the post intent carries "" unless the content
     * argument overrides it.
     */
    public void share2(ShareAction shareAction, Bitmap shareBitmap) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            shareWithContent(shareAction, shareBitmap, "");
        } else {
            shareWithContent(shareAction, shareBitmap, "");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.train_share_popup;
    }

    /**
     * 小红书分享交给无界面的 ShareDialogByActionEmptyFragment
     */
    public void shareToXhs(Bitmap shareBitmap) {
        // commitNow attaches the child at once, so it is already added when shareToXhs is called
        // on it on the next line.
        ShareDialogByActionEmptyFragment xhsFragment = ShareDialogByActionEmptyFragment.newInstance();
        getChildFragmentManager().beginTransaction().add(xhsFragment, ShareDialogByActionEmptyFragment.FRAGMENT_TAG).commitNow();
        xhsFragment.shareToXhs(shareBitmap);
    }


    public void shareWithContent(ShareAction shareAction, Bitmap shareBitmap, String shareContent) {
        // A hidden dialog cannot show results, so it reports failure and hides the progress that
        // requestShare showed.
        if (!isVisible()) {
            if (attachedContext != null)
                ToastUtils.showShortToast(AppUtils.getAppContext(), getString(R.string.ShareTheFailure));
            dismissProgress();
            return;
        }
        // Kept so onDestroy can recycle the bitmap and close the action, and so saveAndPostDynamic
        // can read shareContent.
        this.shareAction = shareAction;
        this.shareBitmap = shareBitmap;
        this.shareContent = shareContent;
        if (platform != null) {
            // Each outcome except onStart ends in dismiss, and the overridden dismiss also hides
            // the progress indicator.
            shareAction.setPlatform(platform).setCallback(new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {

                }

                @Override
                public void onResult(SHARE_MEDIA platform) {
                    // attachedContext is cleared in onDetach; the check keeps a late SDK callback
                    // from toasting after the fragment is gone.
                    if (attachedContext != null)
                        ToastUtils.showShortToast(AppUtils.getAppContext(), R.string.ShareSuccess);
                    dismiss();
                }

                @Override
                public void onError(SHARE_MEDIA platform, Throwable t) {
                    LogUtils.e(t);
                    if (attachedContext != null)
                        ToastUtils.showShortToast(AppUtils.getAppContext(), getString(R.string.ShareTheFailure) + t.getMessage());
                    dismiss();
                }

                @Override
                public void onCancel(SHARE_MEDIA platform) {
                    if (attachedContext != null)
                        ToastUtils.showShortToast(AppUtils.getAppContext(), R.string.shareCancel);
                    dismiss();
                }
            }).share();
        } else {
            // No SDK target was chosen, so the choice recorded by shareToSave or shareToHtz
            // decides what happens to the bitmap.
            if (saveToGallery) {
                // The gallery save only hides the progress; the dialog stays open.
                ShareBitmapHelper.saveBitmapToGallery(attachedContext, shareBitmap);
                dismissProgress();
            } else {
                saveAndPostDynamic(shareBitmap);
            }
        }

    }

    /**
     * Unlike shareWithContent, the target comes from the media argument instead of the platform
     * field, there is no visibility check, and the callbacks toast without testing
     * attachedContext.
     */
    public void shareToPlatform(ShareAction shareAction, SHARE_MEDIA media, Bitmap shareBitmap) {
        this.shareAction = shareAction;

        if (media != null) {
            shareAction.setPlatform(media).setCallback(new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {

                }

                @Override
                public void onResult(SHARE_MEDIA platform) {
                    ToastUtils.showShortToast(AppUtils.getAppContext(), R.string.ShareSuccess);
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        dismiss();
                    } else {
                        dismiss();
                    }

                }

                @Override
                public void onError(SHARE_MEDIA platform, Throwable t) {
                    LogUtils.e(t);
                    ToastUtils.showShortToast(AppUtils.getAppContext(), AppUtils.getAppContext().getString(R.string.ShareTheFailure) + t.getMessage());
                    dismiss();
                }

                @Override
                public void onCancel(SHARE_MEDIA platform) {
                    ToastUtils.showShortToast(AppUtils.getAppContext(), R.string.shareCancel);
                    dismiss();
                }
            }).share();
        } else {
            if (saveToGallery) {
                ShareBitmapHelper.saveBitmapToGallery(attachedContext, shareBitmap);
                dismissProgress();
            } else {
                saveAndPostDynamic(shareBitmap);
            }
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // initShareApi must run before setupClickListeners, because the click handlers read
        // shareApi and platforms.
        super.initView(view, savedInstanceState);
        initShareApi();
        setupClickListeners(view);
        initViews();
    }

    private void initViews() {
    }

    /**
     * Hides the progress first so it is never left on screen after the dialog closes.
     */
    @Override
    public void dismiss() {
        dismissProgress();
        super.dismiss();
    }

    public void hideProgress() {
        dismissProgress();
    }

    /**
     * Makes the dialog a bottom sheet: transparent window, gravity BOTTOM, and the full display
     * width. On a display 1080 px wide the layout becomes 1080 x WRAP_CONTENT.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        getDialog().getWindow();
        super.onActivityCreated(savedInstanceState);
        // A ColorDrawable with color 0 is fully transparent, so only the layout's own background
        // shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        WindowManager windowManager = getDialog().getWindow().getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        int width = dm.widthPixels;
        getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Passes activity results on to the share SDK, which completes some platform flows through
     * this callback.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (shareApi != null)
            shareApi.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.attachedContext = context;
        // The listener is set only when the host context implements ShareRequestListener;
        // otherwise button taps only show progress.
        if (context instanceof ShareRequestListener) {
            listener = (ShareRequestListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            showHtzButton = getArguments().getBoolean(ARG_SHOW_HTZ_BUTTON);
            showSaveButton = getArguments().getBoolean(ARG_SHOW_SAVE_BUTTON);
            channel = getArguments().getByte(ARG_CHANNEL);
            content = getArguments().getString(ARG_CONTENT);
        }
        // Applied in onCreate so the style is in place before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.bottomDialogStyle);
    }

    /**
     * Releases the SDK, disposes any pending PNG save and closes the action. The bitmap the host
     * passed in is recycled here, so the host must not use it after the dialog is destroyed.
     */
    @Override
    public void onDestroy() {
        if (shareApi != null)
            shareApi.release();
        if (platforms != null)
            platforms.clear();
        if (shareBitmap != null) {
            shareBitmap.recycle();
            shareBitmap = null;
        }
        if ((disposable != null) && (!disposable.isDisposed())) {
            disposable.dispose();
        }
        if (shareAction != null) {
            shareAction.close();
            shareAction = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the progress when the view goes away, even if dismiss was not called.
        dismissProgress();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing these stops late SDK callbacks from toasting and drops the reference to the
        // host.
        attachedContext = null;
        if (listener != null) {
            listener = null;
        }
    }

    private void setupClickListeners(View view) {
        View tv_share_save = view.findViewById(R.id.share_save_tv);
        View tv_share_htz = view.findViewById(R.id.share_htz_tv);
        View tv_share_qzone = view.findViewById(R.id.share_qzone_tv);
        View tv_share_wechat = view.findViewById(R.id.share_wechat_tv);
        View tv_share_wechatmoments = view.findViewById(R.id.share_wechatmoments_tv);
        View tv_share_weibo = view.findViewById(R.id.share_weibo_tv);
        View tv_share_qq = view.findViewById(R.id.share_qq_tv);
        View share_cancel_tv = view.findViewById(R.id.share_cancle_tv);
        // Both flags come from the factory arguments; newInstance and newInstanceForChannel show
        // both buttons.
        if (showHtzButton) {    //外部可以控制是否显示
            tv_share_htz.setVisibility(View.VISIBLE);
        } else {
            tv_share_htz.setVisibility(View.GONE);
        }

        if (!showSaveButton) {
            tv_share_save.setVisibility(View.GONE);
        } else
            tv_share_save.setVisibility(View.VISIBLE);

        // throttleFirst passes the first tap and drops the rest for one second. Taps at 0, 400 and
        // 1200 ms let through the taps at 0 and 1200 ms.
        RxView.clicks(tv_share_qq).throttleFirst(1, TimeUnit.SECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit aVoid) {
                shareToQq();
            }
        });
        RxView.clicks(tv_share_qzone).throttleFirst(1, TimeUnit.SECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit aVoid) {
                shareToQzone();
            }
        });
        RxView.clicks(tv_share_wechat).throttleFirst(1, TimeUnit.SECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit aVoid) {
                shareToWeChat();
            }
        });
        RxView.clicks(tv_share_wechatmoments).throttleFirst(1, TimeUnit.SECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit aVoid) {
                shareToWeChatMoments();
            }
        });

        RxView.clicks(tv_share_weibo).throttleFirst(1, TimeUnit.SECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit aVoid) {
                shareToWeibo();
            }
        });

        RxView.clicks(tv_share_save).throttleFirst(1, TimeUnit.SECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit aVoid) {
                shareToSave();
            }
        });

        RxView.clicks(share_cancel_tv).throttleFirst(1, TimeUnit.SECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit aVoid) {
                dismiss();
            }
        });

        RxView.clicks(tv_share_htz).throttleFirst(1, TimeUnit.SECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit aVoid) {
                shareToHtz();
            }
        });
    }

    /**
     * Clears the target and the gallery flag, so the host's share call leads to
     * saveAndPostDynamic.
     */
    private void shareToHtz() {
        saveToGallery = false;
        platform = null;
        requestShare();
    }

    private void shareToQq() {
        // If the target app is missing, the user gets a toast and no request is made, so no
        // progress is shown.
        if (!shareApi.isInstall(getActivity(), SHARE_MEDIA.QQ)) {
            ToastUtils.showShortToast(attachedContext.getApplicationContext(), getString(R.string.softwareUndownloaded));
        } else {
            platform = SHARE_MEDIA.QQ;
            requestShare();
        }
    }

    private void shareToQzone() {
        // Proceeds when either the QQ or the QZONE app is installed.
        if (!(shareApi.isInstall(getActivity(), SHARE_MEDIA.QQ) || shareApi.isInstall(getActivity(), SHARE_MEDIA.QZONE))) {
            ToastUtils.showShortToast(attachedContext.getApplicationContext(), getString(R.string.softwareUndownloaded));
        } else {
            // Takes the platform at a fixed position in platforms, so it depends on SHARE_MEDIA's
            // declaration order and on GENERIC being skipped.
            platform = platforms.get(4).mPlatform;
            requestShare();
        }
    }


    private void shareToWeChat() {
        if (!shareApi.isInstall(activity, SHARE_MEDIA.WEIXIN)) {
            ToastUtils.showShortToast(attachedContext.getApplicationContext(), getString(R.string.softwareUndownloaded));
        } else {
            platform = SHARE_MEDIA.WEIXIN;
            requestShare();
        }
    }

    private void shareToWeChatMoments() {
        if (!shareApi.isInstall(activity, SHARE_MEDIA.WEIXIN)) {
            ToastUtils.showShortToast(attachedContext.getApplicationContext(), getString(R.string.softwareUndownloaded));
        } else {
            // Uses a fixed position in platforms, so it depends on the same enum ordering as
            // shareToQzone.
            platform = platforms.get(8).mPlatform;
            requestShare();
        }
    }

    private void shareToWeibo() {
        if (!shareApi.isInstall(activity, SHARE_MEDIA.SINA)) {
            ToastUtils.showShortToast(attachedContext.getApplicationContext(), getString(R.string.softwareUndownloaded));
        } else {
            platform = SHARE_MEDIA.SINA;
            requestShare();
        }
    }

    /**
     * Writes the bitmap to a PNG on an IO thread and opens the post screen with its path on the
     * main thread. The emitter never calls onComplete, so the stream ends only through onError or
     * disposal.
     */
    private void saveAndPostDynamic(final Bitmap bitmap) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                emitter.onNext(ShareBitmapHelper.savePngToPicturesDir(bitmap, attachedContext, "saveCache.png"));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Stored so onDestroy can cancel a save that is still running.
                disposable = d;
            }

            @Override
            public void onNext(String newSystemBitmapPath) {
                // If the fragment is already detached, no screen is opened and the dialog is not
                // dismissed.
                if (getContext() != null) {
                    Intent intent = new Intent();
                    // The target activity is named by a string, so renaming that class breaks this
                    // only at run time.
                    intent.setComponent(new ComponentName(getContext(), "com.dralerex.drasalor.android.moudle_community.view.DynamicReleaseActivity"));
                    intent.putExtra("type", DynamicType.NutrtionPlan);
                    intent.putExtra("category", channel);
                    intent.putExtra("content", shareContent);
                    intent.putExtra("path", newSystemBitmapPath);
                    // Overwrites the "content" extra set above. If shareContent is "a" and content
                    // is "b", the intent carries "b"; if content is null or empty, it carries "a".
                    if (!EmptyUtils.isEmpty(content)) {
                        intent.putExtra("content", content);
                    }
                    startActivity(intent);
                    dismiss();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors are only printed; this path neither dismisses the dialog nor hides the
                // progress.
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Clears the target and sets the gallery flag, so the host's share call saves the bitmap
     * instead of posting it.
     */
    private void shareToSave() {
        saveToGallery = true;
        platform = null;
        requestShare();
    }

    /**
     * Notified by the dialog when the user picks a share target.
     */
    public interface ShareRequestListener {
        void onShareRequested();
    }

    /**
     * Shows progress before notifying the host; every later path in the share methods hides it
     * again through dismiss or dismissProgress.
     */
    private void requestShare() {
        showProgress();
        if (listener != null) {
            listener.onShareRequested();
        }
    }

    private void initShareApi() {
        shareApi = UMShareAPI.get(attachedContext);
        platforms = new ArrayList<>();
        for (SHARE_MEDIA mPlatform : SHARE_MEDIA.values()) {
            // GENERIC is compared by its string form and skipped, so the list holds every other
            // SHARE_MEDIA value in enum order.
            if (!mPlatform.toString().equals(SHARE_MEDIA.GENERIC.toString()))
                platforms.add(mPlatform.toSnsPlatform());
        }
    }
}
