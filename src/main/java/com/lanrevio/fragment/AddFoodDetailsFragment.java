/*
 * Lets the user pick an amount for one food on a GraduatedScale and shows the matching amount and
 * kcal as the scale moves. onCreate reads the arguments, initView binds the views and builds the
 * scale, and each selection recomputes displayAmount and displayKcal in updateValues. When
 * maxValue is 198, the scale runs from 0 to 99 in 0.5 steps and the picked value is tracked in
 * selectedAmount. Otherwise, the scale runs from 0 to maxValue in whole steps and selectedAmount
 * stays at −1. Confirm passes the three values to the host's FoodAmountListener, and cancel
 * finishes the activity.
 */
package com.lanrevio.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanrevio.R;
import com.dralerex.drasalor.android.lib_common.base.BaseFragment;
import com.dralerex.drasalor.android.lib_common.base.UnitConverter;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.widget.GraduatedScale;
import com.dralerex.drasalor.android.lib_common.widget.ImpactTextView;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link AddFoodDetailsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AddFoodDetailsFragment extends BaseFragment implements View.OnClickListener {
    private static final String ARG_DEFAULT_VALUE = "defaultValue";
    private static final String ARG_MAX_VALUE = "maxValue";
    private static final String ARG_LABEL = "lable";
    private static final String ARG_UNIT_VALUE = "unitValue";
    private static final String ARG_UNIT_KCAL = "unitKcal";
    private static final String ARG_UNIT = "unit";

    private String defaultValue;
    private int maxValue;
    private String label;
    private String unitText;
    private FoodAmountListener listener;
    private TextView labelView;
    private int unitKcal;
    private int unit;
    private View contentView;
    private TextView valueView;
    private ImpactTextView centerValueView;
    private TextView kcalView;
    private GraduatedScale scale;
    /**
     * Amount picked in 0.5-step mode; −1 marks whole-step mode, and that is also what the listener
     * receives in that mode.
     */
    private double selectedAmount;
    private int displayAmount;
    private int displayKcal;
    private RoundTextView cancelButton;
    private RoundTextView sureButton;

    /**
     * Stays −1 until the scale reports a selection, so confirming without moving the scale is
     * allowed and sends the default-based values.
     */
    private double currentValue = -1;

    public AddFoodDetailsFragment() {
        // Required empty public constructor
    }

    private void initScale(String value){
        ArrayList<String> scaleValues = new ArrayList<>();
        int selectedIndex = 0;
        // The default must be numeric, or Double.parseDouble throws; this local shadows the field
        // of the same name.
        double defaultValue = Double.parseDouble(value);
        if (maxValue == 198){
            // Builds 199 labels from 0.0 to 99.0. A default of "2.5" matches i = 5, while "2.3"
            // matches nothing and leaves index 0 selected.
            for (int i = 0; i <= 198; i++) {
                double daluValue = i * 0.5;
                scaleValues.add(daluValue + "");
                if (defaultValue == daluValue){
                    selectedIndex = i;
                }
            }
            scale.setIntervals(getResources().getDimension(R.dimen.dp_26),2, 1);
            selectedAmount = defaultValue;
        }else {
            selectedAmount = -1;
            // Whole steps: "3" selects index 3, but a fractional default such as "2.5" matches no
            // item and falls back to index 0.
            for (int i = 0; i <= maxValue; i++) {
                scaleValues.add(i + "");
                if (defaultValue == i){
                    selectedIndex = i;
                }
            }
        }
        // Fills the labels from the default before any scroll, so the screen opens with consistent
        // numbers.
        updateValues(defaultValue);
        centerValueView.setText(value);
        scale.setItems(scaleValues, selectedIndex);
        scale.setOnItemSelectedListener(new GraduatedScale.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final String data) {
                centerValueView.setText(data);
                // An empty label leaves every value unchanged.
                if (EmptyUtils.isEmpty(data)){
                }else {
                    currentValue = Double.parseDouble(data);
                    // The −1 check keeps whole-step mode from recording a selectedAmount.
                    if (selectedAmount != -1){
                        selectedAmount = currentValue;
                    }
                    updateValues(currentValue);
                }
            }
        });
    }

    private void bindViews(View rootView) {
        labelView = rootView.findViewById(R.id.add_food_detail_lable);//标签名称
        valueView = rootView.findViewById(R.id.add_food_detail_value_tv);
        centerValueView = rootView.findViewById(R.id.add_food_detail_center_tv);
        kcalView = rootView.findViewById(R.id.add_food_detail_kcal_tv);
        scale = rootView.findViewById(R.id.add_food_detail_scale);
        cancelButton = rootView.findViewById(R.id.add_food_detail_cancle);
        cancelButton.setOnClickListener(this);
        sureButton = rootView.findViewById(R.id.add_food_detail_sure);
        sureButton.setOnClickListener(this);
    }

    public static AddFoodDetailsFragment newInstanceFromBundle(Bundle bundle) {
        AddFoodDetailsFragment fragment = new AddFoodDetailsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     *
     * @return A new instance of fragment AddFoodDetailsFragment.
     */
    public static AddFoodDetailsFragment newInstance(String defaultValue, int maxValue, String label, int unitKcal, int unitNum, String unit) {
        AddFoodDetailsFragment fragment = new AddFoodDetailsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_DEFAULT_VALUE, defaultValue);
        args.putInt(ARG_MAX_VALUE, maxValue);
        args.putString(ARG_LABEL, label);
        args.putString(ARG_UNIT_VALUE, unit);
        args.putInt(ARG_UNIT_KCAL, unitKcal);
        args.putInt(ARG_UNIT, unitNum);
        fragment.setArguments(args);
        return fragment;
    }

    private void updateValues(double updateValue){
        // In 0.5-step mode the amount is the value times unitKcal (1.5 × 100 = 150); otherwise it
        // is the value itself. Either way it passes through formatAmount.
        displayAmount = UnitConverter.getInstance(context).formatAmount(maxValue == 198 ? updateValue * unitKcal : updateValue);
        // kcal is recomputed only when unitKcal is non-zero, which avoids dividing by zero;
        // otherwise displayKcal keeps its earlier value, which starts at 0.
        if (unitKcal != 0){
            //换算规格热量处理
            displayKcal = UnitConverter.getInstance(context).formatAmount(maxValue == 198 ? unit * updateValue : unit * updateValue / unitKcal);
        }
        valueView.setText(displayAmount + unitText);
        // A non-positive kcal is shown as 1 unless the value is 0, so a nonzero pick never reads 0
        // kcal; the listener still receives the unadjusted displayKcal.
        kcalView.setText(String.valueOf(displayKcal <= 0 ? (updateValue == 0 ? displayKcal : 1) : displayKcal) + "kcal");


    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_add_food_details;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        bindViews(rootView);
        labelView.setText(label);
        // Needs both the bound views and the arguments from onCreate, so it runs last.
        initScale(defaultValue);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement FoodAmountListener, or attaching throws.
        if (context instanceof FoodAmountListener){
            listener = (FoodAmountListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.add_food_detail_cancle){
            activity.finish();
        }else if (id == R.id.add_food_detail_sure) {
            // A selection of exactly 0 is refused with a toast; the untouched −1 state passes.
            if (currentValue == 0){
                ToastUtils.show(context, "不能选择0");
            }else {
                listener.onFoodAmountConfirmed(selectedAmount, displayAmount, displayKcal);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            defaultValue = getArguments().getString(ARG_DEFAULT_VALUE);
            maxValue = getArguments().getInt(ARG_MAX_VALUE);
            label = getArguments().getString(ARG_LABEL);
            unitText = getArguments().getString(ARG_UNIT_VALUE);
            unitKcal = getArguments().getInt(ARG_UNIT_KCAL, 0);
            unit = getArguments().getInt(ARG_UNIT, 0);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Implemented by the host activity to receive the confirmed amount.
     */
    public interface FoodAmountListener{
        void onFoodAmountConfirmed(double realValue, int updateValue, int updateKcal);

        void finishActivity();
    }
}
