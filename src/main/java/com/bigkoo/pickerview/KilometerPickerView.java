/*
 * Dialog fragment showing a two-wheel picker in which each wheel lists the strings 00 to 99.
 * initViews builds both lists itself and hands them, unlinked, to a LinkedOptionsPicker. Both
 * wheels start on index 1 and the first two wheels scroll cyclically. The public setters pass
 * labels, items, cyclic flags and positions straight to that picker, so they work only after
 * onCreateView. On confirm the listener gets the two chosen strings, on cancel it gets onCancel,
 * and every click dismisses the dialog.
 */
package com.bigkoo.pickerview;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bigkoo.pickerview.view.LinkedOptionsPicker;
import com.dralerex.drasalor.android.lib_common.base.BaseDialogFragment;

import java.util.ArrayList;

/**
 * 联动滚轮选择器
 */
public class KilometerPickerView extends BaseDialogFragment implements View.OnClickListener {
    LinkedOptionsPicker<String> pickerView;
    private TextView cancelButton;
    private TextView submitButton;
    private static final String TAG_SUBMIT = "submit";
    private static final String TAG_CANCEL = "cancel";
    private KilometerSelectListener listener;

    /**
     * onClick uses these lists to turn wheel indices back into strings. The setOptionsItems
     * methods hand new lists to the picker without changing these fields.
     */
    private ArrayList<String> options1Items;
    private ArrayList<ArrayList<String>> options2Items;
    private TextView titleView;

    private void initViews(View inflate) {
        submitButton = (TextView) inflate.findViewById(R.id.restBtnSubmit);
        submitButton.setTag(TAG_SUBMIT);
        cancelButton = (TextView) inflate.findViewById(R.id.restBtnCancel);
        cancelButton.setTag(TAG_CANCEL);
        submitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        titleView = (TextView) inflate.findViewById(R.id.rest_title_content_tv);
        View optionspicker = inflate.findViewById(R.id.rest_optionspicker);
        pickerView = new LinkedOptionsPicker<>(optionspicker);
        // 选项1
        options1Items = new ArrayList<>();
        // 选项2
        options2Items = new ArrayList<>();

        // Pads single digits to two characters: 0 becomes "00", 9 becomes "09", and 10 stays "10".
        for (int i = 0; i < 100; i++) {//循环添加100以内的数据
            options1Items.add(i < 10 ? "0" + i : i + "");
        }
        // All 100 second-wheel entries are the same list object, so every first-wheel choice
        // offers the same 00 to 99 range.
        for (int i = 0; i < 100; i++) {//循环添加
            options2Items.add(options1Items);
        }

        setOptionsItems2(options1Items, options2Items, false);

        // Both wheels start on index 1, which shows "01".
        pickerView.setCurrentItems(1, 1, 1);
        pickerView.setCyclicAll(true, true, false);

    }

    /**
     * pickerView is null until onCreateView has called initViews, so this and the other picker
     * setters must come after that.
     */
    public void setLabels(String label1, String label2, String label3) {
        pickerView.setLabels(label1, label2, label3);
    }

    /**
     * 设置选择回调
     */
    public void setOnOptionsSelectListener(KilometerSelectListener optionsSelectListener) {
        this.listener = optionsSelectListener;
    }

    public void setOptionsItems(ArrayList<String> options1Items) {
        pickerView.setPicker(options1Items, null, null, false);
    }

    /**
     * Afterwards, clicks run neither callback but still dismiss the dialog.
     */
    public void clearOnOptionsSelectListener() {
        if (null != listener) {
            this.listener = null;
        }
    }

    public void setOptionsItems3(ArrayList<String> options1Items, ArrayList<ArrayList<String>> options2Items, ArrayList<ArrayList<ArrayList<String>>> options3Items, boolean isLinkage) {
        pickerView.setPicker(options1Items, options2Items, options3Items, isLinkage);
    }

    public void setOptionsItems2(ArrayList<String> options1Items, ArrayList<ArrayList<String>> options2Items, boolean isLinkage) {
        pickerView.setPicker(options1Items, options2Items, null, isLinkage);
    }

    /**
     * The buttons are found in initViews, so this also needs onCreateView to have run first.
     */
    public void setButtonText(String cancelStr, String submitStr) {
        cancelButton.setText(cancelStr);
        submitButton.setText(submitStr);
    }

    /**
     * 不联动情况下
     *
     * @param cyclic :设置是否循环滚动循环
     */
    public void setCyclic(boolean cyclic) {
        pickerView.setCyclic(cyclic);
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


    public void setCyclicAll(boolean cyclic, boolean cyclic2, boolean cyclic3) {
        pickerView.setCyclicAll(cyclic, cyclic2, cyclic3);
    }

    public void setSelectedOptions3(int option1, int option2, int option3) {
        pickerView.setCurrentItems(option1, option2, option3);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.black_70a)));
        WindowManager wm = getDialog().getWindow().getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        int widthOffset = getResources().getDimensionPixelOffset(R.dimen.dp_77);
        // For example, a 1080 px wide screen minus a 231 px offset gives an 849 px dialog; the
        // height wraps its content.
        int width = metrics.widthPixels - widthOffset;
        getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);

    }

    @Override
    public void onClick(View v) {
        String tag = (String) v.getTag();
        // Any tag other than cancel is handled as submit.
        if (tag.equals(TAG_CANCEL)) {
            if (null != listener) {
                listener.onCancel();
            }
        } else {
            if (null != listener) {
                int[] optionsCurrentItems = pickerView.getCurrentItems();
                // The second string is read from options2Items.get(0). It matches the chosen row
                // because every inner list is the same 00 to 99 list, so indices [12, 5] give "12"
                // and "05".
                listener.onOptionsSelect(options1Items.get(optionsCurrentItems[0]), options2Items.get(0).get(optionsCurrentItems[1]), null);
            }
        }
        dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle sits in onCreate because a style applies only if it is set before the dialog is
        // created.
        setStyle(STYLE_NORMAL, com.dralerex.drasalor.android.lib_common.R.style.bottomDialogStyle);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pickerview_kilometer_options, container, false);
        initViews(view);
        return view;
    }

    public interface KilometerSelectListener {
        void onCancel();

        void onOptionsSelect(String option1, String option2, String option3);
    }

    /**
     * The other two wheels get null labels.
     */
    public void setLabel1(String label1) {
        pickerView.setLabels(label1, null, null);
    }

    public void setLabels2(String label1, String label2) {
        pickerView.setLabels(label1, label2, null);
    }
}
