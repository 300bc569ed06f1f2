/*
 * Immutable event carrying a user id, the new remark nickname set for that user, and the page
 * number it came from.
 */
package com.dralerex.drasalor.android.lib_common.event;

public class FollowRemarkNickEvent implements IEvent {
    private String newFollowRemarkNick;

    private String userId;
    private int fromPage;

    /**
     * The argument order is fromPage, userId, then nickname, which differs from the field order.
     */
    public FollowRemarkNickEvent(int fromPage,String userId, String newFollowRemarkNick) {
        this.userId = userId;
        this.newFollowRemarkNick = newFollowRemarkNick;
        this.fromPage = fromPage;
    }

    public int getFromPage() {
        return fromPage;
    }

    public String getNewFollowRemarkNick() {
        return newFollowRemarkNick;
    }

    public String getUserId() {
        return userId;
    }
}
