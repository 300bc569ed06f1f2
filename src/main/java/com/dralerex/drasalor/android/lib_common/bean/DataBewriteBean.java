/*
 * Maps three pairs of JSON values onto Gson-bound fields with getters and setters. Each pair is an
 * integer state code and a matching text string.
 */
package com.dralerex.drasalor.android.lib_common.bean;

import com.google.gson.annotations.SerializedName;

public class DataBewriteBean {

    /**
     * Code and text are separate fields, and nothing here keeps them consistent with each other. A
     * missing int key reads as 0 and a missing text key as null.
     */
    @SerializedName("scoreState")
    private int scoreState;
    @SerializedName("scoreStateText")
    private String scoreStateText;
    @SerializedName("fatPercentageState")
    private int fatPercentageState;
    @SerializedName("fatPercentageStateText")
    private String fatPercentageStateText;
    @SerializedName("fatLevelStatus")
    private int fatLevelStatus;
    @SerializedName("fatLevelStatusText")
    private String fatLevelStatusText;

    public int getScoreState() {
        return scoreState;
    }

    public String getScoreStateText() {
        return scoreStateText;
    }

    public int getFatPercentageState() {
        return fatPercentageState;
    }

    public String getFatPercentageStateText() {
        return fatPercentageStateText;
    }

    public int getFatLevelStatus() {
        return fatLevelStatus;
    }

    public String getFatLevelStatusText() {
        return fatLevelStatusText;
    }

    public void setScoreState(int scoreState) {
        this.scoreState = scoreState;
    }

    public void setScoreStateText(String scoreStateText) {
        this.scoreStateText = scoreStateText;
    }

    public void setFatPercentageState(int fatPercentageState) {
        this.fatPercentageState = fatPercentageState;
    }

    public void setFatPercentageStateText(String fatPercentageStateText) {
        this.fatPercentageStateText = fatPercentageStateText;
    }

    public void setFatLevelStatus(int fatLevelStatus) {
        this.fatLevelStatus = fatLevelStatus;
    }

    public void setFatLevelStatusText(String fatLevelStatusText) {
        this.fatLevelStatusText = fatLevelStatusText;
    }
}
