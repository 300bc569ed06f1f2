/*
 * Holds one boolean, updateFlag, which stays false until setUpdateFlag(true) is called.
 */
package com.lanrevio.bean;

public class UpdatePhysiqueBean {

    private boolean updateFlag;

    public boolean isUpdateFlag() {
        return updateFlag;
    }

    public void setUpdateFlag(boolean updateFlag) {
        this.updateFlag = updateFlag;
    }

}
