package com.dralerex.drasalor.android.module_mine.event;

import com.dralerex.drasalor.android.lib_common.event.IEvent;

/**
 * Sent after a girth is saved or deleted; carries its type (1-based), which the trend page opens on.
 */
public class BodyDimenChangedEvent implements IEvent {
    private int position;

    public BodyDimenChangedEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
