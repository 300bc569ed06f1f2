/*
 * Wraps a single MbgResultBean that holds one set of body measures and its record time, all as
 * strings, with getters and setters and no logic.
 */
package com.dralerex.drasalor.android.module_mine.bean;

public class MbgResultDataBean {

    /**
     * Null until setMbgResult is called.
     */
    private MbgResultBean mbgResult;

    /**
     * Returns the stored reference itself, so edits to the returned object change this wrapper's
     * content.
     */
    public MbgResultBean getMbgResult() {
        return mbgResult;
    }

    public void setMbgResult(MbgResultBean mbgResult) {
        this.mbgResult = mbgResult;
    }

    /**
     * Every measure is a String, not a number, so callers must parse it before any arithmetic, and
     * an unset field reads as null rather than 0.
     */
    public static class MbgResultBean {

        private String bust;// 胸围
        private String calfGirth;// 小腿围
        /**
         * dateTime is also a plain string, and its format is not checked here.
         */
        private String dateTime;// 记录时间
        private String hipline;// 臀围
        private String theWaist;// 腰围
        private String thighCircumference;// 腿围
        private String upperArmCircumference;// 臂围

        public String getBust() {
            return bust;
        }

        public String getCalfGirth() {
            return calfGirth;
        }

        public String getDateTime() {
            return dateTime;
        }

        public String getHipline() {
            return hipline;
        }

        public String getTheWaist() {
            return theWaist;
        }

        public String getThighCircumference() {
            return thighCircumference;
        }

        public String getUpperArmCircumference() {
            return upperArmCircumference;
        }

        public void setBust(String bust) {
            this.bust = bust;
        }

        public void setCalfGirth(String calfGirth) {
            this.calfGirth = calfGirth;
        }

        public void setDateTime(String dateTime) {
            this.dateTime = dateTime;
        }

        public void setHipline(String hipline) {
            this.hipline = hipline;
        }

        public void setTheWaist(String theWaist) {
            this.theWaist = theWaist;
        }

        public void setThighCircumference(String thighCircumference) {
            this.thighCircumference = thighCircumference;
        }

        public void setUpperArmCircumference(String upperArmCircumference) {
            this.upperArmCircumference = upperArmCircumference;
        }
    }
}
