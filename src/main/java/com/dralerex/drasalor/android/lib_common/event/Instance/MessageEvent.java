/*
 * Carries two int unread values, one for general messages and one for family messages. Each setter
 * returns this, so both can be set in one chained expression before posting; unset values stay 0.
 */
package com.dralerex.drasalor.android.lib_common.event.Instance;

import com.dralerex.drasalor.android.lib_common.event.IEvent;

public class MessageEvent implements IEvent {
    private int isUnReadMsg;

    private int isUnReadFamilyMsg;

    public int getIsUnReadFamilyMsg() {
        return isUnReadFamilyMsg;
    }

    public int getIsUnReadMsg() {
        return isUnReadMsg;
    }

    public MessageEvent setIsUnReadFamilyMsg(int isUnReadFamilyMsg) {
        this.isUnReadFamilyMsg = isUnReadFamilyMsg;
        return this;
    }

    public MessageEvent setIsUnReadMsg(int isUnReadMsg) {
        this.isUnReadMsg = isUnReadMsg;
        return this;
    }
}
