/*
 * Holds one offline measurement. The constructor sets every field and only getters read them
 * afterwards. Lists of it are delivered through the offlineDatas callbacks.
 */
package com.clj.fastble;

import java.io.Serializable;

/**
 * 秤离线保存的一条测量记录，连上后随离线数据一起上传
 */
public class OfflineHighEvaluaItem implements Serializable {
    /**
     * 测量时间 yyyy-MM-dd HH:mm:ss
     */
    private String createTime;
    /**
     * 秤上的用户编号
     */
    private int duserMemberId;
    /**
     * 测量单位 0 kg，1 lb，2 斤
     */
    private int evaluaUnit;
    /**
     * 体重（kg）
     */
    private String weight;

    /**
     * Nothing is checked or converted, and weight is kept as the string given.
     */
    public OfflineHighEvaluaItem(String createTime, int duserMemberId, int evaluaUnit, String weight) {
        this.createTime = createTime;
        this.duserMemberId = duserMemberId;
        this.evaluaUnit = evaluaUnit;
        this.weight = weight;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getDuserMemberId() {
        return duserMemberId;
    }

    public int getEvaluaUnit() {
        return evaluaUnit;
    }

    public String getWeight() {
        return weight;
    }

    @Override
    public String toString() {
        // String fields are quoted, so a record prints like weight='60.5', and numbers print bare.
        return "OfflineHighEvaluaItem{" +
                "createTime='" + createTime + '\'' +
                ", duserMemberId=" + duserMemberId +
                ", evaluaUnit=" + evaluaUnit +
                ", weight='" + weight + '\'' +
                '}';
    }
}
