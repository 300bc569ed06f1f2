/*
 * Shows a bottom-sheet dialog that shares one image file, given by path, to QQ, QZone, WeChat,
 * WeChat Moments or Weibo through the Umeng share SDK, saves it to the gallery, or copies it and
 * opens the community release screen. The static factories store flags, path, channel and caption
 * in the arguments Bundle, onCreate reads them back, and onCreateView wires the buttons and then
 * loads the platform list. Every button click is throttled to one per second. A single cached
 * ShareAction carries the image to whichever platform is tapped, and the shared listener closes
 * the dialog when the share ends.
 */
package com.dralerex.drasalor.android.lib_common.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jakewharton.rxbinding3.view.RxView;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.R;
import com.dralerex.drasalor.android.lib_common.base.BaseDialogFragment;
import com.dralerex.drasalor.android.lib_common.bean.DynamicType;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.FileUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.widget.ShareBitmapHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class ShareDialogByImgFragment extends BaseDialogFragment {
    private static final String KEY_SHOW_HTZ = "param1";
    private static final String KEY_SHOW_SAVE = "param2";
    private static final String KEY_IMG_PATH = "param3";
    private static final String KEY_CHANNEL = "param4";
    private static final String KEY_CONTENT = "param5";

    private View wechatTv;
    private View wechatMomentsTv;
    private View qqTv;
    private View qzoneTv;
    private View weiboTv;
    private TextView cancelTv;
    private TextView saveTv;
    private TextView htzTv;
    /**
     * Set in onAttach and cleared in onDetach, so it is null while the fragment is detached; the
     * share listener checks it before its success toast.
     */
    private Context attachedContext;
    /**
     * Captured in initViews and used for the WeChat and Weibo install checks, where the other
     * handlers call getActivity() instead.
     */
    private Activity activity2;

    private boolean showHtzBtn;
    private boolean showSaveBtn;


    private String imgPath;
    /**
     * Stays null until loadSharePlatforms runs in onCreateView; the click handlers and
     * onActivityResult both read it.
     */
    UMShareAPI umShareApi = null;
    private ShareAction shareAction;
    /**
     * Holds every SHARE_MEDIA value except GENERIC, in enum declaration order; the Moments button
     * reads it by position.
     */
    public ArrayList<SnsPlatform> snsPlatforms = new ArrayList<>();

    /**
     * Read from the arguments in onCreate and passed as "category" to the release screen; it stays
     * 0 when the factory did not set it.
     */
    private byte channel;
    private String content;//文案


    public ShareDialogByImgFragment() {
        // Required empty public constructor
    }


    /**
     * Lazily builds a single ShareAction and reuses it for every platform tapped, so the image
     * file is wrapped only once per dialog. The image also serves as its own thumbnail. Because
     * imgPath is read only on the first call, the path must be set before any share button is
     * pressed.
     */
    private ShareAction createShareAction() {
        if (shareAction == null) {
            UMImage image = new UMImage(attachedContext, new File(imgPath));
            UMImage thumb = image;
            image.setThumb(thumb);
            shareAction = new ShareAction(getActivity()).withMedia(image);
        }
        return shareAction;
    }

    /**
     * 加载除 GENERIC 以外的所有分享平台
     */
    private void loadSharePlatforms() {
        // Called after initViews in onCreateView, so umShareApi is assigned before any click
        // handler can run.
        umShareApi = UMShareAPI.get(attachedContext);
        // Clearing first keeps the list from doubling when the view is created again.
        snsPlatforms.clear();
        for (SHARE_MEDIA e : SHARE_MEDIA.values()) {

            // Compares by string form, so only the GENERIC entry is skipped and every other
            // platform is added.
            if (!e.toString().equals(SHARE_MEDIA.GENERIC.toString()))
                snsPlatforms.add(e.toSnsPlatform());
        }
    }

    private void initViews(View view) {

        saveTv = view.findViewById(R.id.share_save_tv);
        htzTv = view.findViewById(R.id.share_htz_tv);
        htzTv.setTag(1);
        qzoneTv = view.findViewById(R.id.share_qzone_tv);
        qzoneTv.setTag(4);
        wechatTv = view.findViewById(R.id.share_wechat_tv);
        wechatTv.setTag(7);
        wechatMomentsTv = view.findViewById(R.id.share_wechatmoments_tv);
        wechatMomentsTv.setTag(8);
        weiboTv = view.findViewById(R.id.share_weibo_tv);
        view.findViewById(R.id.space);
        weiboTv.setTag(3);
        qqTv = view.findViewById(R.id.share_qq_tv);
        qqTv.setTag(5);
        cancelTv = view.findViewById(R.id.share_cancle_tv);
        // The two flags come from onCreate; both stay false when no arguments were supplied, which
        // hides both buttons.
        if (showHtzBtn) {
            htzTv.setVisibility(View.VISIBLE);
        } else {
            htzTv.setVisibility(View.GONE);

        }
        if (!showSaveBtn) {
            saveTv.setVisibility(View.GONE);
        } else {
            saveTv.setVisibility(View.VISIBLE);
        }
        activity2 = getActivity();
        // QQ
        RxView.clicks(qqTv)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(Unit voids) {
                        if (umShareApi.isInstall(getActivity(), SHARE_MEDIA.QQ)) {
                            ShareAction shareAction = createShareAction();
                            shareAction.setPlatform(SHARE_MEDIA.QQ).setCallback(shareListener).share();
                        } else {
                            ToastUtils.showShortToast(attachedContext, getString(R.string.softwareUndownloaded));
                        }
                    }
                });
        // QQ空间
        RxView.clicks(qzoneTv)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(Unit voids) {
                        // QZone is allowed when either the QQ app or the QZone app is installed,
                        // unlike the other buttons, which each check a single app.
                        if (umShareApi.isInstall(getActivity(), SHARE_MEDIA.QQ) ||
                                umShareApi.isInstall(getActivity(), SHARE_MEDIA.QZONE)) {
                            ShareAction shareAction = createShareAction();
                            shareAction.setPlatform(SHARE_MEDIA.QZONE).setCallback(shareListener).share();
                        } else {
                            ToastUtils.showShortToast(attachedContext, getString(R.string.softwareUndownloaded));
                        }
                    }
                });
        // 微信
        RxView.clicks(wechatTv)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(Unit voids) {
                        if (umShareApi.isInstall(activity2, SHARE_MEDIA.WEIXIN)) {
                            ShareAction shareAction = createShareAction();
                            shareAction.setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener).share();
                        } else {
                            ToastUtils.showShortToast(attachedContext, getString(R.string.softwareUndownloaded));
                        }
                    }
                });
        // 微信朋友圈
        RxView.clicks(wechatMomentsTv)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(Unit voids) {
                        if (umShareApi.isInstall(activity2, SHARE_MEDIA.WEIXIN)) {
                            ShareAction shareAction = createShareAction();
                            // Takes the platform at position 8 of snsPlatforms rather than a named
                            // constant, so the result depends on the order of SHARE_MEDIA values
                            // and on the list already being loaded.
                            shareAction.setPlatform(snsPlatforms.get(8).mPlatform).setCallback(shareListener).share();
                        } else {
                            ToastUtils.showShortToast(attachedContext, getString(R.string.softwareUndownloaded));
                        }
                    }
                });
        // 微博
        RxView.clicks(weiboTv)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(Unit voids) {
                        if (umShareApi.isInstall(activity2, SHARE_MEDIA.SINA)) {
                            ShareAction shareAction = createShareAction();
                            shareAction.setPlatform(SHARE_MEDIA.SINA).setCallback(shareListener).share();
                        } else {
                            ToastUtils.showShortToast(attachedContext, getString(R.string.softwareUndownloaded));
                        }
                    }
                });
        //保存到本地
        RxView.clicks(saveTv)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(Unit voids) {
                        // Saves straight from imgPath without closing the dialog, so the user can
                        // still pick a share target.
                        ShareBitmapHelper.saveFileToGallery(attachedContext, imgPath);
                    }
                });
        //取消
        RxView.clicks(cancelTv)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(Unit voids) {
                        dismiss();
                    }
                });
        //火组圈
        RxView.clicks(htzTv)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(Unit voids) {
                        //先保存到相册
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
                        Date date = new Date();
                        String fileName = formatter.format(date) + ".png";
                        String path = ShareBitmapHelper.getPicturesDirPath(attachedContext);
                        File saveFile = new File(path, fileName);
                        // The copy in the pictures folder is the file handed to the release
                        // screen; the image at imgPath is left as it is.
                        boolean isCopySuc = FileUtils.copyFile(new File(imgPath), saveFile);
                        if (isCopySuc) {
                            Postcard postcard = ARouter.getInstance()
                                    .build("/community/DynamicReleaseActivity")
                                    .withSerializable("type", DynamicType.NutrtionPlan)
                                    .withByte("category", channel)
                                    .withString("path", saveFile.getAbsolutePath());
                            // The caption is attached only when it is non-empty, so an image-only
                            // share opens the release screen without a "content" extra.
                            if (!EmptyUtils.isEmpty(content)) {
                                postcard.withString("content", content);
                            }
                            postcard.navigation();
                        }
                        // Runs whether or not the copy succeeded, so a failed copy closes the
                        // dialog without opening any screen.
                        dismiss();
                    }
                });
    }

    /**
     * @param showHtzBtn  否有火组圈按钮
     * @param showSaveBtn 是否显示保存到相册按钮
     * @param imgPath     图片路径
     * @return A new instance of fragment ShareDialogByImgFragment.
     */
    public static ShareDialogByImgFragment newInstanceWithFlags(boolean showHtzBtn, boolean showSaveBtn, String imgPath) {
        ShareDialogByImgFragment fragment = new ShareDialogByImgFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_SHOW_HTZ, showHtzBtn);
        args.putBoolean(KEY_SHOW_SAVE, showSaveBtn);
        args.putString(KEY_IMG_PATH, imgPath);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows both the extra button and the save button. channel is a boxed Byte that is unboxed by
     * putByte, so a null channel throws NullPointerException.
     */
    public static ShareDialogByImgFragment newInstanceWithContent(String imgPath, Byte channel, String content) {
        ShareDialogByImgFragment fragment = new ShareDialogByImgFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_SHOW_HTZ, true);
        args.putBoolean(KEY_SHOW_SAVE, true);
        args.putString(KEY_IMG_PATH, imgPath);
        args.putByte(KEY_CHANNEL, channel);
        args.putString(KEY_CONTENT, content);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as newInstanceWithContent but with no caption, so content reads as null and no
     * "content" extra is sent.
     */
    public static ShareDialogByImgFragment newInstance(String imgPath, Byte channel) {
        ShareDialogByImgFragment fragment = new ShareDialogByImgFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_SHOW_HTZ, true);
        args.putBoolean(KEY_SHOW_SAVE, true);
        args.putString(KEY_IMG_PATH, imgPath);
        args.putByte(KEY_CHANNEL, channel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A transparent window background lets the layout's own background and shape show; the
        // window is then pinned to the bottom at full screen width with height fitted to its
        // content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        WindowManager windowManager = getDialog().getWindow().getWindowManager();
        DisplayMetrics point = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(point);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        int width = point.widthPixels;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setLayout(width, height);
        getDialog().getWindow().setWindowAnimations(R.style.bottomDialogAnim);//设置弹窗进入退出动画
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result of the platform app's activity to the Umeng SDK, which needs it to
        // report the share outcome; the check skips this when no view was ever created.
        if (umShareApi != null) {
            umShareApi.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // attachedContext is set only while the fragment is attached. onDetach clears it.
        this.attachedContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field keeps its default: false flags, null path and content,
        // channel 0.
        if (getArguments() != null) {
            showHtzBtn = getArguments().getBoolean(KEY_SHOW_HTZ);
            showSaveBtn = getArguments().getBoolean(KEY_SHOW_SAVE);
            imgPath = getArguments().getString(KEY_IMG_PATH);
            channel = getArguments().getByte(KEY_CHANNEL);
            content = getArguments().getString(KEY_CONTENT);
        }
        // The style is set in onCreate so it is in place before the dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.bottomDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.train_share_popup, container, false);
        initViews(view);
        loadSharePlatforms();
        return view;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        this.attachedContext = null;
    }

    /**
     * Shared by all share buttons. Each finishing callback closes the dialog first and then shows
     * a toast through the application context, which stays valid after the fragment is gone.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            dismiss();
            // The success toast appears only while the fragment is still attached; the error and
            // cancel toasts do not check this.
            if (attachedContext != null) {
                ToastUtils.showShortToast(AppUtils.getAppContext(), R.string.ShareSuccess);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, final Throwable t) {
            dismiss();
            LogUtils.e(t);
            // The failure text is the localized prefix with the throwable's message appended
            // straight after it.
            ToastUtils.showShortToast(AppUtils.getAppContext(), AppUtils.getAppContext().getString(R.string.ShareTheFailure) + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            dismiss();
            ToastUtils.showShortToast(AppUtils.getAppContext(), R.string.shareCancel);
        }
    };
}
