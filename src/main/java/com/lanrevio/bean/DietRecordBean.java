/*
 * Wraps a single DietRecordResultVoBean under dietRecordResultVo, which stays null until
 * setDietRecordResultVo is called.
 */
package com.lanrevio.bean;

public class DietRecordBean {

    private DietRecordResultVoBean dietRecordResultVo;

    public DietRecordResultVoBean getDietRecordResultVo() {
        return dietRecordResultVo;
    }

    public void setDietRecordResultVo(DietRecordResultVoBean dietRecordResultVo) {
        this.dietRecordResultVo = dietRecordResultVo;
    }

}
