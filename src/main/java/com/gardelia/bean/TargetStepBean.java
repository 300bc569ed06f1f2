/*
 * Holds a target step count as an int, which reads 0 until it is set.
 */
package com.gardelia.bean;

public class TargetStepBean {
    private int targetStep;

    public int getTargetStep() {
        return targetStep;
    }

    public void setTargetStep(int targetStep) {
        this.targetStep = targetStep;
    }

}
