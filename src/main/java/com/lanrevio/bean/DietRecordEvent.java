/*
 * An IEvent that carries a DietRecordBean, given at construction or replaced later through
 * setDietRecordBean, which returns the event itself so the call can be chained.
 */
package com.lanrevio.bean;

import com.dralerex.drasalor.android.lib_common.event.IEvent;

public class DietRecordEvent implements IEvent {
    private DietRecordBean dietRecordBean;

    public DietRecordEvent(DietRecordBean dietRecordBean){
        this.dietRecordBean=dietRecordBean;
    }

    public DietRecordBean getDietRecordBean() {
        return dietRecordBean;
    }

    public DietRecordEvent setDietRecordBean(DietRecordBean dietRecordBean) {
        this.dietRecordBean = dietRecordBean;
        return this;
    }
}
