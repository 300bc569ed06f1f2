/*
 * Plain holder pairing an element's height with its top coordinate; both fields are public and can
 * be changed after construction.
 */
package com.dralerex.drasalor.android.moudle_community;

/**
 * H5页面中可横向滑动区域的位置：元素高度与距页面顶部的坐标
 */
public class ScrollArea {
    public int height;

    public int top;

    public ScrollArea(int height, int top) {
        this.height = height;
        this.top = top;
    }
}
