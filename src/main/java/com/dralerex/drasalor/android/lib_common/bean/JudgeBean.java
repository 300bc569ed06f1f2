/*
 * Carries a name, an int status and an int icon id for one judgement. The fields are public as
 * well as having accessors, so any code may write them directly.
 */
package com.dralerex.drasalor.android.lib_common.bean;

public class JudgeBean {
    public int iconId;
    public String judgeName;
    public int status;

    /**
     * The arguments come in the order name, status, iconId, which differs from the field
     * declaration order.
     */
    public JudgeBean(String judgeName, int status, int iconId) {
        this.judgeName = judgeName;
        this.status = status;
        this.iconId = iconId;
    }

    public int getIconId() {
        return this.iconId;
    }

    public String getJudgeName() {
        return this.judgeName;
    }

    public int getStatus() {
        return this.status;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public void setJudgeName(String judgeName) {
        this.judgeName = judgeName;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
