// Stand-in for Android-PickerView's picker panel under its obfuscated name, optionally shown inside a given ConstraintLayout.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

public class a_2 extends BasePickerView {

    /** 内容容器 */
    protected final ViewGroup c;

    public a_2(Context context) {
        super(context);
        c = contentContainer;
    }

    /** parent 为 null 时显示在 Activity 的内容区上 */
    public a_2(Context context, ConstraintLayout parent) {
        super(context, parent);
        c = contentContainer;
    }

    public View d(int id) {
        return findViewById(id);
    }

    public void b() {
        dismiss();
    }

    public void n() {
        show();
    }

    public boolean j() {
        return isShowing();
    }

    public void l(boolean cancelable) {
        setCancelable(cancelable);
    }
}
