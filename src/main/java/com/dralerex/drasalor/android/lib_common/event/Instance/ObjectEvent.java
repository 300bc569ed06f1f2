/*
 * Event pairing an int kind code with an optional payload; the setters return this, so new
 * ObjectEvent().setValue(103).setObject(x) builds one in a chain.
 */
package com.dralerex.drasalor.android.lib_common.event.Instance;

import com.dralerex.drasalor.android.lib_common.event.IEvent;

/**
 * 带一个整型值（事件种类，如 103 = 收藏的食物有变化）与可选对象的事件。
 */
public class ObjectEvent implements IEvent {

    private int value;
    private Object object;

    public ObjectEvent() {
    }

    /**
     * Leaves object null.
     */
    public ObjectEvent(int value) {
        this.value = value;
    }

    public ObjectEvent(int value, Object object) {
        this.value = value;
        this.object = object;
    }

    public int getValue() {
        return value;
    }

    public ObjectEvent setValue(int value) {
        this.value = value;
        return this;
    }

    public Object getObject() {
        return object;
    }

    public ObjectEvent setObject(Object object) {
        this.object = object;
        return this;
    }
}
