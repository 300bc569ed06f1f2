/*
 * DialogFragment loading spinner with a 500 ms minimum display and a counter rule: extra show
 * requests are recorded by incrementShowCount, and the fragment is dismissed only when a pending
 * dismiss takes the count below 0. show resets the state, early dismiss calls become a delayed
 * message handled through a weak reference, and onDestroy clears that handler's queue.
 * onActivityCreated makes the window transparent, undimmed, centered and square.
 */
package com.dralerex.drasalor.android.lib_common.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.R;
import com.dralerex.drasalor.android.lib_common.base.BaseDialogFragment;
import com.dralerex.drasalor.android.lib_common.widget.LoadingView;

import java.lang.ref.WeakReference;

public class LoadingFragment extends BaseDialogFragment {
    private static final String TAG = "LoadingFragment";
    private LoadingView loadingView;
    /**
     * Posts the delayed dismiss while holding the fragment only weakly.
     */
    private Handler handler = new LoadingFragmentHandler(this);
    private static final int MSG_DISMISS = 1;
    private long showStartTime;
    private boolean dismissPending;
    private static final long MIN_SHOW_MILLIS = 500;
    /**
     * Reset to 0 by show; each incrementShowCount adds one, and the fragment closes on the dismiss
     * that takes it below 0.
     */
    private int showCount;

    public int getShowCount() {
        return showCount;
    }

    public void dismissWhenReady() {
        long currentTimeMillis = System.currentTimeMillis();
        // Over 500 ms since show: the ++ offsets the -- in the nested dismiss; e.g. count 0 at 600
        // ms: dismiss gives -1, this gives 0, the nested dismiss gives -1 and closes.
        if (currentTimeMillis - showStartTime > MIN_SHOW_MILLIS) {
            dismissPending = true;
            showCount++;
            dismiss();
        } else if (handler != null) {
            // Under 500 ms: waits out the rest, e.g. a dismiss at 120 ms posts the message 380 ms
            // later.
            handler.sendEmptyMessageDelayed(MSG_DISMISS, MIN_SHOW_MILLIS - (currentTimeMillis - showStartTime));
        }
    }

    public void incrementShowCount() {
        showCount++;
        LogUtils.d(TAG, "showCount Add     " + showCount);
    }

    @Override
    public void dismiss() {
        /**
         * 1：show和dismiss并不是成对的，所以引入一个计数器
         * 2：show之后，dismiss需要在最短显示时间之后才生效
         */
        LogUtils.d(TAG, "showCount Dismiss " + showCount + dismissPending);
        showCount--;
        // Not pending means the minimum time has not been checked yet, so the call goes through
        // dismissWhenReady.
        if (dismissPending) {
            if (showCount < 0) {
                if (handler != null) {
                    handler.removeMessages(MSG_DISMISS);
                }
                if (loadingView != null) {
                    loadingView.stop();
                }
                try {
                    // Any exception from the superclass dismiss is printed and swallowed so the
                    // caller keeps running.
                    super.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            dismissWhenReady();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow();
        }
        super.onActivityCreated(savedInstanceState);
        // Transparent background and zero dim leave only the spinner visible over the screen.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setGravity(Gravity.CENTER);
        getDialog().getWindow().setDimAmount(0f);
        int dialogWidth = getResources().getDimensionPixelOffset(R.dimen.dp_120);
        // Square window with dp_120 on each side.
        getDialog().getWindow().setLayout(dialogWidth, dialogWidth);
        getDialog().getWindow().setWindowAnimations(R.style.LoadDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loading, container, false);
        // loadingView exists only once the view is created, hence the null checks in show and
        // dismiss.
        loadingView = view.findViewById(R.id.load_view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        loadingView.stop();
        if (handler != null) {
            handler.removeMessages(MSG_DISMISS);
            // Clears every queued message so no delayed dismiss reaches a destroyed fragment.
            handler.removeCallbacksAndMessages(null);
        }
        if (loadingView != null) {
            loadingView.release();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        // DialogFragment.show commits a fragment transaction that runs later, so on a first show
        // loadingView can still be null and the spinner is not started here.
        if (loadingView != null) {
            loadingView.start();
        }
        // Reset after super.show, so the 500 ms minimum counts from this point.
        dismissPending = false;
        showStartTime = System.currentTimeMillis();
        showCount = 0;
        LogUtils.d(TAG, "showCount show    " + showCount);
    }

    static class LoadingFragmentHandler extends Handler {

        WeakReference<LoadingFragment> fragmentRef;

        public LoadingFragmentHandler(LoadingFragment loadingFragment) {
            this.fragmentRef = new WeakReference<LoadingFragment>(loadingFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_DISMISS) {
                if (fragmentRef.get() != null) {
                    fragmentRef.get().dismissPending = true;
                    // Offsets the decrement that the following dismiss() applies again, so the
                    // delayed caller's dismiss counts once.
                    fragmentRef.get().showCount++;
                    fragmentRef.get().dismiss();
                }
            }
        }
    }
}
