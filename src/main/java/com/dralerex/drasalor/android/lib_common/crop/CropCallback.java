/*
 * Listener for a crop area: rect changes with old and new bounds, and drag start and end.
 */
package com.dralerex.drasalor.android.lib_common.crop;

import android.graphics.RectF;


public interface CropCallback {
    void onRectChanged(RectF oldRect, RectF newRect);

    void onDragStart();

    void onDragEnd();
}
