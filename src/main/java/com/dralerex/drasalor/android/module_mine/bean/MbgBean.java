/*
 * Carries one page of body-measure records: a list of Data rows plus a PageInfoBean describing the
 * paging. Both parts are set and read independently through getters and setters, and nothing here
 * checks that the list size matches the page values. Data keeps each record's ids, measure type
 * and value, its times as both longs and strings, and owner fields. PageInfoBean keeps the paging
 * counters and a validity flag.
 */
package com.dralerex.drasalor.android.module_mine.bean;

import java.util.List;

public class MbgBean {

    /**
     * Null until set; the list reference is stored and returned as is, with no copy made here.
     */
    private List<Data> dataList;

    private PageInfoBean pageInfo;

    public List<Data> getDataList() {
        return dataList;
    }

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public void setDataList(List<Data> dataList) {
        this.dataList = dataList;
    }

    public void setPageInfo(PageInfoBean pageInfo) {
        this.pageInfo = pageInfo;
    }

    /**
     * One stored measurement. The int, long and double fields default to 0 when not set, so a real
     * 0 cannot be told apart from an absent value.
     */
    public static class Data {

        private int bodyGirthId;

        private int bodyGirthType;

        private double bodyGirthVal;

        /**
         * The long and string forms of each time are separate fields, and nothing here derives one
         * from the other, so a caller must set both to keep them in step.
         */
        private long createTime;

        private String createTimeStr;

        private String recordDate;

        private long updateTime;

        private String updateTimeStr;

        private int userMemberId;

        private int userType;

        public int getBodyGirthId() {
            return bodyGirthId;
        }

        public int getBodyGirthType() {
            return bodyGirthType;
        }

        public double getBodyGirthVal() {
            return bodyGirthVal;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getCreateTimeStr() {
            return createTimeStr;
        }

        public String getRecordDate() {
            return recordDate;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public String getUpdateTimeStr() {
            return updateTimeStr;
        }

        public int getUserMemberId() {
            return userMemberId;
        }

        public int getUserType() {
            return userType;
        }

        public void setBodyGirthId(int bodyGirthId) {
            this.bodyGirthId = bodyGirthId;
        }

        public void setBodyGirthType(int bodyGirthType) {
            this.bodyGirthType = bodyGirthType;
        }

        public void setBodyGirthVal(double bodyGirthVal) {
            this.bodyGirthVal = bodyGirthVal;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setCreateTimeStr(String createTimeStr) {
            this.createTimeStr = createTimeStr;
        }

        public void setRecordDate(String recordDate) {
            this.recordDate = recordDate;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public void setUpdateTimeStr(String updateTimeStr) {
            this.updateTimeStr = updateTimeStr;
        }

        public void setUserMemberId(int userMemberId) {
            this.userMemberId = userMemberId;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }
    }

    /**
     * Paging counters are plain ints with no range checks. For example, totalPage is not computed
     * from totalSize and pageSize: for 25 rows at 10 per page, the 3 pages must come from the
     * stored value, not from this class.
     */
    public static class PageInfoBean {

        private int currentIndex;

        private int currentPage;

        private int pageSize;

        private int totalPage;

        private int totalSize;

        /**
         * Defaults to false when not set, so a page built without it reads as invalid.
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
