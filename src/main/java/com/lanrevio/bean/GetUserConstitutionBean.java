/*
 * Holds a single int constitution value that starts at -1, so an instance that is never set
 * reports -1 rather than 0.
 */
package com.lanrevio.bean;

public class GetUserConstitutionBean {
    private int constitution = -1;

    public int getConstitution() {
        return constitution;
    }

    public void setConstitution(int constitution) {
        this.constitution = constitution;
    }
}
