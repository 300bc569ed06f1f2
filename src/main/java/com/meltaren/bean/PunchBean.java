/*
 * Wraps a single RecentCycleVoBean, which stays null until setRecentCycleVo is called.
 */
package com.meltaren.bean;

public class PunchBean {

    private RecentCycleVoBean recentCycleVo;

    public RecentCycleVoBean getRecentCycleVo() {
        return recentCycleVo;
    }

    public void setRecentCycleVo(RecentCycleVoBean recentCycleVo) {
        this.recentCycleVo = recentCycleVo;
    }

}
