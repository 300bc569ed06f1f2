/*
 * Carries the geographic string of a single run record, with no validation or parsing.
 */
package com.gardelia.bean;

public class RunRecordByIdBean {

    private String geographic;

    public String getGeographic() {
        return geographic;
    }

    public void setGeographic(String geographic) {
        this.geographic = geographic;
    }
}
