/*
 * Holds one body-analysis result as nine plain fields: eight strings and one list of strings. Each
 * field has its own getter and setter, and none of them check or convert the value.
 */
package com.dralerex.drasalor.android.module_test.bodyindex;

import java.util.List;

public class BodyAnalysisResult {

    /**
     * describe : String
     * lable : String
     * normal : String
     * obesityLevel1 : String
     * obesityLevel2 : String
     * obesityLevel3 : String
     * resultLable : [""]
     * tooHight : String
     * tooLow : String
     */

    private String describe;
    /**
     * Starts as an empty string, while the other fields stay null until set, so getLable() before
     * setLable() returns "" rather than null.
     */
    private String lable = "";
    private String normal;
    private String obesityLevel1;
    private String obesityLevel2;
    private String obesityLevel3;
    private String tooHight;
    private String tooLow;
    /**
     * Null until setResultLable is called; the setter stores the given list reference and the
     * getter returns that same reference, so changes a caller makes to it show through.
     */
    private List<String> resultLable;

    public String getDescribe() {
        return describe;
    }

    public String getLable() {
        return lable;
    }

    public String getNormal() {
        return normal;
    }

    public String getObesityLevel1() {
        return obesityLevel1;
    }

    public String getObesityLevel2() {
        return obesityLevel2;
    }

    public String getObesityLevel3() {
        return obesityLevel3;
    }

    public List<String> getResultLable() {
        return resultLable;
    }

    public String getTooHight() {
        return tooHight;
    }

    public String getTooLow() {
        return tooLow;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    /**
     * Accepts null, which replaces the empty-string default.
     */
    public void setLable(String lable) {
        this.lable = lable;
    }

    public void setNormal(String normal) {
        this.normal = normal;
    }

    public void setObesityLevel1(String obesityLevel1) {
        this.obesityLevel1 = obesityLevel1;
    }

    public void setObesityLevel2(String obesityLevel2) {
        this.obesityLevel2 = obesityLevel2;
    }

    public void setObesityLevel3(String obesityLevel3) {
        this.obesityLevel3 = obesityLevel3;
    }

    public void setResultLable(List<String> resultLable) {
        this.resultLable = resultLable;
    }

    public void setTooHight(String tooHight) {
        this.tooHight = tooHight;
    }

    public void setTooLow(String tooLow) {
        this.tooLow = tooLow;
    }
}
