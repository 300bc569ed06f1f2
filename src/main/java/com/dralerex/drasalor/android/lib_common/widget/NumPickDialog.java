/*
 * Wraps a NumPickView in a dialog that slides up from the bottom of the screen, and forwards the
 * view's selection changes to a listener as string values. The constructor builds the dialog at
 * once, so the view exists before any setter is called. The caller supplies the option list with
 * setDatas, which is passed to the view and also kept here to turn the view's indices back into
 * strings. Selecting a number updates currentNum and notifies the change listener; show and
 * dismiss only act once the dialog has been created.
 */
package com.dralerex.drasalor.android.lib_common.widget;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;

import com.dralerex.drasalor.android.lib_common.R;

import java.util.List;

/**
 * <p>数字选择弹框，对NumPickView的封装</p>
 */
public class NumPickDialog {

    private Activity activity;
    private Dialog dialog;
    private NumPickView numPickView;
    private List<String> datas;
    private int currentNum;
    private OnConfirmListener confirmListener;
    private OnNumSelectedListener numSelectedListener;
    private OnNumChangeListener numChangeListener;

    public NumPickDialog(Activity activity) {
        this.activity = activity;
        initDialog();
    }


    /**
     * Inflates the picker layout into a dialog with the time_dialog style, anchors it to the
     * bottom, and sizes it to the full screen width and 40% of the screen height read from the
     * default display metrics. For example, a 1920-pixel-high screen gives a height of 768.
     */
    private void initDialog() {
        dialog = new Dialog(activity, R.style.time_dialog);
        dialog.setContentView(activity.getLayoutInflater().inflate(R.layout.popu_num_picker,
                null));
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();

        display.getMetrics(dm);

        WindowManager.LayoutParams params =
                dialog.getWindow().getAttributes();
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        params.height = (int) (dm.heightPixels * 0.4);
        params.width = dm.widthPixels;
        dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnimation);
        numPickView = (NumPickView) dialog.findViewById(R.id.numPickView);
        // Seeds currentNum from the view's initial position so that it holds a value before the
        // first selection event arrives.
        currentNum = numPickView.getCurrentPostion();
        initListener();
    }

    private void initListener() {
        numPickView.setOnSelectNumListener(new NumPickView.OnSelectNumListener() {
            @Override
            public void onSelectNum(int oldVal,int newVal) {
                // currentNum is always updated, but the listener is called only when a non-empty
                // list has been set, because oldVal and newVal are used as indices into that list.
                currentNum = newVal;
                if (null != numChangeListener && datas != null && datas
                        .size() > 0) {
                    numChangeListener.onNumChange(NumPickDialog.this,datas.get(oldVal),datas.get(newVal));
                }
            }
        });
    }

    /**
     * Closes the dialog with cancel rather than dismiss.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.cancel();
        }
    }

    /**
     * Hands the index straight to the view; currentNum changes only if the view then reports the
     * selection through its listener.
     */
    public void setCurrentNum(int index) {
        numPickView.setCurrentPosition(index);
    }

    public void setTitle(String title) {
    }

    /**
     * The same list is handed to the view and kept here, so the strings passed to the change
     * listener come from the list the view displays.
     */
    public void setDatas(List<String> datas) {
        this.datas = datas;
        numPickView.setDatas(datas);
    }

    public void setConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public interface OnConfirmListener {
        void onClick();
    }

    public void setNumSelectedListener(OnNumSelectedListener numSelectedListener) {
        this.numSelectedListener = numSelectedListener;
    }

    public void setNumChangeListener(OnNumChangeListener numChangeListener) {
        this.numChangeListener = numChangeListener;
    }

    public interface OnNumSelectedListener {
        void onNumSelected(int num);
    }

    /**
     * Gets the dialog itself plus the list entries at the previous and the new positions.
     */
    public interface OnNumChangeListener {
        void onNumChange(NumPickDialog dialog, String oldValue, String newValue);
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }
}
