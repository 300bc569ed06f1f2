/*
 * Carries out share choices for a host screen without a UI of its own. A choice method such as
 * shareToWeixin, saveToAlbum or shareGeneric checks that the target app is installed, records the
 * target in platform or saveOnly and notifies the host through ShareRequestListener. The host then
 * calls shareViaAction or shareViaPlatform with a ShareAction and a bitmap. That call shares
 * through Umeng, saves to the gallery, or writes a file and opens the release page. shareToXhs
 * skips this two-step path and sends a note straight to the Xhs share SDK. onCreateView builds the
 * platform list and registers the Xhs SDK, and onAttach/onDetach set and clear the context every
 * share method reads.
 */
package com.dralerex.drasalor.android.lib_common.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.R;
import com.dralerex.drasalor.android.lib_common.base.BaseFragment;
import com.dralerex.drasalor.android.lib_common.bean.DynamicType;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.widget.ShareBitmapHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.xingin.xhssharesdk.XhsShareSdkTools;
import com.xingin.xhssharesdk.callback.XhsShareCallback;
import com.xingin.xhssharesdk.callback.XhsShareRegisterCallback;
import com.xingin.xhssharesdk.core.XhsShareSdk;
import com.xingin.xhssharesdk.model.config.XhsShareGlobalConfig;
import com.xingin.xhssharesdk.model.sharedata.XhsImageInfo;
import com.xingin.xhssharesdk.model.sharedata.XhsImageResourceBean;
import com.xingin.xhssharesdk.model.sharedata.XhsNote;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the chosen target between the two steps: a choice method stores it and the later shareVia
 * call reads it, so both must run on the same instance.
 */
public class ShareDialogByActionEmptyFragment extends BaseFragment {

    private static final String ARG_SHOW_HTZ_BTN = "param1";
    private static final String ARG_SHOW_SAVE_BTN = "param2";
    private static final String ARG_SHOW_LAYOUT = "param3";
    private static final String ARG_CATEGORY = "param4";
    private static final String ARG_CONTENT = "param5";
    public static final String FRAGMENT_TAG = "ShareDialogByActionFragment1";

    /**
     * Every SHARE_MEDIA value except GENERIC in enum declaration order; built in initPlatforms and
     * read by fixed index in shareToQqOrZone and shareToWeixinCircle.
     */
    private ArrayList<SnsPlatform> platforms;
    private ShareAction shareAction;
    /**
     * Target read by shareViaAction; null means no platform share, and saveOnly then picks between
     * gallery and release page.
     */
    private SHARE_MEDIA platform;
    /**
     * Only consulted when no platform is chosen: true saves to the gallery, false opens the
     * release page.
     */
    private boolean saveOnly;
    private Disposable disposable;
    /**
     * Byte forwarded to the release page; it is -1 from newInstance and newInstanceWithLayout, and
     * 0 from newInstanceWithButtons because Bundle.getByte returns 0 for a missing key.
     */
    private byte category;
    /**
     * Optional text for the release page; null unless the arguments carry ARG_CONTENT.
     */
    private String content;

    public interface ShareRequestListener {
        void onShareRequested();
    }

    /**
     * Set in onAttach only when the host context implements ShareRequestListener, and cleared in
     * onDetach.
     */
    private ShareRequestListener listener;

    /**
     * Null until onCreateView runs initPlatforms; the install checks in the share methods use it
     * directly, so those methods may only be called after the view is created.
     */
    private UMShareAPI umShareApi = null;

    /**
     * Writes the bitmap to "saveCache.png" off the main thread, then opens the release page on the
     * main thread with that path. shareToXhs uses the same file name, so each save overwrites the
     * last. The disposable is kept so onDestroy can cancel a pending save. Errors are printed and
     * reported with a toast.
     */
    private void openReleasePage(final Bitmap bitmap) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                e.onNext(ShareBitmapHelper.savePngToPicturesDir(bitmap, attachedContext, "saveCache.png"));
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(String path) {
                        Postcard postcard = ARouter.getInstance().build("/community/DynamicReleaseActivity")
                                .withSerializable("type", DynamicType.NutrtionPlan)
                                .withByte("category", category)
                                .withString("path", path);
                        // content is added only when it is not empty, so the release page gets no
                        // extra at all rather than an empty string.
                        if (!EmptyUtils.isEmpty(content)) {
                            postcard.withString("content", content);
                        }
                        postcard.navigation();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Uses the application context because the fragment may have detached
                        // while the save ran.
                        ToastUtils.showRes(AppUtils.getContext(), R.string.ShareTheFailure);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Rebuilt on every onCreateView. GENERIC is skipped by comparing toString values, so any value
     * declared after GENERIC sits one index lower in the list than its ordinal.
     */
    private void initPlatforms() {
        umShareApi = UMShareAPI.get(attachedContext);
        platforms = new ArrayList<>();
        for (SHARE_MEDIA medium : SHARE_MEDIA.values()) {
            if (!medium.toString().equals(SHARE_MEDIA.GENERIC.toString()))
                platforms.add(medium.toSnsPlatform());
        }
    }

    private Context attachedContext;

    /**
     * Registration runs only on Android L and up, the same bound shareToXhs checks. The
     * FileProvider authority given here is the resource shareToXhs also uses to build the image
     * URI, so the two stay in step.
     */
    private void registerXhsApp() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            XhsShareSdk.registerApp(attachedContext,
                   "YOUR_XHS_APP_ID",
                    new XhsShareGlobalConfig()
                            .setEnableLog(true)
                            //分享完成后是否清理缓存目录
                            .setClearCacheWhenShareComplete(true)
                            .setFileProviderAuthority(getResources().getString(R.string.xhsshare_authorities)),
                    new XhsShareRegisterCallback() {
                        @Override
                        public void onError(int errorCode, String errorMessage, @Nullable Exception exception) {
                            LogUtils.i("xhs", "小红书，个人主面分享——注册失败！errorCode：" + errorCode + ",errorMessage:" + errorMessage +",Exception:" + exception);
                        }

                        @Override
                        public void onSuccess() {
                            LogUtils.i("xhs", "小红书，个人主面分享——注册成功");
                        }
                    });
        }
    }

    /**
     * Category is fixed at -1 and no content argument is set, so openReleasePage sends no content
     * extra.
     */
    public static ShareDialogByActionEmptyFragment newInstance() {
        ShareDialogByActionEmptyFragment fragment = new ShareDialogByActionEmptyFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_SHOW_HTZ_BTN, true);
        args.putBoolean(ARG_SHOW_SAVE_BTN, true);
        args.putByte(ARG_CATEGORY, (byte) -1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same arguments as newInstance plus the layout flag.
     */
    public static ShareDialogByActionEmptyFragment newInstanceWithLayout(boolean showLayout) {
        ShareDialogByActionEmptyFragment fragment = new ShareDialogByActionEmptyFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_SHOW_HTZ_BTN, true);
        args.putBoolean(ARG_SHOW_SAVE_BTN, true);
        args.putBoolean(ARG_SHOW_LAYOUT, showLayout);
        args.putByte(ARG_CATEGORY, (byte) -1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores no category, so onCreate reads 0 rather than the -1 the other factories use.
     */
    public static ShareDialogByActionEmptyFragment newInstanceWithButtons(boolean showHtzBtn, boolean showSaveBtn) {
        ShareDialogByActionEmptyFragment fragment = new ShareDialogByActionEmptyFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_SHOW_HTZ_BTN, showHtzBtn);
        args.putBoolean(ARG_SHOW_SAVE_BTN, showSaveBtn);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Does nothing when the host does not implement ShareRequestListener or the fragment is
     * detached; in that case the second step never starts.
     */
    private void notifyListener(){
        if(listener != null){
            listener.onShareRequested();
        }
    }

    /**
     * Clearing platform with saveOnly false makes the next shareVia call open the release page.
     */
    public void shareGeneric() {
        saveOnly = false;
        platform = null;
        notifyListener();
    }

    /**
     * If the QQ app is missing, only a toast is shown and platform keeps whatever value it held
     * before.
     */
    public void shareToQq() {
        if (!umShareApi.isInstall(activity, SHARE_MEDIA.QQ)) {
            ToastUtils.show(attachedContext.getApplicationContext(), getString(R.string.softwareUndownloaded));
        } else {
            platform = SHARE_MEDIA.QQ;
            notifyListener();
        }
    }

    /**
     * Accepts either QQ or QZONE being installed, then takes the platform at index 4 of platforms
     * rather than a named constant, so the target depends on SHARE_MEDIA's declaration order.
     */
    public void shareToQqOrZone() {
        if (umShareApi.isInstall(activity, SHARE_MEDIA.QQ)
                || umShareApi.isInstall(getActivity(), SHARE_MEDIA.QZONE)) {
            platform = platforms.get(4).mPlatform;
            notifyListener();
        } else {
            ToastUtils.show(attachedContext.getApplicationContext(), getString(R.string.softwareUndownloaded));
        }
    }

    /**
     * saveOnly true with no platform makes the next shareVia call save to the gallery.
     */
    public void saveToAlbum() {
        saveOnly = true;
        platform = null;
        notifyListener();
    }

    /**
     * saveOnly is left as it was, which does not matter because a non-null platform takes
     * precedence in shareViaAction.
     */
    public void shareToWeixin() {
        if (!umShareApi.isInstall(activity, SHARE_MEDIA.WEIXIN)) {
            ToastUtils.show(attachedContext.getApplicationContext(), getString(R.string.softwareUndownloaded));
        } else {
            platform = SHARE_MEDIA.WEIXIN;
            notifyListener();
        }
    }

    /**
     * Checks only for WEIXIN, then takes the platform at index 8 of platforms, which depends on
     * enum order as in shareToQqOrZone.
     */
    public void shareToWeixinCircle() {
        if (!umShareApi.isInstall(activity, SHARE_MEDIA.WEIXIN)){
            ToastUtils.show(attachedContext.getApplicationContext(), getString(R.string.softwareUndownloaded));
        } else {
            platform = platforms.get(8).mPlatform;
            notifyListener();
        }
    }

    public void shareToSina() {
        if (!umShareApi.isInstall(activity, SHARE_MEDIA.SINA)) {
            ToastUtils.show(attachedContext.getApplicationContext(), getString(R.string.softwareUndownloaded));
        } else {
            platform = SHARE_MEDIA.SINA;
            notifyListener();
        }
    }

    /**
     * Skips the listener step: saves the bitmap and opens the Xhs app directly.
     */
    public void shareToXhs(Bitmap index) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ToastUtils.show(attachedContext.getApplicationContext(), getString(R.string.systemVersionTooLow));
        } else if (!XhsShareSdkTools.isXhsInstalled(attachedContext)) {
            ToastUtils.show(attachedContext.getApplicationContext(), getString(R.string.softwareUndownloaded));
        } else {
            // Saved synchronously on the calling thread, to the same saveCache.png that
            // openReleasePage writes.
            String path = ShareBitmapHelper.savePngToPicturesDir(index, attachedContext, "saveCache.png");

            // FileProvider turns the file into a content URI the other app can read; the authority
            // must match the one passed in registerXhsApp.
            Uri contentUri = FileProvider.getUriForFile(attachedContext, getResources().getString(R.string.xhsshare_authorities), new File(path));
            LogUtils.i("xhs", "小红书，个人主面分享contentUri->" + contentUri);

                List<XhsImageResourceBean> resourceBeans = new ArrayList<>();
                resourceBeans.add(new XhsImageResourceBean(contentUri));
                XhsNote note = new XhsNote();
                note.setTitle("好体知"); //设置分享标题
                note.setContent("智能健康监测专家"); //设置分享内容
                note.setImageInfo(new XhsImageInfo(resourceBeans));

            XhsShareSdk.shareNote(attachedContext, note); // 跳转分享，打开小红书app

            // This callback is cleared again in onDetach.
            XhsShareSdk.setShareCallback(new XhsShareCallback() {
                @Override
                public void onSuccess(String sessionId) {
                    LogUtils.i("xhs", "小红书，个人主面分享——分享成功.sessionId:" + sessionId);
                }

                @Override
                public void onError(@NonNull String sessionId, int errorCode, @NonNull String errorMessage, @Nullable Throwable throwable) {
                    LogUtils.i("xhs", "小红书，个人主面分享——分享失败！sessionId:" + sessionId + ",errorCode：" + errorCode + ",errorMessage:" + errorMessage +",Exception:" + throwable);
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // umShareApi is null before onCreateView, so the result is forwarded only once it exists;
        // Umeng needs it to finish share flows that come back through an activity result.
        if (umShareApi != null) {
            umShareApi.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * attachedContext exists only between onAttach and onDetach. Every share method needs it, so
     * none may run while the fragment is detached.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attachedContext = context;
        if(context instanceof ShareRequestListener)
            listener = (ShareRequestListener)context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, category stays 0 and content stays null.
        if (getArguments() != null) {
            category = getArguments().getByte(ARG_CATEGORY);
            content = getArguments().getString(ARG_CONTENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The platform list and the Xhs registration are redone on each view creation; the view
        // itself comes from BaseFragment.
        initPlatforms();
        registerXhsApp();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases Umeng resources, then disposes a pending save so its onNext cannot navigate
        // after destroy, then closes the last ShareAction handed in.
        if(umShareApi!=null)
            umShareApi.release();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if(shareAction!=null)
            shareAction.close();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        attachedContext = null;
        if(listener != null) {
            listener = null;
        }
        // The SDK keeps the callback set in shareToXhs, an anonymous class that holds this
        // fragment, so it is cleared here.
        XhsShareSdk.setShareCallback(null);
    }

    /**
     * Second step after a choice method: platform wins if set, otherwise saveOnly picks gallery or
     * release page. E.g. after saveToAlbum, platform is null and saveOnly true, so the bitmap goes
     * to the gallery; after shareToWeixin, WEIXIN is shared through the action whatever saveOnly
     * holds.
     */
    public void shareViaAction(ShareAction shareAction, final Bitmap bmp){
        // Kept so onDestroy can close it.
        this.shareAction = shareAction;
        if (platform != null){
            shareAction.setPlatform(platform)
                    .setCallback(new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                        }

                        @Override
                        public void onResult(SHARE_MEDIA platform) {
                            // The success toast appears only while attached; the error and cancel
                            // toasts below use the application context and appear either way.
                            if(attachedContext != null) {
                                ToastUtils.showRes(AppUtils.getContext(), R.string.ShareSuccess);
                            }
                        }

                        @Override
                        public void onError(SHARE_MEDIA platform, Throwable t) {
                            LogUtils.e(t);
                            ToastUtils.show(AppUtils.getContext(),
                                    AppUtils.getContext().getString(R.string.ShareTheFailure)
                                            + t.getMessage());
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA platform) {
                            ToastUtils.showRes(AppUtils.getContext(), R.string.shareCancel);
                        }
                    }).share();
        }  else if (saveOnly) {
            ShareBitmapHelper.saveBitmapToGallery(attachedContext, bmp);
            // Only the gallery branch calls dismissProgress here; the other branches do not.
            dismissProgress();
        } else {
            openReleasePage(bmp);
        }
    }

    /**
     * Same three-way choice as shareViaAction, but the platform comes from the parameter and
     * shadows the field; with a null parameter, the saveOnly value left by the last choice method
     * still decides.
     */
    public void shareViaPlatform(ShareAction shareAction, SHARE_MEDIA platform, final Bitmap bmp){
        this.shareAction = shareAction;
        if(platform!=null){
            shareAction.setPlatform(platform)
                    .setCallback(new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {

                        }

                        @Override
                        public void onResult(SHARE_MEDIA shareMedia) {
                            if(attachedContext != null){
                                ToastUtils.showRes(AppUtils.getContext(), R.string.ShareSuccess);
                            }
                        }

                        @Override
                        public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
                            LogUtils.e(throwable);
                            ToastUtils.show(AppUtils.getContext(), AppUtils.getContext().getString(R.string.ShareTheFailure) + throwable.getMessage());

                        }

                        @Override
                        public void onCancel(SHARE_MEDIA shareMedia) {
                            ToastUtils.showRes(AppUtils.getContext(), R.string.shareCancel);

                        }
                    }).share();
        } else if (saveOnly) {
            ShareBitmapHelper.saveBitmapToGallery(attachedContext, bmp);
            dismissProgress();
        } else {
            openReleasePage(bmp);
        }
    }

}
