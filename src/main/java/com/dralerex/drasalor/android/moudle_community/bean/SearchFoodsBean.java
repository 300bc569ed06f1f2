/*
 * Holds one page of food search results: a list of DataListBean entries plus a PageInfoBean saying
 * where that page sits in the full result set. Both nested types are plain mutable holders with a
 * getter and setter per field. None of them computes anything, so paging arithmetic and unit
 * handling fall to their callers.
 */
package com.dralerex.drasalor.android.moudle_community.bean;

import java.util.List;

public class SearchFoodsBean {

    private List<DataListBean> dataList;

    /**
     * Null until setPageInfo runs or something else assigns it.
     */
    private PageInfoBean pageInfo;


    public List<DataListBean> getDataList() {
        return dataList;
    }

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    public void setPageInfo(PageInfoBean pageInfo) {
        this.pageInfo = pageInfo;
    }

    /**
     * Describes one food entry: id, name, image string, a level code, per-unit values and two
     * flags. unitKcal, unitType and unitValue are stored side by side as ints, and nothing here
     * scales calories to another amount. hasUnitDetails and unitDetails are independent, so
     * setting one does not change the other.
     */
    public static class DataListBean {

        private int foodId;
        private String foodImg;
        private int foodLevel;
        private String foodName;
        private boolean hasDietRecord;
        private boolean hasUnitDetails;
        private String unitDetails;
        private int unitKcal;
        private int unitType;
        private int unitValue;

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

        public String getUnitDetails() {
            return unitDetails;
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

        public boolean isHasDietRecord() {
            return hasDietRecord;
        }

        public boolean isHasUnitDetails() {
            return hasUnitDetails;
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

        public void setHasDietRecord(boolean hasDietRecord) {
            this.hasDietRecord = hasDietRecord;
        }

        public void setHasUnitDetails(boolean hasUnitDetails) {
            this.hasUnitDetails = hasUnitDetails;
        }

        public void setUnitDetails(String unitDetails) {
            this.unitDetails = unitDetails;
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
     * Paging values are stored exactly as set and never derived from one another; for instance,
     * totalPage 5 with pageSize 10 does not force totalSize into the 41 to 50 range. Whether
     * another page follows, such as currentPage 2 against totalPage 5, is left to callers.
     */
    public static class PageInfoBean {

        private int currentIndex;
        private int currentPage;
        private int pageSize;
        private int totalPage;
        private int totalSize;
        /**
         * valid is only a stored flag; no getter here checks it.
         */
        private boolean valid;

        public int getCurrentIndex() {
            return currentIndex;
        }

        public int getCurrentPage() {
            return currentPage;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public int getTotalSize() {
            return totalSize;
        }

        public boolean isValid() {
            return valid;
        }

        public void setCurrentIndex(int currentIndex) {
            this.currentIndex = currentIndex;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public void setTotalSize(int totalSize) {
            this.totalSize = totalSize;
        }

        public void setValid(boolean valid) {
            this.valid = valid;
        }
    }
}
