// Stand-in for Android-PickerView's wheel selection callback, kept under its obfuscated name (a = onItemSelected).
package com.bigkoo.pickerview.d;

import com.bigkoo.pickerview.listener.OnItemSelectedListener;

public interface b_2 extends OnItemSelectedListener {

    void a(int index);

    @Override
    default void onItemSelected(int index) {
        a(index);
    }
}
