/*
 * Shows a dialog with three map-type images, lets the user pick one, and reports the pick to the
 * hosting context. newInstance stores the starting type in the arguments and onCreate copies it
 * into initialMapType. onCreateView inflates the layout and calls initViews, which copies that
 * value into mapType and wires the clicks. Image clicks change mapType and redraw the highlight
 * through updateSelection. Only the sure button passes mapType to the listener captured in
 * onAttach; cancel closes without reporting.
 */
package com.gardelia.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jakewharton.rxbinding3.view.RxView;
import com.gardelia.R;
import com.dralerex.drasalor.android.lib_common.base.BaseDialogFragment;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * 设置地图类型fragment
 */
public class MapTypeFragment extends BaseDialogFragment {
    public MapTypeFragment() {
    }

    /**
     * Bundle key under which newInstance stores the starting map type and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "param1";

    /**
     * Stays 0 when the fragment has no arguments, because onCreate only reads it inside the null
     * check; with 0, updateSelection highlights none of the three images.
     */
    private int initialMapType; // 初始地图类型
    /**
     * It starts as initialMapType, and the image clicks set it to 1, 2 or 3. The sure button
     * reports this value, not initialMapType.
     */
    private int mapType; // 地图类型

    private TextView map1Label;
    private TextView map2Label;
    private TextView map3Label;

    private RoundTextView cancelButton;
    private RoundTextView sureButton;

    private int selectedColor;
    private int normalColor;

    private View rootView;

    private ImageView map1Image;
    private ImageView map2Image;
    private ImageView map3Image;

    /**
     * Set in onAttach only when the host context implements the interface, and cleared again in
     * onDetach.
     */
    private OnMapTypeSelectedListener listener;

    public interface OnMapTypeSelectedListener {
        void onMapTypeSelected(int mapType);
    }

    public static MapTypeFragment newInstance(int mapType) {
        MapTypeFragment fragment = new MapTypeFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, mapType);
        fragment.setArguments(args);
        return fragment;
    }

    private void initViews(View view) {
        map1Image = view.findViewById(R.id.map1);
        map1Label = view.findViewById(R.id.map_tv1);

        map2Image = view.findViewById(R.id.map2);
        map2Label = view.findViewById(R.id.map_tv2);

        map3Image = view.findViewById(R.id.map3);
        map3Label = view.findViewById(R.id.map_tv3);

        cancelButton = view.findViewById(R.id.map_type_cancel);
        sureButton = view.findViewById(R.id.map_type_sure);

        selectedColor = getResources().getColor(R.color.colorAccent);
        normalColor = getResources().getColor(R.color.color_333333);

        // 选中初始地图类型
        mapType = initialMapType;
        // Runs only after all six views are found, because updateSelection touches the three
        // images and the three labels.
        updateSelection(mapType);

        // 点击事件
        RxView.clicks(map1Image).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(Unit unit) {
                        // Only records the choice and redraws; the listener hears about it when
                        // the sure button is pressed.
                        mapType = 1;
                        updateSelection(mapType);
                    }
                });
        // Like the other click streams here, throttleFirst lets the first tap through and drops
        // further taps for one second, so a double tap runs the handler once.
        RxView.clicks(map2Image).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(Unit unit) {
                        mapType = 2;
                        updateSelection(mapType);
                    }
                });
        RxView.clicks(map3Image).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(Unit unit) {
                        mapType = 3;
                        updateSelection(mapType);
                    }
                });
        RxView.clicks(cancelButton).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(Unit unit) {
                        // Closes without calling the listener, so the host keeps its previous map
                        // type.
                        dismiss();
                    }
                });
        RxView.clicks(sureButton).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(Unit unit) {
                        // Reports mapType, which still equals initialMapType if no image was
                        // tapped, then closes the dialog.
                        listener.onMapTypeSelected(mapType);
                        dismiss();
                    }
                });
    }

    /**
     * Marks only the image whose number equals type as selected and gives its label selectedColor,
     * resetting the other two; for example type 2 selects map2Image and colors map2Label. Any
     * value outside 1 to 3 leaves all three unselected in normalColor.
     */
    private void updateSelection(int type) {
        map1Image.setSelected(type == 1);
        map2Image.setSelected(type == 2);
        map3Image.setSelected(type == 3);

        map1Label.setTextColor(type == 1 ? selectedColor : normalColor);
        map2Label.setTextColor(type == 2 ? selectedColor : normalColor);
        map3Label.setTextColor(type == 3 ? selectedColor : normalColor);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The transparent background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager wm = getDialog().getWindow().getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        // The dialog spans the screen width minus the dp_40 dimension, e.g. 1080 px less 120 px if
        // that dimension resolves to 120 px gives 960 px; the height follows the content.
        int width = metrics.widthPixels - getResources().getDimensionPixelOffset(R.dimen.dp_40);
        getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnMapTypeSelectedListener) {
            listener = (OnMapTypeSelectedListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The default 1 applies only when the bundle exists but lacks the key.
            initialMapType = getArguments().getInt(ARG_PARAM1, 1);
        }
        setStyle(BaseDialogFragment.STYLE_NORMAL, com.dralerex.drasalor.android.lib_common.R.style.NormalDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_map_type, container);
        initViews(view);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (listener != null) {
            listener = null;
        }
    }
}
