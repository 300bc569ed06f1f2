// Stand-in for Android-PickerView's list adapter under the other obfuscated name the app uses.
package com.bigkoo.pickerview.b;

import java.util.List;

public class a_2<T> extends com.bigkoo.pickerview.c.a_2<T> {

    public a_2(List<T> items) {
        super(items);
    }
}
