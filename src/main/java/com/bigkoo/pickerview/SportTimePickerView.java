/*
 * Shows a dialog with three wheels: an hour column ("00" to "23") followed by two columns that
 * both use the same "00" to "59" list. It reports the three selected values as two-digit strings.
 * onCreate sets the dialog style, then onCreateView inflates the layout and initViews builds the
 * data, makes all three wheels wrap and selects index 1 in each. onActivityCreated sizes the
 * window, and onClick sends a cancel or the three selected strings to the listener and then
 * dismisses. No initial time can be passed in, and the public setters need the views that
 * initViews creates.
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

import com.bigkoo.pickerview.view.WheelOptions;
import com.dralerex.drasalor.android.lib_common.base.BaseDialogFragment;

import java.util.ArrayList;

/**
 * 类描述：运动时间自定义选择器
 */
public class SportTimePickerView extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Tags that onClick compares against to tell submit from cancel.
     */
    private final static String TAG_SUBMIT = "submit";
    private final static String TAG_CANCEL = "cancel";
    private TextView submitButton;
    private TextView cancelButton;
    private TextView titleView;
    WheelOptions<String> pickerView;
    private SportTimeSelectListener listener;
    private ArrayList<String> options1Items;
    private ArrayList<ArrayList<String>> options2Items;
    private ArrayList<ArrayList<ArrayList<String>>> options3Items;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pickerview_sport_time_options, container, false);
        initViews(view);
        return view;
    }

    /**
     * The title text is not set here, so the layout's own text shows until setTitle is called.
     */
    private void initViews(View inflate) {
        submitButton = inflate.findViewById(R.id.restBtnSubmit);
        submitButton.setTag(TAG_SUBMIT);
        cancelButton = inflate.findViewById(R.id.restBtnCancel);
        cancelButton.setTag(TAG_CANCEL);
        submitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        titleView = inflate.findViewById(R.id.rest_title_content_tv);
        View indexPickerView = inflate.findViewById(R.id.rest_optionspicker);
        pickerView = new WheelOptions<>(indexPickerView);

        options1Items = new ArrayList<>();
        // This one list serves as the values for both the second and third columns.
        ArrayList<String> minute = new ArrayList<>();
        options2Items = new ArrayList<>();
        options3Items = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            // Single digits get a leading zero, so 9 becomes "09".
            options1Items.add(i < 10 ? "0" + i : "" + i);
        }
        for (int j = 0; j < 60; j++) {
            minute.add(j < 10 ? "0" + j : j + "");
        }
        // options2Items holds the one minute list and options3Items holds options2Items, so
        // options3Items.get(0).get(0) is that same list. onClick depends on this shape.
        options2Items.add(minute);
        options3Items.add(options2Items);
        setOptionsItems3(options1Items, options2Items, options3Items, false);
        // All three columns wrap around when scrolled.
        pickerView.setCyclic(true, true, true);
        // Every session starts at "01" in each column, since no argument carries an initial time.
        pickerView.setCurrentItems(1, 1, 1);
    }

    /**
     * 设置一级选项
     *
     * @param options1Items
     */
    public void setOptionsItems(ArrayList<String> options1Items) {
        pickerView.setPicker(options1Items, null, null, false);
    }

    /**
     * 设置取消和确定按钮的文字
     *
     * @param cancelText
     * @param sureText
     */
    public void setButtonText(String cancelText, String sureText) {
        cancelButton.setText(cancelText);
        submitButton.setText(sureText);
    }

    public void setOptionsItems3(ArrayList<String> options1Items, ArrayList<ArrayList<String>> options2Items,
                   ArrayList<ArrayList<ArrayList<String>>> options3Items, boolean isLoop) {
        // 三级选择器
        pickerView.setPicker(options1Items, options2Items, options3Items, isLoop);
    }

    public void setOptionsItems2(ArrayList<String> options1Items, ArrayList<ArrayList<String>> options2Items, boolean isLoop) {
        // 二级选择器
        pickerView.setPicker(options1Items, options2Items, null, isLoop);
    }

    public void setCyclic(boolean cycle) {
        // 设置是否循环滚动
        pickerView.setCyclic(cycle);
    }

    /**
     * Selects the first-column index and resets the second and third indices to 0.
     */
    public void setSelectedOption1(int option1) {
        pickerView.setCurrentItems(option1, 0, 0);
    }

    public void setSelectedOptions2(int option1, int option2) {
        pickerView.setCurrentItems(option1, option2, 0);
    }


    public void setCyclicAll(boolean cycleAll1, boolean cycleAll2, boolean cycleAll3) {
        // 设置是否循环滚动
        pickerView.setCyclic(cycleAll1, cycleAll2, cycleAll3);
    }

    public void setSelectedOptions3(int option1, int option2, int option3) {
        // 设置选中项
        pickerView.setCurrentItems(option1, option2, option3);
    }

    public void setLabel1(String label1) {
        // 设置个单位的单位标签
        pickerView.setLabels(label1, null, null);
    }

    /**
     * Must be called after onCreateView, because titleView is assigned in initViews.
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setLabels2(String label1, String label2) {
        pickerView.setLabels(label1, label2, null);
    }

    public void setLabels(String label1, String label2, String label3) {
        pickerView.setLabels(label1, label2, label3);
    }

    /**
     * onClick checks for null, so without a listener both buttons just dismiss.
     */
    public void setOnOptionsSelectListener(SportTimeSelectListener optionsSelectListener) {
        this.listener = optionsSelectListener;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.black_70a)));

        WindowManager wm = getDialog().getWindow().getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // For example, a 1080-pixel-wide screen gives 1080 minus the dp_77 offset in pixels. The
        // height wraps the content.
        int width = dm.widthPixels - getResources().getDimensionPixelOffset(R.dimen.dp_77);

        getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        String tag = (String) v.getTag();
        // Any tag that isn't "cancel" is handled as submit.
        if (tag.equals(TAG_CANCEL)) {
            if (listener != null) {
                listener.onCancel();
            }
            dismiss();
            return;
        } else {
            if (listener != null) {
                // Each entry is the index selected in its column. For example, index 5 in the last
                // column gives "05" from the shared minute list.
                int[] optionsCurrentItems = pickerView.getCurrentItems();
                // The hour comes from options1Items. The second and third values are both looked up in the one
                // shared minute list by their own selected index.
                listener.onOptionsSelect(options1Items.get(optionsCurrentItems[0]), options2Items.get(0).get(optionsCurrentItems[1]), options3Items.get(0).get(0).get(optionsCurrentItems[2]));
            }
            dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the dialog style in onCreate so it is in place before the dialog is built.
        this.setStyle(STYLE_NORMAL, com.dralerex.drasalor.android.lib_common.R.style.NormalDialogStyle);
    }

    /**
     * onCancel() is called on cancel. onOptionsSelect() is called on submit with two-digit strings
     * for all three columns.
     */
    public interface SportTimeSelectListener {
        void onCancel();

        void onOptionsSelect(String hour, String minute, String second);
    }

}
