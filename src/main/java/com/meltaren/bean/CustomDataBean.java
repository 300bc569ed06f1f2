/*
 * Holds a customised body-evaluation configuration: two lists of item strings, a string-to-string
 * map of common evaluation values, and a numeric unit with its display text. The nested
 * PcEvaluaDataCommonBean offers the same kind of readings as named string properties with plain
 * getters and setters. Neither class validates or converts anything. Every accessor stores or
 * returns the reference it was given, so data enters and leaves exactly as whoever fills the bean
 * set it.
 */
package com.meltaren.bean;

import java.util.List;
import java.util.Map;

public class CustomDataBean {

    /**
     * List of item strings kept apart from showEvaulate; the two lists are set independently, and
     * nothing here checks that an entry appears in only one of them.
     */
    private List<String> noneEvaulate;

    /**
     * Common evaluation values keyed by string; looking up an absent key yields null, so readers
     * must handle missing readings.
     */
    private Map<String, String> pcEvaluaDataCommon;

    /**
     * Item strings offered for display, in whatever order the list passed to the setter holds,
     * since the bean never sorts or copies it.
     */
    private List<String> showEvaulate;

    /**
     * Numeric unit code; as a primitive int it reads 0 when never set, which callers cannot tell
     * apart from an explicit 0.
     */
    private int unit;

    /**
     * Display text paired with unit; it is stored separately, so it can disagree with the numeric
     * code if only one of them is updated.
     */
    private String unitText;

    /**
     * 身体评估公共数据
     */
    public static class PcEvaluaDataCommonBean {
        /**
         * bmi指数
         */
        private String bmi;
        /**
         * 基础代谢率Bmr
         */
        private String bmr;
        /**
         * 体年龄
         */
        private String bodyAge;
        /**
         * 骨骼肌重量BWM
         */
        private String boneMuscleWeight;
        /**
         * 骨骼重量BM
         */
        private String boneWeight;
        /**
         * 脂肪控制量OFFSET
         */
        private String fatControl;
        /**
         * 脂肪等级
         */
        private String fatLevel;
        /**
         * 体脂率BF
         */
        private String fatPercentage;
        /**
         * 脂肪重量FM
         */
        private String fatWeight;
        /**
         * 目标体重
         */
        private String goalWeight;
        /**
         * 肝脏脂肪浸润
         */
        private String hepaticAdiposeInfiltration;
        /**
         * 去脂体重lbm
         */
        private String lbm;
        /**
         * 肌肉率
         */
        private String m_smm;
        /**
         * 肌肉控制量OFFSET
         */
        private String muscleControl;
        /**
         * 骨骼肌率/肌肉重量SMM
         */
        private String muscleWeight;
        /**
         * 体型
         */
        private String physique;
        /**
         * 蛋白率/蛋白质重量PM
         */
        private String proteinWeight;
        /**
         * 身体健康评分
         */
        private String score;
        /**
         * 标准体重sw
         */
        private String sw;
        /**
         * 内脏脂肪率
         */
        private String visceralFatPercentage;
        /**
         * 水分率
         */
        private String waterPercentage;
        /**
         * 水分重量
         */
        private String waterWeight;
        /**
         * 体重
         */
        private String weight;
        /**
         * 体重控制量OFFSET
         */
        private String weightControl;

        /**
         * Every reading in the nested bean is a String, so numbers such as BMI come back unparsed
         * and are null until a setter runs; callers must parse them and handle null and
         * non-numeric text themselves.
         */
        public String getBmi() {
            return bmi;
        }

        public String getBmr() {
            return bmr;
        }

        public String getBodyAge() {
            return bodyAge;
        }

        public String getBoneMuscleWeight() {
            return boneMuscleWeight;
        }

        public String getBoneWeight() {
            return boneWeight;
        }

        public String getFatControl() {
            return fatControl;
        }

        public String getFatLevel() {
            return fatLevel;
        }

        public String getFatPercentage() {
            return fatPercentage;
        }

        public String getFatWeight() {
            return fatWeight;
        }

        public String getGoalWeight() {
            return goalWeight;
        }

        public String getHepaticAdiposeInfiltration() {
            return hepaticAdiposeInfiltration;
        }

        public String getLbm() {
            return lbm;
        }

        /**
         * The accessor keeps the underscore of the field name, giving the property name m_smm
         * rather than a camel-case one; renaming either the field or this getter and setter pair
         * changes that property name.
         */
        public String getM_smm() {
            return m_smm;
        }

        public String getMuscleControl() {
            return muscleControl;
        }

        /**
         * Returns the muscleWeight value, which is kept separate from the m_smm reading; neither
         * is derived from the other here.
         */
        public String getMuscleWeight() {
            return muscleWeight;
        }

        public String getPhysique() {
            return physique;
        }

        public String getProteinWeight() {
            return proteinWeight;
        }

        public String getScore() {
            return score;
        }

        public String getSw() {
            return sw;
        }

        public String getVisceralFatPercentage() {
            return visceralFatPercentage;
        }

        public String getWaterPercentage() {
            return waterPercentage;
        }

        public String getWaterWeight() {
            return waterWeight;
        }

        public String getWeight() {
            return weight;
        }

        public String getWeightControl() {
            return weightControl;
        }

        /**
         * Setters store the argument as given, without trimming or checks, so null, empty or
         * non-numeric strings are kept unchanged.
         */
        public void setBmi(String bmi) {
            this.bmi = bmi;
        }

        public void setBmr(String bmr) {
            this.bmr = bmr;
        }

        public void setBodyAge(String bodyAge) {
            this.bodyAge = bodyAge;
        }

        public void setBoneMuscleWeight(String boneMuscleWeight) {
            this.boneMuscleWeight = boneMuscleWeight;
        }

        public void setBoneWeight(String boneWeight) {
            this.boneWeight = boneWeight;
        }

        public void setFatControl(String fatControl) {
            this.fatControl = fatControl;
        }

        public void setFatLevel(String fatLevel) {
            this.fatLevel = fatLevel;
        }

        public void setFatPercentage(String fatPercentage) {
            this.fatPercentage = fatPercentage;
        }

        public void setFatWeight(String fatWeight) {
            this.fatWeight = fatWeight;
        }

        public void setGoalWeight(String goalWeight) {
            this.goalWeight = goalWeight;
        }

        public void setHepaticAdiposeInfiltration(String hepaticAdiposeInfiltration) {
            this.hepaticAdiposeInfiltration = hepaticAdiposeInfiltration;
        }

        public void setLbm(String lbm) {
            this.lbm = lbm;
        }

        public void setM_smm(String m_smm) {
            this.m_smm = m_smm;
        }

        public void setMuscleControl(String muscleControl) {
            this.muscleControl = muscleControl;
        }

        public void setMuscleWeight(String muscleWeight) {
            this.muscleWeight = muscleWeight;
        }

        public void setPhysique(String physique) {
            this.physique = physique;
        }

        public void setProteinWeight(String proteinWeight) {
            this.proteinWeight = proteinWeight;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setSw(String sw) {
            this.sw = sw;
        }

        public void setVisceralFatPercentage(String visceralFatPercentage) {
            this.visceralFatPercentage = visceralFatPercentage;
        }

        public void setWaterPercentage(String waterPercentage) {
            this.waterPercentage = waterPercentage;
        }

        public void setWaterWeight(String waterWeight) {
            this.waterWeight = waterWeight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public void setWeightControl(String weightControl) {
            this.weightControl = weightControl;
        }
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes items changes
     * this bean's state too.
     */
    public List<String> getNoneEvaulate() {
        return noneEvaulate;
    }

    /**
     * Returns the live map; entries that any caller puts through it are seen by every other holder
     * of this bean.
     */
    public Map<String, String> getPcEvaluaDataCommon() {
        return pcEvaluaDataCommon;
    }

    public List<String> getShowEvaulate() {
        return showEvaulate;
    }

    public int getUnit() {
        return unit;
    }

    public String getUnitText() {
        return unitText;
    }

    public void setNoneEvaulate(List<String> noneEvaulate) {
        this.noneEvaulate = noneEvaulate;
    }

    /**
     * Stores the caller's map reference, so later changes the caller makes to that map show
     * through getPcEvaluaDataCommon.
     */
    public void setPcEvaluaDataCommon(Map<String, String> pcEvaluaDataCommon) {
        this.pcEvaluaDataCommon = pcEvaluaDataCommon;
    }

    public void setShowEvaulate(List<String> showEvaulate) {
        this.showEvaulate = showEvaulate;
    }

    /**
     * Changing unit does not touch unitText; update both together so the code and its label stay
     * consistent.
     */
    public void setUnit(int unit) {
        this.unit = unit;
    }

    public void setUnitText(String unitText) {
        this.unitText = unitText;
    }
}
