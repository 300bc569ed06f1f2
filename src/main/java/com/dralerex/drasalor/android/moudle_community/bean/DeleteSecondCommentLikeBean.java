/*
 * Carries a single deleteFlag boolean through a getter and setter; it holds no other state.
 */
package com.dralerex.drasalor.android.moudle_community.bean;

public class DeleteSecondCommentLikeBean {

    private boolean deleteFlag;

    public boolean isDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(boolean deleteFlag) {
        this.deleteFlag = deleteFlag;
    }
}
