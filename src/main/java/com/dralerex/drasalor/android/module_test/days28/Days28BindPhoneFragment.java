/*
 * Shows a dialog that asks the user to bind a phone number, with a cancel button and a bind
 * button. The bind button opens the phone binding screen for a result. Only a result code of 888
 * closes the dialog and tells the host through OnPhoneBoundListener. The listener is taken from
 * the context in onAttach when that context implements the interface, and dropped in onDestroy, so
 * a host that does not implement it gets no callback.
 */
package com.dralerex.drasalor.android.module_test.days28;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jakewharton.rxbinding3.view.RxView;
import com.dralerex.drasalor.android.lib_common.base.BaseDialogFragment;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.router.IntentRouter;
import com.dralerex.drasalor.android.lib_common.utils.result.ActivityResultHelper;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.module_test.R;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class Days28BindPhoneFragment extends BaseDialogFragment {
    /**
     * Set only in onAttach and cleared in onDestroy, so each use checks it for null first.
     */
    private OnPhoneBoundListener listener;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, com.dralerex.drasalor.android.lib_common.R.style.NormalDialogStyle);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_days28_bind_phone, container, false);
        bindActions(view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnPhoneBoundListener) {
            listener = (OnPhoneBoundListener) context;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (listener != null) {
            listener = null;
        }
    }

    private void bindActions(View view) {

        RoundTextView days28_cancel = view.findViewById(R.id.days28_cancel);
        RoundTextView days28_bing_phone = view.findViewById(R.id.days28_bing_phone);
        // 取消
        RxView.clicks(days28_cancel).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit unit) {
                dismiss();
            }
        });
        // 绑定手机号
        RxView.clicks(days28_bing_phone).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit unit) {
                // Builds the route as a plain Intent so it can be started through
                // ActivityResultHelper and its result code read back here. Taps within 500 ms of
                // the last one are dropped by the throttle.
                Postcard build = ARouter.getInstance().build("/mine/BindingPhoneActivity");
                Intent intent = IntentRouter.getInstance().buildIntent(build, context);
                new ActivityResultHelper(activity).startForResult(intent, new ActivityResultHelper.ActivityResultCallback() {
                    @Override
                    public void onResult(int resultCode, Intent data) {
                        // Any other code, including RESULT_CANCELED from a back press, leaves the
                        // dialog open.
                        if (resultCode == 888) {
                            dismiss();
                            if (listener != null) {
                                listener.onPhoneBound();
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        getDialog().getWindow();
        super.onActivityCreated(savedInstanceState);
        // A ColorDrawable of 0 is fully transparent, so only the layout's own background shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        WindowManager windowManager = getDialog().getWindow().getWindowManager();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // Width is the screen width minus the dp_60 dimension; for example, 1080 px minus a 180 px
        // offset gives a 900 px dialog. The height wraps the content.
        getDialog().getWindow().setLayout(displayMetrics.widthPixels - getResources().getDimensionPixelOffset(R.dimen.dp_60), ViewGroup.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setWindowAnimations(R.style.dialogFragmentAnim);
    }

    /**
     * Implemented by the host activity to learn that the phone was bound. It is called right after
     * the dialog is dismissed.
     */
    public interface OnPhoneBoundListener {
        void onPhoneBound();
    }


}
