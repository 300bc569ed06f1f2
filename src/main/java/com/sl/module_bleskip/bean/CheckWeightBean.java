/*
 * Read-only holder of a float weight, an integer height and a flag telling whether they were set,
 * with getters only and no setters.
 */
package com.sl.module_bleskip.bean;

/**
 * 跳绳用户的体重与身高，ifSet 表示用户是否已设置过
 */
public class CheckWeightBean {

    private float weight;
    private int height;
    private boolean ifSet;

    public float getWeight() {
        return weight;
    }

    public int getHeight() {
        return height;
    }

    public boolean getIfSet() {
        return ifSet;
    }
}
