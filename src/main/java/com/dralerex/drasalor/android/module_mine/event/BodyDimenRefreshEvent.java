/*
 * Event carrying one body dimension type; RecordBodyDimenFragment reloads its records from page
 * one when the type matches its own.
 */
package com.dralerex.drasalor.android.module_mine.event;

import com.dralerex.drasalor.android.lib_common.event.IEvent;

public class BodyDimenRefreshEvent implements IEvent {
    private int dimenType;

    public BodyDimenRefreshEvent(int type) {
        dimenType = type;
    }

    public int getDimenType() {
        return dimenType;
    }

}
