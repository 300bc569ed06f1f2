/*
 * Generic event holding either a string or an int payload. Each one-argument constructor sets one
 * field and leaves the other at its default of null or 0; the setters can fill either afterwards.
 */
package com.dralerex.drasalor.android.lib_common.event;

public class BaseEvent implements IEvent {
    private String val;
    private int value;

    public BaseEvent(){
    }

    public String getVal() {
        return val;
    }

    public int getValue() {
        return value;
    }

    public void setVal(String val) {
        this.val = val;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public BaseEvent(String val) {
        this.val = val;
    }

    public BaseEvent(int value) {
        this.value = value;
    }
}
