/*
 * Event carrying a single body dimension type as an int, set at construction and read back through
 * its getter.
 */
package com.dralerex.drasalor.android.module_mine.event;

import com.dralerex.drasalor.android.lib_common.event.IEvent;

public class BodyDimenTypeEvent implements IEvent {
    private int dimenType;

    public BodyDimenTypeEvent(int type) {
        dimenType = type;
    }

    public int getDimenType() {
        return dimenType;
    }
}
