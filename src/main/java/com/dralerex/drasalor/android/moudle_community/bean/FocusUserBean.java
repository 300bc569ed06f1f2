/*
 * Holds one integer followState, which can only be read, since no setter exists.
 */
package com.dralerex.drasalor.android.moudle_community.bean;

public class FocusUserBean {

    private int followState;

    public int getFollowState() {
        return followState;
    }

}
