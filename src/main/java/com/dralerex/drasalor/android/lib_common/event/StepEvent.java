/*
 * Carries a selected position, a position and an update-table flag. The no-arg constructor leaves
 * both positions at 0 and the flag false; the two-int constructor sets both positions but never
 * the flag.
 */
package com.dralerex.drasalor.android.lib_common.event;

public class StepEvent implements IEvent {

    private int selectedPos;

    private int position;

    private boolean updateTable;


    public StepEvent() {
    }

    public int getPosition() {
        return position;
    }

    public int getSelectedPos() {
        return selectedPos;
    }

    public boolean isUpdateTable() {
        return updateTable;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSelectedPos(int selectedPos) {
        this.selectedPos = selectedPos;
    }

    public void setUpdateTable(boolean updateTable) {
        this.updateTable = updateTable;
    }

    public StepEvent(int selectedPos, int position) {
        this.selectedPos = selectedPos;
        this.position = position;
    }

}
