/*
 * Response holder whose single flag is only read, through isFlag.
 */
package com.dralerex.drasalor.android.module_mine.bean;

/**
 * 删除围度记录的结果（manualBodyGirth/remove）
 */
public class RemoveBean {

    private boolean flag;

    public boolean isFlag() {
        return flag;
    }
}
