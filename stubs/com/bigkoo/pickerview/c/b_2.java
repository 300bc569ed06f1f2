// Stand-in for Android-PickerView's wheel selection callback under the other obfuscated name the app uses.
package com.bigkoo.pickerview.c;

public interface b_2 extends com.bigkoo.pickerview.d.b_2 {
}
