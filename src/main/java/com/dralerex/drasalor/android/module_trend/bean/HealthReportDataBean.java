/*
 * Holds a health report's figures: an evaluation count, a first and a last evaluation, and two
 * lists of dated weight and fat-weight points. One list is read through the week-trend accessors
 * and the other through getMonthList and setMonthList. The outer fields hold
 * HealReportEvaluateVoBean instances; the nested FirstEvaluateVoBean is a separate flat record of
 * body measures. Accessors store and return references as given, so a list set here is the
 * caller's own list.
 */
package com.dralerex.drasalor.android.module_trend.bean;

import com.dralerex.drasalor.android.lib_common.bean.HealReportEvaluateVoBean;

import java.util.List;

public class HealthReportDataBean {
    /**
     * Defaults to 0, and nothing ties it to the size of either trend list or to whether the first
     * and last evaluations are set.
     */
    private int evaluateCount;
    /**
     * Both evaluations start null, so code comparing first against last must check each of them.
     */
    private HealReportEvaluateVoBean firstEvaluateVo;
    private HealReportEvaluateVoBean lastEvaluateVo;
    /**
     * The month list also uses WeekTrendListBean, so week and month points share one shape: record
     * date, weight and fat weight.
     */
    private List<WeekTrendListBean> monthTrenndList;
    private List<WeekTrendListBean> weekTrendList;

    public int getEvaluateCount() {
        return evaluateCount;
    }

    public HealReportEvaluateVoBean getFirstEvaluateVo() {
        return firstEvaluateVo;
    }

    public HealReportEvaluateVoBean getLastEvaluateVo() {
        return lastEvaluateVo;
    }

    /**
     * The accessor names differ from the field name monthTrenndList, so renaming the field leaves
     * the public getMonthList and setMonthList unchanged, and a search for the field name will not
     * find their callers.
     */
    public List<WeekTrendListBean> getMonthList() {
        return monthTrenndList;
    }

    public List<WeekTrendListBean> getWeekTrendList() {
        return weekTrendList;
    }

    public void setEvaluateCount(int evaluateCount) {
        this.evaluateCount = evaluateCount;
    }

    /**
     * Only setFirstEvaluateVo and setMonthList return this, so
     * bean.setFirstEvaluateVo(a).setMonthList(m) chains, but setEvaluateCount, setLastEvaluateVo
     * and setWeekTrendList end a chain.
     */
    public HealthReportDataBean setFirstEvaluateVo(HealReportEvaluateVoBean firstEvaluateVo) {
        this.firstEvaluateVo = firstEvaluateVo;
        return this;
    }

    public void setLastEvaluateVo(HealReportEvaluateVoBean lastEvaluateVo) {
        this.lastEvaluateVo = lastEvaluateVo;
    }

    public HealthReportDataBean setMonthList(List<WeekTrendListBean> monthList) {
        this.monthTrenndList = monthList;
        return this;
    }

    public void setWeekTrendList(List<WeekTrendListBean> weekTrendList) {
        this.weekTrendList = weekTrendList;
    }

    /**
     * Every double starts at 0.0 and every int at 0, so an unset measure cannot be told apart from
     * a real zero.
     */
    public static class FirstEvaluateVoBean {
        /**
         * Measures with bounds are kept as a value with Max and Min fields, and nothing checks
         * their order. For example, weight 70.5 with weightMin 80 and weightMax 60 is stored as
         * given.
         */
        private double bmi;
        /**
         * bmiMax is an int while bmi and bmiMin are doubles, so getBmiMax never returns a
         * fraction, and a double needs a cast before setBmiMax.
         */
        private int bmiMax;
        private double bmiMin;
        private double bmr;
        private int bodyAge;
        private double boneMuscleWeight;
        private double boneMuscleWeightMax;
        private double boneMuscleWeightMin;
        private String evaluateDate;
        /**
         * fatLevel, bodyAge, physique and visceralFatPercentage are ints with no Min or Max
         * partners.
         */
        private int fatLevel;
        private double fatPercentage;
        private double fatPercentageMax;
        private double fatPercentageMin;
        private double muscleWeight;
        private double muscleWeightMax;
        private double muscleWeightMin;
        private int physique;
        private double proteinWeight;
        private double proteinWeightMax;
        private double proteinWeightMin;
        private double score;
        /**
         * Stored as an int, so a caller must round or truncate a fractional value such as 9.5
         * before passing it to setVisceralFatPercentage.
         */
        private int visceralFatPercentage;
        private double weight;
        private double weightMax;
        private double weightMin;

        public double getBmi() {
            return bmi;
        }

        public int getBmiMax() {
            return bmiMax;
        }

        public double getBmiMin() {
            return bmiMin;
        }

        public double getBmr() {
            return bmr;
        }

        public int getBodyAge() {
            return bodyAge;
        }

        public double getBoneMuscleWeight() {
            return boneMuscleWeight;
        }

        public double getBoneMuscleWeightMax() {
            return boneMuscleWeightMax;
        }

        public double getBoneMuscleWeightMin() {
            return boneMuscleWeightMin;
        }

        public String getEvaluateDate() {
            return evaluateDate;
        }

        public int getFatLevel() {
            return fatLevel;
        }

        public double getFatPercentage() {
            return fatPercentage;
        }

        public double getFatPercentageMax() {
            return fatPercentageMax;
        }

        public double getFatPercentageMin() {
            return fatPercentageMin;
        }

        public double getMuscleWeight() {
            return muscleWeight;
        }

        public double getMuscleWeightMax() {
            return muscleWeightMax;
        }

        public double getMuscleWeightMin() {
            return muscleWeightMin;
        }

        public int getPhysique() {
            return physique;
        }

        public double getProteinWeight() {
            return proteinWeight;
        }

        public double getProteinWeightMax() {
            return proteinWeightMax;
        }

        public double getProteinWeightMin() {
            return proteinWeightMin;
        }

        public double getScore() {
            return score;
        }

        public int getVisceralFatPercentage() {
            return visceralFatPercentage;
        }

        public double getWeight() {
            return weight;
        }

        public double getWeightMax() {
            return weightMax;
        }

        public double getWeightMin() {
            return weightMin;
        }

        public void setBmi(double bmi) {
            this.bmi = bmi;
        }

        public void setBmiMax(int bmiMax) {
            this.bmiMax = bmiMax;
        }

        public void setBmiMin(double bmiMin) {
            this.bmiMin = bmiMin;
        }

        public void setBmr(double bmr) {
            this.bmr = bmr;
        }

        public void setBodyAge(int bodyAge) {
            this.bodyAge = bodyAge;
        }

        public void setBoneMuscleWeight(double boneMuscleWeight) {
            this.boneMuscleWeight = boneMuscleWeight;
        }

        public void setBoneMuscleWeightMax(double boneMuscleWeightMax) {
            this.boneMuscleWeightMax = boneMuscleWeightMax;
        }

        public void setBoneMuscleWeightMin(double boneMuscleWeightMin) {
            this.boneMuscleWeightMin = boneMuscleWeightMin;
        }

        public void setEvaluateDate(String evaluateDate) {
            this.evaluateDate = evaluateDate;
        }

        public void setFatLevel(int fatLevel) {
            this.fatLevel = fatLevel;
        }

        public void setFatPercentage(double fatPercentage) {
            this.fatPercentage = fatPercentage;
        }

        public void setFatPercentageMax(double fatPercentageMax) {
            this.fatPercentageMax = fatPercentageMax;
        }

        public void setFatPercentageMin(double fatPercentageMin) {
            this.fatPercentageMin = fatPercentageMin;
        }

        public void setMuscleWeight(double muscleWeight) {
            this.muscleWeight = muscleWeight;
        }

        public void setMuscleWeightMax(double muscleWeightMax) {
            this.muscleWeightMax = muscleWeightMax;
        }

        public void setMuscleWeightMin(double muscleWeightMin) {
            this.muscleWeightMin = muscleWeightMin;
        }

        public void setPhysique(int physique) {
            this.physique = physique;
        }

        public void setProteinWeight(double proteinWeight) {
            this.proteinWeight = proteinWeight;
        }

        public void setProteinWeightMax(double proteinWeightMax) {
            this.proteinWeightMax = proteinWeightMax;
        }

        public void setProteinWeightMin(double proteinWeightMin) {
            this.proteinWeightMin = proteinWeightMin;
        }

        public void setScore(double score) {
            this.score = score;
        }

        public void setVisceralFatPercentage(int visceralFatPercentage) {
            this.visceralFatPercentage = visceralFatPercentage;
        }

        public void setWeight(double weight) {
            this.weight = weight;
        }

        public void setWeightMax(double weightMax) {
            this.weightMax = weightMax;
        }

        public void setWeightMin(double weightMin) {
            this.weightMin = weightMin;
        }
    }
}
