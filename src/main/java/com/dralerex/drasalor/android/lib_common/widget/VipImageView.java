/*
 * An AppCompatImageView that adds no behaviour; its three constructors forward to the parent, so
 * it can be created in code or inflated from XML.
 */
package com.dralerex.drasalor.android.lib_common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class VipImageView extends AppCompatImageView {

    public VipImageView(Context context) {
        super(context);
    }

    public VipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VipImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
