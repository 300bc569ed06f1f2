// Stand-in for Android-PickerView's options picker panel: one to three wheels, reports the picked positions.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.view.a_2;

import java.util.List;

public class OptionsPickerView<T> extends a_2 {

    private final com.bigkoo.pickerview.view.b_2<T> options;
    private b_2 selectListener;

    public OptionsPickerView(Context context) {
        this(context, 0);
    }

    /** 布局需有 btnSubmit、btnCancel 和放滚轮的 optionspicker */
    public OptionsPickerView(Context context, int layoutRes) {
        super(context);
        options = new com.bigkoo.pickerview.view.b_2<>(setContent(layoutRes, "optionspicker"));
        if (submitButton != null) {
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectListener != null) {
                        int[] items = options.g();
                        selectListener.b(items[0], items[1], items[2]);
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
                        selectListener.a();
                    }
                    dismiss();
                }
            });
        }
    }

    /** 各级是否循环 */
    public void q(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        options.l(cyclic1, cyclic2, cyclic3);
    }

    public void u(b_2 listener) {
        this.selectListener = listener;
    }

    /** 一级数据 */
    public void v(List<T> options1Items) {
        options.q(options1Items, null, null, false);
    }

    /** 一级选中项 */
    public void y(int option1) {
        options.j(option1, 0, 0);
    }

    /** b 确定时的各级位置，a 取消 */
    public interface b_2 {
        void b(int options1, int options2, int options3);

        void a();
    }
}
