/*
 * Event holding one int, set by constructor or setter; the no-argument constructor leaves position
 * at 0, the first tab.
 */
package com.dralerex.drasalor.android.lib_common.event;

/**
 * 切换社区页的标签页：position 为要选中的标签下标。
 */
public class ComminityEvent implements IEvent {

    private int position;

    public ComminityEvent() {
    }

    public ComminityEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
