package com.bigkoo.pickerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.LayoutRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;

/**
 * 条件选择器
 */
public class b_2<T> extends com.bigkoo.pickerview.view.a_2 implements View.OnClickListener {
    /**
     * Tags that let the single onClick tell the two buttons apart.
     */
    private final static String m = "submit";
    private final static String n = "cancel";
    private Button p;
    private Button q;
    com.bigkoo.pickerview.view.b_2<T> o;
    private b_3 r;

    /**
     * Uses the default options layout. The other constructor accepts any layout that has the same
     * ids.
     */
    public b_2(Context context,ConstraintLayout constraintLayout) {
        this(context, R.layout.pickerview_options,constraintLayout);
    }


    public void A(int option1, int option2, int option3) {
        o.j(option1, option2, option3);
    }

    public void o(String cancelText, String sureText) {
        q.setText(cancelText);
        p.setText(sureText);
    }


    @Override
    public void onClick(View v) {
        // Any clicked view whose tag is not "cancel" is handled as submit.
        String tag = (String) v.getTag();
        if (tag.equals(n)) {
            if (r != null) {
                r.a();
            }
            b();
            return;
        } else {
            if (r != null) {

                // Unlike the time pickers, the listener gets raw indices, not item values. All
                // three indices are passed even when fewer levels were set.
                int[] optionsCurrentItems = o.g();
                r.b(optionsCurrentItems[0], optionsCurrentItems[1], optionsCurrentItems[2]);
            }
            b();
        }
    }

    /**
     * 设置是否循环滚动
     *
     * @param cyclic 是否循环滚动
     */
    public void p(boolean cyclic) {
        o.k(cyclic);
    }

    /**
     * 设置是否循环滚动
     *
     * @param cyclic1 第一级是否循环滚动
     * @param cyclic2 第二级是否循环滚动
     * @param cyclic3 第三级是否循环滚动
     */
    public void q(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        o.l(cyclic1, cyclic2, cyclic3);
    }

    /**
     * 设置第一级单位
     *
     * @param label1 第一级单位
     */
    public void r(String label1) {
        o.m(label1,null,null);
    }

    /**
     * 设置第一级跟第二级单位
     *
     * @param label1 第一级单位
     * @param label2 第二级单位
     */
    public void s(String label1, String label2) {
        o.m(label1,label2,null);
    }

    /**
     * 设置各级单位
     *
     * @param label1 第一级单位
     * @param label2 第二级单位
     * @param label3 第三级单位
     */
    public void t(String label1, String label2, String label3) {
        o.m(label1,label2,label3);
    }

    /**
     * 选项选择回调
     */
    public interface b_3 {
        void b(int options1, int option2, int options3);
        void a();
    }

    public void u(b_3 listener) {
        this.r = listener;
    }

    /**
     * Single-level data. Looping is always off here.
     */
    public void v(ArrayList<T> options1Items) {
        o.q(options1Items, null, null,false);
    }

    public void w(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items, ArrayList<ArrayList<ArrayList<T>>> options3Items, boolean isLoop) {
        // 三级选择器
        o.q(options1Items, options2Items, options3Items, isLoop);
    }

    public void x(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items, boolean isLoop) {
        // 二级选择器
        o.q(options1Items, options2Items, null, isLoop);
    }

    public void y(int option1) {
        o.j(option1, 0, 0);
    }

    public void z(int option1, int option2) {
        o.j(option1, option2, 0);
    }

    /**
     * The layout must contain btnSubmit and btnCancel as Buttons, plus picker_view_ll and
     * optionspicker.
     */
    public b_2(Context context, @LayoutRes int layoutRes, ConstraintLayout constraintLayout) {
        super(context,constraintLayout);
        // Inflation must come before the id lookups below.
        LayoutInflater.from(context).inflate(layoutRes, c);
        // -----确定和取消按钮
        p = (Button) d(R.id.btnSubmit);
        p.setTag(m);
        q = (Button) d(R.id.btnCancel);
        q.setTag(n);
        p.setOnClickListener(this);
        q.setOnClickListener(this);

        // ----转轮
        // 空监听，消费该区域的点击事件
        d(R.id.picker_view_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        View optionsPickerView = d(R.id.optionspicker);
        o = new com.bigkoo.pickerview.view.b_2<>(optionsPickerView);
    }

}
