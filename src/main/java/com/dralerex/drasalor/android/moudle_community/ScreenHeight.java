/*
 * Pairs a total height with an available height as two public, mutable int fields.
 */
package com.dralerex.drasalor.android.moudle_community;

/**
 * 高度与可用高度
 */
public class ScreenHeight {
    public int height;

    public int availHeight;

    public ScreenHeight(int height, int availHeight) {
        this.height = height;
        this.availHeight = availHeight;
    }
}
