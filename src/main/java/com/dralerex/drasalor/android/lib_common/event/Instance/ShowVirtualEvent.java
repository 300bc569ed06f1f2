/*
 * Carries a single isShowVirtual flag, read through its getter and set by a chaining setter; it
 * defaults to false.
 */
package com.dralerex.drasalor.android.lib_common.event.Instance;

import com.dralerex.drasalor.android.lib_common.event.IEvent;

public class ShowVirtualEvent implements IEvent {

    boolean isShowVirtual;

    public boolean isShowVirtual() {
        return isShowVirtual;
    }

    public ShowVirtualEvent setShowVirtual(boolean showVirtual) {
        isShowVirtual = showVirtual;
        return this;
    }
}
