/*
 * Holds a user's sex, age, height, weight and two mode flags as a serializable bean read and
 * written through plain accessors.
 */
package com.clj.fastble;

import java.io.Serializable;

public class User implements Serializable {
    private int sex;
    private int age;
    private int height;

    public int getAge() {
        return age;
    }

    public int getHeight() {
        return height;
    }

    public int getSex() {
        return sex;
    }

    public float getWeight() {
        return weight;
    }

    /**
     * Declared after its getter; the order of declarations in the source does not affect access.
     */
    private float weight;
    private boolean babyMode;
    private boolean pregnantMode;

    private static final long serialVersionUID = -990787750173295715L;
    /**
     * Static, so one value is shared by every User, and it is not written out when a User is
     * serialized.
     */
    public static int defaultId;

    public boolean isBabyMode() {
        return babyMode;
    }

    public boolean isPregnantMode() {
        return pregnantMode;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setBabyMode(boolean babyMode) {
        this.babyMode = babyMode;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setPregnantMode(boolean pregnantMode) {
        this.pregnantMode = pregnantMode;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        // Lists sex, age and height only; weight and both mode flags do not appear in this text.
        return "User{" +
                "sex=" + sex +
                ", age=" + age +
                ", height=" + height +
                '}';
    }
}
