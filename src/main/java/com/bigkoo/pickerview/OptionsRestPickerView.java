/*
 * View-based picker that inflates its layout into BasePickerView's content container and drives a
 * GenericOptionsPicker of any item type. The constructor wires both buttons by tag. The setters
 * forward items, labels, cyclic flags and start positions to the picker. A click reports raw wheel
 * indices, or a cancel, to the listener and leaves the picker on screen.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bigkoo.pickerview.view.BasePickerView;
import com.bigkoo.pickerview.view.GenericOptionsPicker;

import java.util.ArrayList;

/**
 * 通用条件选择器
 */
public class OptionsRestPickerView<T> extends BasePickerView implements View.OnClickListener {
    GenericOptionsPicker<T> pickerView;
    private Button cancelButton;
    private Button submitButton;
    private static final String TAG_SUBMIT = "submit";
    private static final String TAG_CANCEL = "cancel";
    private OptionsRestSelectListener onOptionsSelectListener;
    private TextView titleView;

    public OptionsRestPickerView(Context context) {
        super(context);
        // The lookups that follow expect their ids inside this inflated layout.
        LayoutInflater.from(context).inflate(R.layout.pickerview_rest_options, contentContainer);
        cancelButton = (Button) findViewById(R.id.restBtnCancel);
        // The restBtnCancel view carries the submit tag and restBtnSubmit carries the cancel tag.
        // Tapping restBtnCancel therefore reports the selection, and tapping restBtnSubmit calls
        // onCancel.
        cancelButton.setTag(TAG_SUBMIT);
        submitButton = (Button) findViewById(R.id.restBtnSubmit);
        submitButton.setTag(TAG_CANCEL);
        cancelButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.rest_title_content_tv);
        View optionspicker = findViewById(R.id.rest_optionspicker);
        pickerView = new GenericOptionsPicker<>(optionspicker);

    }

    public void setSelectedOptions(int option1, int option2, int option3) {
        pickerView.setCurrentItems(option1, option2, option3);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }


    /**
     * Follows the tag layout: cancelStr goes on restBtnSubmit, which triggers onCancel, and
     * submitStr goes on restBtnCancel, which reports the selection.
     */
    public void setButtonText(String cancelStr, String submitStr) {
        submitButton.setText(cancelStr);
        cancelButton.setText(submitStr);
    }


    @Override
    public void onClick(View v) {
        String tag = (String) v.getTag();
        // Neither branch dismisses the picker, so the listener or the caller has to close it.
        if (tag.equals(TAG_CANCEL)) {
            if (null != onOptionsSelectListener) {
                onOptionsSelectListener.onCancel();
            }

        } else {
            if (null != onOptionsSelectListener) {
                int[] optionsCurrentItems = pickerView.getCurrentItems();
                // Reports indices rather than items, e.g. [2, 0, 0]. All three are sent even when
                // only the first wheel has items.
                onOptionsSelectListener.onOptionsSelect(optionsCurrentItems[0], optionsCurrentItems[1], optionsCurrentItems[2]);
            }
        }
    }

    public interface OptionsRestSelectListener {

        void onCancel();

        /**
         * Receives wheel positions, which the caller maps back to its own lists.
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

    public void setOnOptionsSelectListener(OptionsRestSelectListener optionsSelectListener) {
        this.onOptionsSelectListener = optionsSelectListener;
    }

    /**
     * The second and third wheels get null lists, and linkage is off.
     */
    public void setOptionsItems(ArrayList<T> options1Items) {
        pickerView.setPicker(options1Items, null, null, false);
    }

    public void setOptionsItems3(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items, ArrayList<ArrayList<ArrayList<T>>> options3Items, boolean isLinkage) {
        pickerView.setPicker(options1Items, options2Items, options3Items,isLinkage);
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
