/*
 * Models a paged list of health report rows: the outer bean pairs a list of DataListBean rows with
 * a PageInfoBean, and each row holds dates, ids, a status and user fields as plain values. Both
 * outer setters return this, so the bean can be filled in one chained expression, while the row
 * class mixes chaining and void setters. Nothing is validated or copied, and every getter returns
 * exactly what was last set, or null or zero when nothing was.
 */
package com.dralerex.drasalor.android.module_trend.bean;

import com.dralerex.drasalor.android.lib_common.bean.PageInfoBean;

import java.util.List;

public class HealthReportBean {
    // 体重报告(周，月)
    private List<DataListBean> dataList;
    private PageInfoBean pageInfo;

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public HealthReportBean setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
        return this;
    }

    public HealthReportBean setPageInfo(PageInfoBean pageInfo) {
        this.pageInfo = pageInfo;
        return this;
    }

    /**
     * Static nested, so rows can be built without an outer instance. Only setHealthReportMonthId
     * and setManual return this, so new DataListBean().setManual(true).setHealthReportMonthId(3)
     * chains, but a void setter such as setStatus ends the chain.
     */
    static public class DataListBean{
        private String createTime; // 创建时间
        private String endDate; // 结束日期
        /**
         * Every row has both a month id and a week id, and each stays 0 when it is never set.
         */
        private int healthReportMonthId; // 月健康评估id
        private int healthReportWeekId; // 周健康评估id
        private boolean manual;
        private String startDate; // 开始日期
        private int status; // 状态
        private String updateTime; // 更新时间
        private int userMemberId; // 用户memberId
        private int userType; // 用户类型

        public String getCreateTime() {
            return createTime;
        }

        public String getEndDate() {
            return endDate;
        }

        public int getHealthReportMonthId() {
            return healthReportMonthId;
        }

        public int getHealthReportWeekId() {
            return healthReportWeekId;
        }

        public String getStartDate() {
            return startDate;
        }

        public int getStatus() {
            return status;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public int getUserMemberId() {
            return userMemberId;
        }

        public int getUserType() {
            return userType;
        }

        public boolean isManual() {
            return manual;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public DataListBean setHealthReportMonthId(int healthReportMonthId) {
            this.healthReportMonthId = healthReportMonthId;
            return this;
        }

        public void setHealthReportWeekId(int healthReportWeekId) {
            this.healthReportWeekId = healthReportWeekId;
        }

        public DataListBean setManual(boolean manual) {
            this.manual = manual;
            return this;
        }
        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setUserMemberId(int userMemberId) {
            this.userMemberId = userMemberId;
        }
        public void setUserType(int userType) {
            this.userType = userType;
        }
    }
}
