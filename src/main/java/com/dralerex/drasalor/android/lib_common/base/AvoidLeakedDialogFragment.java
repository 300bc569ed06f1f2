/*
 * Base dialog fragment that clears its dialog's show, cancel and dismiss listeners when its view
 * is destroyed, and declares a no-argument dismiss callback interface.
 */
package com.dralerex.drasalor.android.lib_common.base;

import android.app.Dialog;

import androidx.fragment.app.DialogFragment;

/**
 * 弹窗基类：视图销毁时解除 Dialog 上的监听，避免 Dialog 的消息继续持有已销毁的 Fragment。
 */
public class AvoidLeakedDialogFragment extends DialogFragment {

    /**
     * 弹窗关闭时的回调。
     */
    public interface OnDismissListener {
        void onDismiss();
    }

    @Override
    public void onDestroyView() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnShowListener(null);
            dialog.setOnCancelListener(null);
            dialog.setOnDismissListener(null);
        }
        super.onDestroyView();
    }
}
