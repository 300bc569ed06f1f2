// Stand-in for Android-PickerView's options wheels (WheelOptions).
package com.bigkoo.pickerview.view;

import android.view.View;

public class WheelOptions<T> extends GenericOptionsPicker<T> {

    public WheelOptions(View view) {
        super(view);
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        setCyclicAll(cyclic1, cyclic2, cyclic3);
    }
}
