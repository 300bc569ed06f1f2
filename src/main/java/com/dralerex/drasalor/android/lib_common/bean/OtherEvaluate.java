/*
 * Groups a gender code with a list of evaluation entries. Each entry carries the same eight string
 * fields as OtherDataBean. The class implements Serializable so the whole object graph can be
 * written by Java serialization.
 */
package com.dralerex.drasalor.android.lib_common.bean;

import java.io.Serializable;
import java.util.List;

public class OtherEvaluate implements Serializable {

    /**
     * Until a setter runs, gender reads 0 and the list reads null, since nothing here initialises
     * either field.
     */
    private int gender;
    private List<OtherEvaluaListBean> otherEvaluaList;

    public int getGender() {
        return gender;
    }

    public List<OtherEvaluaListBean> getOtherEvaluaList() {
        return otherEvaluaList;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    /**
     * Stores the caller's list reference, not a copy, so later changes to that list show through
     * getOtherEvaluaList.
     */
    public void setOtherEvaluaList(List<OtherEvaluaListBean> otherEvaluaList) {
        this.otherEvaluaList = otherEvaluaList;
    }

    /**
     * Being static, it serializes without dragging in an outer instance. It must stay Serializable
     * itself, or writing an OtherEvaluate whose list holds entries fails with
     * NotSerializableException.
     */
    public static class OtherEvaluaListBean implements Serializable {
        //评估code
        private String evaluaCode;
        //评估名称
        private String evaluaName;
        //对应value
        private String evaluaValueFormat;
        //评估表述
        private String evalueSimpleDetails;
        //单位
        private String evaluaUnit;
        //评估值（未格式化）
        private String evaluaValue;
        //评级（标题）
        private String evaluaTitle;
        //评级详情
        private String evalueDetails;

        /**
         * Plain accessors only. No value is parsed or validated, so evaluaValue and
         * evaluaValueFormat are independent strings that nothing here keeps in step.
         */
        public String getEvaluaCode() {
            return evaluaCode;
        }

        public String getEvaluaName() {
            return evaluaName;
        }

        public String getEvaluaTitle() {
            return evaluaTitle;
        }

        public String getEvaluaUnit() {
            return evaluaUnit;
        }

        public String getEvaluaValue() {
            return evaluaValue;
        }

        public String getEvaluaValueFormat() {
            return evaluaValueFormat;
        }

        public String getEvalueDetails() {
            return evalueDetails;
        }

        public String getEvalueSimpleDetails() {
            return evalueSimpleDetails;
        }

        public void setEvaluaCode(String evaluaCode) {
            this.evaluaCode = evaluaCode;
        }

        public void setEvaluaName(String evaluaName) {
            this.evaluaName = evaluaName;
        }

        public void setEvaluaTitle(String evaluaTitle) {
            this.evaluaTitle = evaluaTitle;
        }

        public void setEvaluaUnit(String evaluaUnit) {
            this.evaluaUnit = evaluaUnit;
        }

        public void setEvaluaValue(String evaluaValue) {
            this.evaluaValue = evaluaValue;
        }

        public void setEvaluaValueFormat(String evaluaValueFormat) {
            this.evaluaValueFormat = evaluaValueFormat;
        }

        public void setEvalueDetails(String evalueDetails) {
            this.evalueDetails = evalueDetails;
        }

        public void setEvalueSimpleDetails(String evalueSimpleDetails) {
            this.evalueSimpleDetails = evalueSimpleDetails;
        }
    }
}
