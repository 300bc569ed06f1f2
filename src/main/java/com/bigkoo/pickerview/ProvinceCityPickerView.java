/*
 * View-based three-wheel picker for any item type, inflated into BasePickerView's content
 * container. After building the GenericOptionsPicker, the constructor styles each wheel directly:
 * wider line spacing, a fixed text size and the same label on all three. The setters forward
 * items, labels, cyclic flags and start positions to the picker. With a listener set, a click
 * reports wheel indices or a cancel and then dismisses. Without one, clicks do nothing.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.view.BasePickerView;
import com.bigkoo.pickerview.view.GenericOptionsPicker;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;

import java.util.ArrayList;

/**
 * 通用条件选择器
 */
public class ProvinceCityPickerView<T> extends BasePickerView implements View.OnClickListener {
    GenericOptionsPicker<T> pickerView;
    private RoundTextView cancelButton;
    private RoundTextView submitButton;
    private static final String TAG_SUBMIT = "submit";
    private static final String TAG_CANCEL = "cancel";
    private ProvinceCitySelectListener onOptionsSelectListener;

    public ProvinceCityPickerView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.province_city_pickerview_options, contentContainer);
        submitButton = (RoundTextView) findViewById(R.id.restBtnSubmit);
        submitButton.setTag(TAG_SUBMIT);
        cancelButton = (RoundTextView) findViewById(R.id.restBtnCancel);
        cancelButton.setTag(TAG_CANCEL);
        submitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        View optionspicker = findViewById(R.id.optionspicker);
        pickerView = new GenericOptionsPicker<>(optionspicker);
        // These are the wheels inside the same picker layout, looked up again so they can be
        // styled directly.
        WheelView options1 = (WheelView) findViewById(R.id.options1);
        WheelView options2 = (WheelView) findViewById(R.id.options2);
        WheelView options3 = (WheelView) findViewById(R.id.options3);
        // A multiplier of 2.2 widens the gap between rows on each wheel.
        options1.setLineSpacingMultiplier(2.2f);
        options2.setLineSpacingMultiplier(2.2f);
        options3.setLineSpacingMultiplier(2.2f);
        // The same sp_16 pixel size is passed as both text-size arguments.
        options1.setTextSizes(context.getResources().getDimensionPixelSize(R.dimen.sp_16), context.getResources().getDimensionPixelSize(R.dimen.sp_16));
        options2.setTextSizes(context.getResources().getDimensionPixelSize(R.dimen.sp_16), context.getResources().getDimensionPixelSize(R.dimen.sp_16));
        options3.setTextSizes(context.getResources().getDimensionPixelSize(R.dimen.sp_16), context.getResources().getDimensionPixelSize(R.dimen.sp_16));
        // All three wheels get the same fixed label text.
        options1.setLabel("示例品牌应用");
        options2.setLabel("示例品牌应用");
        options3.setLabel("示例品牌应用");
    }

    public void setSelectedOptions(int option1, int option2, int option3) {
        pickerView.setCurrentItems(option1, option2, option3);
    }

    public void setButtonText(String cancelStr, String submitStr) {
        cancelButton.setText(cancelStr);
        submitButton.setText(submitStr);
    }


    @Override
    public void onClick(View v) {
        String tag = (String) v.getTag();

        // With no listener, the click returns here, so neither button dismisses the picker.
        if (null == onOptionsSelectListener) {
            return;
        }
        // A null tag would throw here; both buttons receive tags in the constructor.
        if (tag.equals(TAG_CANCEL)) {
            onOptionsSelectListener.onCancel();
            dismiss();
        } else {
            if (null != onOptionsSelectListener) {
                int[] optionsCurrentItems = pickerView.getCurrentItems();
                // Reports indices rather than items, e.g. [3, 1, 0]. The caller maps them back to
                // the lists it passed in.
                onOptionsSelectListener.onOptionsSelect(optionsCurrentItems[0], optionsCurrentItems[1], optionsCurrentItems[2]);
            }
            dismiss();
        }

    }

    public interface ProvinceCitySelectListener {

        void onCancel();

        /**
         * Receives wheel positions, not items.
         */
        void onOptionsSelect(int option1, int option2, int option3);
    }

    public void setCyclic(boolean cyclic) {
        pickerView.setCyclic(cyclic);
    }


    public void setCyclicAll(boolean cyclic_option1, boolean cyclic_option2, boolean cyclic_option3) {
        pickerView.setCyclicAll(cyclic_option1, cyclic_option2, cyclic_option3);
    }

    public void setLabel1(String label1) {
        pickerView.setLabels(label1, null, null);
    }

    public void setLabels2(String label1, String label2) {
        pickerView.setLabels(label1, label2, null);
    }

    public void setLabels3(String label1, String label2, String label3) {
        pickerView.setLabels(label1, label2, label3);
    }

    public void setOnOptionsSelectListener(ProvinceCitySelectListener optionsSelectListener) {
        this.onOptionsSelectListener = optionsSelectListener;
    }

    /**
     * The second and third wheels get null lists, and linkage is off.
     */
    public void setOptionsItems(ArrayList<T> options1Items) {
        pickerView.setPicker(options1Items, null, null, false);
    }

    /**
     * isLinkage is passed through unchanged to GenericOptionsPicker.setPicker.
     */
    public void setOptionsItems3(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items, ArrayList<ArrayList<ArrayList<T>>> options3Items, boolean isLinkage) {
        pickerView.setPicker(options1Items, options2Items, options3Items, isLinkage);
    }

    public void setOptionsItems2(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items, boolean isLinkage) {
        pickerView.setPicker(options1Items, options2Items, null, isLinkage);
    }

    /**
     * Wheels that are not given an index are passed 0.
     */
    public void setSelectedOption1(int option1) {
        pickerView.setCurrentItems(option1, 0, 0);
    }

    public void setSelectedOptions2(int option1, int option2) {
        pickerView.setCurrentItems(option1, option2, 0);
    }


}
