/*
 * Models a response envelope: a status code and message around one data object. The data object
 * holds kcal targets, actual values and food lists for three groups (bf, lunch and dinner), plus a
 * few double totals. Every class is a plain holder: getters return stored references and setters
 * overwrite them, so nothing here computes, checks or keeps values consistent with each other. The
 * three food item classes share the same fields but are distinct types, so each list accepts only
 * its own item class. All nested classes are static and can be built without an outer instance.
 */
package com.dralerex.drasalor.android.lib_common.bean;

import java.util.List;

public class TestBean {

    /**
     * Null until set; readers must check it before reaching into DataBean, or a missing data
     * object throws NullPointerException.
     */
    private DataBean data;
    /**
     * Not interpreted anywhere here; an unset status reads as 0, the same as a status explicitly
     * set to 0.
     */
    private int status;
    private String statusInfo;

    /**
     * Returns the held object itself, so changes made through it also change this envelope.
     */
    public DataBean getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusInfo() {
        return statusInfo;
    }

    /**
     * Accepts null without complaint, and a later getData then returns null.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Does not touch statusInfo, so the status and the message can disagree if only one of them is
     * updated.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusInfo(String statusInfo) {
        this.statusInfo = statusInfo;
    }


    /**
     * Static, so it can be created as new TestBean.DataBean() with no TestBean around it;
     * reflection-based builders rely on this, because a non-static inner class needs an enclosing
     * instance.
     */
    public static class DataBean {

        /**
         * allKcal is stored on its own and is not summed from the three actual values. After
         * changing bfActualKcal to 500, the caller must also update allKcal if the two should
         * agree.
         */
        private int allKcal;
        private int bfActualKcal;
        /**
         * Each group has separate DiffVal and deviationVal fields; no method derives one from the
         * other or from the should and actual values.
         */
        private int bfDiffVal;
        private List<BfListBean> bfList;
        /**
         * Each group keeps one should value plus a start and end pair. Nothing checks start <=
         * should <= end, so a start of 600 with an end of 400 is stored as given.
         */
        private int bfShouldKcal;
        private int bfShouldKcalEnd;
        private int bfShouldKcalStart;
        /**
         * An int code whose meaning this class does not fix.
         */
        private int constitution;
        /**
         * Kept as raw text with no parsing or format check, so ordering two dates by this string
         * compares characters, not times.
         */
        private String createDate;
        /**
         * cw, fat and protein are doubles while every kcal field is an int; putting a computed
         * 412.7 into a kcal setter needs a cast that truncates it to 412.
         */
        private double cw;
        private int deviationValBf;
        private int deviationValDinner;
        private int deviationValLunch;
        private int dinnerActualKcal;
        private int dinnerDiffVal;
        /**
         * Typed as DinnerListBean, so items built as BfListBean or LunchListBean cannot go into
         * this list even though their fields match.
         */
        private List<DinnerListBean> dinnerList;
        private int dinnerShouldKcal;
        private int dinnerShouldKcalEnd;
        private int dinnerShouldKcalStart;
        private double fat;
        /**
         * foodAdviseId is the only id on the data object; nothing here ties the items' foodId
         * values to it.
         */
        private int foodAdviseId;
        private int lunchActualKcal;
        private int lunchDiffVal;
        private List<LunchListBean> lunchList;
        private int lunchShouldKcal;
        private int lunchShouldKcalEnd;
        private int lunchShouldKcalStart;
        private double protein;

        public int getAllKcal() {
            return allKcal;
        }

        public int getBfActualKcal() {
            return bfActualKcal;
        }

        public int getBfDiffVal() {
            return bfDiffVal;
        }

        /**
         * Returns the stored list reference, or null if none was set; iterating it without a null
         * check then throws NullPointerException.
         */
        public List<BfListBean> getBfList() {
            return bfList;
        }

        public int getBfShouldKcal() {
            return bfShouldKcal;
        }

        public int getBfShouldKcalEnd() {
            return bfShouldKcalEnd;
        }

        public int getBfShouldKcalStart() {
            return bfShouldKcalStart;
        }

        public int getConstitution() {
            return constitution;
        }

        public String getCreateDate() {
            return createDate;
        }

        /**
         * Plain read of cw; no unit or range is enforced.
         */
        public double getCw() {
            return cw;
        }

        public int getDeviationValBf() {
            return deviationValBf;
        }

        public int getDeviationValDinner() {
            return deviationValDinner;
        }

        public int getDeviationValLunch() {
            return deviationValLunch;
        }

        public int getDinnerActualKcal() {
            return dinnerActualKcal;
        }

        public int getDinnerDiffVal() {
            return dinnerDiffVal;
        }

        /**
         * Returns the same live reference that is held, so adding an item through it changes this
         * DataBean's dinner list.
         */
        public List<DinnerListBean> getDinnerList() {
            return dinnerList;
        }

        public int getDinnerShouldKcal() {
            return dinnerShouldKcal;
        }

        public int getDinnerShouldKcalEnd() {
            return dinnerShouldKcalEnd;
        }

        public int getDinnerShouldKcalStart() {
            return dinnerShouldKcalStart;
        }

        public double getFat() {
            return fat;
        }

        public int getFoodAdviseId() {
            return foodAdviseId;
        }

        public int getLunchActualKcal() {
            return lunchActualKcal;
        }

        public int getLunchDiffVal() {
            return lunchDiffVal;
        }

        public List<LunchListBean> getLunchList() {
            return lunchList;
        }

        /**
         * Reads only the single should value; the start and end pair is read separately and need
         * not bracket it.
         */
        public int getLunchShouldKcal() {
            return lunchShouldKcal;
        }

        public int getLunchShouldKcalEnd() {
            return lunchShouldKcalEnd;
        }

        public int getLunchShouldKcalStart() {
            return lunchShouldKcalStart;
        }

        public double getProtein() {
            return protein;
        }

        /**
         * Each setter overwrites one field and never recomputes related totals or differences.
         */
        public void setAllKcal(int allKcal) {
            this.allKcal = allKcal;
        }

        public void setBfActualKcal(int bfActualKcal) {
            this.bfActualKcal = bfActualKcal;
        }

        public void setBfDiffVal(int bfDiffVal) {
            this.bfDiffVal = bfDiffVal;
        }

        /**
         * Stores the caller's list, not a copy, so later edits to that list show up here.
         */
        public void setBfList(List<BfListBean> bfList) {
            this.bfList = bfList;
        }

        public void setBfShouldKcal(int bfShouldKcal) {
            this.bfShouldKcal = bfShouldKcal;
        }

        public void setBfShouldKcalEnd(int bfShouldKcalEnd) {
            this.bfShouldKcalEnd = bfShouldKcalEnd;
        }

        public void setBfShouldKcalStart(int bfShouldKcalStart) {
            this.bfShouldKcalStart = bfShouldKcalStart;
        }

        public void setConstitution(int constitution) {
            this.constitution = constitution;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        /**
         * Accepts any double, including NaN or negative values; nothing here rejects them.
         */
        public void setCw(double cw) {
            this.cw = cw;
        }

        public void setDeviationValBf(int deviationValBf) {
            this.deviationValBf = deviationValBf;
        }

        public void setDeviationValDinner(int deviationValDinner) {
            this.deviationValDinner = deviationValDinner;
        }

        public void setDeviationValLunch(int deviationValLunch) {
            this.deviationValLunch = deviationValLunch;
        }

        public void setDinnerActualKcal(int dinnerActualKcal) {
            this.dinnerActualKcal = dinnerActualKcal;
        }

        public void setDinnerDiffVal(int dinnerDiffVal) {
            this.dinnerDiffVal = dinnerDiffVal;
        }

        /**
         * Passing an empty list and passing null leave different states: getDinnerList returns an
         * empty list in one case and null in the other.
         */
        public void setDinnerList(List<DinnerListBean> dinnerList) {
            this.dinnerList = dinnerList;
        }

        public void setDinnerShouldKcal(int dinnerShouldKcal) {
            this.dinnerShouldKcal = dinnerShouldKcal;
        }

        public void setDinnerShouldKcalEnd(int dinnerShouldKcalEnd) {
            this.dinnerShouldKcalEnd = dinnerShouldKcalEnd;
        }

        public void setDinnerShouldKcalStart(int dinnerShouldKcalStart) {
            this.dinnerShouldKcalStart = dinnerShouldKcalStart;
        }

        public void setFat(double fat) {
            this.fat = fat;
        }

        public void setFoodAdviseId(int foodAdviseId) {
            this.foodAdviseId = foodAdviseId;
        }

        public void setLunchActualKcal(int lunchActualKcal) {
            this.lunchActualKcal = lunchActualKcal;
        }

        public void setLunchDiffVal(int lunchDiffVal) {
            this.lunchDiffVal = lunchDiffVal;
        }

        /**
         * Stores the reference as given, so if two DataBeans share one list object, edits through
         * either are visible in both.
         */
        public void setLunchList(List<LunchListBean> lunchList) {
            this.lunchList = lunchList;
        }

        public void setLunchShouldKcal(int lunchShouldKcal) {
            this.lunchShouldKcal = lunchShouldKcal;
        }

        public void setLunchShouldKcalEnd(int lunchShouldKcalEnd) {
            this.lunchShouldKcalEnd = lunchShouldKcalEnd;
        }

        public void setLunchShouldKcalStart(int lunchShouldKcalStart) {
            this.lunchShouldKcalStart = lunchShouldKcalStart;
        }

        public void setProtein(double protein) {
            this.protein = protein;
        }

        /**
         * Item type for bfList. Its fields are identical to those of DinnerListBean and
         * LunchListBean, but the types are unrelated, so shared handling needs one version per
         * type or a field-by-field copy.
         */
        public static class BfListBean {
            /**
             * allFoodKcal is stored as given; nothing here multiplies unitKcal by unitValue, or
             * combines any other fields, to produce it.
             */
            private int allFoodKcal;
            private int foodId;
            private String foodImg;
            private int foodLevel;
            private String foodName;
            /**
             * hasUnitDetails is not tied to unitDetails or unitDetailsNum; the flag can be true
             * while unitDetails is null, so read the string defensively.
             */
            private boolean hasUnitDetails;
            private int unitBaseNum;
            private String unitDetails;
            private int unitDetailsNum;
            private int unitKcal;
            /**
             * unitType and foodLevel are int codes whose values this class neither checks nor
             * explains.
             */
            private int unitType;
            private int unitValue;

            public int getAllFoodKcal() {
                return allFoodKcal;
            }

            public int getFoodId() {
                return foodId;
            }

            public String getFoodImg() {
                return foodImg;
            }

            public int getFoodLevel() {
                return foodLevel;
            }

            public String getFoodName() {
                return foodName;
            }

            public int getUnitBaseNum() {
                return unitBaseNum;
            }

            public String getUnitDetails() {
                return unitDetails;
            }

            public int getUnitDetailsNum() {
                return unitDetailsNum;
            }

            public int getUnitKcal() {
                return unitKcal;
            }

            public int getUnitType() {
                return unitType;
            }

            public int getUnitValue() {
                return unitValue;
            }

            /**
             * A boolean getter with the is prefix, which JavaBeans tools map to a property named
             * hasUnitDetails.
             */
            public boolean isHasUnitDetails() {
                return hasUnitDetails;
            }

            public void setAllFoodKcal(int allFoodKcal) {
                this.allFoodKcal = allFoodKcal;
            }

            public void setFoodId(int foodId) {
                this.foodId = foodId;
            }

            public void setFoodImg(String foodImg) {
                this.foodImg = foodImg;
            }

            public void setFoodLevel(int foodLevel) {
                this.foodLevel = foodLevel;
            }

            public void setFoodName(String foodName) {
                this.foodName = foodName;
            }

            public void setHasUnitDetails(boolean hasUnitDetails) {
                this.hasUnitDetails = hasUnitDetails;
            }

            public void setUnitBaseNum(int unitBaseNum) {
                this.unitBaseNum = unitBaseNum;
            }

            public void setUnitDetails(String unitDetails) {
                this.unitDetails = unitDetails;
            }

            public void setUnitDetailsNum(int unitDetailsNum) {
                this.unitDetailsNum = unitDetailsNum;
            }

            public void setUnitKcal(int unitKcal) {
                this.unitKcal = unitKcal;
            }

            public void setUnitType(int unitType) {
                this.unitType = unitType;
            }

            public void setUnitValue(int unitValue) {
                this.unitValue = unitValue;
            }
        }

        /**
         * Item type for dinnerList, field for field the same as BfListBean. A field added to one
         * of the three item classes has to be added to the other two to keep them parallel.
         */
        public static class DinnerListBean {
            private int allFoodKcal;
            private int foodId;
            private String foodImg;
            private int foodLevel;
            private String foodName;
            /**
             * Defaults to false when never set, which is the same result as an explicit false.
             */
            private boolean hasUnitDetails;
            private int unitBaseNum;
            private String unitDetails;
            private int unitDetailsNum;
            private int unitKcal;
            private int unitType;
            private int unitValue;

            /**
             * Returns only the stored total; summing a group's items is left to the caller, so
             * items of 120 and 80 give 200 only when added outside this class.
             */
            public int getAllFoodKcal() {
                return allFoodKcal;
            }

            public int getFoodId() {
                return foodId;
            }

            public String getFoodImg() {
                return foodImg;
            }

            public int getFoodLevel() {
                return foodLevel;
            }

            public String getFoodName() {
                return foodName;
            }

            public int getUnitBaseNum() {
                return unitBaseNum;
            }

            public String getUnitDetails() {
                return unitDetails;
            }

            public int getUnitDetailsNum() {
                return unitDetailsNum;
            }

            public int getUnitKcal() {
                return unitKcal;
            }

            public int getUnitType() {
                return unitType;
            }

            public int getUnitValue() {
                return unitValue;
            }

            public boolean isHasUnitDetails() {
                return hasUnitDetails;
            }

            public void setAllFoodKcal(int allFoodKcal) {
                this.allFoodKcal = allFoodKcal;
            }

            public void setFoodId(int foodId) {
                this.foodId = foodId;
            }

            public void setFoodImg(String foodImg) {
                this.foodImg = foodImg;
            }

            public void setFoodLevel(int foodLevel) {
                this.foodLevel = foodLevel;
            }

            public void setFoodName(String foodName) {
                this.foodName = foodName;
            }

            public void setHasUnitDetails(boolean hasUnitDetails) {
                this.hasUnitDetails = hasUnitDetails;
            }

            public void setUnitBaseNum(int unitBaseNum) {
                this.unitBaseNum = unitBaseNum;
            }

            public void setUnitDetails(String unitDetails) {
                this.unitDetails = unitDetails;
            }

            public void setUnitDetailsNum(int unitDetailsNum) {
                this.unitDetailsNum = unitDetailsNum;
            }

            public void setUnitKcal(int unitKcal) {
                this.unitKcal = unitKcal;
            }

            public void setUnitType(int unitType) {
                this.unitType = unitType;
            }

            public void setUnitValue(int unitValue) {
                this.unitValue = unitValue;
            }
        }

        /**
         * Item type for lunchList, again with the same fields and accessors as the other two item
         * classes.
         */
        public static class LunchListBean {
            private int allFoodKcal;
            private int foodId;
            private String foodImg;
            private int foodLevel;
            private String foodName;
            private boolean hasUnitDetails;
            private int unitBaseNum;
            private String unitDetails;
            private int unitDetailsNum;
            private int unitKcal;
            private int unitType;
            /**
             * unitValue, unitBaseNum and unitDetailsNum are ints, so none of them can hold a
             * fractional amount.
             */
            private int unitValue;

            public int getAllFoodKcal() {
                return allFoodKcal;
            }

            public int getFoodId() {
                return foodId;
            }

            public String getFoodImg() {
                return foodImg;
            }

            public int getFoodLevel() {
                return foodLevel;
            }

            public String getFoodName() {
                return foodName;
            }

            public int getUnitBaseNum() {
                return unitBaseNum;
            }

            public String getUnitDetails() {
                return unitDetails;
            }

            public int getUnitDetailsNum() {
                return unitDetailsNum;
            }

            public int getUnitKcal() {
                return unitKcal;
            }

            public int getUnitType() {
                return unitType;
            }

            public int getUnitValue() {
                return unitValue;
            }

            public boolean isHasUnitDetails() {
                return hasUnitDetails;
            }

            public void setAllFoodKcal(int allFoodKcal) {
                this.allFoodKcal = allFoodKcal;
            }

            public void setFoodId(int foodId) {
                this.foodId = foodId;
            }

            public void setFoodImg(String foodImg) {
                this.foodImg = foodImg;
            }

            public void setFoodLevel(int foodLevel) {
                this.foodLevel = foodLevel;
            }

            public void setFoodName(String foodName) {
                this.foodName = foodName;
            }

            public void setHasUnitDetails(boolean hasUnitDetails) {
                this.hasUnitDetails = hasUnitDetails;
            }

            public void setUnitBaseNum(int unitBaseNum) {
                this.unitBaseNum = unitBaseNum;
            }

            public void setUnitDetails(String unitDetails) {
                this.unitDetails = unitDetails;
            }

            public void setUnitDetailsNum(int unitDetailsNum) {
                this.unitDetailsNum = unitDetailsNum;
            }

            public void setUnitKcal(int unitKcal) {
                this.unitKcal = unitKcal;
            }

            public void setUnitType(int unitType) {
                this.unitType = unitType;
            }

            /**
             * Like every setter in the item classes, this assigns without checking sign or range,
             * so negative values are kept.
             */
            public void setUnitValue(int unitValue) {
                this.unitValue = unitValue;
            }
        }
    }
}
