// Stand-in for Android-PickerView's options wheels (WheelOptions) under its obfuscated name.
package com.bigkoo.pickerview.view;

import android.view.View;

import java.util.List;

public class b_2<T> extends GenericOptionsPicker<T> {

    public b_2(View view) {
        super(view);
    }

    /** 各级选中项 */
    public int[] g() {
        return getCurrentItems();
    }

    public void j(int option1, int option2, int option3) {
        setCurrentItems(option1, option2, option3);
    }

    public void k(boolean cyclic) {
        setCyclic(cyclic);
    }

    public void l(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        setCyclicAll(cyclic1, cyclic2, cyclic3);
    }

    public void m(String label1, String label2, String label3) {
        setLabels(label1, label2, label3);
    }

    public void q(List<T> options1Items, List<? extends List<T>> options2Items,
                  List<? extends List<? extends List<T>>> options3Items, boolean linkage) {
        setPicker(options1Items, options2Items, options3Items, linkage);
    }
}
