/*
 * Holds one food entry: a food id, a time-label id, an integer base unit count and a fractional
 * unit amount. It is the element type of the list that FoodUpdateBean carries.
 */
package com.dralerex.drasalor.android.lib_common.bean;

public class FoodsUpdateVoList {

    private int foodId;
    private int timeLabelId;
    private int unitBaseNum;
    /**
     * A double, so it can hold fractional amounts that unitBaseNum, an int, cannot.
     */
    private double unitDetailsNum;

    public int getFoodId() {
        return foodId;
    }

    public int getTimeLabelId() {
        return timeLabelId;
    }

    public int getUnitBaseNum() {
        return unitBaseNum;
    }

    public double getUnitDetailsNum() {
        return unitDetailsNum;
    }

    public void setFoodId(int foodId) {
        this.foodId = foodId;
    }

    public void setTimeLabelId(int timeLabelId) {
        this.timeLabelId = timeLabelId;
    }

    public void setUnitBaseNum(int unitBaseNum) {
        this.unitBaseNum = unitBaseNum;
    }

    public void setUnitDetailsNum(double unitDetailsNum) {
        this.unitDetailsNum = unitDetailsNum;
    }
}
