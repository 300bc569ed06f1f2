/*
 * Shows a dialog with an hour wheel ("00" to "23") and a minute wheel ("00" to "59"), and reports
 * the chosen pair as two-digit strings. newInstance puts an optional initial "HH:mm" time in the
 * arguments. onCreate reads it back and sets the dialog style, then onCreateView inflates the
 * layout and initViews fills the wheels and picks the starting position. onActivityCreated sizes
 * the window, and onClick passes a cancel or the selected strings to the listener before
 * dismissing. The public setters act on views created in initViews, so they must be called after
 * onCreateView has run.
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
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;

import java.util.ArrayList;

/**
 * 类描述：休息时间自定义选择器
 */
public class SleepTimePickerView extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Argument key for the initial time that newInstance stores and onCreate reads back.
     */
    private static final String ARG_TIME = "ARG_PARAM1";
    /**
     * Set as view tags in initViews so that onClick can tell the two buttons apart.
     */
    private final static String TAG_SUBMIT = "submit";
    private final static String TAG_CANCEL = "cancel";

    private TextView submitButton;
    private TextView cancelButton;
    private TextView titleView;
    WheelOptions<String> pickerView;
    private SleepTimeSelectListener listener;
    private String time;
    /**
     * Filled once in initViews. onClick turns wheel indices back into strings through these lists,
     * so their order must match what the wheels show.
     */
    private ArrayList<String> options1Items;
    private ArrayList<ArrayList<String>> options2Items;

    /**
     * Creates the dialog with an initial time. A null time leaves the default selection in place.
     */
    public static SleepTimePickerView newInstance(String time) {
        SleepTimePickerView fragment = new SleepTimePickerView();
        Bundle args = new Bundle();
        args.putString(ARG_TIME, time);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pickerview_kilometer_options, container, false);
        initViews(view);
        return view;
    }

    /**
     * Binds the views, builds the wheel data and sets the starting position. Because each entry's
     * index equals its number, a parsed hour or minute can be used directly as a wheel index.
     */
    private void initViews(View inflate) {
        submitButton = inflate.findViewById(R.id.restBtnSubmit);
        submitButton.setTag(TAG_SUBMIT);
        cancelButton = inflate.findViewById(R.id.restBtnCancel);
        cancelButton.setTag(TAG_CANCEL);
        submitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        titleView = inflate.findViewById(R.id.rest_title_content_tv);
        titleView.setText("选择时间");
        View indexPickerView = inflate.findViewById(R.id.rest_optionspicker);
        pickerView = new WheelOptions<>(indexPickerView);

        options1Items = new ArrayList<>();
        options2Items = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            // Pads single digits with a leading zero, so 5 becomes "05" and 12 stays "12".
            options1Items.add(i < 10 ? "0" + i : "" + i);
        }
        ArrayList<String> minute = new ArrayList<>();
        for (int j = 0; j < 60; j++) {
            minute.add(j < 10 ? "0" + j : j + "");
        }
        // Only one minute list is added. onClick always reads minutes from options2Items.get(0),
        // whatever hour is picked.
        options2Items.add(minute);
        setOptionsItems2(options1Items, options2Items, false);
        // time is set in onCreate, which runs before onCreateView, so the initial time is already
        // known here.
        if (!EmptyUtils.isEmpty(time)) {
            // For "07:30" the colon is at index 2, giving "07" and "30", which parse to 7 and 30
            // and select those items.
            int position = time.indexOf(":");
            String hour1 = time.substring(0, position);
            String minute1 = time.substring(position + 1, time.length());
            setSelectedOptions2(Integer.parseInt(hour1), Integer.parseInt(minute1));
        } else {
            // With no initial time, hour "01" and minute "01" are selected. The third index has no
            // column here.
            pickerView.setCurrentItems(1, 1, 1);
        }
        // Hours and minutes wrap around when scrolled, and the third column flag is off.
        pickerView.setCyclic(true, true, false);
    }

    /**
     * 供自定义选择
     *
     * @param options1Items
     */
    public void setOptionsItems(ArrayList<String> options1Items) {
        // Shows a single column with the given items and no looping.
        pickerView.setPicker(options1Items, null, null, false);
    }

    /**
     * 设置取消和确定按钮的文字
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

    /**
     * initViews calls this with isLoop false and two columns of data. The third column gets null.
     */
    public void setOptionsItems2(ArrayList<String> options1Items, ArrayList<ArrayList<String>> options2Items, boolean isLoop) {
        // 二级选择器
        pickerView.setPicker(options1Items, options2Items, null, isLoop);
    }

    public void setCyclic(boolean cycle) {
        // 设置是否循环滚动
        pickerView.setCyclic(cycle);
    }

    /**
     * Selects the given first-column index and resets the other two indices to 0.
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

    public void setLabels2(String label1, String label2) {
        pickerView.setLabels(label1, label2, null);
    }

    public void setLabels(String label1, String label2, String label3) {
        pickerView.setLabels(label1, label2, label3);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Stores the callback that onClick uses. Without one, either button still just dismisses the
     * dialog.
     */
    public void setOnOptionsSelectListener(SleepTimeSelectListener optionsSelectListener) {
        this.listener = optionsSelectListener;
    }


    /**
     * Styles and sizes the dialog window once the hosting activity is created.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.black_70a)));
        WindowManager wm = getDialog().getWindow().getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Width is the screen width in pixels minus the dp_77 dimension, which leaves a margin at
        // the screen edges. Height follows the content.
        int width = dm.widthPixels - getResources().getDimensionPixelOffset(R.dimen.dp_77);
        getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        // Tags are set only on the two buttons in initViews, and any tag other than "cancel" is
        // treated as submit.
        String tag = (String) v.getTag();
        if (tag.equals(TAG_CANCEL)) {
            if (listener != null) {
                listener.onCancel();
            }
            // The dialog is dismissed whether or not a listener is set.
            dismiss();
            return;
        } else {
            if (listener != null) {
                // The selected indices map into options1Items and the shared minute list. The third argument
                // is always null because there is no seconds column.
                int[] optionsCurrentItems = pickerView.getCurrentItems();
                listener.onOptionsSelect(options1Items.get(optionsCurrentItems[0]), options2Items.get(0).get(optionsCurrentItems[1]), null);
            }
            dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without newInstance there are no arguments, so time stays null and initViews uses its
        // fixed default selection.
        if (getArguments() != null) {
            time = getArguments().getString(ARG_TIME);
        }
        // Applies the NormalDialogStyle from the common library. DialogFragment needs setStyle
        // before the dialog is built, which is why it is called in onCreate.
        this.setStyle(STYLE_NORMAL, com.dralerex.drasalor.android.lib_common.R.style.NormalDialogStyle);
    }

    /**
     * onCancel() is called on cancel. onOptionsSelect() is called on submit with two-digit hour and
     * minute strings.
     */
    public interface SleepTimeSelectListener {
        void onCancel();

        void onOptionsSelect(String hour, String minute, String second);
    }

}
