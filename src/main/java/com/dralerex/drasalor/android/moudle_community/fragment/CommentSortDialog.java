/*
 * A small dropdown for choosing "hot" or "newest" ordering, placed at the top right just below an
 * anchor view whose screen location and height are passed to newInstance. The orderType argument
 * decides which option is highlighted. Each tap is throttled, reported to OnOrderSelectListener
 * and dismisses the dialog. onStart sets the final position, dimming and background once the
 * window exists.
 */
package com.dralerex.drasalor.android.moudle_community.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.jakewharton.rxbinding3.view.RxView;
import com.dralerex.drasalor.android.lib_common.base.BaseDialogFragment;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.utils.ScreenUtils;
import com.dralerex.drasalor.android.moudle_community.R;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * Description:选择讨论帖子的类型 热门或者最新的
 */

public class CommentSortDialog extends BaseDialogFragment {
    private static final String KEY_ORDER_LOCATION_ARRAY = "key_order_location_array";
    private static final String KEY_ORDER_TV_HEIGHT = "key_order_tv_height";
    private static final String KEY_ORDER_TYPE = "key_order_type";

    private int[] orderLocation;
    private int orderTvHeight;
    private int orderType;

    private TextView hotView;
    private TextView timeView;
    private OnOrderSelectListener orderListener;

    private Activity hostActivity;

    /**
     * orderLocation is read only at index 1, as the anchor's vertical position; orderHeight is the
     * anchor's height.
     */
    public static CommentSortDialog newInstance(int orderType, int[] orderLocation, int orderHeight) {
        CommentSortDialog dialog = new CommentSortDialog();
        Bundle args = new Bundle();
        args.putIntArray(KEY_ORDER_LOCATION_ARRAY, orderLocation);
        args.putInt(KEY_ORDER_TV_HEIGHT, orderHeight);
        args.putInt(KEY_ORDER_TYPE, orderType);
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnOrderSelectListener(OnOrderSelectListener listener) {
        this.orderListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            orderLocation = bundle.getIntArray(KEY_ORDER_LOCATION_ARRAY);
            orderTvHeight = bundle.getInt(KEY_ORDER_TV_HEIGHT, 0);
            orderType = bundle.getInt(KEY_ORDER_TYPE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Window settings are applied here, before the content view is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//去标题
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.TOP | Gravity.RIGHT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        View view = inflater.inflate(R.layout.popup_window_dynamic_order, container, false);
        hotView = view.findViewById(R.id.tv_popup_item_order_hot);
        timeView = view.findViewById(R.id.tv_popup_item_order_time);
        RxView.clicks(hotView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClicked(Unit unit) {
                // With no listener set, a tap does nothing and the dialog stays open. Both options
                // pass 1, so the chosen order is told apart by which method is called.
                if (orderListener != null) {
                    orderListener.onHotSelected(1);
                    dismiss();
                }
            }
        });
        RxView.clicks(timeView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClicked(Unit unit) {
                if (orderListener != null) {
                    orderListener.onTimeSelected(1);
                    dismiss();
                }
            }
        });
        hostActivity = getActivity();
        if (hostActivity != null) {
            // orderType 0 highlights hot and greys time; any other value reverses the colours.
            hotView.setTextColor(ContextCompat.getColor(hostActivity, orderType == 0 ? R.color.color_63D798 : R.color.color_999999));
            timeView.setTextColor(ContextCompat.getColor(hostActivity, orderType == 0 ? R.color.color_999999 : R.color.color_63D798));
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // params is the window's own attributes object, so the y set after setAttributes still
        // takes effect through the following setLayout call.
        params.dimAmount = 0.3f;
        window.setAttributes(params);
        if (orderLocation != null) {
            // The status bar height is subtracted so the dialog's top meets the anchor's bottom
            // edge. Example: anchor y 300, height 40 and status bar 60 give y 280. Without a
            // location array, y keeps its default.
            params.y = orderLocation[1] + orderTvHeight - ScreenUtils.getStatusBarHeight(getActivity());
        }
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(null);

    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // FragmentManager throws IllegalStateException when showing after the host has saved
            // its state. That case is caught and printed, so the dialog simply does not appear.
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Callbacks for the two options; the dialog dismisses itself after calling either one.
     */
    public interface OnOrderSelectListener {
        void onHotSelected(int type);

        void onTimeSelected(int type);
    }
}
