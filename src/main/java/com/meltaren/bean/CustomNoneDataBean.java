/*
 * Pairs a string value with a selection flag; both setters return this, so a value and its state
 * can be set in one chained call.
 */
package com.meltaren.bean;

public class CustomNoneDataBean {

    private String value;
    private boolean isSelected;

    public String getValue() {
        return value;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public CustomNoneDataBean setSelected(boolean selected) {
        isSelected = selected;
        return this;
    }

    public CustomNoneDataBean setValue(String value) {
        this.value = value;
        return this;
    }
}
