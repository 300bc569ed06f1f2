package com.bigkoo.pickerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.LayoutRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bigkoo.pickerview.view.BasePickerView;
import com.bigkoo.pickerview.view.WheelOptions;

import java.util.ArrayList;

/**
 * 条件选择器
 */
public class OptionsPickerNewView<T> extends BasePickerView implements View.OnClickListener {
    /**
     * Tags that let the single onClick tell the two buttons apart.
     */
    private final static String TAG_SUBMIT = "submit";
    private final static String TAG_CANCEL = "cancel";
    private Button btnSubmit;
    private Button btnCancel;
    WheelOptions<T> wheelOptions;
    private OnOptionsSelectListener optionsSelectListener;

    /**
     * Uses the default options layout. The other constructor accepts any layout that has the same
     * ids.
     */
    public OptionsPickerNewView(Context context,ConstraintLayout constraintLayout) {
        this(context, R.layout.pickerview_options,constraintLayout);
    }


    public void setSelectOptions(int option1, int option2, int option3) {
        wheelOptions.setCurrentItems(option1, option2, option3);
    }

    public void setButtonText(String cancelText, String sureText) {
        btnCancel.setText(cancelText);
        btnSubmit.setText(sureText);
    }


    @Override
    public void onClick(View v) {
        // Any clicked view whose tag is not "cancel" is handled as submit.
        String tag = (String) v.getTag();
        if (tag.equals(TAG_CANCEL)) {
            if (optionsSelectListener != null) {
                optionsSelectListener.onCancel();
            }
            dismiss();
            return;
        } else {
            if (optionsSelectListener != null) {

                // Unlike the time pickers, the listener gets raw indices, not item values. All
                // three indices are passed even when fewer levels were set.
                int[] optionsCurrentItems = wheelOptions.getCurrentItems();
                optionsSelectListener.onOptionsSelect(optionsCurrentItems[0], optionsCurrentItems[1], optionsCurrentItems[2]);
            }
            dismiss();
        }
    }

    /**
     * 设置是否循环滚动
     *
     * @param cyclic 是否循环滚动
     */
    public void setCyclic(boolean cyclic) {
        wheelOptions.setCyclic(cyclic);
    }

    /**
     * 设置是否循环滚动
     *
     * @param cyclic1 第一级是否循环滚动
     * @param cyclic2 第二级是否循环滚动
     * @param cyclic3 第三级是否循环滚动
     */
    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        wheelOptions.setCyclic(cyclic1, cyclic2, cyclic3);
    }

    /**
     * 设置第一级单位
     *
     * @param label1 第一级单位
     */
    public void setLabels(String label1) {
        wheelOptions.setLabels(label1,null,null);
    }

    /**
     * 设置第一级跟第二级单位
     *
     * @param label1 第一级单位
     * @param label2 第二级单位
     */
    public void setLabels(String label1, String label2) {
        wheelOptions.setLabels(label1,label2,null);
    }

    /**
     * 设置各级单位
     *
     * @param label1 第一级单位
     * @param label2 第二级单位
     * @param label3 第三级单位
     */
    public void setLabels(String label1, String label2, String label3) {
        wheelOptions.setLabels(label1,label2,label3);
    }

    /**
     * 选项选择回调
     */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
        void onCancel();
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.optionsSelectListener = listener;
    }

    /**
     * Single-level data. Looping is always off here.
     */
    public void setPicker(ArrayList<T> options1Items) {
        wheelOptions.setPicker(options1Items, null, null,false);
    }

    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items, ArrayList<ArrayList<ArrayList<T>>> options3Items, boolean isLoop) {
        // 三级选择器
        wheelOptions.setPicker(options1Items, options2Items, options3Items, isLoop);
    }

    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items, boolean isLoop) {
        // 二级选择器
        wheelOptions.setPicker(options1Items, options2Items, null, isLoop);
    }

    public void setSelectOptions(int option1) {
        wheelOptions.setCurrentItems(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        wheelOptions.setCurrentItems(option1, option2, 0);
    }

    /**
     * The layout must contain btnSubmit and btnCancel as Buttons, plus picker_view_ll and
     * optionspicker.
     */
    public OptionsPickerNewView(Context context, @LayoutRes int layoutRes, ConstraintLayout constraintLayout) {
        super(context,constraintLayout);
        // Inflation must come before the id lookups below.
        LayoutInflater.from(context).inflate(layoutRes, contentContainer);
        // -----确定和取消按钮
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        btnSubmit.setTag(TAG_SUBMIT);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        btnCancel.setTag(TAG_CANCEL);
        btnSubmit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        // ----转轮
        // 空监听，消费该区域的点击事件
        findViewById(R.id.picker_view_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        View optionsPickerView = findViewById(R.id.optionspicker);
        wheelOptions = new WheelOptions<>(optionsPickerView);
    }

}
