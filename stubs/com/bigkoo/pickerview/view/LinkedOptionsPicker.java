// Stand-in for the forked Android-PickerView's options wheels under the name the kilometre picker uses.
package com.bigkoo.pickerview.view;

import android.view.View;

public class LinkedOptionsPicker<T> extends GenericOptionsPicker<T> {

    public LinkedOptionsPicker(View view) {
        super(view);
    }
}
