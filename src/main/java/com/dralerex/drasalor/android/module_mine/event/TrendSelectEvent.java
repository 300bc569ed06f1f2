package com.dralerex.drasalor.android.module_mine.event;

import com.dralerex.drasalor.android.lib_common.event.IEvent;

/**
 * Selects a trend page by its girth type (1-based).
 */
public class TrendSelectEvent implements IEvent {
    private int position;

    public TrendSelectEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
