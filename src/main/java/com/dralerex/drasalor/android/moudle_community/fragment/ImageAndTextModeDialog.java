/*
 * Shows a small title-less popup at the top right of the screen with two choices, image mode and
 * list mode, placed just below an anchor view whose screen location and height arrive through the
 * arguments. newInstance packs the order type, the location array and the anchor height into the
 * arguments, and onCreate reads them back into fields. onCreateView sets up the window, wires
 * throttled clicks and colours the current mode, and onStart applies the dimming and the vertical
 * offset. A selection is reported to the OnModeSelectListener, which must be set through
 * setModeSelectListener before a tap does anything, and the same listener is told onDismiss when
 * the view is torn down.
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
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.jakewharton.rxbinding3.view.RxView;
import com.dralerex.drasalor.android.lib_common.base.BaseDialogFragment;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.utils.ScreenUtils;
import com.dralerex.drasalor.android.moudle_community.R;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class ImageAndTextModeDialog extends BaseDialogFragment {
    private static final String KEY_ORDER_LOCATION_ARRAY = "key_order_location_array";
    private static final String KEY_ORDER_TV_HEIGHT = "key_order_tv_height";
    private static final String KEY_ORDER_TYPE = "key_order_type";

    /**
     * Anchor location supplied by the caller; only index 1, the y coordinate, is read, and when no
     * array was passed no vertical offset is applied.
     */
    private int[] orderLocation;
    /**
     * Anchor height in pixels, added to its y so the popup starts under the anchor; it is 0 when
     * absent from the arguments.
     */
    private int orderTvHeight;
    /**
     * 0 highlights the image option and greys the list option; any other value does the reverse.
     */
    private int orderType;
    private Activity hostActivity;
    private TextView imageModeView;
    private TextView listModeView;

    private OnModeSelectListener modeSelectListener;

    public ImageAndTextModeDialog() {
    }

    public static ImageAndTextModeDialog newInstance(int orderType, int[] location, int orderTvHeight) {
        ImageAndTextModeDialog fragment = new ImageAndTextModeDialog();
        Bundle args = new Bundle();
        args.putIntArray(KEY_ORDER_LOCATION_ARRAY, location);
        args.putInt(KEY_ORDER_TV_HEIGHT, orderTvHeight);
        args.putInt(KEY_ORDER_TYPE, orderType);
        fragment.setArguments(args);
        return fragment;
    }

    public void setModeSelectListener(OnModeSelectListener modeSelectListener) {
        this.modeSelectListener = modeSelectListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            orderLocation = args.getIntArray(KEY_ORDER_LOCATION_ARRAY);
            orderTvHeight = args.getInt(KEY_ORDER_TV_HEIGHT,0);
            orderType = args.getInt(KEY_ORDER_TYPE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The title feature is requested before the layout is inflated, because window features
        // must be requested before content is added to the window.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // With top gravity, the params.y set later in onStart is an offset measured down from the
        // top edge.
        params.gravity = Gravity.RIGHT | Gravity.TOP;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        View view = inflater.inflate(R.layout.item_change_mode_popup_layout, container, false);
        imageModeView = view.findViewById(R.id.popup_mode_img);
        listModeView = view.findViewById(R.id.popup_mode_list);

        // throttleFirst ignores further taps within one second of the first, so a double tap
        // cannot call the listener twice. Without a listener the tap is ignored and the dialog
        // stays open.
        RxView.clicks(imageModeView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new ClickObserver<Unit>() {
                    @Override
                    public void onEvent(Unit o) {
                        if (modeSelectListener != null) {
                            modeSelectListener.onImageModeSelected(0);
                            dismiss();
                        }
                    }
                });

        RxView.clicks(listModeView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new ClickObserver<Unit>() {
                    @Override
                    public void onEvent(Unit o) {
                        if (modeSelectListener != null) {
                            modeSelectListener.onListModeSelected(1);
                            dismiss();
                        }
                    }
                });

        // Colours are applied only while attached to an activity, because ContextCompat.getColor
        // needs a context.
        hostActivity = getActivity();
        if (hostActivity != null) {
            imageModeView.setTextColor(ContextCompat.getColor(hostActivity ,
                    orderType == 0 ? R.color.color_63D798 : R.color.color_999999));
            listModeView.setTextColor(ContextCompat.getColor(hostActivity ,
                    orderType == 0 ? R.color.color_999999 : R.color.color_63D798));
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // onDismiss is sent whenever the dialog's view is destroyed, including after the dismiss
        // that follows a selection.
        super.onDestroyView();
        if (modeSelectListener != null) {
            modeSelectListener.onDismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.3f;
        window.setAttributes(params);

        // Example: an anchor top at y=400 with height 60 and a status bar 72 high gives y=388.
        // params is the window's own attribute object, so this value is sent along with the
        // setLayout call below.
        if (orderLocation != null) {
            params.y = orderLocation[1] + orderTvHeight - ScreenUtils.getStatusBarHeight(getActivity());
        }
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        // Clearing the background drawable leaves only the inflated layout visible, without the
        // default dialog frame.
        window.setBackgroundDrawable(null);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // If the fragment manager refuses the transaction with an IllegalStateException, for
        // example after the host has saved its state, the stack trace is printed and no dialog
        // appears.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * The type argument is 0 for image mode and 1 for list mode, as passed by the click handlers,
     * matching the orderType convention used for the colours.
     */
    public interface OnModeSelectListener {
        void onImageModeSelected(int type);
        void onListModeSelected(int type);
        void onDismiss();
    }
}
