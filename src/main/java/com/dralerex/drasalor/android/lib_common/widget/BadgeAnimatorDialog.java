/*
 * Shows a plain Dialog and plays a badge reveal animation over image and text views held in
 * fields. showDialog registers a dismiss listener, shows the dialog, and then calls
 * startAnimations. startAnimations builds six value animators and starts them together in one
 * AnimatorSet: a bounce scale, a ring fade and scale, an endless rotation, a delayed overshoot pop
 * of two glow images, a delayed fade-in and drop of the remaining images, and an overshoot scale
 * of four labels. The set is kept so that a restart or a dismissal can cancel it. The nested
 * Builder supplies the context and the outside-touch setting to the constructor.
 */
package com.dralerex.drasalor.android.lib_common.widget;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.bean.DataListBean;

import java.util.ArrayList;

public class BadgeAnimatorDialog {

    private View contentView;
    private LinearLayout itemLayout;
    private Dialog dialog;

    ImageView sparkImageA;

    ImageView bounceImage;

    ImageView ringImage;

    ImageView rotatingImage;

    private TextView labelText1;
    private TextView labelText2;
    private TextView labelText3;
    private TextView labelText4;
    private TextView labelText5;
    private TextView labelText6;

    ImageView slideImageLeft;
    ImageView slideImageCenter;
    ImageView slideImageRight;

    ImageView fadeImageA;
    ImageView fadeImageB;
    ImageView fadeImageC;
    ImageView fadeImageD;
    ImageView fadeImageE;

    ImageView glowImageB;
    ImageView glowImageA;

    private ArrayList<String> items;

    private Button confirmButton;

    private TextView titleText;

    private Builder builder;

    private int count;
    private int state = 0;

    /**
     * The set from the most recent start; it is replaced on each start and cancelled on restart
     * and on dismiss.
     */
    private AnimatorSet animSet;

    /**
     * Only the builder's context and outside-touch flag are read here.
     */
    public BadgeAnimatorDialog(Builder builder) {
        dialog = new Dialog(builder.getContext());
        dialog.setCanceledOnTouchOutside(builder.isTouchOutside());
    }

    private Handler rotationHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                rotatingImage.setRotation(msg.arg1);
            }
        }
    };


    private void startAnimations() {

        //layout初始状态
        fadeImageA.setAlpha(0f);
        // The images start hidden so they do not show at full opacity before their delayed
        // animators begin.
        fadeImageB.setAlpha(0f);
        fadeImageE.setAlpha(0f);
        fadeImageC.setAlpha(0f);
        fadeImageD.setAlpha(0f);
        slideImageLeft.setAlpha(0f);
        slideImageCenter.setAlpha(0f);
        slideImageRight.setAlpha(0f);
        glowImageB.setAlpha(0f);
        glowImageA.setAlpha(0f);

        //弹跳缩放 1秒
        ValueAnimator va0 = ValueAnimator.ofFloat(0f, 1f);
        // Scale goes from 0 to 1 over 1000 ms; the bounce interpolator keeps values within 0..1,
        // so the image never exceeds full size.
        va0.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentValue = (float) animation.getAnimatedValue();
                LogUtils.e("animator", currentValue);
                bounceImage.setScaleX(currentValue);
                bounceImage.setScaleY(currentValue);
            }
        });

        va0.setInterpolator(new BounceInterpolator());
        va0.setDuration(1000);


        //圆圈alpha和缩放 0.5秒
        ValueAnimator va = ValueAnimator.ofFloat(1f);
        // Ring alpha and scale, and the rotating image's alpha, all take the same value on each
        // frame for 500 ms.
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentValue = (float) animation.getAnimatedValue();
                ringImage.setAlpha(currentValue);
                ringImage.setScaleY(currentValue);
                ringImage.setScaleX(currentValue);
                rotatingImage.setAlpha(currentValue);
            }
        });

        va.setDuration(500);

        //rotate无限转动
        ValueAnimator va1 = ValueAnimator.ofInt(0, 360);
        // 360 degrees over 10000 ms with a linear interpolator is a steady 36 degrees per second.
        va1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (Integer) animation.getAnimatedValue();
                rotatingImage.setRotation(currentValue);
            }
        });

        va1.setDuration(10000);
        va1.setInterpolator(new LinearInterpolator());
        // Repeats forever, so the set never ends on its own and has to be cancelled.
        va1.setRepeatCount(ValueAnimator.INFINITE);

        //延迟0.4秒放大
        ValueAnimator va3 = ValueAnimator.ofFloat(0f, 1f);
        // Both glow images become fully opaque on the first frame, and the overshoot interpolator
        // scales them slightly past 1 before they settle.
        va3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentValue = (float) animation.getAnimatedValue();
                LogUtils.e("animator", currentValue);
                glowImageB.setAlpha(1f);
                glowImageA.setAlpha(1f);
                glowImageA.setScaleX(currentValue);
                glowImageA.setScaleY(currentValue);
                glowImageB.setScaleX(currentValue);
                glowImageB.setScaleY(currentValue);
            }
        });

        va3.setInterpolator(new OvershootInterpolator());
        va3.setDuration(500);
        // The delay counts from the set's start, so the pop begins 400 ms in and ends at 900 ms.
        va3.setStartDelay(400);

        ValueAnimator va2 = ValueAnimator.ofFloat(0f, 1f);
        // The side images drop from −30 px and the centre one from −50 px; at value 0.5 they sit
        // at −15 and −25.
        va2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentValue = (float) animation.getAnimatedValue();
                LogUtils.e("animator", currentValue);
                fadeImageA.setAlpha(currentValue);
                fadeImageB.setAlpha(currentValue);
                fadeImageE.setAlpha(currentValue);
                fadeImageC.setAlpha(currentValue);
                fadeImageD.setAlpha(currentValue);

                slideImageLeft.setAlpha(1f);
                slideImageCenter.setAlpha(1f);
                slideImageRight.setAlpha(1f);

                slideImageLeft.setTranslationY(-30 * (1 - currentValue));
                slideImageCenter.setTranslationY(-50 * (1 - currentValue));
                slideImageRight.setTranslationY(-30 * (1 - currentValue));

            }
        });

        va2.setInterpolator(new LinearInterpolator());
        va2.setDuration(500);
        // Begins 600 ms in, after the glow pop has started.
        va2.setStartDelay(600);

        ValueAnimator va4 = ValueAnimator.ofFloat(0f, 1f);
        va4.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentValue = (float) animation.getAnimatedValue();
                labelText5.setScaleX(currentValue);
                labelText5.setScaleY(currentValue);

                labelText4.setScaleX(currentValue);
                labelText4.setScaleY(currentValue);

                labelText3.setScaleX(currentValue);
                labelText3.setScaleY(currentValue);

                labelText6.setScaleX(currentValue);
                labelText6.setScaleY(currentValue);

            }
        });

        va4.setInterpolator(new OvershootInterpolator());
        va4.setDuration(500);


        // Cancelling the previous set stops its endless rotation before a new one replaces it.
        if (animSet != null) {
            animSet.cancel();
        }
        animSet = new AnimatorSet();
        // playTogether starts all six at once; each animator's own delay sets its offset.
        animSet.playTogether(va0, va, va1, va3, va2, va4);
        animSet.start();

    }

    public void dismissDialog() {
        this.dialog.dismiss();
    }

    public boolean isShowing() {
        return this.dialog.isShowing();
    }

    public void showDialog() {
        // Cancelling on dismiss stops the endless rotation once the dialog is gone.
        this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (animSet != null) {
                    animSet.cancel();
                }
            }
        });
        this.dialog.show();

        // Started after show(), once the dialog is on screen.
        startAnimations();
    }

    public static class Builder {
        private Context context;
        private boolean touchOutside;
        private boolean update;
        private DataListBean data;

        public Builder(Context context) {
            this.context = context;
            // Outside touches cancel the dialog unless setTouchOutside(false) is called.
            this.touchOutside = true;
        }

        public BadgeAnimatorDialog create() {
            return new BadgeAnimatorDialog(this);
        }

        public Context getContext() {
            return this.context;
        }

        public DataListBean getData() {
            return this.data;
        }

        public boolean isTouchOutside() {
            return this.touchOutside;
        }

        public boolean isUpdate() {
            return this.update;
        }

        public Builder setTouchOutside(boolean isTouchOutside) {
            this.touchOutside = isTouchOutside;
            return this;
        }

        public Builder setContext(Context mContext) {
            this.context = mContext;
            return this;
        }

        public Builder setData(DataListBean dataListBean) {
            this.data = dataListBean;
            return this;
        }

        public Builder setUpdate(boolean update) {
            this.update = update;
            return this;
        }
    }
}
