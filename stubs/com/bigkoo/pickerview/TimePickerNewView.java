// Stand-in for the forked Android-PickerView's time picker shown inside a given ConstraintLayout.
package com.bigkoo.pickerview;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

public class TimePickerNewView extends TimePickerView {

    public TimePickerNewView(Context context, Type type, int layoutRes, ConstraintLayout parent) {
        super(context, type, layoutRes, parent);
    }
}
