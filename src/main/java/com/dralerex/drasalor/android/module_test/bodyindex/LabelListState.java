/*
 * Holds the state of a label list: a flag named add, the current label and level, a describe
 * string and the list of labels, each with a getter and setter.
 */
package com.dralerex.drasalor.android.module_test.bodyindex;

import java.util.List;

public class LabelListState {

    /**
     * add : Boolean
     * currentLable : String
     * currentLevel : Integer
     * describe : String
     * lables : ["String"]
     */

    private boolean add;
    private String currentLable;
    /**
     * Defaults to 0 until setCurrentLevel is called.
     */
    private int currentLevel;
    private String describe;
    /**
     * Null until setLables is called; the getter returns the same list reference the setter
     * stored.
     */
    private List<String> lables;

    public String getCurrentLable() {
        return currentLable;
    }

    public int getCurrentLevel() {
        return currentLevel;
    }

    public String getDescribe() {
        return describe;
    }

    public List<String> getLables() {
        return lables;
    }

    /**
     * Returns false until setAdd(true) is called.
     */
    public boolean isAdd() {
        return add;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }

    public void setCurrentLable(String currentLable) {
        this.currentLable = currentLable;
    }

    public void setCurrentLevel(int currentLevel) {
        this.currentLevel = currentLevel;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setLables(List<String> lables) {
        this.lables = lables;
    }
}
