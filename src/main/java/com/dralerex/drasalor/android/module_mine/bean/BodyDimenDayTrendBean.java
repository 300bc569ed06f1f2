/*
 * Wraps a single Data object that groups six separate TrendBean lists, one per body measure, with
 * a getter and setter for each and no other logic. Nothing ties the lists together: each may have
 * its own length or be null, because unset object fields stay null.
 */
package com.dralerex.drasalor.android.module_mine.bean;

import java.util.List;

/**
 * 通用的无分页趋势曲线接口返回值
 */
public class BodyDimenDayTrendBean {

    /**
     * Null until setDayTrend is called, so callers must check it before reaching into the lists.
     */
    private Data dayTrend;

    public Data getDayTrend() {
        return dayTrend;
    }

    public void setDayTrend(Data dayTrend) {
        this.dayTrend = dayTrend;
    }

    /**
     * Each setter stores the list reference as given and each getter returns that same reference,
     * so changes made through a returned list show up here.
     */
    public static class Data {

        /**
         * Each list stays null until its setter runs, so an absent measure reads as null, not as
         * an empty list.
         */
        private List<TrendBean> bustList;

        private List<TrendBean> calfGirthList;

        private List<TrendBean> hiplineList;

        private List<TrendBean> theWaistList;

        private List<TrendBean> thighCircumferenceList;

        private List<TrendBean> upperArmCircumferenceList;

        public List<TrendBean> getBustList() {
            return bustList;
        }

        public List<TrendBean> getCalfGirthList() {
            return calfGirthList;
        }

        public List<TrendBean> getHiplineList() {
            return hiplineList;
        }

        public List<TrendBean> getTheWaistList() {
            return theWaistList;
        }

        public List<TrendBean> getThighCircumferenceList() {
            return thighCircumferenceList;
        }

        public List<TrendBean> getUpperArmCircumferenceList() {
            return upperArmCircumferenceList;
        }

        public void setBustList(List<TrendBean> bustList) {
            this.bustList = bustList;
        }

        public void setCalfGirthList(List<TrendBean> calfGirthList) {
            this.calfGirthList = calfGirthList;
        }

        public void setHiplineList(List<TrendBean> hiplineList) {
            this.hiplineList = hiplineList;
        }

        public void setTheWaistList(List<TrendBean> theWaistList) {
            this.theWaistList = theWaistList;
        }

        public void setThighCircumferenceList(List<TrendBean> thighCircumferenceList) {
            this.thighCircumferenceList = thighCircumferenceList;
        }

        public void setUpperArmCircumferenceList(List<TrendBean> upperArmCircumferenceList) {
            this.upperArmCircumferenceList = upperArmCircumferenceList;
        }
    }
}
