/*
 * Describes one evaluated measurement item: its code, value, unit, name, min and max bounds, a
 * state and a data type. dataType takes the DATA_TYPE constants. getItemType maps itemCode to one
 * of the ITEM_VIEW_TYPE constants, so the item code alone picks the line-layout kind and changes
 * whenever itemCode changes.
 */
package com.dralerex.drasalor.android.lib_common.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class ISPassEvaluateDataListBean implements Serializable {
    /**
     * An unset int is 0, so a new item reads as DATA_TYPE_NOT_PASS until dataType is set.
     */
    public static final int DATA_TYPE_MANUAL_RECORD = 2;
    public static final int DATA_TYPE_NOT_PASS = 0;
    public static final int DATA_TYPE_PASS = 1;
    public static final int ITEM_VIEW_TYPE_FOUR_LINE = 4;
    public static final int ITEM_VIEW_TYPE_SEVEN_LINE = 7;
    public static final int ITEM_VIEW_TYPE_SIX_LINE = 6;
    public static final int ITEM_VIEW_TYPE_THREE_LINE = 3;
    public static final int ITEM_VIEW_TYPE_TWO_LINE = 2;
    private int dataType;
    private String itemCode;
    /**
     * The bounds and the value are strings, so comparing them needs parsing, and nothing here
     * checks that minVal is below maxVal.
     */
    private String maxVal;
    private String minVal;
    private int state;
    private String unitStr;
    private String value;
    private String valueName;

    public int getDataType() {
        return this.dataType;
    }

    public String getItemCode() {
        return this.itemCode;
    }

    public int getItemType() {
        // Matching is exact and case-sensitive. TextUtils.equals accepts null, so a null or
        // unknown code falls through to 3 (THREE_LINE). For example, "fatLevel" gives 6 and
        // "boneWeight" gives 2. The literals equal the ITEM_VIEW_TYPE constants, so change both
        // together.
        return TextUtils.equals(this.itemCode, "obesity") ? 7 : TextUtils.equals(this.itemCode, "fatLevel") ? 6 : TextUtils.equals(this.itemCode, "boneWeight") ? 2 : TextUtils.equals(this.itemCode, "hepaticAdiposeInfiltrationRisk") ? 4 : 3;
    }

    public String getMaxVal() {
        return this.maxVal;
    }

    public String getMinVal() {
        return this.minVal;
    }

    public int getState() {
        return this.state;
    }

    public String getUnitStr() {
        return this.unitStr;
    }

    public String getValue() {
        return this.value;
    }

    public String getValueName() {
        return this.valueName;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public void setMaxVal(String maxVal) {
        this.maxVal = maxVal;
    }

    public void setMinVal(String minVal) {
        this.minVal = minVal;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUnitStr(String unitStr) {
        this.unitStr = unitStr;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setValueName(String valueName) {
        this.valueName = valueName;
    }
}
