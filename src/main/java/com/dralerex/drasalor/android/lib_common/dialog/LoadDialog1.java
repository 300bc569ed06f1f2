/*
 * Loading spinner dialog that stays up at least 650 ms and closes only when dismiss calls
 * outnumber the extra show requests. show resets the timer and counter, incrementShowCount records
 * each additional request, and dismiss decrements and then closes, waits, or defers to
 * dismissWhenReady. A weakly held handler delivers the delayed dismiss, and forceDismiss closes at
 * once whatever the count.
 */
package com.dralerex.drasalor.android.lib_common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;

import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.R;
import com.dralerex.drasalor.android.lib_common.widget.LoadingView;

import java.lang.ref.WeakReference;

public class LoadDialog1 extends Dialog {
    private static final String TAG = "LoadDialog1";
    private int dialogWidth;
    private static final int MSG_DISMISS = 1;

    private long showStartTime;
    private Handler handler;
    private LoadingView loadingView;
    private boolean dismissPending;
    private static final long MIN_SHOW_MILLIS = 650;
    private Context context;
    /**
     * Extra requests since show; the dialog closes when a pending dismiss takes it below 0. E.g.
     * show, incrementShowCount (1), dismiss after 650 ms (0, stays open), dismiss (-1, closes).
     */
    private int showCount;

    public LoadDialog1(Context context) {
        this(context, R.style.LoadDialogStyle);
    }

    private void initView() {
        setContentView(R.layout.fragment_loading);
        this.dialogWidth = (int) getContext().getResources().getDimension(R.dimen.dp_120);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(dialogWidth, dialogWidth);
        }
        loadingView = (LoadingView) findViewById(R.id.load_view);
        loadingView.start();
    }

    public void dismissWhenReady() {
        long currentTimeMillis = System.currentTimeMillis();
        // Past the minimum: the ++ here cancels the -- in the nested dismiss so this call counts
        // once. E.g. count 0 at 800 ms: dismiss makes -1, this makes 0, the nested dismiss makes
        // -1 and closes.
        if (currentTimeMillis - showStartTime > MIN_SHOW_MILLIS) {
            dismissPending = true;
            showCount++;
            dismiss();
        } else {
            // Too early: waits the remaining time, e.g. a dismiss at 200 ms posts the message 450
            // ms later.
            handler.sendEmptyMessageDelayed(MSG_DISMISS, MIN_SHOW_MILLIS - (currentTimeMillis - showStartTime));
        }
    }

    @Override
    public void dismiss() {
        /**
         * 1：show和dismiss并不是成对的，所以引入一个计数器
         * 2：show之后，dismiss需要在最短显示时间之后才生效
         */
        LogUtils.d(TAG, "showCount Dismiss " + showCount + dismissPending);
        showCount--;
        // Without the pending flag the call goes through dismissWhenReady so the minimum display
        // time is enforced first.
        if (dismissPending) {
            if (showCount < 0) {
                // Queued delayed dismisses are removed so none fires again after closing.
                handler.removeMessages(MSG_DISMISS);
                loadingView.stop();
                try {
                    super.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            dismissWhenReady();
        }
    }

    public void forceDismiss() {
        // Count 0 plus the pending flag makes the next dismiss drop to -1 and close immediately,
        // skipping the minimum time.
        dismissPending = true;
        showCount = 0;
        dismiss();
        handler.removeMessages(MSG_DISMISS);
        if (loadingView != null) {
            loadingView.release();
        }
    }

    public void incrementShowCount() {
        showCount++;
        LogUtils.d(TAG, "showCount Add     " + showCount);
    }

    public LoadDialog1(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        handler = new LoadDialogHandler(this);
    }

    protected LoadDialog1(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void show() {
        // Each show restarts the timer and counter, dropping counts from an earlier showing.
        showStartTime = System.currentTimeMillis();
        dismissPending = false;
        showCount = 0;

        super.show();
        if (loadingView != null) {
            loadingView.start();
        }
        LogUtils.d(TAG, "showCount show    " + showCount);
    }

    /**
     * Holds the dialog weakly so queued messages do not keep it alive; a message for a collected
     * dialog is ignored.
     */
    static class LoadDialogHandler extends Handler {

        WeakReference<LoadDialog1> dialogRef;

        public LoadDialogHandler(LoadDialog1 loadDialog) {
            this.dialogRef = new WeakReference<LoadDialog1>(loadDialog);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == LoadDialog1.MSG_DISMISS) {
                if (dialogRef.get() != null){
                    dialogRef.get().dismissPending = true;
                    // Offsets the decrement that the following dismiss() applies again, so the
                    // delayed caller's dismiss counts once.
                    dialogRef.get().showCount++;
                    dialogRef.get().dismiss();
                }
            }
        }
    }

}
