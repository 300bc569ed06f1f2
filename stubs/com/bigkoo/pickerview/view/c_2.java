// Stand-in for Android-PickerView's options wheels under the other obfuscated name the time pickers use.
package com.bigkoo.pickerview.view;

import android.view.View;

public class c_2<T> extends b_2<T> {

    public c_2(View view) {
        super(view);
    }
}
