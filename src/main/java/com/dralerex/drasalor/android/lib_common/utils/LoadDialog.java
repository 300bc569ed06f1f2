/*
 * Loading dialog in which two dots orbit the center of a small square window, shared through
 * getInstance. show stamps the start time and starts a long linear ValueAnimator; each update
 * places both dots and reorders them to give a front/back effect. dismissWithResult keeps the
 * dialog up for at least MIN_SHOW_MILLIS by posting a delayed handler message. dismiss reports the
 * stored result to the finish listener, clears pending messages and stops the animator.
 */
package com.dralerex.drasalor.android.lib_common.utils;

import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import com.tencent.bugly.crashreport.CrashReport;
import com.dralerex.drasalor.android.lib_common.R;

public class LoadDialog extends Dialog implements ValueAnimator.AnimatorUpdateListener {

    public interface OnLoadFinishedListener {
        void onFinished(boolean result);
    }

    private static final String TAG = LoadDialog.class.getSimpleName();

    /**
     * getInstance keeps the dialog, and the Context it was built with, until that Context's
     * Activity is finishing or destroyed. Until then later calls ignore their argument.
     */
    private static LoadDialog instance;
    private static final int LAYOUT_ID = R.layout.loading_dialog_layout;

    private FrameLayout container;
    private View point1;
    private View point2;

    private ValueAnimator animator;

    private Context context;

    /**
     * The minimum time in milliseconds between show and the dismissal that dismissWithResult
     * performs.
     */
    public final static int MIN_SHOW_MILLIS = 800;
    public final static int DEFAULT_TIMEOUT = 60 * 1000;

    private boolean point1Front = true;// true 在上层，false 在下层

    private int orbitRadius;
    private int dotSize;
    private int dialogSize;
    private OnLoadFinishedListener finishListener;

    private long startTime;
    private boolean success;

    /**
     * Message 0 is the delayed dismissal that dismissWithResult posts.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    dismiss();
                    break;
            }
            return false;
        }
    });

    public static LoadDialog getInstance(Context mContext) {
        // A dialog built on a non-Activity context is never replaced.
        if (instance == null || (instance.context instanceof Activity
                && (((Activity) instance.context).isFinishing() || ((Activity) instance.context).isDestroyed()))) {
            instance = new LoadDialog(mContext);
        }
        return instance;
    }

    private void updateDotOrder(float mCurrentCircleDegree) {
        // FrameLayout draws later children on top. Between 180 and 360 degrees, point1 moves to
        // the last position and is drawn after point2; otherwise it moves to index 0 and is drawn
        // beneath. The flag limits the reorder to once per half turn. Negative angles always take
        // the second branch, because their remainder is not above 180.
        if (mCurrentCircleDegree % 360f > 180f) {
            if (point1Front) {
                container.removeView(point1);
                container.addView(point1);
                point1Front = false;
            }
        } else {
            if (!point1Front) {
                container.removeView(point1);
                container.addView(point1, 0);
                point1Front = true;
            }
        }

    }

    public LoadDialog(Context context) {
        this(context, R.style.LoadingDialogStyle);
    }

    private void initViews() {
        container = (FrameLayout) LayoutInflater.from(context).inflate(LAYOUT_ID, null);
        point1 = container.findViewById(R.id.load_dialog_point1);
        point2 = container.findViewById(R.id.load_dialog_point2);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) point1.getLayoutParams();
        layoutParams.width = dotSize;
        layoutParams.height = dotSize;
        layoutParams = (FrameLayout.LayoutParams) point2.getLayoutParams();
        layoutParams.width = dotSize;
        layoutParams.height = dotSize;
        setContentView(container);
    }

    public LoadDialog(Context context, OnLoadFinishedListener listener) {
        this(context);
        finishListener = listener;
    }

    private LoadDialog(Context context, int i) {
        super(context, i);
        this.context = context;
        Resources resources = context.getResources();
        dialogSize = (int) resources.getDimension(R.dimen.dp_72);
        orbitRadius = (int) resources.getDimension(R.dimen.dp_14);
        dotSize = (int) resources.getDimension(R.dimen.dp_12);
        Window window = getWindow();
        window.setLayout(dialogSize, dialogSize);
        // initViews runs after the dimensions are read, because it sizes both dots from dotSize.
        initViews();
        this.setCancelable(true);
    }

    public OnLoadFinishedListener getFinishListener() {
        return finishListener;
    }

    @Override
    public void dismiss() {
        // The listener receives success as last set, which is false unless dismissWithResult set
        // it, so a plain dismiss or cancel reports that value. Removing messages stops a pending
        // delayed dismissal from firing a second callback. Any exception is sent to CrashReport
        // instead of being thrown.
        try {
            if (finishListener != null) {
                finishListener.onFinished(success);
            }
            handler.removeCallbacksAndMessages(null);
            if (animator != null) {
                animator.cancel();
            }
            super.dismiss();
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
    }

    public void dismissWithResult(boolean success) {
        this.success = success;
        // If the dialog is shown at t and this is called at t+300 ms, dismissal is posted for 500
        // ms later. Called at t+1000 ms, it dismisses at once, but only if the dialog is showing;
        // the delayed path dismisses without that check.
        long currentTime = System.currentTimeMillis();
        long duration = currentTime - startTime;
        if (duration > MIN_SHOW_MILLIS) {
            if (isShowing()) {
                dismiss();
            }
        } else {
            handler.sendEmptyMessageDelayed(0, MIN_SHOW_MILLIS - duration);
        }

    }

    public void setFinishListener(OnLoadFinishedListener finishListener) {
        this.finishListener = finishListener;
    }

    /**
     * Cancels the previous animator first so only one animator drives the dots; i is the duration
     * in milliseconds.
     */
    public void startAnimation(float startDegree, final float degree, int i) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofObject(new FloatEvaluator(), startDegree, degree);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(this);
        animator.setDuration(i);
        animator.start();
    }

    /**
     * Places point1 at the animated angle and point2 opposite it, on a circle of orbitRadius
     * around the window center. Only X is moved; Y only sets the scale. With dialogSize 72,
     * dotSize 12 and orbitRadius 14, the center offset is 30. At 90 degrees point1 gets x 30 and y
     * 44; since y exceeds half of 72, its scale is 1 + 8/72 - 16/72 ≈ 0.89. Point2 gets y 16, so
     * its scale is 1 + 20/72 ≈ 1.28.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        double distince;
        float degreeValues;
        // Each step sits in its own try block; an exception is reported and the rest of that frame
        // is skipped.
        try {
            degreeValues = (float) valueAnimator.getAnimatedValue();
            updateDotOrder(degreeValues);
            double centerOffset = (dialogSize / 2) - (dotSize / 2);
            distince = orbitRadius * Math.cos(Math.toRadians(degreeValues)) + centerOffset;
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
            return;
        }

        float pointX = (float) distince;
        try {
            distince = (dialogSize / 2) - (dotSize / 2) + orbitRadius * Math.sin(Math.toRadians(degreeValues));
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
            return;
        }

        float pointY = (float) distince;
        float scale;
        try {
            scale = 1.0f + Math.abs(pointY - (dialogSize / 2)) / (dialogSize / 1.0f);
            if (pointY > (dialogSize / 2)) {
                scale -= 2f * (Math.abs(pointY - (dialogSize / 2)) / (dialogSize / 1.0f));
            }

            ViewCompat.setX(point1, pointX);
            ViewCompat.setScaleX(point1, scale);
            ViewCompat.setScaleY(point1, scale);

            double centerOffset = (dialogSize / 2) - (dotSize / 2);
            distince = orbitRadius * Math.cos(Math.toRadians(180f + degreeValues)) + centerOffset;
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
            return;
        }

        float pointXR = (float) distince;
        try {
            distince = (dialogSize / 2) - (dotSize / 2) + orbitRadius * Math.sin(Math.toRadians(180f + degreeValues));
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
            return;
        }

        float pointYR = (float) distince;
        try {
            scale = 1.0f + Math.abs(pointYR - (dialogSize / 2)) / (dialogSize / 1.0f);
            if (pointYR > dialogSize / 2) {
                scale -= 2 * (Math.abs(pointYR - (dialogSize / 2)) / (dialogSize / 1.0f));
            }
            ViewCompat.setX(point2, pointXR);
            ViewCompat.setScaleX(point2, scale);
            ViewCompat.setScaleY(point2, scale);
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void show() {
        // startTime feeds the minimum display time in dismissWithResult. The animation runs from 0
        // to 7.158279E8 degrees over Integer.MAX_VALUE ms. That is about a third of a degree per
        // ms, or one turn roughly every 1.08 s, lasting about 24.8 days.
        startTime = System.currentTimeMillis();
        startAnimation(0, 7.158279E8f, Integer.MAX_VALUE);
        super.show();
    }
}
