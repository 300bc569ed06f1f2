/*
 * Shows a bottom-anchored dialog that shares the host's content to QQ, Qzone, WeChat, WeChat
 * Moments or Weibo, saves the host's image to the gallery, or copies that image and routes to a
 * release screen. The hosting activity must implement ShareHost: onAttach captures it and onDetach
 * drops it, and every action reads the ShareAction or image path from it at click time. onCreate
 * reads the button flags from the arguments, and onCreateView wires the throttled click handlers
 * before initPlatforms creates the UMShareAPI. Platform results come back through onActivityResult
 * to UMShareAPI and end in shareListener, which dismisses the dialog and shows a toast.
 */
package com.dralerex.drasalor.android.lib_common.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jakewharton.rxbinding3.view.RxView;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.R;
import com.dralerex.drasalor.android.lib_common.base.BaseDialogFragment;
import com.dralerex.drasalor.android.lib_common.bean.DynamicType;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.FileUtils;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.widget.ShareBitmapHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class ShareDiaoByActionFragment extends BaseDialogFragment {

    private static final String ARG_SHOW_HTZ_BTN = "param1";
    private static final String ARG_SHOW_SAVE_BTN = "param2";
    private static final String ARG_EXTRA_3 = "param3";
    private static final String ARG_CATEGORY = "param4";
    private static final String ARG_CONTENT = "param5";

    private boolean showHtzBtn;
    private boolean showSaveBtn;
    /**
     * Byte passed on as the "category" extra; newInstance stores -1, while newInstanceWithButtons
     * stores nothing, so Bundle.getByte yields 0.
     */
    private byte category;
    private String content;

    private Context mContext;
    /**
     * Created in initPlatforms, which runs after initViews, so handlers must read this field when
     * clicked rather than when wired.
     */
    UMShareAPI shareApi = null;

    /**
     * Every SHARE_MEDIA value except GENERIC, in enum order; the WeChat Moments handler reads
     * entry 8 by position.
     */
    public ArrayList<SnsPlatform> snsPlatforms = new ArrayList<>();

    private ShareAction shareAction;

    private TextView saveTv, htzTv, cancelTv;

    private View qzoneTv;
    private View wechatTv, wechatMomentsTv;
    private View weiboTv;
    private View qqTv;

    private ShareHost shareHost;
    private String imagePath;
    private Activity mActivity;

    public ShareDiaoByActionFragment() {
        // Required empty public constructor
    }

    @Nullable
    private ShareAction getShareAction() {
        // Fetched fresh on each click, so the host may swap its ShareAction between shares; null
        // when the host is not a ShareHost or has detached, and each share handler then returns
        // without a toast.
        return shareHost != null ? shareHost.getShareAction() : null;
    }

    /**
     * One listener for every platform; each terminal callback dismisses the dialog before
     * toasting, and onStart is left empty so nothing changes while the share is in progress.
     */
    private UMShareListener shareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            dismiss();
            // Skips the success toast once onDetach has cleared mContext, although the toast
            // itself uses the application context.
            if (mContext != null) {
                ToastUtils.showShortToast(AppUtils.getAppContext(), R.string.ShareSuccess);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            dismiss();
            LogUtils.e(t);
            // Appends the throwable's message to the failure text; a null message is concatenated
            // as the text "null".
            ToastUtils.showShortToast(AppUtils.getAppContext(), AppUtils.getAppContext().getString(R.string.ShareTheFailure) + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            dismiss();
            ToastUtils.showShortToast(AppUtils.getAppContext(), R.string.shareCancel);
        }

    };

    private void initPlatforms() {
        shareApi = UMShareAPI.get(mContext);
        snsPlatforms.clear();
        // Filters by string comparison rather than identity; each remaining value is converted to
        // its SnsPlatform, so the list size is the enum size minus one.
        for (SHARE_MEDIA e : SHARE_MEDIA.values()) {
            if (!e.toString().equals(SHARE_MEDIA.GENERIC.toString())) {
                snsPlatforms.add(e.toSnsPlatform());
            }
        }
    }

    private void initViews(View v) {
        saveTv = v.findViewById(R.id.share_save_tv);
        htzTv = v.findViewById(R.id.share_htz_tv);
        htzTv.setTag(1);
        qzoneTv = v.findViewById(R.id.share_qzone_tv);
        qzoneTv.setTag(4);
        wechatTv = v.findViewById(R.id.share_wechat_tv);
        wechatTv.setTag(7);
        wechatMomentsTv = v.findViewById(R.id.share_wechatmoments_tv);
        wechatMomentsTv.setTag(8);
        weiboTv = v.findViewById(R.id.share_weibo_tv);
        View space = v.findViewById(R.id.space);
        weiboTv.setTag(3);
        qqTv = v.findViewById(R.id.share_qq_tv);
        qqTv.setTag(5);
        cancelTv = v.findViewById(R.id.share_cancle_tv);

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

        mActivity = getActivity();

        // throttleFirst passes the first click and drops further clicks for one second, so a
        // double tap cannot launch two shares.
        RxView.clicks(qqTv).throttleFirst(1, TimeUnit.SECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit e) {
                // Installation is checked before getShareAction, so a missing app gets a toast
                // even when no ShareAction is available.
                boolean isInstall = shareApi.isInstall(getActivity(), SHARE_MEDIA.QQ);
                if (!isInstall) {
                    ToastUtils.showShortToast(mContext, getString(R.string.softwareUndownloaded));
                } else {
                    if (getShareAction() == null) return;
                    getShareAction().setPlatform(SHARE_MEDIA.QQ)
                            .setCallback(shareListener)
                            .share();
                }
            }
        });

        RxView.clicks(qzoneTv).throttleFirst(1, TimeUnit.SECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit e) {
                // Qzone sharing goes ahead if either QQ or Qzone is installed; the QZONE check
                // runs only when QQ is missing, and the toast appears only when both are missing.
                boolean isInstall = shareApi.isInstall(getActivity(), SHARE_MEDIA.QQ);

                if (!isInstall) {
                    isInstall= shareApi.isInstall(getActivity(),SHARE_MEDIA.QZONE);
                    if (!isInstall) {
                        ToastUtils.showShortToast(mContext, getString(R.string.softwareUndownloaded));
                        return;
                    }
                }
                if (getShareAction() == null) return;
                getShareAction().setPlatform(SHARE_MEDIA.QZONE)
                        .setCallback(shareListener)
                        .share();
            }
        });

        RxView.clicks(wechatTv).throttleFirst(1, TimeUnit.SECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit e) {
                boolean isInstall = shareApi.isInstall(mActivity,SHARE_MEDIA.WEIXIN);
                if (!isInstall) {
                    ToastUtils.showShortToast(mContext, getString(R.string.softwareUndownloaded));
                } else {
                    if (getShareAction() == null) return;
                    getShareAction().setPlatform(SHARE_MEDIA.WEIXIN)
                            .setCallback(shareListener)
                            .share();
                }
            }
        });

        RxView.clicks(wechatMomentsTv).throttleFirst(1, TimeUnit.SECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit e) {
                // Guards on the WEIXIN app, since both WeChat buttons depend on it.
                boolean isInstall = shareApi.isInstall(mActivity, SHARE_MEDIA.WEIXIN);
                if (!isInstall) {
                    ToastUtils.showShortToast(mContext, getString(R.string.softwareUndownloaded));
                    return;
                } else {
                    if (getShareAction() == null) return;
                    // The platform comes from position 8 of snsPlatforms, so this needs
                    // initPlatforms to have filled the list with more than eight entries and
                    // relies on the SHARE_MEDIA declaration order.
                    getShareAction().setPlatform(snsPlatforms.get(8).mPlatform)
                                    .setCallback(shareListener)
                                    .share();

                }
            }
        });

        RxView.clicks(weiboTv).throttleFirst(1, TimeUnit.SECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit e) {
                boolean isInstall = shareApi.isInstall(mActivity, SHARE_MEDIA.SINA);
                if (!isInstall) {
                    ToastUtils.showShortToast(mContext, getString(R.string.softwareUndownloaded));
                } else {
                    if (getShareAction() == null) return;
                    getShareAction().setPlatform(SHARE_MEDIA.SINA)
                            .setCallback(shareListener)
                            .share();
                }
            }
        });

        RxView.clicks(saveTv).throttleFirst(1, TimeUnit.SECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit e) {
                // Does nothing without a host image path; the dialog stays open after saving,
                // unlike the share and release actions.
                if (shareHost != null && shareHost.getImagePath() != null) {
                    imagePath = shareHost.getImagePath();
                    ShareBitmapHelper.saveFileToGallery(mContext, imagePath);
                }
            }
        });

        RxView.clicks(cancelTv).throttleFirst(1, TimeUnit.SECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit e) {
                dismiss();
            }
        });

        RxView.clicks(htzTv).throttleFirst(1, TimeUnit.SECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit e) {

                // The dialog dismisses whether or not the copy succeeds, but only when the host
                // supplies an image path.
                if (shareHost != null && shareHost.getImagePath() != null) {
                    // The name is a fourteen-digit timestamp to the second plus ".jpg"; two copies
                    // in the same second would target the same file, which the one-second throttle
                    // makes less likely.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                    String fileName = sdf.format(new Date()) + ".jpg";
                    File destFile = new File(ShareBitmapHelper.getPicturesDirPath(mContext), fileName);
                    // The host's image is copied into the pictures directory first, so the release
                    // screen receives a path it can use after this dialog and its host go away.
                    if (FileUtils.copyFile(new File(shareHost.getImagePath()), destFile)) {
                        Postcard postcard = ARouter.getInstance().build("/community/DynamicReleaseActivity")
                                .withSerializable("type", DynamicType.NutrtionPlan)
                                .withByte("category",category)
                                .withString("path", destFile.getAbsolutePath());

                        // content is only set from the ARG_CONTENT argument, which neither factory
                        // stores, so in their case it stays null and the extra is left out.
                        if (!EmptyUtils.isEmpty(content)) {
                            postcard.withString("content",content);
                        }

                        postcard.navigation();
                    }
                    dismiss();
                }
            }
        });
    }

    /**
     * @return A new instance of fragment ShareDiaoByActionFragment.
     */
    public static ShareDiaoByActionFragment newInstance() {
        ShareDiaoByActionFragment fragment = new ShareDiaoByActionFragment();
        Bundle args = new Bundle();
        // Both buttons are shown, and category -1 is forwarded with the release route.
        args.putBoolean(ARG_SHOW_HTZ_BTN, true);
        args.putBoolean(ARG_SHOW_SAVE_BTN, true);
        args.putByte(ARG_CATEGORY, (byte) -1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Lets the caller choose which of the two optional buttons appear; category and content are
     * left unset here.
     */
    public static ShareDiaoByActionFragment newInstanceWithButtons(boolean isShowHtzBtn, boolean isShowSaveBtn) {
        ShareDiaoByActionFragment fragment = new ShareDiaoByActionFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_SHOW_HTZ_BTN, isShowHtzBtn);
        args.putBoolean(ARG_SHOW_SAVE_BTN, isShowSaveBtn);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Window tweaks go here because the dialog window exists only after the dialog is created;
        // getDialog() is assumed non-null.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager windowManager = getDialog().getWindow().getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        // Uses the full display width in pixels with wrapped height, so the sheet spans the screen
        // at the bottom edge.
        int width = metrics.widthPixels;
        getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setWindowAnimations(R.style.bottomDialogAnim);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results only after initPlatforms has run; UMShareAPI needs them to finish
        // platform sharing and invoke shareListener.
        if (shareApi != null) {
            shareApi.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // A context that is not a ShareHost leaves shareHost null, which silently disables
        // sharing, saving and the release route.
        if (context instanceof ShareHost) {
            shareHost = (ShareHost) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both flags stay false, so both optional buttons are hidden.
        if (getArguments() != null) {
            showHtzBtn = getArguments().getBoolean(ARG_SHOW_HTZ_BTN);
            showSaveBtn = getArguments().getBoolean(ARG_SHOW_SAVE_BTN);
            category = getArguments().getByte(ARG_CATEGORY);
            content = getArguments().getString(ARG_CONTENT);
        }
        // Set in onCreate so the style applies before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.bottomDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.train_share_popup, container, false);
        // initViews reads showHtzBtn and showSaveBtn, which onCreate must already have set.
        initViews(view);
        initPlatforms();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shareApi != null) {
            // Releases the UMShareAPI obtained in initPlatforms; skipped when the view was never
            // created.
            shareApi.release();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Clearing these keeps the listener and click handlers from holding a detached activity;
        // shareListener's null check on mContext relies on this.
        mContext = null;
        if(shareHost != null) {
            shareHost = null;
        }
    }

    /**
     * Implemented by the hosting activity; getShareAction supplies the configured share content
     * and getImagePath the local file used by the save and release buttons, either may be null.
     */
    public interface ShareHost {
        ShareAction getShareAction();
        String getImagePath();
    }

}
