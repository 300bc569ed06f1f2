/*
 * Shows a share panel docked to the bottom of the screen and reports which entry the user tapped.
 * Builder collects the flags, the cancel behaviour and a PlatformSelectListener, and build()
 * passes itself to the private constructor. That constructor inflates the layout, wires every view
 * and reads the listener from the builder again at each click. Clicks only call onPlatformSelected
 * with a fixed integer code; the caller decides when to call dismiss(). The private animation
 * helpers stagger their start delays through the shared counters fadeDelay and slideDelay.
 */
package com.dralerex.drasalor.android.lib_common.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.R;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;

import java.util.List;

public class ShareDialog {


    /**
     * Leaves every field unset, dialog included; of the public methods only dismiss() checks
     * dialog for null.
     */
    public ShareDialog(){

    }
    private Builder builder;
    private Dialog dialog;//主dialog
    private Context context;
    private View popupView;//根视图布局
    private TextView saveText;//保存图片
    private TextView cancelText;//取消
    private View wechatText;//微信好友
    private View momentsText;//朋友圈
    private View qqText;//qq
    private View weiboText;//微博
    private View qzoneText;//空间
    private TextView htzText;//好体质
    private int popupWidth;//弹窗的宽度
    private int popupMargin;//左右两边的边距

    /**
     * Running start-delay counters: each createFadeInAnim call adds 80 ms and each
     * createSlideOutAnim call adds 100 ms before use, so five fade animators start at 80, 160,
     * 240, 320 and 400 ms. Nothing resets them, so a later batch continues from the last value.
     */
    private int fadeDelay = 0;
    private int slideDelay = 0;
    private int animDuration = 160;

    /**
     * The save and htz flags and cancelable are read once here, but the click handlers call
     * buid.getListener() at click time, so a listener set on the builder after build() still
     * receives clicks.
     */
    private ShareDialog(Builder buid) {
        builder = buid;
        context = buid.context;
        boolean isShowSave = buid.isShowSaveBtn();

        popupView = LayoutInflater.from(context).inflate(R.layout.train_share_popup, null);
        dialog = new Dialog(context, R.style.bottomDialogStyle);
        dialog.setContentView(popupView);
        popupWidth = (int) context.getResources().getDimension(R.dimen.dp_163);
        popupMargin = (int) context.getResources().getDimension(R.dimen.dp_29);
        // Must come before setCancelable: Dialog.setCanceledOnTouchOutside(true) also turns
        // cancelable back on, so the reverse order would undo setCancelable(false).
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(buid.cancelable);
        saveText = dialog.findViewById(R.id.share_save_tv);
        htzText = dialog.findViewById(R.id.share_htz_tv);
        // Each tag equals the code that view's click handler sends, e.g. qzoneText has tag 4 and
        // sends 4.
        htzText.setTag(1);
        qzoneText = dialog.findViewById(R.id.share_qzone_tv);
        qzoneText.setTag(4);
        wechatText = dialog.findViewById(R.id.share_wechat_tv);
        wechatText.setTag(7);
        momentsText = dialog.findViewById(R.id.share_wechatmoments_tv);
        momentsText.setTag(8);
        weiboText = dialog.findViewById(R.id.share_weibo_tv);

        View space = dialog.findViewById(R.id.space);
        weiboText.setTag(3);

        // With session mode 0, weiboText becomes INVISIBLE, so it keeps its slot in the layout and
        // takes no clicks, while the spacer becomes GONE and takes no room.
        if (InitHelper.getInstance().getSessionMode() == 0) {
            weiboText.setVisibility(View.INVISIBLE);
            space.setVisibility(View.GONE);
        }

        qqText = dialog.findViewById(R.id.share_qq_tv);
        qqText.setTag(5);
        cancelText = (TextView) dialog.findViewById(R.id.share_cancle_tv);

        if (buid.isShowHtzBtn()) {
            htzText.setVisibility(View.VISIBLE);
        } else {
            htzText.setVisibility(View.GONE);
        }


        if (!isShowSave) {
            saveText.setVisibility(View.GONE);
        } else {
            saveText.setVisibility(View.VISIBLE);
        }

        // Full width, bottom gravity and content height make the panel a bottom sheet; the other
        // window settings come from R.style.bottomDialogStyle.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        //空间
        qzoneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buid.getListener() != null) {
                    buid.listener.onPlatformSelected(4);
                }
            }
        });
        //微信好友
        wechatText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buid.getListener() != null) {
                    buid.listener.onPlatformSelected(7);
                }
            }
        });
        //朋友圈
        momentsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buid.getListener() != null) {
                    buid.listener.onPlatformSelected(8);
                }
            }
        });
        //微博
        weiboText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buid.getListener() != null) {
                    buid.listener.onPlatformSelected(3);
                }
            }
        });
        //qq好友
        qqText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buid.getListener() != null) {
                    buid.listener.onPlatformSelected(5);
                }
            }
        });
        //保存
        saveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buid.getListener() != null) {
                    buid.listener.onPlatformSelected(9);
                }
            }
        });
        //取消
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buid.getListener() != null) {
                    buid.listener.onPlatformSelected(10);
                }
            }
        });

        //好体质
        htzText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buid.getListener() != null) {
                    buid.listener.onPlatformSelected(1);
                }
            }
        });
    }

    // 分享按钮依次下滑，结束后关闭dialog
    private void dismissWithAnimation() {
        ValueAnimator weiboAnim = createSlideOutAnim(weiboText);
        ValueAnimator qqAnim = createSlideOutAnim(qqText);
        ValueAnimator qzonAnim = createSlideOutAnim(qzoneText);
        ValueAnimator momentsAnim = createSlideOutAnim(momentsText);
        ValueAnimator weChatAnim = createSlideOutAnim(wechatText);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(weiboAnim, qqAnim, qzonAnim, momentsAnim, weChatAnim);
        animatorSet.start();

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                dialog.dismiss();
            }
        });
    }

    /**
     * Maps the animated value 0→1 to a downward translationY of 0→200 px, eased by
     * DecelerateInterpolator.
     */
    private ValueAnimator createSlideOutAnim(final View view) {
        final ValueAnimator slideAppearAnim = ValueAnimator.ofFloat(0, 1);
        slideAppearAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (float) animation.getAnimatedValue();
                LogUtils.e("animator", f);
                view.setTranslationY(200 * f);
            }

        });
        slideAppearAnim.setInterpolator(new DecelerateInterpolator());
        slideAppearAnim.setDuration(animDuration);
        // The assignment inside the call raises the shared counter first, so each new animator
        // starts 100 ms after the previous one.
        slideAppearAnim.setStartDelay(slideDelay = slideDelay + 100);
        return slideAppearAnim;
    }

    /**
     * Sets the view VISIBLE only when the animator really starts, after its delay. Until then the
     * view keeps its layout visibility.
     */
    private ValueAnimator createFadeInAnim(final View view) {

        final ValueAnimator fadeAppearAnim = ValueAnimator.ofFloat(0, 1);
        fadeAppearAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                view.setVisibility(View.VISIBLE);
            }
        });
        fadeAppearAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (float) animation.getAnimatedValue();
                LogUtils.e("animator", f);
                view.setAlpha(f);
                // Alpha and offset move together: at f = 0.5 the view is half opaque and 100 px
                // below its rest position.
                view.setTranslationY(200 * (1 - f));
            }

        });
        fadeAppearAnim.setInterpolator(new DecelerateInterpolator());
        fadeAppearAnim.setDuration(animDuration);
        fadeAppearAnim.setStartDelay(fadeDelay = fadeDelay + 80);

        return fadeAppearAnim;
    }


    /**
     * Checks dialog, its showing state and its window first, so this call does nothing when there
     * is no dialog or it is not shown.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            dialog.dismiss();
        }
    }

    public Dialog getDialog() {
        return dialog;
    }

    /**
     * Walks the installed-package list fetched with flags 0 and returns true on the first exact
     * package-name match. It returns false when no package matches or the list is null.
     */
    public static boolean isQQInstalled(Context context) {
        boolean flag = false;
        List<PackageInfo> pinfo = context.getPackageManager()
                .getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return flag;
    }


    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void show() {
        dialog.show();
    }

    // 分享按钮依次淡入上滑
    private void startShowAnimation() {
        ValueAnimator weChatAnim = createFadeInAnim(wechatText);
        ValueAnimator momentsAnim = createFadeInAnim(momentsText);
        ValueAnimator qzonAnim = createFadeInAnim(qzoneText);
        ValueAnimator qqAnim = createFadeInAnim(qqText);
        ValueAnimator weiboAnim = createFadeInAnim(weiboText);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(weChatAnim, momentsAnim, qzonAnim, qqAnim, weiboAnim);
        animatorSet.start();
    }


    /**
     * Defaults: the save entry is shown, the htz entry is hidden, the dialog is cancelable and
     * there is no listener.
     */
    public static class Builder {
        private boolean showSaveBtn = true;
        private PlatformSelectListener listener;
        private boolean showHtzBtn = false;
        private View rootView;
        private Context context;
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
            this.listener = null;
        }

        /**
         * 为 false 时返回键和点击外部都不能关闭弹窗
         */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setShowSaveBtn(boolean isShow) {
            showSaveBtn = isShow;
            return this;
        }

        public Builder setListener(PlatformSelectListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setShowHtzBtn(boolean isShow) {
            showHtzBtn = isShow;
            return this;
        }


        /**
         * Every call makes a new dialog that keeps this builder, so a later setListener reaches
         * all of them.
         */
        public ShareDialog build() {
            return new ShareDialog(this);
        }


        public PlatformSelectListener getListener() {
            return listener;
        }

        public boolean isShowHtzBtn() {
            return showHtzBtn;
        }

        public boolean isShowSaveBtn() {
            return showSaveBtn;
        }

    }

    /**
     * The shown click handlers send only 1, 3, 4, 5, 7, 8, 9 and 10.
     */
    public interface PlatformSelectListener {
        /**
         * 选中平台
         *
         * @param platformType 1：好体质, 3:微博, 4:Qzone,5:QQ好友, 7:微信好友, 8:微信朋友圈, 9:保存图片, 10:取消
         */
        void onPlatformSelected(int platformType);
    }

}
