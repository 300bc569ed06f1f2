/*
 * Dialog that shows the given message, with a cancel button that only dismisses and a confirm
 * button that navigates through ARouter to /mine/BindingPhoneActivity and then dismisses.
 */
package com.dralerex.drasalor.android.lib_common.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 提示绑定手机号：确定后进入绑定手机页
 */
public class BindPhoneAlertFragment extends DialogFragment {

    private static final String ARG_MESSAGE = "message";

    /**
     * The message goes into the arguments Bundle so that it survives recreation of the fragment,
     * since onCreateDialog reads it back from there.
     */
    public static BindPhoneAlertFragment newInstance(String message) {
        BindPhoneAlertFragment fragment = new BindPhoneAlertFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // requireArguments throws if the fragment was created without newInstance.
        String message = requireArguments().getString(ARG_MESSAGE);
        return new AlertDialog.Builder(requireContext())
                .setMessage(message)
                .setNegativeButton("取消", (dialog, which) -> dismiss())
                .setPositiveButton("去绑定", (dialog, which) -> {
                    ARouter.getInstance().build("/mine/BindingPhoneActivity").navigation();
                    dismiss();
                })
                .create();
    }
}
