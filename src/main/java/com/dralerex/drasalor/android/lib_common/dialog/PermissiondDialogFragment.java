/*
 * Shows an AlertDialog inside a DialogFragment that tells the user a feature cannot work without a
 * permission. The title, message and button texts travel in fragment arguments, and onCreate reads
 * them back. Clicks on either button go to a PermissionListener, and each callback receives the
 * message. That listener is the host context if it implements the interface, or one passed to
 * setListener.
 */
package com.dralerex.drasalor.android.lib_common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.dralerex.drasalor.android.lib_common.base.BaseDialogFragment;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;

/**
 * 未授予权限的弹窗，用于告诉用户没有权限就无法进行功能操作
 */
public class PermissiondDialogFragment extends BaseDialogFragment {

    /**
     * The two factories write all four keys, so onCreate finds the button texts whichever factory
     * was used.
     */
    private static final String KEY_TITLE = "param1";
    private static final String KEY_MESSAGE = "param2";
    private static final String KEY_POSITIVE_TEXT = "param3";
    private static final String KEY_NEGATIVE_TEXT = "param4";

    private String title, message, positiveText, negativeText;
    private AlertDialog dialog;
    private PermissionListener listener;

    /**
     * Uses fixed 确认 and 取消 texts for the positive and negative buttons.
     */
    public static PermissiondDialogFragment newInstance(String title, String msg) {
        PermissiondDialogFragment fragment = new PermissiondDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_MESSAGE, msg);
        args.putString(KEY_POSITIVE_TEXT, "确认");
        args.putString(KEY_NEGATIVE_TEXT, "取消");

        fragment.setArguments(args);
        return fragment;
    }

    public static PermissiondDialogFragment newInstanceWithButtons(String title, String msg, String positiveButtonTv, String negativeButtonTv) {
        PermissiondDialogFragment fragment = new PermissiondDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_MESSAGE, msg);
        args.putString(KEY_POSITIVE_TEXT, positiveButtonTv);
        args.putString(KEY_NEGATIVE_TEXT, negativeButtonTv);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Calling this after attach overrides the choice made in onAttach. Calling it before attach
     * loses out if the host context implements PermissionListener. The listener is not kept in the
     * arguments, so a recreated fragment gets only a listener taken from the host context.
     */
    public void setListener(PermissionListener mLisenter) {
        this.listener = mLisenter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Replaces any listener set earlier with the host context when that context implements the
        // interface.
        if (context instanceof PermissionListener) {
            listener = (PermissionListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            title = getArguments().getString(KEY_TITLE);
            message = getArguments().getString(KEY_MESSAGE);
            positiveText = getArguments().getString(KEY_POSITIVE_TEXT);
            negativeText = getArguments().getString(KEY_NEGATIVE_TEXT);
        }
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Both callbacks get the message, not the title, as their argument. The listener is read
        // when the button is clicked, so one cleared in onDestroy is skipped.
        dialog = new AlertDialog.Builder(getContext()).setPositiveButton(positiveText, new Dialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (listener != null) {
                    listener.onPositiveClick(message);
                }
            }
        }).setNegativeButton(negativeText, new Dialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (listener != null) {
                    listener.onNegativeClick(message);
                }
            }
        }).setCancelable(false).create();

        // Message and title are set only when EmptyUtils.isEmpty reports them non-empty, so a
        // missing title leaves the dialog without one.
        if (!EmptyUtils.isEmpty(message)) {
            dialog.setMessage(message);
        }
        if (!EmptyUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        // Outside touches do not dismiss the dialog, so the user must choose one of the two
        // buttons to close it this way.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the listener reference when the fragment is destroyed.
        if (listener != null) {
            listener = null;
        }
    }


    public interface PermissionListener {
        void onPositiveClick(String hintMsg);

        void onNegativeClick(String hintMsg);
    }

}
