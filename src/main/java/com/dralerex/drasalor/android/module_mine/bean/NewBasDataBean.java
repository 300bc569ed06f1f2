/*
 * A plain mutable row for a list of body measurements. Every field has a getter and a setter with
 * no checks, so type, hasData and grayBg hold whatever the caller stores.
 */
package com.dralerex.drasalor.android.module_mine.bean;

/**
 * 最新围度列表中的一项：类型 1~6（胸围、腰围、臀围、上臂围、大腿围、小腿围）、图标、名称和数值。
 * hasData 为 1 表示有数值；grayBg 是分享图中该行是否用灰色底。
 */
public class NewBasDataBean {

    private int type;
    private int icon;
    private String name;
    /**
     * The value is stored as text, so the caller is responsible for number formatting and units.
     */
    private String value;
    /**
     * An int defaults to 0, so a new bean reads as having no data until hasData is set to 1.
     */
    private int hasData;
    /**
     * Defaults to false, so a row has no gray background unless the caller sets one.
     */
    private boolean grayBg;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getHasData() {
        return hasData;
    }

    public void setHasData(int hasData) {
        this.hasData = hasData;
    }

    public boolean isGrayBg() {
        return grayBg;
    }

    public void setGrayBg(boolean grayBg) {
        this.grayBg = grayBg;
    }
}
