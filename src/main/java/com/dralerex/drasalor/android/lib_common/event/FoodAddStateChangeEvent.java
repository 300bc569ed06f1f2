/*
 * Passes the ids of foods whose added state changed. The list is stored by reference, so later
 * edits by the poster are visible to subscribers.
 */
package com.dralerex.drasalor.android.lib_common.event;

import java.util.ArrayList;

/**
 * 这里是食物是否被添加的状态变更，将被添加的食物Id列表传过去就好了
 */
public class FoodAddStateChangeEvent implements IEvent {

    public ArrayList<Integer> getFoodIdLists() {
        return foodIdLists;
    }

    public void setFoodIdLists(ArrayList<Integer> foodIdLists) {
        this.foodIdLists = foodIdLists;
    }

    private ArrayList<Integer> foodIdLists;

    public FoodAddStateChangeEvent(ArrayList<Integer> foodIdLists){
        this.foodIdLists = foodIdLists;
    }

}
