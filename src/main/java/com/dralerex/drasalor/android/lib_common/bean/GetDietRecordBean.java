/*
 * Wraps a single DietRecordResultVoBean and exposes it through one getter and one setter, with no
 * other state.
 */
package com.dralerex.drasalor.android.lib_common.bean;

public class GetDietRecordBean {

    private DietRecordResultVoBean dietRecordResultVo;

    public DietRecordResultVoBean getDietRecordResultVo() {
        return dietRecordResultVo;
    }

    public void setDietRecordResultVo(DietRecordResultVoBean dietRecordResultVo) {
        this.dietRecordResultVo = dietRecordResultVo;
    }
}
