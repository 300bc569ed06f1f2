/*
 * MoveButton variant whose only difference is setting the inherited snapToEdge flag once the base
 * constructor has run.
 */
package com.dralerex.drasalor.android.lib_common.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 客服悬浮按钮：拖动松手后贴到较近的左边或右边
 */
public class CustomerMoveButton extends MoveButton {

    public CustomerMoveButton(Context context) {
        // Delegates with null attributes, so both constructors end by setting snapToEdge.
        this(context, null);
    }

    public CustomerMoveButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        snapToEdge = true;
    }
}
