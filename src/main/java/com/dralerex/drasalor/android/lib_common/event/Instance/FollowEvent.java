/*
 * Carries a follow status and a user id for syncing follow state. setFollowData sets both at once
 * and returns this for chaining.
 */
package com.dralerex.drasalor.android.lib_common.event.Instance;

import com.dralerex.drasalor.android.lib_common.event.IEvent;

//同步关注
public class FollowEvent implements IEvent {

    /**
     * Stays at -1 until setFollowData runs.
     */
    private int followStatus = -1;

    public int getFollowStatus() {
        return followStatus;
    }

    public String getFollowUserId() {
        return followUserId;
    }

    private String followUserId;

    public FollowEvent setFollowData(int status, String userld) {
        followStatus = status;
        followUserId = userld;
        return this;
    }
}
