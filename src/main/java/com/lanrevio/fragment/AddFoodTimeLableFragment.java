/*
 * Shows a fixed-height panel with a non-cyclic wheel of meal time labels and a confirm button.
 * newInstance packs the panel height, the label list and a 1-based selected id; onCreate unpacks
 * them. initView sizes the panel, preselects index id − 1, and keeps selectedIndex in step with
 * the wheel. On confirm, it reports that 0-based index to the host's TimeLabelSelectListener.
 */
package com.lanrevio.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.jakewharton.rxbinding3.view.RxView;
import com.lanrevio.R;
import com.dralerex.drasalor.android.lib_common.base.BaseFragment;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link AddFoodTimeLableFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AddFoodTimeLableFragment extends BaseFragment {
    private static final String ARG_HEIGHT = "param1";
    private static final String ARG_TIME_LABELS = "param2";
    private static final String ARG_SELECTED_ID = "param3";

    private int panelHeight;
    private ArrayList<String> timeLabels;
    private int selectedId;
    /**
     * −1 means nothing is selected, and confirm is ignored in that state.
     */
    private int selectedIndex = -1;
    private String title;
    private String subtitle;
    private TimeLabelSelectListener listener;

    public AddFoodTimeLableFragment() {
        // Required empty public constructor
    }

    public static AddFoodTimeLableFragment newInstance(int height, ArrayList<String> times, int timelableId) {
        AddFoodTimeLableFragment fragment = new AddFoodTimeLableFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_HEIGHT, height);
        args.putInt(ARG_SELECTED_ID, timelableId);
        args.putStringArrayList(ARG_TIME_LABELS, times);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_add_food_time_lable;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        LinearLayout timelableLl = rootView.findViewById(R.id.timelable_ll);
        // The cast assumes the panel's parent is a FrameLayout, since the layout params type
        // follows the parent.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) timelableLl.getLayoutParams();
        // Forces the panel to the height given by the caller.
        layoutParams.height = panelHeight;
        timelableLl.setLayoutParams(layoutParams);
        WheelView wheelView = rootView.findViewById(R.id.timelable_wheelView);
        wheelView.setLineSpacingMultiplier(3f);
        wheelView.setAdapter(new ArrayWheelAdapter(timeLabels));//设置数据源
        // Turns the 1-based id into a wheel index: id 3 selects the third label (index 2), and the
        // default id 1 selects the first.
        selectedIndex = selectedId -1;
        wheelView.setCurrentItem(selectedIndex);//设置默认选中
        wheelView.setTextSizes(getResources().getDimension(R.dimen.sp_21), getResources().getDimension(R.dimen.sp_19));
        wheelView.setCyclic(false);//禁止循环滚动
        // Seven rows are visible at once, with faded text and a center divider marking the
        // selection.
        wheelView.setItemsVisibleCount(7);
        wheelView.setAlphaGradient(true);
        wheelView.setTextColors(getResources().getColor(R.color.color_333333), getResources().getColor(R.color.color_999999));
        //是否显示分割线
        wheelView.setShowCenterLine(true);
        wheelView.setDividerColor(getResources().getColor(R.color.color_EEEEEE));
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Only wheel scrolls change the selection after the preset above.
                selectedIndex = index;
            }
        });
        // throttleFirst keeps only the first tap in each 500 ms window, so a double tap reports
        // once.
        RxView.clicks(rootView.findViewById(R.id.sure_time_lable))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClicked(Unit unit) {
                        if (listener != null){
                            // An id of 0 gives index −1, so confirm does nothing until the wheel
                            // is moved.
                            if (selectedIndex > -1) {
                                listener.onTimeLabelSelected(selectedIndex);
                            }
                        }
                    }
                });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Unchecked cast: a host that does not implement TimeLabelSelectListener fails here with
        // ClassCastException.
        listener = (TimeLabelSelectListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            panelHeight = getArguments().getInt(ARG_HEIGHT);
            // A missing id defaults to 1, the first label.
            selectedId = getArguments().getInt(ARG_SELECTED_ID, 1);
            timeLabels = getArguments().getStringArrayList(ARG_TIME_LABELS);
        }
    }

    /**
     * 改变时间点
     * @param index 选中的index
     * */
    public interface TimeLabelSelectListener{
        /**
         * Receives the 0-based wheel index, not the 1-based id passed to newInstance.
         */
        void onTimeLabelSelected(int index);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (listener != null){
            listener = null;
        }
    }

}
