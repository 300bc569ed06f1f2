/*
 * Carries the sport type of a manually recorded entry; it is 0 until setSportType runs.
 */
package com.dralerex.drasalor.android.lib_common.event;

public class ManuallyRecordedSuccessfullyEvent implements IEvent {
    public int getSportType() {
        return sportType;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    private int sportType;
}
