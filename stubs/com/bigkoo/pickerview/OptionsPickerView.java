// Stand-in for Android-PickerView's options picker panel: one to three wheels, reports the picked positions.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.view.BasePickerView;
import com.bigkoo.pickerview.view.WheelOptions;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final WheelOptions<T> options;
    private OnOptionsSelectListener selectListener;

    public OptionsPickerView(Context context) {
        this(context, 0);
    }

    /** 布局需有 btnSubmit、btnCancel 和放滚轮的 optionspicker */
    public OptionsPickerView(Context context, int layoutRes) {
        super(context);
        options = new WheelOptions<>(setContent(layoutRes, "optionspicker"));
        if (submitButton != null) {
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectListener != null) {
                        int[] items = options.getCurrentItems();
                        selectListener.onOptionsSelect(items[0], items[1], items[2]);
                    }
                    dismiss();
                }
            });
        }
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectListener != null) {
                        selectListener.onCancel();
                    }
                    dismiss();
                }
            });
        }
    }

    /** 各级是否循环 */
    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        options.setCyclic(cyclic1, cyclic2, cyclic3);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.selectListener = listener;
    }

    /** 一级数据 */
    public void setPicker(List<T> options1Items) {
        // This stub takes only a single level of data. Android-PickerView's setPicker also accepts
        // second- and third-level lists linked to the first.
        options.setPicker(options1Items, null, null, false);
    }

    /** 一级选中项 */
    public void setSelectOptions(int option1) {
        options.setCurrentItems(option1, 0, 0);
    }

    /** onOptionsSelect 确定时的各级位置，onCancel 取消 */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3);

        void onCancel();
    }
}
