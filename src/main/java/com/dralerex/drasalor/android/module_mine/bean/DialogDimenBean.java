/*
 * Pairs a display name for a body measure with an int type code, using plain getters and setters
 * with no checks.
 */
package com.dralerex.drasalor.android.module_mine.bean;

public class DialogDimenBean {

    private String dimenName;// 体围中文名称
    private int dimenType;// 体围类型

    public String getDimenName() {
        return dimenName;
    }

    public int getDimenType() {
        return dimenType;
    }

    public void setDimenName(String dimenName) {
        this.dimenName = dimenName;
    }

    public void setDimenType(int dimenType) {
        this.dimenType = dimenType;
    }
}
