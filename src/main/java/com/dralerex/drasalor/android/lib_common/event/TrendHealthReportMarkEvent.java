/*
 * Carries a list of RectF areas used to mark positions on the health report. The list is null
 * until setPositionList runs, which returns this for chaining.
 */
package com.dralerex.drasalor.android.lib_common.event;

import android.graphics.RectF;

import java.util.List;

public class TrendHealthReportMarkEvent implements IEvent {


    private List<RectF> positionList;

    public TrendHealthReportMarkEvent() {
    }


    public List<RectF> getPositionList() {
        return positionList;
    }

    public TrendHealthReportMarkEvent setPositionList(List<RectF> positionList) {
        this.positionList = positionList;
        return this;
    }
}
