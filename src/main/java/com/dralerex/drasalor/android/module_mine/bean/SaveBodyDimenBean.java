/*
 * Holds one int id, which reads 0 until setBodyGirthId is called.
 */
package com.dralerex.drasalor.android.module_mine.bean;

public class SaveBodyDimenBean {

    private int bodyGirthId;

    public int getBodyGirthId() {
        return bodyGirthId;
    }

    public void setBodyGirthId(int bodyGirthId) {
        this.bodyGirthId = bodyGirthId;
    }
}
