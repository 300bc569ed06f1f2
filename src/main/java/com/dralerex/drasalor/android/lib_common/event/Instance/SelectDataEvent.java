/*
 * Carries a creation-time string, an int checked-data value and an update flag, each set through
 * chaining setters. The fields are package-private, so other classes in this package can also
 * access them directly.
 */
package com.dralerex.drasalor.android.lib_common.event.Instance;

import com.dralerex.drasalor.android.lib_common.event.IEvent;

public class SelectDataEvent implements IEvent {

    public String getCreateTime() {
        return createTime;
    }

    public int getIsCheckedData() {
        return isCheckedData;
    }

    public boolean isUpdateData() {
        return isUpdateData;
    }

    public SelectDataEvent setCreateTime(String createTime) {
        this.createTime = createTime;
        return this;
    }

    public SelectDataEvent setIsCheckedData(int isCheckedData) {
        this.isCheckedData = isCheckedData;
        return this;
    }

    public SelectDataEvent setUpdateData(boolean updateData) {
        isUpdateData = updateData;
        return this;
    }

    String createTime;
    int isCheckedData;
    boolean isUpdateData;
}
