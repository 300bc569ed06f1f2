// Stand-in for Android-PickerView's wheel selection callback.
package com.bigkoo.pickerview.listener;

public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
