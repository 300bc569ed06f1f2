/*
 * Holds a single int constitution value, which reads 0 until setConstitution is called.
 */
package com.lanrevio.bean;

public class GetPhysiqueBean {

    private int constitution;

    public int getConstitution() {
        return constitution;
    }

    public void setConstitution(int constitution) {
        this.constitution = constitution;
    }
}
