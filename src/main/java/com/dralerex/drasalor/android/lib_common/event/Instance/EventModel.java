/*
 * Event flagging whether a share action was clicked. setShareClick returns this, so it can be
 * chained straight into a post call.
 */
package com.dralerex.drasalor.android.lib_common.event.Instance;

import com.dralerex.drasalor.android.lib_common.event.IEvent;

public class EventModel implements IEvent {

    public boolean isShareClick() {
        return isShareClick;
    }

    public EventModel setShareClick(boolean shareClick) {
        isShareClick = shareClick;
        return this;
    }

    private boolean isShareClick;

    public Class getaClass() {
        return aClass;
    }

    private Class aClass;
}
