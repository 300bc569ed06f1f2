/*
 * Immutable event carrying an item position and a state code as ints; both are set once in the
 * constructor and only read through getters.
 */
package com.dralerex.drasalor.android.moudle_community.event;

import com.dralerex.drasalor.android.lib_common.event.IEvent;

public class ItemStateEvent implements IEvent {
    private int position;
    private int state;

    public ItemStateEvent(int position, int state) {
        this.position = position;
        this.state = state;
    }

    public int getPosition() {
        return position;
    }

    public int getState() {
        return state;
    }
}
