/*
 * Carries one boolean saying whether a diet record needs updating; it stays false until set.
 */
package com.dralerex.drasalor.android.lib_common.bean;

public class NeedUpdateDietRecord {
    /**
     * boolean： 是否需要更新
     */
    private boolean needUpdate;


    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }
}
