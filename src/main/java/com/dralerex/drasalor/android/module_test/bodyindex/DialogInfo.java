/*
 * Carries the data for one dialog entry: title and detail text, an image id, an error result
 * string, a checked flag, start and end colour ints and a level. A getter and setter exist for
 * each field.
 */
package com.dralerex.drasalor.android.module_test.bodyindex;

public class DialogInfo {
    private String title;
    private String detail;
    private int imgId;
    private String errorResult;
    private boolean isChecked;
    private int startColor;
    private int endColor;
    private int evaluaLevel;

    /**
     * Leaves strings null, ints 0 and isChecked false, so the fields are filled in through the
     * setters afterwards.
     */
    public DialogInfo() {
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * The parameter is named checked and the field isChecked, so the assignment needs no this.
     * prefix.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getTitle() {
        return title;
    }

    public String getErrorResult() {
        return errorResult;
    }

    public int getImgId() {
        return imgId;
    }

    public String getDetail() {
        return detail;
    }

    public int getEndColor() {
        return endColor;
    }

    public int getStartColor() {
        return startColor;
    }

    public int getEvaluaLevel() {
        return evaluaLevel;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setEndColor(int endColor) {
        this.endColor = endColor;
    }

    public void setErrorResult(String errorResult) {
        this.errorResult = errorResult;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public void setStartColor(int startColor) {
        this.startColor = startColor;
    }

    public void setEvaluaLevel(int evaluaLevel) {
        this.evaluaLevel = evaluaLevel;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Sets only title, imgId, detail and errorResult; isChecked stays false and startColor,
     * endColor and evaluaLevel stay 0.
     */
    public DialogInfo(String title, int imgId, String detail, String errorResult) {
        this.title = title;
        this.imgId = imgId;
        this.detail = detail;
        this.errorResult = errorResult;
    }
}
