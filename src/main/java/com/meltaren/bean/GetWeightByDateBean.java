/*
 * Wraps one page of weight records: a list of entries plus the shared PageInfoBean describing the
 * page. Each entry is the nested DataListBean, whose record payload stays a raw string for the
 * caller to interpret.
 */
package com.meltaren.bean;

import com.dralerex.drasalor.android.lib_common.bean.PageInfoBean;

import java.util.List;

public class GetWeightByDateBean {


    /**
     * This DataListBean is the nested class below, not the top-level
     * com.meltaren.bean.DataListBean, because a member type shadows a package type of the same
     * name.
     */
    private List<DataListBean> dataList;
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
     * Entry for one record; its int fields read 0 when never set, so a zero id or status cannot be
     * told apart from a missing one.
     */
    public static class DataListBean {


        private int bodyEvaluaId;
        private int channel;
        private String createTime;
        /**
         * The record body as one string, which the bean neither parses nor validates.
         */
        private String data;
        private int deviceType;
        private int status;
        private int userMemberId;

        public int getBodyEvaluaId() {
            return bodyEvaluaId;
        }

        public int getChannel() {
            return channel;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getData() {
            return data;
        }

        public int getDeviceType() {
            return deviceType;
        }

        public int getStatus() {
            return status;
        }

        public int getUserMemberId() {
            return userMemberId;
        }

        public void setBodyEvaluaId(int bodyEvaluaId) {
            this.bodyEvaluaId = bodyEvaluaId;
        }

        public void setChannel(int channel) {
            this.channel = channel;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setData(String data) {
            this.data = data;
        }

        public void setDeviceType(int deviceType) {
            this.deviceType = deviceType;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUserMemberId(int userMemberId) {
            this.userMemberId = userMemberId;
        }

    }
}
